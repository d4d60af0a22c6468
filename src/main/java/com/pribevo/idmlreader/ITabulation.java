/*
 * Describes one tab stop: its alignment, alignment character, leader and position.
 */
package com.pribevo.idmlreader;

public interface ITabulation extends IIdmlReadable {

    String getAlignment();

    String getAlignmentCharacter();

    String getLeader();

    Double getPosition();
}
