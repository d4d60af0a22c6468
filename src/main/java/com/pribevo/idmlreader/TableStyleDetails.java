/*
 * Reads the border, region, alternating-fill and spacing attributes of one table style from its
 * IDML description element, and renders the border part as CSS. Every getter first looks for its
 * own attribute. When the attribute is missing, the getter asks findBasedOn() for the parent
 * style, casts it to this class and calls the same getter there. Values therefore resolve up the
 * based-on chain until one is found or a style has no parent, and a value set nowhere ends as NaN,
 * null, -1 or true depending on the return type. getCssDescription wraps the super-class output
 * around getCssInnerDescription, which turns the resolved stroke weights and colors into border
 * declarations.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.StringUtility;

import java.io.IOException;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Inserisce il singolo stile specificato in tag
 * TableStyle
 */
public class TableStyleDetails extends StyleDetails implements ITableStyleDetails {

	/**
	 * Prefix passed to setTypeCssHeader by the constructor. The field is not final, so reassigning
	 * it changes only the value handed over by constructor calls made afterwards.
	 */
	public static String TYPE_CSS_HEADER = "Table__";

	/**
	 * These assignments run after super(), so headerSelf and the CSS type header set here replace
	 * whatever the base constructor may have put in them.
	 */
	public TableStyleDetails() {
		super();
		this.headerSelf = "TableStyle/";
		setTypeCssHeader(TableStyleDetails.TYPE_CSS_HEADER);
	}

	/**
	 * Resolves the weight up the based-on chain. A local attribute wins; without it the parent's
	 * getter runs, one call level per ancestor, and a style with no parent returns NaN. Example:
	 * the child lacks the attribute and its parent holds "0.5", so the result is 0.5; if neither
	 * has it and the parent has no parent, the result is NaN. A present but non-numeric value
	 * makes Double.parseDouble throw NumberFormatException.
	 */
	@Override
	public Double getBottomBorderStrokeWeight() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeWeight")) {
			// findBasedOn is reached only when the attribute is absent, so a local value stops the
			// walk at this style.
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			// The cast requires the parent to be a TableStyleDetails; any other IStyleDetails
			// makes it throw ClassCastException.
			return ((TableStyleDetails) father).getBottomBorderStrokeWeight();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomBorderStrokeWeight"));
		}
	}

	/**
	 * Same chain lookup as the weight, but the raw attribute text is returned and a chain with no
	 * value gives null instead of NaN, so callers have to null-check the result.
	 */
	@Override
	public String getBottomBorderStrokeType() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeType")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getBottomBorderStrokeType();
		} else {
			return getIdmlDescription().getAttribute("BottomBorderStrokeType");
		}
	}

	/**
	 * The tint is parsed with no range check, so whatever number the attribute holds comes back
	 * unchanged; NaN is the only marker for a tint set nowhere in the chain.
	 */
	@Override
	public Double getBottomBorderStrokeTint() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getBottomBorderStrokeTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomBorderStrokeTint"));
		}
	}

	/**
	 * Returns the color reference exactly as stored, not a CSS color; getCssInnerDescription
	 * resolves it through the reader's color and tint lookups.
	 */
	@Override
	public String getBottomBorderStrokeColor() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getBottomBorderStrokeColor();
		} else {
			return getIdmlDescription().getAttribute("BottomBorderStrokeColor");
		}
	}

	@Override
	public Double getBottomBorderStrokeGapTint() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeGapTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getBottomBorderStrokeGapTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomBorderStrokeGapTint"));
		}
	}

	@Override
	public String getBottomBorderStrokeGapColor() {
		if (!getIdmlDescription().hasAttribute("BottomBorderStrokeGapColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getBottomBorderStrokeGapColor();
		} else {
			return getIdmlDescription().getAttribute("BottomBorderStrokeGapColor");
		}
	}

	/**
	 * The top, left and right getters repeat the bottom ones with their own attribute names and
	 * the same fallbacks; each side walks the chain on its own, so different sides can come from
	 * different ancestors.
	 */
	@Override
	public Double getTopBorderStrokeWeight() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeWeight")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeWeight();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("TopBorderStrokeWeight"));
		}
	}

	@Override
	public String getTopBorderStrokeType() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeType")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeType();
		} else {
			return getIdmlDescription().getAttribute("TopBorderStrokeType");
		}
	}

	@Override
	public Double getTopBorderStrokeTint() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("TopBorderStrokeTint"));
		}
	}

	@Override
	public String getTopBorderStrokeColor() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeColor();
		} else {
			return getIdmlDescription().getAttribute("TopBorderStrokeColor");
		}
	}

	@Override
	public Double getTopBorderStrokeGapTint() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeGapTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeGapTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("TopBorderStrokeGapTint"));
		}
	}

	@Override
	public String getTopBorderStrokeGapColor() {
		if (!getIdmlDescription().hasAttribute("TopBorderStrokeGapColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getTopBorderStrokeGapColor();
		} else {
			return getIdmlDescription().getAttribute("TopBorderStrokeGapColor");
		}
	}

	@Override
	public Double getLeftBorderStrokeWeight() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeWeight")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeWeight();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftBorderStrokeWeight"));
		}
	}

	@Override
	public String getLeftBorderStrokeType() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeType")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeType();
		} else {
			return getIdmlDescription().getAttribute("LeftBorderStrokeType");
		}
	}

	@Override
	public Double getLeftBorderStrokeTint() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftBorderStrokeTint"));
		}
	}

	@Override
	public String getLeftBorderStrokeColor() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeColor();
		} else {
			return getIdmlDescription().getAttribute("LeftBorderStrokeColor");
		}
	}

	@Override
	public Double getLeftBorderStrokeGapTint() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeGapTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeGapTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftBorderStrokeGapTint"));
		}
	}

	@Override
	public String getLeftBorderStrokeGapColor() {
		if (!getIdmlDescription().hasAttribute("LeftBorderStrokeGapColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getLeftBorderStrokeGapColor();
		} else {
			return getIdmlDescription().getAttribute("LeftBorderStrokeGapColor");
		}
	}

	@Override
	public Double getRightBorderStrokeWeight() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeWeight")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeWeight();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("RightBorderStrokeWeight"));
		}
	}

	@Override
	public String getRightBorderStrokeType() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeType")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeType();
		} else {
			return getIdmlDescription().getAttribute("RightBorderStrokeType");
		}
	}

	@Override
	public Double getRightBorderStrokeTint() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("RightBorderStrokeTint"));
		}
	}

	@Override
	public String getRightBorderStrokeColor() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeColor();
		} else {
			return getIdmlDescription().getAttribute("RightBorderStrokeColor");
		}
	}

	@Override
	public Double getRightBorderStrokeGapTint() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeGapTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeGapTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("RightBorderStrokeGapTint"));
		}
	}

	@Override
	public String getRightBorderStrokeGapColor() {
		if (!getIdmlDescription().hasAttribute("RightBorderStrokeGapColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getRightBorderStrokeGapColor();
		} else {
			return getIdmlDescription().getAttribute("RightBorderStrokeGapColor");
		}
	}

	/**
	 * Unlike the numeric and text getters, a chain with no value returns true, so an unset region
	 * counts as matching the body. A present value is true only when its text equals "true"
	 * exactly; "True" or "1" give false, and other text never throws.
	 */
	@Override
	public Boolean hasLeftColumnRegionSameAsBodyRegion() {
		if (!getIdmlDescription().hasAttribute("LeftColumnRegionSameAsBodyRegion")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return true;
			} else {
				return ((TableStyleDetails) father).hasLeftColumnRegionSameAsBodyRegion();
			}
		}
		return Objects.equals(getIdmlDescription().getAttribute("LeftColumnRegionSameAsBodyRegion"), "true");
	}

	/**
	 * The cell style reference is resolved independently of hasLeftColumnRegionSameAsBodyRegion,
	 * so both can hold values at once and callers decide which one applies.
	 */
	@Override
	public String getLeftColumnRegionCellStyle() {
		if (!getIdmlDescription().hasAttribute("LeftColumnRegionCellStyle")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getLeftColumnRegionCellStyle();
		} else {
			return getIdmlDescription().getAttribute("LeftColumnRegionCellStyle");
		}
	}

	@Override
	public Boolean hasRightColumnRegionSameAsBodyRegion() {
		if (!getIdmlDescription().hasAttribute("RightColumnRegionSameAsBodyRegion")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return true;
			} else {
				return ((TableStyleDetails) father).hasRightColumnRegionSameAsBodyRegion();
			}
		}
		return Objects.equals(getIdmlDescription().getAttribute("RightColumnRegionSameAsBodyRegion"), "true");
	}

	@Override
	public String getRightColumnRegionCellStyle() {
		if (!getIdmlDescription().hasAttribute("RightColumnRegionCellStyle")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getRightColumnRegionCellStyle();
		} else {
			return getIdmlDescription().getAttribute("RightColumnRegionCellStyle");
		}
	}

	@Override
	public Boolean hasFooterRegionSameAsBodyRegion() {
		if (!getIdmlDescription().hasAttribute("FooterRegionSameAsBodyRegion")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return true;
			} else {
				return ((TableStyleDetails) father).hasFooterRegionSameAsBodyRegion();
			}
		}
		return Objects.equals(getIdmlDescription().getAttribute("FooterRegionSameAsBodyRegion"), "true");
	}

	@Override
	public String getFooterRegionCellStyle() {
		if (!getIdmlDescription().hasAttribute("FooterRegionCellStyle")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getFooterRegionCellStyle();
		} else {
			return getIdmlDescription().getAttribute("FooterRegionCellStyle");
		}
	}

	/**
	 * Header and footer flags share the column-region behaviour: true when unset anywhere in the
	 * chain, otherwise exact comparison with "true".
	 */
	@Override
	public Boolean hasHeaderRegionSameAsBodyRegion() {
		if (!getIdmlDescription().hasAttribute("HeaderRegionSameAsBodyRegion")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return true;
			} else {
				return ((TableStyleDetails) father).hasHeaderRegionSameAsBodyRegion();
			}
		}
		return Objects.equals(getIdmlDescription().getAttribute("HeaderRegionSameAsBodyRegion"), "true");
	}

	@Override
	public String getHeaderRegionCellStyle() {
		if (!getIdmlDescription().hasAttribute("HeaderRegionCellStyle")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getHeaderRegionCellStyle();
		} else {
			return getIdmlDescription().getAttribute("HeaderRegionCellStyle");
		}
	}

	/**
	 * The skip counts are returned as Double even though they count rows or columns, so "2" comes
	 * back as 2.0. An unset chain gives NaN here, not the -1 the int fill counts use.
	 */
	@Override
	public Double getSkipFirstAlternatingFillRows() {
		if (!getIdmlDescription().hasAttribute("SkipFirstAlternatingFillRows")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSkipFirstAlternatingFillRows();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SkipFirstAlternatingFillRows"));
		}
	}

	@Override
	public Double getSkipLastAlternatingFillRows() {
		if (!getIdmlDescription().hasAttribute("SkipLastAlternatingFillRows")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSkipLastAlternatingFillRows();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SkipLastAlternatingFillRows"));
		}
	}

	@Override
	public Double getSkipFirstAlternatingFillColumns() {
		if (!getIdmlDescription().hasAttribute("SkipFirstAlternatingFillColumns")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSkipFirstAlternatingFillColumns();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SkipFirstAlternatingFillColumns"));
		}
	}

	@Override
	public Double getSkipLastAlternatingFillColumns() {
		if (!getIdmlDescription().hasAttribute("SkipLastAlternatingFillColumns")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSkipLastAlternatingFillColumns();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SkipLastAlternatingFillColumns"));
		}
	}

	/**
	 * Fill color for the starting rows, returned as the raw reference text like the border colors,
	 * with no lookup against swatches.
	 */
	@Override
	public String getStartRowFillColor() {
		if (!getIdmlDescription().hasAttribute("StartRowFillColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getStartRowFillColor();
		} else {
			return getIdmlDescription().getAttribute("StartRowFillColor");
		}
	}

	@Override
	public Double getStartRowFillTint() {
		if (!getIdmlDescription().hasAttribute("StartRowFillTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getStartRowFillTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("StartRowFillTint"));
		}
	}

	/**
	 * Parsed with Integer.parseInt, so text with a decimal point such as "2.0" throws
	 * NumberFormatException. -1 means no style in the chain sets the count, and callers must test
	 * for it before using the value as a count.
	 */
	@Override
	public int getStartRowFillCount() {
		if (!getIdmlDescription().hasAttribute("StartRowFillCount")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return -1;
			}
			return ((TableStyleDetails) father).getStartRowFillCount();
		} else {
			return Integer.parseInt(getIdmlDescription().getAttribute("StartRowFillCount"));
		}
	}

	/**
	 * The end-row getters resolve like the start-row ones, each attribute walking the chain
	 * separately, so a child can take its end color from itself and its end count from an
	 * ancestor.
	 */
	@Override
	public String getEndRowFillColor() {
		if (!getIdmlDescription().hasAttribute("EndRowFillColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getEndRowFillColor();
		} else {
			return getIdmlDescription().getAttribute("EndRowFillColor");
		}
	}

	@Override
	public Double getEndRowFillTint() {
		if (!getIdmlDescription().hasAttribute("EndRowFillTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getEndRowFillTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("EndRowFillTint"));
		}
	}

	@Override
	public int getEndRowFillCount() {
		if (!getIdmlDescription().hasAttribute("EndRowFillCount")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return -1;
			}
			return ((TableStyleDetails) father).getEndRowFillCount();
		} else {
			return Integer.parseInt(getIdmlDescription().getAttribute("EndRowFillCount"));
		}
	}

	/**
	 * The column fill getters mirror the row ones: the color as text, the tint as a double with
	 * NaN when unset, and the count as an int with -1 when unset.
	 */
	@Override
	public String getStartColumnFillColor() {
		if (!getIdmlDescription().hasAttribute("StartColumnFillColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getStartColumnFillColor();
		} else {
			return getIdmlDescription().getAttribute("StartColumnFillColor");
		}
	}

	@Override
	public Double getStartColumnFillTint() {
		if (!getIdmlDescription().hasAttribute("StartColumnFillTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getStartColumnFillTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("StartColumnFillTint"));
		}
	}

	@Override
	public int getStartColumnFillCount() {
		if (!getIdmlDescription().hasAttribute("StartColumnFillCount")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return -1;
			}
			return ((TableStyleDetails) father).getStartColumnFillCount();
		} else {
			return Integer.parseInt(getIdmlDescription().getAttribute("StartColumnFillCount"));
		}
	}

	@Override
	public String getEndColumnFillColor() {
		if (!getIdmlDescription().hasAttribute("EndColumnFillColor")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return null;
			}
			return ((TableStyleDetails) father).getEndColumnFillColor();
		} else {
			return getIdmlDescription().getAttribute("EndColumnFillColor");
		}
	}

	@Override
	public Double getEndColumnFillTint() {
		if (!getIdmlDescription().hasAttribute("EndColumnFillTint")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getEndColumnFillTint();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("EndColumnFillTint"));
		}
	}

	@Override
	public int getEndColumnFillCount() {
		if (!getIdmlDescription().hasAttribute("EndColumnFillCount")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return -1;
			}
			return ((TableStyleDetails) father).getEndColumnFillCount();
		} else {
			return Integer.parseInt(getIdmlDescription().getAttribute("EndColumnFillCount"));
		}
	}

	/**
	 * Falls back to true when no style in the chain sets it, matching the region flags; only the
	 * exact text "true" yields true once the attribute is present.
	 */
	@Override
	public Boolean hasColumnFillsPriority() {
		if (!getIdmlDescription().hasAttribute("ColumnFillsPriority")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return true;
			}
			return ((TableStyleDetails) father).hasColumnFillsPriority();
		}
		return Objects.equals(getIdmlDescription().getAttribute("ColumnFillsPriority"), "true");
	}

	/**
	 * Spacing is returned as parsed, with no unit conversion here, unlike the border weights that
	 * getCssInnerDescription converts through IDMLReader.
	 */
	@Override
	public Double getSpaceBefore() {
		if (!getIdmlDescription().hasAttribute("SpaceBefore")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSpaceBefore();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SpaceBefore"));
		}
	}

	@Override
	public Double getSpaceAfter() {
		if (!getIdmlDescription().hasAttribute("SpaceAfter")) {
			IStyleDetails father = this.findBasedOn();
			if (father == null) {
				return Double.NaN;
			}
			return ((TableStyleDetails) father).getSpaceAfter();
		} else {
			return Double.parseDouble(getIdmlDescription().getAttribute("SpaceAfter"));
		}
	}

	/**
	 * Builds the full rule: the super-class result followed by a newline, then braces each
	 * followed by a newline around the inner declarations. Example: if the super-class returns S
	 * and only a bottom weight resolves, the output is S, a newline, "{", a newline, the
	 * border-bottom-width declaration, "}" and a newline. carriageReturn is always true here.
	 */
	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
		String nameForCss = super.getCssDescription(idmlReader, stylesSuffix, measureUnit, browserFontSize)+"\n";
		String openParenthesis = "{" + "\n";
		String closeParenthesis = "}" + "\n";
		String innerString = getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);
		String completeStyle = nameForCss + openParenthesis + innerString + closeParenthesis;
		return completeStyle;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
		// colorString is shared by the four color blocks; it starts null here for the bottom side
		// and is reset before each later side.
		String colorString = null;
		String bottomStrokeWeightForCSS = "";
		// Each weight getter is called twice, once for the NaN test and once for the value, so the
		// based-on chain is walked twice per side. The Double never comes back null, so the
		// unboxing in isNaN is always done on a real value.
		if (!Double.isNaN(getBottomBorderStrokeWeight())) {
			// The weight is converted by IDMLReader.convertMeasureWithStringUnitForCss using the
			// caller's measure unit and browser font size, and the semicolon is added before the
			// separator.
			bottomStrokeWeightForCSS = "border-bottom-width:" + IDMLReader.convertMeasureWithStringUnitForCss(getBottomBorderStrokeWeight(), measureUnit, browserFontSize) + ";";
			bottomStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(bottomStrokeWeightForCSS, carriageReturn);
		}
		String topStrokeWeightForCSS = "";
		if (!Double.isNaN(getTopBorderStrokeWeight())) {
			topStrokeWeightForCSS = "border-top-width:" + IDMLReader.convertMeasureWithStringUnitForCss(getTopBorderStrokeWeight(), measureUnit, browserFontSize) + ";";
			topStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(topStrokeWeightForCSS, carriageReturn);
		}
		String leftStrokeWeightForCSS = "";
		if (!Double.isNaN(getLeftBorderStrokeWeight())) {
			leftStrokeWeightForCSS = "border-left-width:" + IDMLReader.convertMeasureWithStringUnitForCss(getLeftBorderStrokeWeight(), measureUnit, browserFontSize) + ";";
			leftStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(leftStrokeWeightForCSS, carriageReturn);
		}
		String rightStrokeWeightForCSS = "";
		if (!Double.isNaN(getRightBorderStrokeWeight())) {
			rightStrokeWeightForCSS = "border-right-width:" + IDMLReader.convertMeasureWithStringUnitForCss(getRightBorderStrokeWeight(), measureUnit, browserFontSize) + ";";
			rightStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(rightStrokeWeightForCSS, carriageReturn);
		}
		// The reference is looked up first as a color and, only when that returns null, as a tint.
		// If neither lookup finds it, the side gets no color declaration even though a reference
		// exists.
		String bottomStrokeColorForCSS = "";
		if(getBottomBorderStrokeColor()!=null){
			IColorDetails colorDetails = idmlReader.getColorBySelf(getBottomBorderStrokeColor());
			if(colorDetails!=null){
				colorString = colorDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
			} else {
				ITintDetails tintDetails = idmlReader.getTintBySelf(getBottomBorderStrokeColor());
				if(tintDetails!=null){
					colorString = tintDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
				}
			}
			if(colorString!=null){
				bottomStrokeColorForCSS = "border-bottom-color:" + colorString + ";";
				bottomStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(bottomStrokeColorForCSS, carriageReturn);
			}
		}
		String topStrokeColorForCSS = "";
		// Without this reset, a top reference that matches neither a color nor a tint would reuse
		// the bottom side's colorString and emit it as border-top-color.
		colorString = null;
		if(getTopBorderStrokeColor()!=null){
			IColorDetails colorDetails = idmlReader.getColorBySelf(getTopBorderStrokeColor());
			if(colorDetails!=null){
				colorString = colorDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
			} else {
				ITintDetails tintDetails = idmlReader.getTintBySelf(getTopBorderStrokeColor());
				if(tintDetails!=null){
					colorString = tintDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
				}
			}
			if(colorString!=null){
				topStrokeColorForCSS = "border-top-color:" + colorString + ";";
				topStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(topStrokeColorForCSS, carriageReturn);
			}
		}
		String leftStrokeColorForCSS = "";
		// Same reset for the left side, for the same reason: each side must start from no resolved
		// color.
		colorString = null;
		if(getLeftBorderStrokeColor()!=null){
			IColorDetails colorDetails = idmlReader.getColorBySelf(getLeftBorderStrokeColor());
			if(colorDetails!=null){
				colorString = colorDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
			} else {
				ITintDetails tintDetails = idmlReader.getTintBySelf(getLeftBorderStrokeColor());
				if(tintDetails!=null){
					colorString = tintDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
				}
			}
			if(colorString!=null){
				leftStrokeColorForCSS = "border-left-color:" + colorString + ";";
				leftStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(leftStrokeColorForCSS, carriageReturn);
			}
		}
		String rightStrokeColorForCSS = "";
		// Reset once more so the right side cannot inherit the left side's lookup result.
		colorString = null;
		if(getRightBorderStrokeColor()!=null){
			IColorDetails colorDetails = idmlReader.getColorBySelf(getRightBorderStrokeColor());
			if(colorDetails!=null){
				colorString = colorDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
			} else {
				ITintDetails tintDetails = idmlReader.getTintBySelf(getRightBorderStrokeColor());
				if(tintDetails!=null){
					colorString = tintDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
				}
			}
			if(colorString!=null){
				rightStrokeColorForCSS = "border-right-color:" + colorString + ";";
				rightStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(rightStrokeColorForCSS, carriageReturn);
			}
		}
		// Declarations are joined widths first in bottom, top, left, right order, then colors in
		// the same order. Only weights and colors contribute, so a style with neither resolved
		// yields an empty string, and getCssDescription then produces empty braces.
		String innerString =
				bottomStrokeWeightForCSS +
						topStrokeWeightForCSS +
						leftStrokeWeightForCSS +
						rightStrokeWeightForCSS +
						bottomStrokeColorForCSS +
						topStrokeColorForCSS +
						leftStrokeColorForCSS +
						rightStrokeColorForCSS	+ "";
		return innerString;
	}
}
