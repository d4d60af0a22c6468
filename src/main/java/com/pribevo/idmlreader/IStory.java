/*
 * Describes a story: its title, its frame type, and its paragraph style ranges. retriveTextFrames
 * finds its text frames through the reader. A settable flag tracks whether the story was already
 * put in XML.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IStory extends IIdmlSelf {

    String getStoryTitle();

    Boolean hasFrameType();

    String getFrameType();

    List<ITextFrame> retriveTextFrames(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    List<IParagraphStyleRange> getParagraphStyleRanges();

    Boolean hasAlreadyPutInXML();

    void setAlreadyPutInXML(Boolean alreadyPutInXml);
}
