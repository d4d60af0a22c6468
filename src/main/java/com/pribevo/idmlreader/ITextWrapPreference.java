package com.pribevo.idmlreader;

/**
 * Gives the wrap side and mode as strings, plus the offsets.
 */
public interface ITextWrapPreference extends IIdmlReadable {

    String getTextWrapSide();

    String getTextWrapMode();

    ITextWrapOffset getTextWrapOffset();

}
