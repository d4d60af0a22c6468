/*
 * Holds named string values for anchor points, alignments, justification modes and frame-fitting
 * choices as public static fields.
 */
package com.pribevo.idmlreader;

public class IDMLConstants {

	public static String TOP_LEFT_ANCHOR = "TopLeftAnchor";

	public static String TOP_RIGHT_ANCHOR = "TopRightAnchor";

	public static String TOP_CENTER_ANCHOR = "TopCenterAnchor";

	public static String BOTTOM_LEFT_ANCHOR = "BottomLeftAnchor";

	public static String BOTTOM_RIGHT_ANCHOR = "BottomRightAnchor";

	public static String BOTTOM_CENTER_ANCHOR = "BottomCenterAnchor";

	/**
	 * The constant's name puts CENTER first, but its value puts the side first, as in
	 * LeftCenterAnchor; RightCenterAnchor follows the same pattern.
	 */
	public static String CENTER_LEFT_ANCHOR = "LeftCenterAnchor";

	public static String CENTER_RIGHT_ANCHOR = "RightCenterAnchor";

	public static String CENTER_ANCHOR = "CenterAnchor";

	public static String TOP_ALIGN = "TopAlign";

	public static String BOTTOM_ALIGN = "BottomAlign";

	public static String CENTER_ALIGN = "CenterAlign";

	public static String RIGHT_ALIGN = "RightAlign";

	public static String LEFT_ALIGN = "LeftAlign";

	public static String JUSTIFY_ALIGN = "JustifyAlign";

	/**
	 * Justification values end in Justified, while the alignment values above end in Align, so the
	 * two sets never share a string.
	 */
	public static String LEFT_JUSTIFIED = "LeftJustified";
	public static String CENTER_JUSTIFIED = "CenterJustified";
	public static String RIGHT_JUSTIFIED = "RightJustified";
	public static String FULLY_JUSTIFIED = "FullyJustified";
	/**
	 * Its value is the bare word None, unlike the other fitting constants.
	 */
	public static String FRAME_FITTING_OPTION_NONE ="None";
	public static String CONTENT_TO_FRAME ="ContentToFrame";
	public static String PROPORTIONALLY ="Proportionally";
	public static String FILL_PROPORTIONALLY ="FillProportionally";
}
