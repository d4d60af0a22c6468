/*
 * Resolves paragraph-level formatting from an IDML ParagraphStyle element and turns it into CSS,
 * extending the character-style handling it inherits. Each getter reads an attribute or a
 * Properties child of the element from getIdmlDescription. When the value is absent, it asks the
 * style returned by findBasedOn, recursing until a value is found or no parent remains, then falls
 * back to null, NaN or false. readFromIdmlDescription collects tab stops from the readable
 * children that the superclass builds. getCssInnerDescription appends alignment, margin and indent
 * declarations after the inherited CSS text.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ParagraphStyleDetails extends CharacterStyleDetails implements IParagraphStyleDetails {
    /**
     * Holds the tab stops found among the readable children. It starts empty and becomes null
     * after reset, and the next readFromIdmlDescription rebuilds it, so getTabList can return null
     * in between.
     */
    private List<ITabulation> tabulations;
    /**
     * Not final: the constructor passes the current value to setTypeCssHeader, so a change affects
     * only styles constructed afterwards.
     */
    public static String TYPE_CSS_HEADER = "Paragraph__";

    public ParagraphStyleDetails() {
        // Starts as an empty list so getTabList returns a list even before any read.
        this.tabulations = new ArrayList<>();
        this.headerSelf = "ParagraphStyle/";
        this.setTypeCssHeader(TYPE_CSS_HEADER);
    }

    @Override
    public String getJustification() {
        // A missing attribute means the value is inherited, so the lookup climbs the based-on
        // chain. Each parent must be a ParagraphStyleDetails or the cast throws
        // ClassCastException. Returns null only when no style in the chain sets Justification.
        if(!this.getIdmlDescription().hasAttribute("Justification")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return null;
            return ((ParagraphStyleDetails)father).getJustification();
        }
        return this.getIdmlDescription().getAttribute("Justification");
    }

    @Override
    public Double getLeftIdent() {
        if(!this.getIdmlDescription().hasAttribute("LeftIndent")) {
            IStyleDetails father = this.findBasedOn();
            // NaN, not null, marks an indent that is unset along the whole chain, and
            // addingPartForCss tests for it with Double.isNaN. An attribute that is present but
            // non-numeric makes parseDouble throw NumberFormatException.
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getLeftIdent();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("LeftIndent"));
    }

    @Override
    public Double getRightIdent() {
        if(!this.getIdmlDescription().hasAttribute("RightIndent")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getRightIdent();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("RightIndent"));
    }

    @Override
    public Double getFirstLineIdent() {
        if(!this.getIdmlDescription().hasAttribute("FirstLineIndent")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getFirstLineIdent();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("FirstLineIndent"));
    }

    @Override
    public Double getLastLineIdent() {
        if(!this.getIdmlDescription().hasAttribute("LastLineIndent")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getLastLineIdent();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("LastLineIndent"));
    }

    @Override
    public Double getSpaceBefore() {
        if(!this.getIdmlDescription().hasAttribute("SpaceBefore")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getSpaceBefore();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("SpaceBefore"));
    }

    @Override
    public Double getSpaceAfter() {
        if(!this.getIdmlDescription().hasAttribute("SpaceAfter")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return Double.NaN;
            return ((ParagraphStyleDetails)father).getSpaceAfter();
        }
        return Double.parseDouble(this.getIdmlDescription().getAttribute("SpaceAfter"));
    }

    @Override
    public List<ITabulation> getTabList() {
        return this.tabulations;
    }

    @Override
    public Boolean hasHyphenation() {
        // Only the exact string "true" counts, so "True" and "false" both give false. A chain with
        // no Hyphenation attribute at all also gives false.
        if(!this.getIdmlDescription().hasAttribute("Hyphenation")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return false;
            return ((ParagraphStyleDetails)father).hasHyphenation();
        }
        return Objects.equals(this.getIdmlDescription().getAttribute("Hyphenation"), "true");
    }

    @Override
    public void readFromIdmlDescription(Element idml) {
        // The superclass read must run first, since it fills the children list scanned here. Only
        // ITabulation children are kept, in list order, and other readable children are ignored.
        super.readFromIdmlDescription(idml);
        List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
        if(localIdmlReadableChildren != null) {
            for (IIdmlReadable tab : localIdmlReadableChildren) {
                if (tab instanceof ITabulation) {
                    // Recreates the list after reset set it to null; an existing list is appended
                    // to, not cleared.
                    if (this.tabulations == null) this.tabulations = new ArrayList<>();
                    ITabulation tabulationElement = (ITabulation)tab;
                    this.tabulations.add(tabulationElement);
                }
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Sets the list to null rather than an empty list; readFromIdmlDescription creates a new
        // one on the next read.
        this.tabulations = null;
    }

    @Override
    public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
        // Inherited character declarations come first and paragraph ones after, so a later
        // paragraph declaration wins if both name the same property.
        String cssPart = super.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
        cssPart = this.addingPartForCss(cssPart, idmlReader, measureUnit, browserFontSize, carriageReturn);
        return cssPart;
    }

    private String addingPartForCss(String cssPart, IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
        // Each declaration is followed by a separator from addSpaceOrFileLineEnding, chosen by
        // carriageReturn. Every getter is called twice, once to test and once to format, so the
        // based-on chain is walked twice per property.
        String toReturn = StringUtility.addSpaceOrFileLineEnding(cssPart, carriageReturn);
        if(this.getJustification() != null) {
            // text-align and both text-align-last forms come from the same Justification value.
            // For example, RightJustified gives justify for the body and right for the last line,
            // while CenterAlign gives center for both.
            toReturn = toReturn + "text-align: " + this.convertIDMLJustificationToCSS(this.getJustification()) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
            toReturn = toReturn + "text-align-last: " + this.convertIDMLJustificationToLastLineCSS(this.getJustification()) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
            toReturn = toReturn + "-moz-text-align-last: " + this.convertIDMLJustificationToLastLineCSS(this.getJustification()) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        // Output order is margins, then left and right padding, then text-indent. Each one is
        // skipped when its resolved value is NaN; otherwise
        // IDMLReader.convertMeasureWithStringUnitForCss converts it using measureUnit and
        // browserFontSize.
        if(!Double.isNaN(this.getSpaceBefore())) {
            toReturn = toReturn + "margin-top:" + IDMLReader.convertMeasureWithStringUnitForCss(this.getSpaceBefore(), measureUnit, browserFontSize) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        if(!Double.isNaN(this.getSpaceAfter())) {
            toReturn = toReturn + "margin-bottom:" + IDMLReader.convertMeasureWithStringUnitForCss(this.getSpaceAfter(), measureUnit, browserFontSize) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        if(!Double.isNaN(this.getLeftIdent())) {
            toReturn = toReturn + "padding-left:" + IDMLReader.convertMeasureWithStringUnitForCss(this.getLeftIdent(), measureUnit, browserFontSize) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        if(!Double.isNaN(this.getRightIdent())) {
            toReturn = toReturn + "padding-right:" + IDMLReader.convertMeasureWithStringUnitForCss(this.getRightIdent(), measureUnit, browserFontSize) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        if(!Double.isNaN(this.getFirstLineIdent())) {
            toReturn = toReturn + "text-indent:" + IDMLReader.convertMeasureWithStringUnitForCss(this.getFirstLineIdent(), measureUnit, browserFontSize) + ";";
            toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        }
        // Adds one more separator after the last declaration, on top of the one each block already
        // added.
        toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
        return toReturn;
    }

    private String convertIDMLJustificationToCSS(String idmlJustification) {
        // The three justified variants all map to justify and differ only in the last-line mapping
        // below. An unrecognized value falls back to left.
        switch(idmlJustification) {
            case "RightJustified": return "justify";
            case "LeftJustified": return "justify";
            case "FullyJustified": return "justify";
            case "CenterAlign": return "center";
            case "RightAlign": return "right";
            case "LeftAlign": return "left";
            default: return "left";
        }
    }

    private String convertIDMLJustificationToLastLineCSS(String idmlJustification) {
        // Gives the last-line alignment for justified text: RightJustified ends on the right,
        // LeftJustified on the left, and FullyJustified justifies the last line too. Unknown
        // values give left.
        switch(idmlJustification) {
            case "RightJustified": return "right";
            case "LeftJustified": return "left";
            case "FullyJustified": return "justify";
            case "CenterAlign": return "center";
            case "RightAlign": return "right";
            case "LeftAlign": return "left";
            default: return "left";
        }
    }

    @Override
    public String getBulletCharacterType() {
        // getElementsByTagName searches all descendants in document order, so item(0) is the first
        // Properties and the first BulletChar beneath it. If BulletChar exists but lacks the
        // attribute, the lookup falls through to the based-on style rather than returning null.
        if(XmlUtils.isChildElementExist(this.getIdmlDescription(), "Properties")) {
            Element properties = (Element) this.getIdmlDescription().getElementsByTagName("Properties").item(0);
            if(XmlUtils.isChildElementExist(properties, "BulletChar")) {
                Element bulletChar = (Element) properties.getElementsByTagName("BulletChar").item(0);
                if(bulletChar.hasAttribute("BulletCharacterType")) return bulletChar.getAttribute("BulletCharacterType");
            }
        }

        IStyleDetails father = this.findBasedOn();
        if(father != null) {
            return ((ParagraphStyleDetails)father).getBulletCharacterType();
        }

        return null;
    }

    @Override
    public Double getBulletCharacterValue() {
        if(XmlUtils.isChildElementExist(this.getIdmlDescription(), "Properties")) {
            Element properties = (Element) this.getIdmlDescription().getElementsByTagName("Properties").item(0);
            if(XmlUtils.isChildElementExist(properties, "BulletChar")) {
                Element bulletChar = (Element) properties.getElementsByTagName("BulletChar").item(0);
                // Same lookup as getBulletCharacterType, but the value is parsed as a number; NaN
                // means no style in the chain sets it.
                if(bulletChar.hasAttribute("BulletCharacterValue")) return Double.parseDouble(bulletChar.getAttribute("BulletCharacterValue"));
            }
        }

        IStyleDetails father = this.findBasedOn();
        if(father != null) {
            return ((ParagraphStyleDetails)father).getBulletCharacterValue();
        }

        return Double.NaN;
    }

    @Override
    public String getBulletsAndNumberingListType() {
        // Read as an attribute on the style element itself, unlike the bullet details, which sit
        // under Properties.
        if(!this.getIdmlDescription().hasAttribute("BulletsAndNumberingListType")) {
            IStyleDetails father = this.findBasedOn();
            if(father == null) return null;
            return ((ParagraphStyleDetails)father).getBulletsAndNumberingListType();
        }
        return this.getIdmlDescription().getAttribute("BulletsAndNumberingListType");
    }

    @Override
    public String getBulletsFont() {
        if(XmlUtils.isChildElementExist(this.getIdmlDescription(), "Properties")) {
            Element properties = (Element) this.getIdmlDescription().getElementsByTagName("Properties").item(0);
            if(XmlUtils.isChildElementExist(properties, "BulletsFont")) {
                // The font name is the element's text content, not an attribute, so an empty
                // element returns an empty string and stops the climb to the parent.
                return properties.getElementsByTagName("BulletsFont").item(0).getTextContent();
            }
        }

        IStyleDetails father = this.findBasedOn();
        if(father != null) {
            return ((ParagraphStyleDetails)father).getBulletsFont();
        }

        return null;
    }

    @Override
    public String getBulletsFontStyle() {
        if(XmlUtils.isChildElementExist(this.getIdmlDescription(), "Properties")) {
            Element properties = (Element) this.getIdmlDescription().getElementsByTagName("Properties").item(0);
            if(XmlUtils.isChildElementExist(properties, "BulletsFontStyle")) {
                // Follows the same rule as getBulletsFont: the first BulletsFontStyle element
                // found ends the search, even if its text is empty.
                return properties.getElementsByTagName("BulletsFontStyle").item(0).getTextContent();
            }
        }

        IStyleDetails father = this.findBasedOn();
        if(father != null) {
            return ((ParagraphStyleDetails)father).getBulletsFontStyle();
        }

        return null;
    }

    @Override
    public String getNumberingFormat() {
        if(XmlUtils.isChildElementExist(this.getIdmlDescription(), "Properties")) {
            Element properties = (Element) this.getIdmlDescription().getElementsByTagName("Properties").item(0);
            if(XmlUtils.isChildElementExist(properties, "NumberingFormat")) {
                // Same first-match text-content lookup as getBulletsFont. Returns null when
                // neither this style nor any based-on style has a NumberingFormat element under
                // Properties.
                return properties.getElementsByTagName("NumberingFormat").item(0).getTextContent();
            }
        }

        IStyleDetails father = this.findBasedOn();
        if(father != null) {
            return ((ParagraphStyleDetails)father).getNumberingFormat();
        }

        return null;
    }
}
