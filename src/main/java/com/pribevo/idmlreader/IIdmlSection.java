/*
 * Exposes the attributes of one IDML section as nullable wrappers: its length, page numbering
 * start and style, prefix and marker.
 */
package com.pribevo.idmlreader;

public interface IIdmlSection extends IIdmlSelf {
    Double getLength();

    Double getAlternateLayoutLength();

    String getAlternateLayout();

    Boolean getContinueNumbering();

    Boolean getIncludeSectionPrefix();

    Double getPageNumberStart();

    String getMarker();

    String getPageStart();

    String getSectionPrefix();

    String getPageNumberStyle();
}
