/*
 * Treats a master page's subpage as an IIDMLPage and adds no members.
 */
package com.pribevo.idmlreader;

public interface IMasterSubPageDetails extends IIDMLPage {

}
