/*
 * Describes a rectangle frame: its content type, layer, text wrap, anchoring, and accessors for an
 * image and a PDF. Its object style name is resolved to details through the reader, which may
 * throw parsing exceptions.
 */
package com.pribevo.idmlreader;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IRectangleDetails extends IItemTransformable, IIdmlSelf {

    String getContentType();

    ITextWrapPreference getTextWrapPreference();

    IImageDetails getImage();

    IPdf getPdf();

    String getItemLayer();

    String getAppliedObjectStyle();

    IAnchoredObjectSetting getAnchoredObjectSetting();

    IObjectStyleDetails retriveAppliedObjectStyle(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;
}
