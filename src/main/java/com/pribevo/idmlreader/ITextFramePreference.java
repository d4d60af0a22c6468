/*
 * Exposes a text frame's column count and gutter, its vertical justification and its inset spacing
 * list.
 */
package com.pribevo.idmlreader;

import java.util.List;

public interface ITextFramePreference extends IIdmlReadable {

    int getTextColumnCount();

    String getVerticalJustification();

    Double getTextColumnGutter();

    List<Double> getInsetSpacing();
}
