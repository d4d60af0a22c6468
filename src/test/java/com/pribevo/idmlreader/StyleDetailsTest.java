/*
 * Checks the CSS text written by the sample's colours, tints, styles, frame preferences and
 * tabulations, mostly by comparing exact declaration strings.
 */
package com.pribevo.idmlreader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StyleDetailsTest extends SampleIdmlTest {

	/**
	 * Counts occurrences of part. Pattern.quote makes braces and dots literal, and limit −1 keeps
	 * trailing empty pieces: "a}b}" split on "}" gives three pieces and a count of 2, whereas
	 * without −1 the last piece drops and the count would be 1.
	 */
	private static int occurrences(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void colorsAreWrittenAsHexadecimalRgb() throws Exception {
		assertEquals("#ff0000", reader.getColorBySelf("Color/Rosso").getCssInnerDescription(reader, "px", 16.0, true));
		assertEquals("#0080ff", reader.getColorBySelf("Color/Blu").getCssInnerDescription(reader, "px", 16.0, true));
		assertEquals("#000000", reader.getColorBySelf("Color/Black").getCssInnerDescription(reader, "px", 16.0, true));
		// A tint writes the hex of its base colour, with no tint applied.
		assertEquals("#ff0000", reader.getTintBySelf("Tint/Rosso 50%").getCssInnerDescription(reader, "px", 16.0, true));
	}

	@Test
	void paragraphRuleHoldsItsParagraphBlockOnce() throws Exception {
		String css = reader.getParagraphStyleByName("Titolo").getCssDescription(reader, "", "px", 16.0);

		assertTrue(css.startsWith(".Paragraph__Titolo\n{\n"));
		assertTrue(css.endsWith("}\n"));
		assertTrue(css.contains("color: #0080ff;"));
		// The paragraph block and the margin each appear once, and the rule has one closing brace,
		// so no block is repeated.
		assertEquals(1, occurrences(css, "text-align: center;"));
		assertEquals(1, occurrences(css, "margin-bottom:6.0px;"));
		assertEquals(1, occurrences(css, "}"));
	}

	@Test
	void lineHeightIsWrittenOnlyWithLeadingAndSize() throws Exception {
		String noStyle = reader.getCharacterStyleBySelf("CharacterStyle/$ID/[No character style]").getCssInnerDescription(reader, "px", 16.0, true);
		String bold = reader.getCharacterStyleByName("Grassetto").getCssInnerDescription(reader, "px", 16.0, true);

		// No line-height is expected for the no-style character style, while Grassetto writes one
		// as a unitless ratio.
		assertFalse(noStyle.contains("line-height"));
		assertTrue(bold.contains("line-height:1.167;"));
		assertTrue(bold.contains("font-weight: bold;"));
		assertTrue(bold.contains("color: #ff0000;"));
	}

	@Test
	void textFrameInsetsBecomePaddings() throws Exception {
		ITextFramePreference styleInsets = reader.getObjectStyleByName("Riquadro").getTextFramePreference();
		String frameCss = reader.getTextFrameBySelf("uc4").getTextFramePreference().getCssInnerDescription(reader, "px", 16.0, true);

		assertEquals(List.of(4.0, 5.0, 6.0, 7.0), styleInsets.getInsetSpacing());
		// The same four numbers become padding-top 4, left 5, bottom 6 and right 7, so the inset
		// list runs top, left, bottom, right.
		assertEquals("padding-top:4.0px;\npadding-bottom:6.0px;\npadding-right:7.0px;\npadding-left:5.0px;\n", frameCss);
	}

	@Test
	void anchoredObjectMarginsAreValidDeclarations() throws Exception {
		String css = reader.getObjectStyleByName("Riquadro").getAnchoredObjectSetting().getCssInnerDescription(reader, "px", 16.0, true);

		assertEquals("margin-bottom: 3.0px;\nmargin-top: 5.0px;\n", css);
	}

	@Test
	void tabulationIsNamedByItsStyleAndPosition() throws Exception {
		ITabulation tab = reader.getParagraphStyleBySelf("ParagraphStyle/Corpo%3aElenco").getTabList().get(0);

		// The tab name is the style Self, then _posizione_, then the position with no decimals.
		assertEquals("ParagraphStyle/Corpo%3aElenco_posizione_36", tab.getName());
		assertEquals("LeftAlign", tab.getAlignment());
	}

}
