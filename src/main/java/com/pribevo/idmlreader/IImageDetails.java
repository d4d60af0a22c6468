/*
 * Combines identity and transform with an image's text wrap and link.
 */
package com.pribevo.idmlreader;

public interface IImageDetails extends IIdmlSelf, IItemTransformable {

    ITextWrapPreference getTextWrapPreference();

    ILinkDetails getLink();
}
