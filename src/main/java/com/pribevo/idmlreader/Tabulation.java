/*
 * Reads one IDML tab-stop element and exposes its alignment, alignment character, leader and
 * numeric position from child elements. It also derives a name from an ancestor's Self attribute
 * plus the position text. The CSS methods return empty strings, so a tab stop adds no CSS of its
 * own. Tree navigation follows the same pattern as the styles: a lazily built, cached children
 * list, a recursive reset and a pre-order search by nature.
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

public class Tabulation implements ITabulation {

	private Element idmlDescription;
	private IIdmlReadable parent;
	private List<IIdmlReadable> idmlReadableChildren = null;
	
	@Override
	public String getAlignment() {
		// This reads the first descendant with the tag; the element must contain one, or calling
		// getTextContent on the null item fails.
		return this.idmlDescription.getElementsByTagName("Alignment").item(0).getTextContent();
	}
	
	@Override
	public String getAlignmentCharacter() {
		return this.idmlDescription.getElementsByTagName("AlignmentCharacter").item(0).getTextContent();
	}

	@Override
	public String getLeader() {
		return this.idmlDescription.getElementsByTagName("Leader").item(0).getTextContent();
	}

	@Override
	public Double getPosition() {
		// Double.parseDouble throws NumberFormatException when the Position text is not numeric.
		return Double.parseDouble(this.idmlDescription.getElementsByTagName("Position").item(0).getTextContent());
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		//questo va fatto prima di assegnare il nuovo idmlDescription
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
		
	}

	@Override
	public String getName() {
		// The ancestor three levels up supplies Self, so Self "u12" with Position "36" gives
		// "u12_posizione_36"; the raw text is used, so "36.0" stays "36.0".
		String toReturn = this.idmlDescription.getParentNode().getParentNode().getParentNode().getAttributes().getNamedItem("Self").getNodeValue() + "_posizione_"+ this.idmlDescription.getElementsByTagName("Position").item(0).getTextContent();
		return toReturn;
	}

	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix,	String measureUnit, Double browserFontSize) {
		String result = "";
		return result;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		String result = "";
		return result;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
	}


	@Override
	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}


	@Override
	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}


	@Override
	public List<IIdmlReadable> getIdmlReadableChildren() {
		// Built on first request through the factory and cached until reset.
		if (this.idmlReadableChildren == null) {
			this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
		}
		return this.idmlReadableChildren;
	}


	@Override
	public IIdmlReadable getParent() {
		return this.parent;
	}


	@Override
	public void setParent(IIdmlReadable value) {
		this.parent = value;
	}


	@Override
	public void reset() {
		this.idmlReadableChildren = null;
		this.parent = null;
	}


	@Override
	public void resetThisAndDescendants() {
		// Only already built children are reset, and before this node clears its own list.
		if (this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}


	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}


	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) throws ParserConfigurationException, SAXException, IOException {
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren != null) {
			for (IIdmlReadable child : localIdmlReadableChildren ) {
				// Matches are collected in pre-order, and the search goes on below children that
				// do not match.
				if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) {
					toReturn.add(child);
				}
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}
		return toReturn;	
	}

}
