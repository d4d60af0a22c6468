/*
 * Describes a text frame with identity, transform and geometric bounds. It names its parent story,
 * applied object style and previous and next frames as strings. Each retrive method resolves one
 * of these to an object through the reader, which may throw the declared parsing exceptions. Size,
 * content type, label, frame preferences and anchoring are read directly, while the recursive
 * methods collect text frames, stories, rectangles and groups from nested content.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ITextFrame extends IIdmlSelf, IItemTransformable, IGeometricBounds {

    String getParentStory();

    IStory retriveParentStory(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    String getAppliedObjectStyle();

    IObjectStyleDetails retriveAppliedObjectStyle(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    /**
     * Height and width are given separately from the bounds inherited through IGeometricBounds.
     */
    Double getHeight();

    Double getWidth();

    String getContentType();

    Boolean hasLabel();

    String getLabel();

    ITextFramePreference getTextFramePreference();

    List<ITextFrame> getRecursivelyContainedTextFrames(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IStory> getRecursivelyContainedStories(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IRectangleDetails> getRecursivelyContainedRectangles(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IIdmlGroup> getRecursivelyContainedGroups(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    String getPreviousTextFrame();

    String getNextTextFrame();

    ITextFrame retrivePreviousTextFrame(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    ITextFrame retriveNextTextFrame(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    IAnchoredObjectSetting getAnchoredObjectSetting();
}
