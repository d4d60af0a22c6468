/*
 * Describes a group of page items read from IDML: its self reference, its object style name, the
 * rectangles and text frames it holds directly, its anchoring settings and its transform. Methods
 * that take an IDMLReader resolve references or walk nested content, and they may throw the XML
 * parsing exceptions declared on them.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IIdmlGroup extends IItemTransformable {

    String getSelf();

    String getAppliedObjectStyle();

    IObjectStyleDetails retriveAppliedObjectStyle(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IRectangleDetails> getRectangles();

    List<ITextFrame> getTextFrames();

    IAnchoredObjectSetting getAnchoredObjectSetting();

    List<IStory> getRecursivelyContainedStories(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IRectangleDetails> getRecursivelyContainedRectangles(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IIdmlGroup> getRecursivelyContainedGroups(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;
}
