/*
 * Read access to document-wide settings: facing pages, page height and width, whether a primary
 * text frame is created, and the four bleed offsets.
 */
package com.pribevo.idmlreader;

public interface IDocumentPreference extends IIdmlReadable{

	public Boolean getFacingPages();
	
	public Double getPageHeight();
	
	public Double getPageWidth();

	public Boolean getCreatePrimaryTextFrame();
	
	public Double getDocumentBleedTopOffset();
	
	public Double getDocumentBleedBottomOffset();
	
	public Double getDocumentBleedInsideOrLeftOffset();
	
	public Double getDocumentBleedOutsideOrRightOffset();
	
}
