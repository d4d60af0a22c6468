/*
 * Checks how contents are collected from the XML elements of story u10 and from the style ranges
 * of story u20.
 */
package com.pribevo.idmlreader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class StoryTest extends SampleIdmlTest {

	private List<ICharacterStyleRange> plainStoryCharacters() throws Exception {
		return reader.getStoryBySelf("u20").getParagraphStyleRanges().get(0).getCharacterStyleRanges();
	}

	@Test
	void xmlElementContentJoinsItsContentsText() throws Exception {
		// Collects the XML element descendants of u10's element; the second of them is the testo
		// element.
		List<IIdmlReadable> elements = reader.getStoryBySelf("u10").getXmlElement().getRecoursivelyDescendantsByNatures(List.of(IDMLReadableNatures.XML_ELEMENT), reader);
		IXMLElement text = (IXMLElement) elements.get(1);

		assertEquals("XMLTag/testo", text.getMarkupTag());
		// getContent joins the two pieces with no separator; the space comes from the first piece.
		assertEquals("Prima riga seconda riga", text.getContent());
		assertEquals(List.of("Prima riga ", "seconda riga"), text.getContents());
	}

	@Test
	void anchoredFrameOfATaggedStoryAddsNoContents() throws Exception {
		// The third range holds the anchored frame ua1, yet only the range's own text is returned,
		// and the paragraph adds nothing from the bold range's group.
		assertEquals(List.of("Dopo la nota"), plainStoryCharacters().get(2).getRecursivelyContents(reader));
		assertEquals(List.of("Testo semplice", "Dopo la nota"), reader.getStoryBySelf("u20").getParagraphStyleRanges().get(0).getRecursivelyContents(reader));
	}

}
