package com.pribevo.idmlreader;

public interface IGeometricBounds extends IIdmlReadable {

	/**
	 * @return the "GeometricBounds" attribute value
	 */
	public String getGeometricBounds();
}
