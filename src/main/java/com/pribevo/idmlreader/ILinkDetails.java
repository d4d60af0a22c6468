/*
 * Gives an identified link element and the URI of its resource.
 */
package com.pribevo.idmlreader;

public interface ILinkDetails extends IIdmlSelf{

    String getLinkResourceUri();

}
