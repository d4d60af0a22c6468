/*
 * Declares the contract for objects that read an IDML Element and link into a parent/child tree of
 * the same type. They produce CSS text and a tagging XML Node, with an IDMLReader passed to those
 * calls. The methods that take a reader, and getIdmlNature, may throw XML parser, SAX or I/O
 * exceptions.
 */
package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public interface IIdmlReadable {

    void readFromIdmlDescription(Element idmlDescription);

    String getName();

    Element getIdmlDescription();

    String getCssDescription(IDMLReader reader, String stylesSuffix, String measureUnit, Double browserFontSize)
            throws ParserConfigurationException, SAXException, IOException;

    String getEmptyExtCssDescription(String stylesSuffix);

    /**
     * Unlike getCssDescription, this takes no styles suffix and adds a Boolean carriage-return
     * flag.
     */
    String getCssInnerDescription(IDMLReader reader, String measureUnit, Double browserFontSize, Boolean carriageReturn)
            throws ParserConfigurationException, SAXException, IOException;

    Node getTaggingXML(IDMLReader reader) throws ParserConfigurationException, SAXException, IOException;

    IXMLElement getXmlElement();

    List<IIdmlReadable> getIdmlReadableChildren();

    IIdmlReadable getParent();

    void setParent(IIdmlReadable parent);

    void reset();

    void resetThisAndDescendants();

    String getIdmlNature() throws ParserConfigurationException, SAXException, IOException;

    List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
            throws ParserConfigurationException, SAXException, IOException;
}
