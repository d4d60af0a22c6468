package com.pribevo.idmlreader;

public interface IIDMLPage extends IIdmlSelf, IItemTransformable, IGeometricBounds{

	/**
	 * @return Width of this Page.
	 */
	public Double getWidth();
	
	/**
	 * @return Height of this Page.
	 */
	public Double getHeight();
	
	/**
	 * 
	 * @return The Margin From Left.
	 */
	public Double getMarginLeft();
	
	/**
	 * @return Margin From Right.
	 */
	public Double getMarginRight();
	
	/**
	 * @return Margin From Top.
	 */
	public Double getMarginTop();
	
	/**
	 * @return Margin From Bottom.
	 */
	public Double getMarginBottom();
	
	public String getAppliedMaster();
	
}
