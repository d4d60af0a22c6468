/*
 * Represents one page read from an IDML XML element: every getter reads attributes or the
 * MarginPreference child straight from the stored DOM element, and width and height are derived
 * from the GeometricBounds string by static IDMLReader helpers. Child readables are built lazily
 * by IDMLReader and cached, along with a parent link, until a reset clears them.
 * readFromIdmlDescription must be called before any getter, since the element starts as null.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class IDMLPage implements IIDMLPage {
	
	private Element idmlDescription;
	private IIdmlReadable parent;
	
	public IDMLPage(){
		idmlDescription=null;
	}
	
	private List<IIdmlReadable> idmlReadableChildren = null;

	@Override
	/**
	 * @return the "GeometricBounds" attribute value
	 */
	public String getGeometricBounds() {
		return idmlDescription.getAttribute("GeometricBounds");
	}

	@Override
	public String getItemTransform() {
		// Checked explicitly because DOM getAttribute returns an empty string for a missing
		// attribute, while this method returns null instead.
		if (idmlDescription.hasAttribute("ItemTransform"))
			return idmlDescription.getAttribute("ItemTransform");
		else
			return null;
	}

	@Override
	public Double getWidth() {
		return IDMLReader.getWidthFromGeometricsBoundsString(getGeometricBounds());
	}

	@Override
	public Double getHeight() {
		return IDMLReader.getHeightFromGeometricsBoundsString(getGeometricBounds());
	}

	@Override
	public Double getMarginLeft() {
		// Uses only the first MarginPreference child; the same lookup is repeated in each margin
		// getter, so all four read from that one element.
		Node marginPreference = XmlUtils.getChildrenNodesByName(idmlDescription,"MarginPreference").get(0);
		Node left = marginPreference.getAttributes().getNamedItem("Left");
		// If the attribute is absent, getNamedItem returns null and this line fails.
		return Double.parseDouble(left.getTextContent());
	}

	@Override
	public Double getMarginRight() {
		Node marginPreference = XmlUtils.getChildrenNodesByName(idmlDescription,"MarginPreference").get(0);
		Node right = marginPreference.getAttributes().getNamedItem("Right");
		return Double.parseDouble(right.getTextContent());
	}

	@Override
	public Double getMarginTop() {
		Node marginPreference = XmlUtils.getChildrenNodesByName(idmlDescription,"MarginPreference").get(0);
		Node top = marginPreference.getAttributes().getNamedItem("Top");
		return Double.parseDouble(top.getTextContent());
	}

	@Override
	public Double getMarginBottom() {
		Node marginPreference = XmlUtils.getChildrenNodesByName(idmlDescription,"MarginPreference").get(0);
		Node bottom = marginPreference.getAttributes().getNamedItem("Bottom");
		return Double.parseDouble(bottom.getTextContent());
	}

	@Override
	public String getSelf() {
		return idmlDescription.getAttribute("Self");
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Drops cached children built from the previous element and clears the parent, so a caller
		// that needs a parent must call setParent after this method, not before.
		resetThisAndDescendants();
		idmlDescription=idml;
	}
	
	@Override
	/**
	 * @return the "Name" attribute
	 */
	public String getName() {
		return idmlDescription.getAttribute("Name");
	}
	
	@Override
	public String getAppliedMaster() {
		return idmlDescription.getAttribute("AppliedMaster");
	}
	
	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}
	
	@Override
	/**
	 * Not implemented for generic IDMLPage
	 */
	public String getCssDescription(IDMLReader idmlReader,String stylesSuffix, String measureUnit, Double browserFontSize) {
		String result = "";
		return result;
	}
	
	@Override
	/**
	 * Not implemented for generic IDMLPage
	 */
	public String getCssInnerDescription(IDMLReader idmlReader,String measureUnit, Double browserFontSize,Boolean carriageReturn) {
		String result = "";
		return result;
	}
	
	@Override
	/**
	 * Not implemented for generic IDMLPage
	 */
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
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
		// Built once per element and reused; the cache lasts until reset or
		// readFromIdmlDescription clears it.
		if (idmlReadableChildren == null)
		{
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
		parent=null;
	}
	
	@Override
	public void resetThisAndDescendants(){
		if (idmlReadableChildren!=null)
			{
				// Descendants are reset before reset() nulls the list, because after that this
				// page can no longer reach them.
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

	/**
	 * Depth-first, pre-order search: a matching child is added before its own matching
	 * descendants, and children that don't match are still searched. For example, a child A that
	 * matches and has a matching grandchild B yields [A, B].
	 */
	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures,IDMLReader reader) throws ParserConfigurationException, SAXException, IOException
	{
		List<IIdmlReadable> toReturn = new ArrayList<>();
		List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
		if (localIdmlReadableChildren!=null)
		{
		for (IIdmlReadable child : localIdmlReadableChildren)
			{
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
