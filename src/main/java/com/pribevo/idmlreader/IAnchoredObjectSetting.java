package com.pribevo.idmlreader;

public interface IAnchoredObjectSetting extends IIdmlReadable {

	/**
	 * The position relative to the anchor.
	 * Values: InlinePosition, AboveLine and Anchored
	 */
	public String getAnchoredPosition();
	
	/**
	 * Only of AboveLine and Anchored
	 */
	public Boolean hasSpineRelative();	
	
	/**
	 * If Anchored in Inline
	 */
	public Boolean hasLockPosition();
	
	/**
	 * If Anchored in Inline
	 */
	public Boolean hasPinPosition();
	
	/**
	 * Only if Anchored
	 * Values: LeftAlign, CenterAlign, RightAlign, TextAlign, InsideAlign and OutsideAlign
	 */
	public String getHorizontalAlignment();
	
	/**
	 * Only if Anchored
	 * Values: ColumnEdge,  TextFrame, AnchorLocation, PageEdge, and PageMargins
	 */
	public String getHorizontalReferencePoint();
	
	/**
	 * Only if Anchored
	 * Values: TopAlign, CenterAlign, BottomAlign, JustifyAlign, and LineCenterAlign
	 */
	public String getVerticalAlignment();
	
	/**
	 * Only if Anchored
	 * Values: TextFrame, AnchorLocation, PageEdge, and PageMargins
	 */
	public String getVerticalReferencePoint();
	
	/**
	 * If Anchored in Inline
	 */
	public Double getAnchorXOffset();
	
	/**
	 * If Anchored in Inline
	 */
	public Double getAnchorYOffset();
	
	/**
	 * If Anchored in Above Line
	 */
	public Double getAnchorSpaceAbove();
	
	/**
	 * Only if AboveLine or Anchored
	 * Values: TopLeftAnchor, TopCenterAnchor, TopRightAnchor, AnchoredRegionLeft, AnchoredRegionCenter, AnchoredRegionRight,
	 *  					BottomLeftAnchor, BottomCenterAnchor, or BottomRightAnchor
	 */
	public String getAnchorPoint();
}
