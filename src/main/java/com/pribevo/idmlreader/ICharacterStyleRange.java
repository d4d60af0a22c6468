package com.pribevo.idmlreader;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public interface ICharacterStyleRange extends IIdmlReadable {
	/**
	 * @return "AppliedCharacterStyle" of XML element.
	 */
	public String getAppliedCharacterStyle();
	/**
	 * @return details of character style applied.
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public ICharacterStyleDetails retriveAppliedCharacterStyle(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException;
	/**
	 * @return true if child story nodes has children (after parsing complete)
	 */
	public Boolean hasDirectContents();
	/**
	 * @return direct contents (no recoursive).
	 */
	public List<String> getContents();
	/**
	 * @return direct contents (no recoursive) as #IContent.
	 */
	public List<IContent> getContentsAsIContent();
	/**
	 * @return all contents.
	 */
	public List<String> getRecursivelyContents(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;
	/**
	 * @return all contents as #IContent.
	 */
	public List<IContent> getRecursivelyContentsAsIContent(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;
	/**
	 * @return text frames.
	 */
	public List<ITextFrame> getTextFrames();
	/**
	 * @return rectangles.
	 */
	public List<IRectangleDetails> getRectangles();
	/**
	 * @return recoursively text frames.
	 */
	public List<ITextFrame> getRecursivelyTextFrames(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;
	/**
	 * @return recoursively stories.
	 */
	public List<IStory> getRecursivelyStories(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;
	/**
	 * @return direct groups (not recursive)
	 */
	public List<IIdmlGroup> getGroups();
	/**
	 * @return recursive rectangles (including direct rectangles).
	 */
	public List<IRectangleDetails> getRecursivelyRectangles(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;
	/**
	 * @return recursively groups (including direct groups).
	 */
	public List<IIdmlGroup> getRecursivelyGroups(IDMLReader idmlReader) throws ParserConfigurationException,SAXException,IOException;

}
