/*
 * Adds no members: inherits all behaviour from IDMLPage and exposes it as IMasterSubPageDetails.
 */
package com.pribevo.idmlreader;

public class MasterSubPageDetails extends IDMLPage implements IMasterSubPageDetails  {

}
