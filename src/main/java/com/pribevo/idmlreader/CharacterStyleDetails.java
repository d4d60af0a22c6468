/*
 * Reads the character-style settings held in one IDML XML element and turns them into CSS
 * declarations. Each getter first looks in the style's own element, either as an attribute or
 * under its first Properties child. If the value is absent, it asks the parent style returned by
 * findBasedOn, so values are inherited down a chain of styles. When no style in the chain has the
 * value, the getter ends with null, NaN or false. getCssInnerDescription combines these getters
 * into declarations, looking fill colours up through the reader, and getCssDescription wraps them
 * in a block under the selector produced by the superclass.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.NumberApproxer;
import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Every inherited lookup casts the parent returned by findBasedOn to this class, so a character
 * style's parent must itself be a CharacterStyleDetails or the cast throws ClassCastException.
 */
public class CharacterStyleDetails extends StyleDetails implements ICharacterStyleDetails {


    /**
     * Sets the prefix used for this style kind's self references and the prefix used for its CSS
     * names.
     */
    public CharacterStyleDetails() {
        headerSelf = "CharacterStyle/";
        setTypeCssHeader(TYPE_CSS_HEADER);
    }

    @Override
    public String getFont() {
        // The font is a child element, not an attribute: it is read from the AppliedFont child of
        // the first Properties child. Only the first match at each level counts, and a miss at
        // either level falls back to the parent style.
        List<Node> propertiesList = XmlUtils.getChildrenNodesByName(getIdmlDescription(), "Properties");
        if (propertiesList != null && propertiesList.size() > 0) {
            Node properties = propertiesList.get(0);
            List<Node> appliedFontList = XmlUtils.getChildrenNodesByName(properties, "AppliedFont");
            if (appliedFontList != null && appliedFontList.size() > 0) {
                Node appliedFont = appliedFontList.get(0);
                return appliedFont.getTextContent();
            } else {
                return getFatherAppliedFont();
            }
        } else {
            return getFatherAppliedFont();
        }
    }

    /**
     * Ends the recursion with null when the chain has no parent, so getFont yields null if no
     * style in the chain names a font.
     */
    private String getFatherAppliedFont() {
        IStyleDetails father = findBasedOn();
        if (father == null) {
            return null;
        }
        return ((CharacterStyleDetails) father).getFont();
    }


    @Override
    public String getFontStyle() {
        // Only the presence of the attribute is tested, so an attribute that is present but empty
        // returns an empty string and does not fall back to the parent.
        if (!getIdmlDescription().hasAttribute("FontStyle")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return null;
            }
            return ((CharacterStyleDetails) father).getFontStyle();
        } else {
            return getIdmlDescription().getAttribute("FontStyle");
        }
    }

    @Override
    public String getFillColor() {
        if (!getIdmlDescription().hasAttribute("FillColor")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return null;
            }
            return ((CharacterStyleDetails) father).getFillColor();
        } else {
            return getIdmlDescription().getAttribute("FillColor");
        }
    }

    @Override
    public String getStrokeColor() {
        if (!getIdmlDescription().hasAttribute("StrokeColor")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return null;
            }
            return ((CharacterStyleDetails) father).getStrokeColor();
        } else {
            return getIdmlDescription().getAttribute("StrokeColor");
        }
    }


    @Override
    public Double getStrokeWeight() {
        // NaN, not null, marks a numeric value that no style in the chain sets, and callers test
        // for it with Double.isNaN. An attribute that is present but not numeric makes parseDouble
        // throw NumberFormatException.
        if (!getIdmlDescription().hasAttribute("StrokeWeight")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getStrokeWeight();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("StrokeWeight"));
        }
    }

    @Override
    public Double getHorizontalScale() {
        if (!getIdmlDescription().hasAttribute("HorizontalScale")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getHorizontalScale();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("HorizontalScale"));
        }
    }

    @Override
    public Double getVerticalScale() {
        if (!getIdmlDescription().hasAttribute("VerticalScale")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getVerticalScale();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("VerticalScale"));
        }
    }


    @Override
    public Double getTracking() {
        if (!getIdmlDescription().hasAttribute("Tracking")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getTracking();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("Tracking"));
        }
    }

    @Override
    public Double getLeading() {
        // Leading is either the literal "Auto" or a number. For "Auto" it is derived from point
        // size and the AutoLeading percentage. For example, PointSize 12 and AutoLeading 120 give
        // 12 / 100 * 120 = 14.4. If either input is NaN, the result is NaN as well.
        String leadingAsString = getStringLeading();
        if (Objects.equals(leadingAsString, "Auto")) {
            return (getPointSize() / 100) * getAutoLeading();
        } else if (leadingAsString == null) {
            return Double.NaN;

        } else {
            return Double.parseDouble(leadingAsString);
        }
    }

    @Override
    public String getStringLeading() {
        // Uses the same Properties/child lookup as getFont, because Leading is also stored as a
        // child element rather than as an attribute.
        List<Node> propertiesList = XmlUtils.getChildrenNodesByName(getIdmlDescription(), "Properties");
        if (propertiesList != null && propertiesList.size() > 0) {
            Node properties = propertiesList.get(0);
            List<Node> leadingList = XmlUtils.getChildrenNodesByName(properties, "Leading");
            if (leadingList != null && leadingList.size() > 0) {
                Node leading = leadingList.get(0);
                return leading.getTextContent();
            } else {
                return getFatherStringLeading();
            }
        } else {
            return getFatherStringLeading();
        }
    }

    /**
     * Ends the recursion with null at the root, and getLeading turns that null into NaN.
     */
    private String getFatherStringLeading() {
        IStyleDetails father = findBasedOn();
        if (father == null) {
            return null;
        }
        return ((CharacterStyleDetails) father).getStringLeading();
    }


    @Override
    public Double getPointSize() {
        // getLeading and getCssInnerDescription both depend on this value. Each call walks the
        // chain again, because nothing is cached.
        if (!getIdmlDescription().hasAttribute("PointSize")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getPointSize();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("PointSize"));
        }
    }


    @Override
    public Double getBaselineShift() {
        if (!getIdmlDescription().hasAttribute("BaselineShift")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getBaselineShift();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("BaselineShift"));
        }
    }


    @Override
    public Double getAutoLeading() {
        // AutoLeading is only read for the "Auto" leading case and is treated as a percentage of
        // point size.
        if (!getIdmlDescription().hasAttribute("AutoLeading")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getAutoLeading();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("AutoLeading"));
        }
    }


    @Override
    public Double getFillTint() {
        if (!getIdmlDescription().hasAttribute("FillTint")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getFillTint();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("FillTint"));
        }
    }


    @Override
    public Double getStrokeTint() {
        if (!getIdmlDescription().hasAttribute("StrokeTint")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return Double.NaN;
            }
            return ((CharacterStyleDetails) father).getStrokeTint();
        } else {
            return Double.parseDouble(getIdmlDescription().getAttribute("StrokeTint"));
        }
    }

    @Override
    public Boolean getUnderline() {
        // A missing value at the root gives false rather than null. A present attribute counts as
        // underlined only when it is exactly the string "true".
        if (!getIdmlDescription().hasAttribute("Underline")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return false;
            }
            return ((CharacterStyleDetails) father).getUnderline();
        } else {
            return Objects.equals(getIdmlDescription().getAttribute("Underline"), "true");
        }
    }

    @Override
    public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, final Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
        // The superclass result is put on its own line and used as the selector, and the
        // declarations built below are placed between braces.
        String nameForCss = super.getCssDescription(idmlReader, stylesSuffix, measureUnit, browserFontSize) + "\n";
        String openParenthesis = "{\n";
        String closeParenthesis = "}\n";
        String innerString = getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);
        String completeStyle = nameForCss + openParenthesis + innerString + closeParenthesis;
        return completeStyle;
    }

    @Override
    public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, final Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {

        // Declarations are added one at a time in a fixed order: font, weight/style, size,
        // capitalization, colour, line height, underline. Each is followed by the separator that
        // carriageReturn selects.
        String innerString = "";

        if (getFont() != null) {
            innerString += "font-family: '" + getFont() + "', sans-serif;";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        }

        // FontDetails turns the style's font style name into weight and style declarations, so
        // that text is added even when the name is null.
        innerString += FontDetails.createCssWeightAndStyleFromFontStyleName(getFontStyle(), carriageReturn);

        // A NaN point size fails both tests, because every comparison with NaN is false, so no
        // size and no hiding is emitted. A real size at or below MICRO_SIZE hides the text with
        // display: none, and any larger size is converted to the requested unit.
        if (!Double.isNaN(getPointSize()) && getPointSize() > IDMLReader.MICRO_SIZE) {
            innerString += "font-size: " + IDMLReader.convertMeasureWithStringUnitForCss(getPointSize(), measureUnit, browserFontSize) + ";";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        } else if (getPointSize() <= IDMLReader.MICRO_SIZE) {
            innerString += "display: none;";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        }

        // Only the values "AllCaps" and "SmallCaps" are handled; any other value, including null,
        // adds nothing.
        if ("AllCaps".equals(getCapitalization())) {
            innerString += "text-transform:uppercase;";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        } else if ("SmallCaps".equals(getCapitalization())) {
            innerString += "text-transform:capitalize;";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        }

        // The fill colour is a self reference. It is looked up first among colours and then among
        // tints, and if neither lookup finds it, no color declaration is written.
        if (getFillColor() != null) {
            IColorDetails color = idmlReader.getColorBySelf(getFillColor());
            if (color != null) {
                innerString += "color: " + color.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn) + ";";
                innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
            } else {
                ITintDetails tint = idmlReader.getTintBySelf(getFillColor());
                if (tint != null) {
                    innerString += "color: " + tint.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn) + ";";
                    innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
                }
            }
        }

        // Line height is written as a unitless ratio of leading to point size. For example,
        // leading 14.4 with point size 12 gives 1.2, passed through NumberApproxer.approx.
        if (!Double.isNaN(getLeading()) && !Double.isNaN(getPointSize())) {
            innerString += "line-height:" + NumberApproxer.approx(getLeading() / getPointSize()) + ";";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        }

        // Compared through Boolean.TRUE so the result is false rather than a NullPointerException
        // if the value is null.
        if (Boolean.TRUE.equals(getUnderline())) {
            innerString += "text-decoration: underline;";
            innerString = StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
        }


        return innerString;
    }

    @Override
    public String getCapitalization() {
        // The result is compared against "AllCaps" and "SmallCaps" in getCssInnerDescription, and
        // it is null when no style in the chain sets Capitalization.
        if (!getIdmlDescription().hasAttribute("Capitalization")) {
            IStyleDetails father = findBasedOn();
            if (father == null) {
                return null;
            }
            return ((CharacterStyleDetails) father).getCapitalization();
        } else {
            return getIdmlDescription().getAttribute("Capitalization");
        }
    }

    /**
     * The constructor passes this prefix to setTypeCssHeader, so changing it changes the CSS names
     * of every character style created afterwards.
     */
    static public String TYPE_CSS_HEADER = "Character__";
}
