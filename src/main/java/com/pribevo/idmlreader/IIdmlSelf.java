/*
 * Adds the self identifier string to any readable IDML element.
 */
package com.pribevo.idmlreader;

public interface IIdmlSelf extends IIdmlReadable{

    public String getSelf();

}
