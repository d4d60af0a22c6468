/*
 * Exposes only the self identifier of a readable stroke style.
 */
package com.pribevo.idmlreader;

public interface IStrokeStyle extends IIdmlReadable{

    public String getSelf();

}
