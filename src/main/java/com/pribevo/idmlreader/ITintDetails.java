package com.pribevo.idmlreader;

/**
 * Describes an identified tint by its value and base color name.
 */
public interface ITintDetails extends IIdmlSelf{

    Double getTintValue();

    String getBaseColor();

}
