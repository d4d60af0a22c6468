package com.pribevo.idmlreader;

/**
 * Describes an XML story's title, TOC style, named grid and change tracking flags.
 */
public interface IXmlStory extends IIdmlSelf {

    String getAppliedTOCStyle();

    Boolean trackChanges();

    Boolean hasTrackChanges();

    String getStoryTitle();

    String getAppliedNamedGrid();
}
