/*
 * Declares the getters for table cell style data on top of IStyleDetails: the applied paragraph
 * style, stroke settings for each of the four cell edges, fill colour and tint, the four insets,
 * vertical justification and rotation angle. Numeric settings are Double and names, types and
 * colours are String.
 */
package com.pribevo.idmlreader;

public interface ICellStyleDetails extends IStyleDetails {
	String getAppliedParagraphStyle();
	/**
	 * Each edge repeats the same six getters in the same order (weight, type, tint, colour, gap
	 * tint, gap colour), and the edges come as left, right, top, bottom.
	 */
	Double getLeftEdgeStrokeWeight();
	String getLeftEdgeStrokeType();
	Double getLeftEdgeStrokeTint();
	String getLeftEdgeStrokeColor();
	Double getLeftEdgeStrokeGapTint();
	String getLeftEdgeStrokeGapColor();
	Double getRightEdgeStrokeWeight();
	String getRightEdgeStrokeType();
	Double getRightEdgeStrokeTint();
	String getRightEdgeStrokeColor();
	Double getRightEdgeStrokeGapTint();
	String getRightEdgeStrokeGapColor();
	Double getTopEdgeStrokeWeight();
	String getTopEdgeStrokeType();
	Double getTopEdgeStrokeTint();
	String getTopEdgeStrokeColor();
	Double getTopEdgeStrokeGapTint();
	String getTopEdgeStrokeGapColor();
	Double getBottomEdgeStrokeWeight();
	String getBottomEdgeStrokeType();
	Double getBottomEdgeStrokeTint();
	String getBottomEdgeStrokeColor();
	Double getBottomEdgeStrokeGapTint();
	String getBottomEdgeStrokeGapColor();
	String getFillColor();
	Double getFillTint();
	Double getLeftInset();
	Double getRightInset();
	Double getTopInset();
	Double getBottomInset();
	String getVerticalJustification();
	Double getRotationAngle();
}
