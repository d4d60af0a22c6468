/*
 * Describes an XML structure element: its content as one string, a string list or an IContent
 * list, its attributes, and a markup tag name resolved to a tag through the reader.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface IXMLElement extends IIdmlSelf {

    String getMarkupTag();

    IXMLTag retriveMarkupTag(IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;

    String getContent();

    List<String> getContents();

    List<IContent> getContentsAsIContent();

    List<IXMLAttribute> getAttributes();
}
