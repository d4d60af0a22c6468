/*
 * Extends character style details with paragraph settings: justification, indents, space before
 * and after, tab stops, hyphenation, and bullets and numbering type, character, font and format.
 */
package com.pribevo.idmlreader;

import java.util.List;

public interface IParagraphStyleDetails extends ICharacterStyleDetails {

    String getJustification();

    Double getLeftIdent();

    Double getRightIdent();

    Double getFirstLineIdent();

    Double getLastLineIdent();

    Double getSpaceBefore();

    Double getSpaceAfter();

    List<ITabulation> getTabList();

    Boolean hasHyphenation();

    String getBulletsAndNumberingListType();

    String getBulletCharacterType();

    Double getBulletCharacterValue();

    String getBulletsFont();

    String getBulletsFontStyle();

    String getNumberingFormat();
}
