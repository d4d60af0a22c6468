/*
 * Exposes a readable color's space, value string and Self identifier.
 */
package com.pribevo.idmlreader;

public interface IColorDetails extends IIdmlReadable {
	
	public String getSpace();
	public String getColorValue();
	

	public String getSelf();
	
}
