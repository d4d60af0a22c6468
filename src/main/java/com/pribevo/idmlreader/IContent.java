/*
 * A readable element that gives its text content as one string.
 */
package com.pribevo.idmlreader;

public interface IContent extends IIdmlReadable {

	public String getContent();
}
