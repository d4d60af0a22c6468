/*
 * Reads a frame fitting element: the auto-fit flag, the four crop amounts and the fitting settings
 * for empty frames and alignment. It shares the lazy child cache, the reset cascade and the
 * pre-order descendant search with FontDetails. Its getters do not guard against a missing element
 * or attribute, so readFromIdmlDescription must come first. Each crop attribute must also be
 * present and numeric. Every CSS method returns an empty string, so the node adds no styling.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class FrameFittingOption implements IFrameFittingOption {
	private Element idmlDescription;
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	
	public Boolean hasAutoFit() {
		// The comparison is exact and case-sensitive: only "true" gives true, while "True" or a
		// missing attribute gives false.
		return Objects.equals(this.idmlDescription.getAttribute("AutoFit"),"true");
	}

	/**
	 * A missing crop makes getAttribute return an empty string, which Double.parseDouble rejects
	 * with NumberFormatException; there is no NaN fallback as in DocumentPreference.
	 */
	public Double getLeftCrop() {
		return Double.parseDouble(this.idmlDescription.getAttribute("LeftCrop"));
	}

	public Double getTopCrop() {
		return Double.parseDouble(this.idmlDescription.getAttribute("TopCrop"));
	}

	public Double getRightCrop() {
		return Double.parseDouble(this.idmlDescription.getAttribute("RightCrop"));
	}

	public Double getBottomCrop() {
		return Double.parseDouble(this.idmlDescription.getAttribute("BottomCrop"));
	}

	public String getFittingOnEmptyFrame() {
		//needs to cast in special situation, control
		return this.idmlDescription.getAttribute("FittingOnEmptyFrame");
	}

	public String getFittingAlignment() {
		//needs to cast in special situation, control
		return this.idmlDescription.getAttribute("FittingAlignment");
	}
	
	public void readFromIdmlDescription(Element idml) {
		// The cascade reset runs before the store, so stale children are dropped and parent is
		// cleared; call setParent only after this.
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
	}
	
	public String getName() {	
		return null;
	}

	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
		String result = "";
		return result;
	}

	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		String result = "";
		return result;
	}

	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
	}

	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	public List<IIdmlReadable> getIdmlReadableChildren() {
		// Built once through IDMLReader's factory and cached until reset; a null result from the
		// factory is retried on the next call.
		if (this.idmlReadableChildren==null) this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null); 
		return this.idmlReadableChildren;
	}

	public IIdmlReadable getParent() {
		return parent;
	}
	
	public void setParent(IIdmlReadable value) {
		this.parent = value;
	}
	
	public void reset() {
		//TODO: copy the method to other classes idmlReadableChildren and parent
		this.idmlReadableChildren = null;
		this.parent = null;
	}

	/**
	 * Built children are reset recursively before this node's own cache and parent are cleared.
	 */
	public void resetThisAndDescendants() {
		//TODO: copy the method to other classes
		if (this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}
	
	public String getIdmlNature() {
		//TODO: copy the method to all the similar classes
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}
	
	/**
	 * This is a pre-order, depth-first search: each matching child is added before its matching
	 * descendants, and unbuilt child lists are built along the way.
	 */
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) throws ParserConfigurationException, SAXException, IOException {
		//TODO clear the parameters not necessary
		//TODO make as the other similar classes
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren!=null) {
			for (IIdmlReadable child: localIdmlReadableChildren) {
				if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) toReturn.add(child);
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}		
		return toReturn;
	}
}
