/*
 * Base contract for style details: the based-on name, a settable list of all styles, a settable
 * index, and helpers that build CSS names from a self reference.
 */
package com.pribevo.idmlreader;

import java.util.List;

public interface IStyleDetails extends IIdmlSelf {

    String getBasedOn();

    List<IStyleDetails> getAllStyles();

    void setAllStyles(List<IStyleDetails> allStyles);

    IStyleDetails findBasedOn();

    String getTypeCssHeader();

    String getCssName(String selfReference);

    String getCompleteCssName(String selfReference);

    String getExtCssName(String selfReference);

    String getCompleteExtCssName(String selfReference);

    int getIdmlIndex();

    void setIdmlIndex(int idmlIndex);
}
