package com.pribevo.idmlreader;

public interface ICharacterStyleDetails extends IStyleDetails {
	String getFont();
	String getFontStyle();
	String getFillColor();
	String getStrokeColor();
	Double getStrokeWeight();
	Double getHorizontalScale();
	Double getVerticalScale();
	Double getTracking();
	/**
	 * @return Double leading value
	 * if NaN the leading is Auto u StringGetLeading must ve catch for interested values.
	 */
	Double getLeading();
	String getStringLeading();
	Double getPointSize();
	Double getBaselineShift();
	Double getAutoLeading();
	Double getFillTint();
	Double getStrokeTint();
	Boolean getUnderline();
	String getCapitalization();
}
