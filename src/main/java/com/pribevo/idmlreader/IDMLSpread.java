/*
 * Wraps one spread element from a DOM tree and exposes its pages, text frames, rectangles and
 * groups as typed lists. The child objects are built once, on first request, by
 * IDMLReader.idmlReadableChildrenFactory. Each typed list is then filtered from that cached child
 * list and kept. readFromIdmlDescription must run before the attribute getters, and it clears
 * every cache here and in built descendants so they rebuild from the new element.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class IDMLSpread implements IIDMLSpread {


	/**
	 * Lazy caches; null means not yet built, and reset puts them back to null.
	 */
	private List<IIDMLPage> pages = null;
	private List<ITextFrame> textFrames = null;
	private List<IRectangleDetails> rectangles = null;
	private List<IIdmlGroup> groups = null;
	/**
	 * The DOM element this spread reads from. It stays null until readFromIdmlDescription runs, so
	 * getSelf and getItemTransform throw NullPointerException before then.
	 */
	private Element idmlDescription=null;

	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;


	@Override
	public String getSelf() {
		// Under the DOM API, getAttribute returns an empty string, not null, when the attribute is
		// absent.
		return idmlDescription.getAttribute("Self");
	}

	@Override
	public String getItemTransform() {
		return idmlDescription.getAttribute("ItemTransform");
	}

	@Override
	public List<IIDMLPage> getPages() {
		// Built only once; later calls return the same list until reset clears it, even if the
		// child list is rebuilt in between.
		if (pages==null)
			{
				pages=new ArrayList<>();
				List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
				if (localIdmlReadableChildren!=null)
					{
					for (IIdmlReadable child:localIdmlReadableChildren)
						{
							// Keeps child order. Children that are not pages, such as text frames,
							// are skipped here and gathered by their own getters.
							if (child instanceof IIDMLPage)
								{
									pages.add((IIDMLPage)child);
								}
						}
					}
			}
		return pages;
	}

	@Override
	public List<ITextFrame> getTextFrames() {
		if (textFrames==null)
		{
			textFrames = new ArrayList<>();
			if (getIdmlReadableChildren()!=null)
				{
				for (IIdmlReadable child: getIdmlReadableChildren())
					{
						if (child instanceof ITextFrame)
						{
							textFrames.add((ITextFrame)child);
						}
					}
				}
		}
		return textFrames;
	}

	@Override
	public List<IRectangleDetails> getRectangles() {
		if (rectangles==null)
			{
				rectangles=new ArrayList<>();
				List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
				if (localIdmlReadableChildren!=null)
					{
					for (IIdmlReadable child:localIdmlReadableChildren)
						{
							if (child instanceof IRectangleDetails)
								{
								rectangles.add((IRectangleDetails)child);
								}
						}
					}
			}
		return rectangles;
	}

	@Override
	public List<IIdmlGroup> getGroups() {
		if (groups==null)
			{
				groups=new ArrayList<>();
				List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
				if (localIdmlReadableChildren!=null)
					{
					for (IIdmlReadable child:localIdmlReadableChildren)
						{
							if (child instanceof IIdmlGroup)
								{
									groups.add((IIdmlGroup)child);
								}
						}
					}
			}
		return groups;
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Clears caches built from any earlier element, and the parent link as well, so every list
		// rebuilds from idml on its next request.
		resetThisAndDescendants();
		idmlDescription=idml;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Element getIdmlDescription() {
		return idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader,String stylesSuffix,String measureUnit,Double browserFontSize) {
		return null;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader,String measureUnit,Double browserFontSize,Boolean carriageReturn) {
		return null;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		return null;
	}
	
	@Override
	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}
	
	@Override
	/**
	 * @return {@link IXMLElement} referred to this object.
	 */
	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getIdmlReadableChildren() {
		if (idmlReadableChildren == null)
		{
			// Built on first call and then reused until reset sets it back to null.
			idmlReadableChildren=IDMLReader.idmlReadableChildrenFactory(this, null);
		}
		return idmlReadableChildren;
	}

	@Override
	public IIdmlReadable getParent(){
		return parent;
	}
	
	@Override
	public void setParent(IIdmlReadable value){
		parent=value;
	}

	@Override
	public void reset(){
		idmlReadableChildren=null;
		// Drops the parent link along with the caches, so after readFromIdmlDescription setParent
		// must be called again if a parent is needed.
		parent=null;
		groups=null;
		pages=null;
		rectangles=null;
		textFrames=null;
	}
	
	@Override
	public void resetThisAndDescendants(){
		// Descendants are reset before reset nulls the child list, because that list is the only
		// route to them here. Children that were never built are not visited.
		if (idmlReadableChildren!=null)
			{
				for (IIdmlReadable child:idmlReadableChildren)
					{
						child.resetThisAndDescendants();
					}
			}
		reset();
	}

	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures,IDMLReader reader) throws ParserConfigurationException, SAXException, IOException
	{
		// A new list is built on every call; this result is not cached.
		List<IIdmlReadable> toReturn = new ArrayList<>();
		List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
		if (localIdmlReadableChildren!=null)
		{
		for (IIdmlReadable child : localIdmlReadableChildren)
			{
			// Each child is tested by its own nature and then searched recursively, so results
			// come in depth-first pre-order. With natures [TextFrame], a matching frame is added
			// before any matching frames nested inside it.
			if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
				{
				toReturn.add(child);
				}
			toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}
		return toReturn;
	}


}
