/*
 * Wraps a DOM element that describes a story, exposing its Self, AppliedTOCStyle, StoryTitle,
 * AppliedNamedGrid and TrackChanges attributes. Each string getter returns null when its attribute
 * is absent. The name and the CSS methods all return null. Children are built lazily on first
 * request and cached until reset. readFromIdmlDescription triggers that reset for the whole
 * subtree before storing the new element, and the descendant search walks the cached tree depth
 * first.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.ConvertStrings;
import it.ekr.utilities.data.ArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLStory implements IXmlStory {
	/**
	 * Backing element for every getter; readFromIdmlDescription must set it before any getter
	 * runs.
	 */
	private Element idmlDescription;
	/**
	 * Null means not yet built or cleared by reset; once built, the same list is reused.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	
	@Override
	public String getSelf() {
		if(idmlDescription.hasAttribute("Self"))
			return idmlDescription.getAttribute("Self");
		return null;
	}

	@Override
	public String getAppliedTOCStyle() {
		if(idmlDescription.hasAttribute("AppliedTOCStyle"))
			return idmlDescription.getAttribute("AppliedTOCStyle");
		return null;
	}

	@Override
	public Boolean trackChanges() {
		// A missing attribute yields false, so this method alone cannot tell an absent
		// TrackChanges from one set to false; hasTrackChanges makes that distinction. Converting a
		// present value is left to ConvertStrings.
		if(idmlDescription.hasAttribute("TrackChanges"))
			return ConvertStrings.convertStringToBoolean(idmlDescription.getAttribute("TrackChanges"));
		return false;
	}

	@Override
	public Boolean hasTrackChanges() {
		return idmlDescription.hasAttribute("TrackChanges");
	}

	@Override
	public String getStoryTitle() {
		if(idmlDescription.hasAttribute("StoryTitle"))
			return idmlDescription.getAttribute("StoryTitle");
		return null;
	}

	@Override
	public String getAppliedNamedGrid() {
		if(idmlDescription.hasAttribute("AppliedNamedGrid"))
			return idmlDescription.getAttribute("AppliedNamedGrid");
		return null;
	}
	
	@Override
	public void readFromIdmlDescription(Element idml) {
		// The reset also clears parent, so setParent must be called after reading, not before.
		this.resetThisAndDescendants();
		idmlDescription = idml;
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
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix,
			String measureUnit, Double browserFontSize) {
		return null;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader,
			String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		return null;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		return null;
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	@Override
	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getIdmlReadableChildren() {
		if(idmlReadableChildren == null)
			idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
		return idmlReadableChildren;
	}

	@Override
	public IIdmlReadable getParent() {
		return parent;
	}

	@Override
	public void setParent(IIdmlReadable value) {
		parent = value;
		
	}

	@Override
	public void reset() {
		// idmlDescription is kept; readFromIdmlDescription replaces it right after resetting.
		idmlReadableChildren = null;
		parent = null;
	}

	@Override
	public void resetThisAndDescendants() {
		// Children are reset before this.reset() because reset nulls the list walked here; a list
		// that was never built is not built just to be cleared.
		if(idmlReadableChildren != null)
			for(IIdmlReadable child : idmlReadableChildren)
				child.resetThisAndDescendants();
		this.reset();
	}

	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(
			List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		// Depth-first, pre-order: a matching child comes before its own matching descendants, and
		// non-matching children are still searched. Example: A matches and its child B matches,
		// giving [A, B].
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if(localIdmlReadableChildren != null)
			for(IIdmlReadable child : localIdmlReadableChildren){
				if(ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
					toReturn.add(child);
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		return toReturn;
	}

}
