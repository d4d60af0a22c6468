/*
 * Describes a table style beyond the shared style contract. Each of the four borders has a weight,
 * type, tint, color, gap tint and gap color. The header, footer, left and right column regions
 * each have a same-as-body flag and a cell style name. Alternating fills give start and end
 * colors, tints and counts for rows and columns, skip counts for the first and last rows and
 * columns, and a column priority flag. Space before and after complete the style.
 */
package com.pribevo.idmlreader;

public interface ITableStyleDetails extends IStyleDetails {
    
    Double getBottomBorderStrokeWeight();

    String getBottomBorderStrokeType();

    Double getBottomBorderStrokeTint();

    String getBottomBorderStrokeColor();

    Double getBottomBorderStrokeGapTint();

    String getBottomBorderStrokeGapColor();

    Double getTopBorderStrokeWeight();

    String getTopBorderStrokeType();

    Double getTopBorderStrokeTint();

    String getTopBorderStrokeColor();

    Double getTopBorderStrokeGapTint();

    String getTopBorderStrokeGapColor();

    Double getLeftBorderStrokeWeight();

    String getLeftBorderStrokeType();

    Double getLeftBorderStrokeTint();

    String getLeftBorderStrokeColor();

    Double getLeftBorderStrokeGapTint();

    String getLeftBorderStrokeGapColor();

    Double getRightBorderStrokeWeight();

    String getRightBorderStrokeType();

    Double getRightBorderStrokeTint();

    String getRightBorderStrokeColor();

    Double getRightBorderStrokeGapTint();

    String getRightBorderStrokeGapColor();

    Boolean hasLeftColumnRegionSameAsBodyRegion();

    String getLeftColumnRegionCellStyle();

    Boolean hasRightColumnRegionSameAsBodyRegion();

    String getRightColumnRegionCellStyle();

    Boolean hasFooterRegionSameAsBodyRegion();

    String getFooterRegionCellStyle();

    Boolean hasHeaderRegionSameAsBodyRegion();

    String getHeaderRegionCellStyle();

    Double getSkipFirstAlternatingFillRows();

    Double getSkipLastAlternatingFillRows();

    Double getSkipFirstAlternatingFillColumns();

    Double getSkipLastAlternatingFillColumns();

    String getStartRowFillColor();

    Double getStartRowFillTint();

    /**
     * Fill counts are primitive ints, unlike the nullable Double tints and skip counts.
     */
    int getStartRowFillCount();

    String getEndRowFillColor();

    Double getEndRowFillTint();

    int getEndRowFillCount();

    String getStartColumnFillColor();

    Double getStartColumnFillTint();

    int getStartColumnFillCount();

    String getEndColumnFillColor();

    Double getEndColumnFillTint();

    int getEndColumnFillCount();

    Boolean hasColumnFillsPriority();

    Double getSpaceBefore();

    Double getSpaceAfter();

}
