/*
 * Describes a run of text that shares one applied paragraph style, given as a string that
 * retriveAppliedParagraphStyle resolves through the reader. Direct contents come either as strings
 * or as IContent objects, and character style ranges hold the runs nested inside. The methods that
 * take a reader gather contents, text frames, stories, rectangles and groups from nested content.
 * Each of them may throw the declared parsing exceptions, so callers must handle or propagate
 * them.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IParagraphStyleRange extends IIdmlReadable {

    String getAppliedParagraphStyle();

    IParagraphStyleDetails retriveAppliedParagraphStyle(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    Boolean hasDirectContents();

    List<String> getContents();

    List<IContent> getContentsAsIContent();

    List<String> getRecursivelyContents(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IContent> getRecursivelyContentsAsIContent(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<ICharacterStyleRange> getCharacterStyleRanges();

    List<ITextFrame> getRecursivelyTextFrames(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IStory> getRecursivelyStories(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IRectangleDetails> getRecursivelyRectangles(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IIdmlGroup> getRecursivelyGroups(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;
}
