/*
 * Checks the tagged XML returned for frames and for a spread, what frames contain recursively, and
 * the size computed from frame bounds.
 */
package com.pribevo.idmlreader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class TextFrameTest extends SampleIdmlTest {

	@Test
	void taggedXmlOfAFrameIsItsStoryTagging() throws Exception {
		Element article = (Element) reader.getTextFrameBySelf("uc4").getTaggingXML(reader);

		assertEquals("articolo", article.getNodeName());
		assertEquals("a1", article.getAttribute("id"));
		// The frame gives the story's article element itself, not one wrapped in another articolo.
		assertEquals(0, article.getElementsByTagName("articolo").getLength());
		assertEquals("Titolo dell'articolo", article.getElementsByTagName("titolo").item(0).getTextContent());
		// Master frame um1 gives a node whose value is the text Testata.
		assertEquals("Testata", reader.getTextFrameBySelf("um1").getTaggingXML(reader).getNodeValue());
	}

	@Test
	void frameOwnXmlElementWrapsTheStoryTagging() throws Exception {
		Node note = reader.getTextFrameBySelf("u2f").getTaggingXML(reader);

		// u2f has its own XML element, nota, around the story text.
		assertEquals("nota", note.getNodeName());
		assertEquals("Testo semplice", note.getTextContent());
	}

	@Test
	void taggedXmlOfASpreadIsItsFirstTaggedFrame() throws Exception {
		// The spread's tagged XML is that of its first tagged frame.
		Element article = (Element) IDMLReader.getTaggingXml(reader.getSpreadBySelf("ud6"), reader);

		assertEquals("articolo", article.getNodeName());
		assertEquals("Prima riga seconda riga", article.getElementsByTagName("testo").item(0).getTextContent());
	}

	@Test
	void framesOfATaggedStoryContainNothing() throws Exception {
		ITextFrame first = reader.getTextFrameBySelf("uc4");

		// Frames of the tagged story u10 give empty lists.
		assertTrue(first.getRecursivelyContainedTextFrames(reader).isEmpty());
		assertTrue(first.getRecursivelyContainedStories(reader).isEmpty());
	}

	@Test
	void anchoredGroupWithoutFramesAddsNoFrames() throws Exception {
		ITextFrame frame = reader.getTextFrameBySelf("u2f");

		// The anchored group in u20 adds its rectangles ug2 and ug3 but no frames; ua1 and its
		// story u50 come from the anchored frame.
		assertEquals(List.of("ua1"), selves(frame.getRecursivelyContainedTextFrames(reader)));
		assertEquals(List.of("u50"), selves(frame.getRecursivelyContainedStories(reader)));
		assertEquals(List.of("ug2", "ug3"), selves(frame.getRecursivelyContainedRectangles(reader)));
	}

	@Test
	void sizeIsComputedFromGeometricBounds() throws Exception {
		ITextFrame first = reader.getTextFrameBySelf("uc4");
		ITextFrame second = reader.getTextFrameBySelf("uc5");

		assertEquals(250.0, first.getWidth());
		assertEquals(100.0, first.getHeight());
		// uc5 gives NaN for both sizes, not zero or an exception.
		assertTrue(second.getWidth().isNaN());
		assertTrue(second.getHeight().isNaN());
	}

}
