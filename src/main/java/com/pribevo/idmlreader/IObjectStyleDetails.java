/*
 * Describes an object style on top of the shared style contract. It has enable flags for each
 * option group; fill, stroke and gap colors with their tints; corner shapes and radii; and nested
 * text frame, text wrap, anchoring and frame fitting settings. The stroke type is held as a
 * string, and retriveStrokeType resolves it to a stroke style through the reader, which may raise
 * the declared parsing exceptions.
 */
package com.pribevo.idmlreader;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IObjectStyleDetails extends IStyleDetails {

    Boolean hasEnableFill();

    Boolean hasEnableStroke();

    Boolean hasEnableStrokeAndCornerOptions();

    Boolean hasEnableTextWrapAndOthers();

    Boolean hasEnableAnchoredObjectOptions();

    Boolean hasEnableTextFrameGeneralOptions();

    Boolean hasEnableFrameFittingOptions();

    String getFillColor();

    Double getFillTint();

    String getStrokeColor();

    Double getStrokeTint();

    String getStrokeAlignment();

    Double getStrokeWeight();

    String getStrokeType();

    IStrokeStyle retriveStrokeType(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    String getGapColor();

    Double getGapTint();

    ITextFramePreference getTextFramePreference();

    ITextWrapPreference getTextWrapPreference();

    IAnchoredObjectSetting getAnchoredObjectSetting();

    IFrameFittingOption getFrameFittingOption();

    String getTopLeftCornerOption();

    String getTopRightCornerOption();

    String getBottomLeftCornerOption();

    String getBottomRightCornerOption();

    /**
     * A single radius is declared alongside the four per-corner radii below.
     */
    Double getCornerRadius();

    Double getTopLeftCornerRadius();

    Double getTopRightCornerRadius();

    Double getBottomLeftCornerRadius();

    Double getBottomRightCornerRadius();

    Boolean isNone();
}
