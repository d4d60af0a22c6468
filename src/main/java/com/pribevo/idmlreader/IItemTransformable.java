/*
 * Marks readable items that expose their item transform as a string.
 */
package com.pribevo.idmlreader;

public interface IItemTransformable extends IIdmlReadable {

    String getItemTransform();
}
