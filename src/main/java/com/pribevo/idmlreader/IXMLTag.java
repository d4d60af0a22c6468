package com.pribevo.idmlreader;

/**
 * Exposes only the self identifier of a readable XML tag.
 */
public interface IXMLTag extends IIdmlReadable {

    String getSelf();
}
