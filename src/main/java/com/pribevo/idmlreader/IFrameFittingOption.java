/*
 * Frame-fitting settings: whether auto-fit is on, the four crop amounts, the fitting used on an
 * empty frame, and the fitting alignment.
 */
package com.pribevo.idmlreader;

/**
 * @see IIdmlReadable 
 *
 */
public interface IFrameFittingOption extends IIdmlReadable{
		public Boolean hasAutoFit() ;
		public Double getLeftCrop();
		public Double getTopCrop();
		public Double getRightCrop() ;
		public Double getBottomCrop();
		public String getFittingOnEmptyFrame() ;
		public String getFittingAlignment();

}
