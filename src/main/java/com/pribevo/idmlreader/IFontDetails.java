/*
 * Exposes a font's family, PostScript, style and full names, and its type.
 */
package com.pribevo.idmlreader;

public interface IFontDetails extends IIdmlReadable {
	public String getFontFamily();
	public String getPostscriptName();
	public String getFontStyleName();
	public String getFullName();
	public String getFontType();
}
