/*
 * Exposes a layer's identity, its printable and visible flags, and its color.
 */
package com.pribevo.idmlreader;

public interface ILayerDetails extends IIdmlSelf{

    Boolean isPrintable();

    Boolean isVisible();

    String getLayerColor();

}
