/*
 * Wraps a layer's DOM element, reading its attributes and Properties child on demand.
 * readFromIdmlDescription must be called before any getter, since the getters dereference the
 * element without a null check. Children are built on first request through the IDMLReader factory
 * and cached, and a parent link is set from outside. reset drops the cache and the parent.
 * resetThisAndDescendants walks the cached tree first, and the descendant search gathers matching
 * nodes from it depth-first.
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

public class LayerDetails implements ILayerDetails {

	private Element idmlDescription;
	/**
	 * null means the children have not been built yet, and getIdmlReadableChildren fills it
	 * lazily.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;

	@Override
	public String getSelf() {
		if (!this.idmlDescription.hasAttribute("Self"))
			return null;
		else
			return this.idmlDescription.getAttribute("Self");
	}

	@Override
	public Boolean isPrintable() {
		// Defaults to true when the attribute is absent. Boolean.parseBoolean returns true only
		// for "true" in any letter case, so any other text, such as "yes", gives false.
		if (!this.idmlDescription.hasAttribute("Printable"))
			return true;
		else
			return Boolean.parseBoolean(this.idmlDescription.getAttribute("Printable"));
	}

	@Override
	public Boolean isVisible() {
		if (!this.idmlDescription.hasAttribute("Visible"))
			return true;
		else
			return Boolean.parseBoolean(this.idmlDescription.getAttribute("Visible"));
	}

	@Override
	public String getLayerColor() {
		// getElementsByTagName searches all descendants in document order, so this takes the first
		// Properties element at any depth. If there is none, item(0) yields null, which is passed
		// on to XmlUtils.
		Node properties = this.idmlDescription.getElementsByTagName("Properties").item(0);
		if (!XmlUtils.isChildElementExist(properties, "LayerColor"))
			return null;
		return XmlUtils.getChildrenNodesByName(properties, "LayerColor").get(0).getTextContent();
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Resetting first clears children cached from a previous element and also clears the
		// parent, so setParent has to be called after this method, not before.
		resetThisAndDescendants();
		this.idmlDescription = idml;

	}

	@Override
	public String getName() {
		if (!this.idmlDescription.hasAttribute("Name"))
			return null;
		else
			return this.idmlDescription.getAttribute("Name");
	}

	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) {
		String result = "";
		/*
		 * to implement
		 */

		return result;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) {
		String result = "";
		/*
		 * to implement
		 */

		return result;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		/*
		 * to implement
		 */

		return result;
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		// Tagging XML and the XML element lookup below are both delegated to static IDMLReader
		// helpers, with this object as the argument.
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	@Override
	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getIdmlReadableChildren() {
		// Built once with a null second argument. If the factory returns null, the cache stays
		// null and the next call tries again.
		if (this.idmlReadableChildren == null)
			this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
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
		// Children are reset before this.reset(), because reset drops the list reference the loop
		// needs.
		if (this.idmlReadableChildren != null)
			for (IIdmlReadable child : this.idmlReadableChildren)
				child.resetThisAndDescendants();
		this.reset();
	}

	@Override
	public String getIdmlNature() {
		// Unlike the section class, the nature is worked out from this object by
		// IDMLReadableNatures rather than being a fixed constant.
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		// An empty list, never null, is returned when there are no children.
		if (localIdmlReadableChildren == null)
			return toReturn;

		// Pre-order collection: each matching child is added before its own matches. For example,
		// child A matches and its child B matches gives [A, B]. A child that does not match is
		// still searched.
		for (IIdmlReadable child : localIdmlReadableChildren) {

			if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
				toReturn.add(child);
			toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
		}
		return toReturn;
	}

}
