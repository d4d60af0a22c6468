/*
 * Runs the reader over the sample package that the inherited setup opens. The tests check the
 * stories, spreads, master spreads, frames, styles, fonts, layers, sections, colours and tagged
 * XML it exposes, mostly comparing Self values through the selves helper. Some tests replace the
 * input with setInputData to read another package, and one builds a tiny archive in memory. The
 * reduced CSS name tests change static state of IDMLReader and clear it in a finally block, so
 * later tests do not depend on run order. The last tests call the static colour and measure
 * conversions directly, with no package.
 */
package com.pribevo.idmlreader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class IDMLReaderTest extends SampleIdmlTest {

	@Test
	void opensIntoTempFolderNamedBySettingsAndDeletesItOnFinalize() throws Exception {
		// Default properties; the temp folder name must start with their folderPath value.
		IDMLProperties properties = new IDMLProperties();
		IDMLReader withSettings = new IDMLReader(IDMLReaderTest.class.getResourceAsStream("/sample.idml"), properties);
		File tempDir = withSettings.getTempDir();

		assertTrue(tempDir.getName().startsWith(properties.folderPath()));
		// The package is already unpacked after construction: designmap.xml and the story file
		// exist before any content getter runs.
		assertTrue(new File(tempDir, "designmap.xml").isFile());
		assertTrue(new File(withSettings.getStoriesFolder(), "Story_u10.xml").isFile());

		// finalizeIdml removes the whole temp folder, not only its files, so the folder itself no
		// longer exists.
		withSettings.finalizeIdml();
		assertFalse(tempDir.exists());
	}

	@Test
	void leavesNoOtherTempFolderBehindWhenOpenedWithSettings() throws Exception {
		File systemTemp = new File(System.getProperty("java.io.tmpdir"));
		// Only folders starting with Idml_ are compared, so other content of the system temp
		// folder does not affect the check.
		FilenameFilter readerFolders = (folder, name) -> name.startsWith("Idml_");
		// Names that exist before this test, including any left by other runs, are taken out of
		// the check below.
		Set<String> before = Set.of(systemTemp.list(readerFolders));

		new IDMLReader(IDMLReaderTest.class.getResourceAsStream("/sample.idml"), new IDMLProperties()).finalizeIdml();

		// Set.of gives an immutable set, so it is copied into a HashSet first; removeAll on it
		// would throw UnsupportedOperationException.
		Set<String> left = new HashSet<>(Set.of(systemTemp.list(readerFolders)));
		left.removeAll(before);
		// An empty difference means this run left no new Idml_ folder behind after finalizeIdml.
		assertEquals(Set.of(), left);
	}

	@Test
	void unpacksArchivesThatListTheirFolders() throws Exception {
		// Builds a minimal archive in memory in which the Stories/ directory entry comes before
		// the file inside it.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("Stories/"));
			zip.putNextEntry(new ZipEntry("Stories/Story_u1.xml"));
			// These bytes go to Story_u1.xml, the entry opened last.
			zip.write("<idPkg:Story><Story Self=\"u1\"/></idPkg:Story>".getBytes("UTF-8"));
		}
		// The try block has closed the zip stream, so the byte array is a complete archive when it
		// replaces the sample as input.
		reader.setInputData(new ByteArrayInputStream(bytes.toByteArray()));

		// The file under the listed directory is read as the single story u1.
		assertEquals(List.of("u1"), selves(reader.getStories()));
	}

	@Test
	void readsAPackageWithoutStoriesAndSpreadsAsEmpty() throws Exception {
		// other.idml has no stories or spreads, and each list getter is expected to give an empty
		// list, not null.
		reader.setInputData(IDMLReaderTest.class.getResourceAsStream("/other.idml"));

		assertEquals(List.of(), reader.getStories());
		assertEquals(List.of(), reader.getSpreads());
		assertEquals(List.of(), reader.getTextFrames());
	}

	@Test
	void readsMasterSpreadsWithTheirPagesAndFrames() throws Exception {
		List<IMasterPageDetails> masters = reader.getMasterPageDetails();

		// The sample has a single master spread.
		assertEquals(1, masters.size());
		IMasterPageDetails master = reader.getMasterPageDetailsByName("A-Mastro");
		assertEquals("ud1", master.getSelf());
		// Lookup by name and lookup by Self reach the same master.
		assertEquals(master, reader.getMasterPageDetailsBySelf("ud1"));
		// Its pages ud2 and ud3 come in this order and are MasterSubPageDetails, not plain pages.
		assertEquals(List.of("ud2", "ud3"), selves(master.getSubpages()));
		assertInstanceOf(MasterSubPageDetails.class, master.getSubpages().get(0));
		assertEquals(List.of("um1"), selves(master.getTextFrames()));
	}

	@Test
	void readsSpreadsWithPagesMarginsAndBounds() throws Exception {
		// Spread ud6 is the only spread; its first page ud8 carries the master reference and the
		// margins.
		IIDMLSpread spread = reader.getSpreadBySelf("ud6");
		IIDMLPage page = spread.getPages().get(0);

		assertEquals(1, reader.getSpreads().size());
		assertEquals(List.of("ud8", "ud9"), selves(spread.getPages()));
		// The applied master is kept as the Self string ud1, the one checked in the master test
		// above.
		assertEquals("ud1", page.getAppliedMaster());
		assertEquals(36.0, page.getMarginTop());
		assertEquals(40.0, page.getMarginBottom());
		assertEquals(30.0, page.getMarginLeft());
		assertEquals(20.0, page.getMarginRight());
		// Width and height are compared within 1e-9, while the margins are compared exactly.
		assertEquals(595.28, page.getWidth(), 1e-9);
		assertEquals(841.89, page.getHeight(), 1e-9);
		assertEquals(List.of("uc4", "uc5", "u2f"), selves(spread.getTextFrames()));
		assertEquals(List.of("ue1"), selves(spread.getRectangles()));
		// The image link keeps its resource URI as written, scheme included.
		assertEquals("file:/immagini/foto.jpg", spread.getRectangles().get(0).getImage().getLink().getLinkResourceUri());
		assertEquals("uf1", spread.getGroups().get(0).getSelf());
	}

	@Test
	void findsTextFramesBySelfStoryThreadAndLabel() throws Exception {
		ITextFrame first = reader.getTextFrameBySelf("uc4");

		// The full list puts the master frame um1 first, then the spread frames, then ua1, a frame
		// anchored inside story u20.
		assertEquals(List.of("um1", "uc4", "uc5", "u2f", "ua1"), selves(reader.getTextFrames()));
		// uc4 and uc5 both show story u10, threaded in this order.
		assertEquals(List.of("uc4", "uc5"), selves(reader.getTextFramesByParentStory("u10")));
		// Asking for the chain from the second frame still returns it from its start, uc4.
		assertEquals(List.of("uc4", "uc5"), selves(reader.getTextFramesChain(reader.getTextFrameBySelf("uc5"))));
		assertEquals("uc5", first.retriveNextTextFrame(reader).getSelf());
		// uc4 starts the thread, so it has no previous frame.
		assertNull(first.retrivePreviousTextFrame(reader));
		// The object style is resolved through the reader from the frame's reference.
		assertEquals("Riquadro", first.retriveAppliedObjectStyle(reader).getName());
		assertTrue(first.hasLabel());
		assertEquals("Apertura", first.getLabel());
		assertFalse(reader.getTextFrameBySelf("u2f").hasLabel());
	}

	@Test
	void readsStoriesWithTheirStyleRanges() throws Exception {
		IStory story = reader.getStoryBySelf("u20");
		IParagraphStyleRange paragraph = story.getParagraphStyleRanges().get(0);
		List<ICharacterStyleRange> characters = paragraph.getCharacterStyleRanges();

		assertEquals(5, reader.getStories().size());
		assertEquals("TextFrameType", story.getFrameType());
		// The frames showing story u20, here only u2f, are looked up through the reader.
		assertEquals(List.of("u2f"), selves(story.retriveTextFrames(reader)));
		assertEquals(1, story.getParagraphStyleRanges().size());
		assertEquals("$ID/NormalParagraphStyle", paragraph.retriveAppliedParagraphStyle(reader).getName());
		// The single paragraph range holds three character ranges: plain text, a bold range
		// holding an anchored group with rectangles ug2 and ug3, and a range holding the anchored
		// frame ua1.
		assertEquals(3, characters.size());
		assertEquals(List.of("Testo semplice"), characters.get(0).getContents());
		assertEquals("Grassetto", characters.get(1).retriveAppliedCharacterStyle(reader).getName());
		assertEquals(List.of("ug2", "ug3"), selves(characters.get(1).getGroups().get(0).getRectangles()));
		assertEquals(List.of("ua1"), selves(characters.get(2).getTextFrames()));
		// The markup tag keeps its XMLTag/ prefix.
		assertEquals("XMLTag/articolo", reader.getStoryBySelf("u10").getXmlElement().getMarkupTag());
	}

	@Test
	void readsTagsAndBuildsTheTaggedXmlOfStoriesAndBackingStory() throws Exception {
		// For story u10 the built DOM node is an element named after its tag, without the XMLTag/
		// prefix.
		Element article = (Element) reader.getStoryBySelf("u10").getTaggingXML(reader);
		Node backingStory = reader.getBackingStoryXml();

		// Looking a tag up by the bare name titolo gives back its Self with the prefix.
		assertEquals(5, reader.getTags().size());
		assertEquals("XMLTag/titolo", reader.getTagByName("titolo").getSelf());
		assertEquals("articolo", article.getNodeName());
		// The id attribute a1 is carried on the built element.
		assertEquals("a1", article.getAttribute("id"));
		assertEquals("titolo", article.getElementsByTagName("titolo").item(0).getNodeName());
		assertEquals("Titolo dell'articolo", article.getElementsByTagName("titolo").item(0).getTextContent());
		// The text of testo joins its two content pieces with no added separator; StoryTest checks
		// the pieces themselves.
		assertEquals("Prima riga seconda riga", article.getElementsByTagName("testo").item(0).getTextContent());
		// The backing story XML is a Root element with the article as its first child.
		assertEquals("Root", backingStory.getNodeName());
		assertEquals("articolo", backingStory.getFirstChild().getNodeName());
	}

	@Test
	void readsStylesOfNestedGroupsInheritingFromBasedOn() throws Exception {
		IParagraphStyleDetails title = reader.getParagraphStyleByName("Titolo");
		// Self values are passed as they stand, encoded characters included.
		IParagraphStyleDetails list = reader.getParagraphStyleBySelf("ParagraphStyle/Corpo%3aElenco");
		ICharacterStyleDetails italic = reader.getCharacterStyleBySelf("CharacterStyle/Note%3aCorsivo");

		assertEquals(4, reader.getParagraphStylesDetails().size());
		assertEquals(3, reader.getCharacterStylesDetails().size());
		assertEquals(2, reader.getCellStylesDetails().size());
		assertEquals(2, reader.getTableStylesDetails().size());
		assertEquals(2, reader.getObjectStylesDetails().size());
		// Titolo sets size, alignment and font.
		assertEquals(18.0, title.getPointSize());
		assertEquals("CenterAlign", title.getJustification());
		assertEquals("Minion Pro", title.getFont());
		// Justification, indent and the first tab at 36.0 must come through, whether set on the
		// style or on the style it is based on.
		assertEquals("LeftAlign", list.getJustification());
		assertEquals(10.0, list.getLeftIdent());
		assertEquals(36.0, list.getTabList().get(0).getPosition());
		// The fill colour is a Self reference, not a hex value.
		assertEquals("Color/Rosso", italic.getFillColor());
		assertEquals(12.0, italic.getPointSize());
		assertEquals("Italic", italic.getFontStyle());
	}

	@Test
	void readsFontsLayersSectionsAndDocumentPreference() throws Exception {
		IFontDetails font = reader.getFontByFamilyAndStyle("Minion Pro", "Bold Italic");
		ILayerDetails notes = reader.getLayersDetails().get(1);
		IIdmlSection section = reader.getSections().get(0);
		IDocumentPreference preference = reader.getDocumentPreference();

		assertEquals(2, reader.getFontsDetails().size());
		assertEquals("MinionPro-BoldIt", font.getPostscriptName());
		// For Bold Italic, the CSS writes the weight and the style as separate declarations, each
		// on its own line after the family.
		assertEquals("font-family: Minion Pro;\nfont-weight: bold;\nfont-style: italic;\n", font.getCssInnerDescription(reader, "px", 16.0, true));
		assertEquals(2, reader.getLayersDetails().size());
		assertEquals("Note", notes.getName());
		// The second layer, Note, is hidden and not printable.
		assertFalse(notes.isVisible());
		assertFalse(notes.isPrintable());
		assertEquals("Red", notes.getLayerColor());
		assertEquals("Capitolo", section.getName());
		// Section values are doubles: two pages long, numbered from 5, starting at page ud8.
		assertEquals(2.0, section.getLength());
		assertEquals(5.0, section.getPageNumberStart());
		assertEquals("Arabic", section.getPageNumberStyle());
		assertEquals("ud8", section.getPageStart());
		// Document page size is compared exactly, unlike the page bounds, which are compared with
		// a tolerance above.
		assertEquals(595.275590551181, preference.getPageWidth());
		assertEquals(841.8897637795275, preference.getPageHeight());
		assertTrue(preference.getFacingPages());
	}

	@Test
	void writesTheCssOfAllStyles() throws Exception {
		// The rule strings are joined so that each check searches the whole output.
		String css = String.join("", reader.getAllStylesCss("", "px", 16.0));

		// Class names join the style kind and the name with a double underscore; the Self
		// Note%3aCorsivo gives Note__Corsivo.
		assertTrue(css.contains(".Paragraph__Titolo\n{"));
		assertTrue(css.contains(".Character__Note__Corsivo\n{"));
		// The object style rule writes fill, then stroke style, colour and width, then the insets
		// as paddings, in this fixed order.
		assertTrue(css.contains(".Object__Riquadro\n{\nbackground-color:#0080ff;\nborder-style:solid;\nborder-color:#ff0000;\nborder-width:1.0px;\npadding-top:4.0px;"));
		assertTrue(css.contains("border-top-color:#0080ff;"));
		// No unset number may reach the CSS as NaN.
		assertFalse(css.contains("NaN"));
	}

	@Test
	void usesReducedNamesOnlyWhileConversionIsEnabled() {
		// Reduced names are static state of IDMLReader, shared by every test in the same JVM.
		try {
			// Registers t1 as the reduced name of Titolo for the paragraph kind.
			IDMLReader.setReducedCssName("t1", "Titolo", "", ParagraphStyleDetails.TYPE_CSS_HEADER);

			IDMLReader.disableNamesConversion();
			// While conversion is disabled, the registered name is ignored and the full class name
			// is built.
			assertEquals("Paragraph__Titolo", IDMLReader.changeNameFromIdmlToCssEventuallyReduced("Titolo", "", ParagraphStyleDetails.TYPE_CSS_HEADER));
			assertEquals(".Paragraph__Titolo", IDMLReader.changeNameFromIdmlToCssEventuallyReducedWithInitialDot("Titolo", "", ParagraphStyleDetails.TYPE_CSS_HEADER));

			IDMLReader.enableNamesConversion();
			// Once conversion is enabled, the same call returns t1.
			assertEquals("t1", IDMLReader.changeNameFromIdmlToCssEventuallyReduced("Titolo", "", ParagraphStyleDetails.TYPE_CSS_HEADER));
			assertEquals(".t1", IDMLReader.changeNameFromIdmlToCssEventuallyReducedWithInitialDot("Titolo", "", ParagraphStyleDetails.TYPE_CSS_HEADER));
		} finally {
			// The switch and the map are reset even when an assertion fails, so later tests see
			// full names.
			IDMLReader.disableNamesConversion();
			IDMLReader.resetReducedCssNames();
		}
	}

	@Test
	void writesReducedNamesAsJsonEvenWhenEmpty() {
		try {
			// An empty converter map still gives the JSON object {}, not an empty string.
			IDMLReader.setReducedNamesConverter(new HashMap<>());
			assertEquals("{}", IDMLReader.getJsonReducedNames());

			// The pair is set directly, with the full class name already built.
			IDMLReader.setReducedCssNameDirectly("t1", "Paragraph__Titolo");
			assertEquals("{\"t1\":\"Paragraph__Titolo\"}", IDMLReader.getJsonReducedNames());
			// Only keys in the used list are written, so an unused key gives an empty object.
			assertEquals("{\"t1\":\"Paragraph__Titolo\"}", IDMLReader.getJsonReducedNamesOnlyForUsed(List.of("t1")));
			assertEquals("{}", IDMLReader.getJsonReducedNamesOnlyForUsed(List.of("t2")));
		} finally {
			IDMLReader.resetReducedCssNames();
		}
	}

	@Test
	void readsTheDocumentPreferenceOfEachNewInput() throws Exception {
		// This value comes from the sample opened by the base class.
		assertEquals(595.275590551181, reader.getDocumentPreference().getPageWidth());

		// Replacing the input must replace the preference too; a value kept from the first package
		// would fail the next asserts.
		reader.setInputData(IDMLReaderTest.class.getResourceAsStream("/other.idml"));

		assertEquals(419.5275590551181, reader.getDocumentPreference().getPageWidth());
		assertEquals(595.275590551181, reader.getDocumentPreference().getPageHeight());
	}

	@Test
	void convertsColoursOfBothSpacesWithAndWithoutTint() throws Exception {
		// Colours are packed as 0xRRGGBB; CMYK 100 50 0 0 is expected as 0x0080ff, the blue used
		// in the CSS tests.
		assertEquals(0xff0000, IDMLReader.convertColor("RGB", "255 0 0"));
		assertEquals(0x0080ff, IDMLReader.convertColor("CMYK", "100 50 0 0"));
		// An unsupported space such as LAB gives 0, the same value as black.
		assertEquals(0, IDMLReader.convertColor("LAB", "50 0 0"));
		// A tint of 50.0 puts 0x80, about half of 0xff, in the alpha byte; a NaN tint gives fully
		// opaque 0xff.
		assertEquals(0x80ff0000, IDMLReader.convertColorWithAlpha("RGB", "255 0 0", 50.0));
		assertEquals(0xff0080ff, IDMLReader.convertColorWithAlpha("CMYK", "100 50 0 0", Double.NaN));
		// The tint keeps its base colour as a Self reference.
		assertEquals("Color/Blu", reader.getColorByName("Blu").getSelf());
		assertEquals("Color/Rosso", reader.getTintBySelf("Tint/Rosso 50%").getBaseColor());
		assertEquals("$ID/Dashed", reader.getStrokeStyleBySelf("StrokeStyle/$ID/Dashed").getName());
	}

	@Test
	void convertsMeasuresForCssByUnit() {
		// 12 points over a 16.0 base give 0.75em; 72 points, one inch, give 25.4mm; px keeps the
		// number.
		assertEquals("12.0px", IDMLReader.convertMeasureWithStringUnitForCss(12.0, "px", 16.0));
		assertEquals("0.75em", IDMLReader.convertMeasureWithStringUnitForCss(12.0, "em", 16.0));
		assertEquals("25.4mm", IDMLReader.convertMeasureWithStringUnitForCss(72.0, "mm", 16.0));
		// With unit pt, the expected 1.5em is not 24 divided by the 10.0 passed.
		assertEquals("1.5em", IDMLReader.convertMeasureWithStringUnitForCss(24.0, "pt", 10.0));
		// Bounds are top, left, bottom, right, so the width is 270 − 20 = 250.
		assertEquals(250.0, IDMLReader.getWidthFromGeometricsBoundsString("10 20 110 270"));
		// With top and bottom swapped, 10 − 110 would be −100; the expected 100 shows the height
		// is taken as an absolute difference.
		assertEquals(100.0, IDMLReader.getHeightFromGeometricsBoundsString("110 20 10 270"));
	}

}
