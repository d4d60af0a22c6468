package com.pribevo.idmlreader;

/**
 * Pairs an attribute's self identifier with its string value.
 */
public interface IXMLAttribute extends IIdmlSelf {

    public String getValue();
}
