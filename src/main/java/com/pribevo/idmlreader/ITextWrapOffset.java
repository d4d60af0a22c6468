package com.pribevo.idmlreader;

/**
 * Gives the top, left, bottom and right text wrap offsets.
 */
public interface ITextWrapOffset extends IIdmlReadable {

    Double getTop();

    Double getLeft();

    Double getBottom();

    Double getRight();
}
