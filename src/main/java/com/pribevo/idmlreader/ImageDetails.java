/*
 * Wraps the DOM element of an image and exposes its Self and ItemTransform attributes together
 * with its text wrap preference and link children. Unlike a group, readFromIdmlDescription builds
 * the children list at load time and stores the typed children it finds, so getTextWrapPreference
 * and getLink only return fields. The children list is cached and shared by both lookups and by
 * the recursive nature search. That search returns matching descendants in pre-order.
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

public class ImageDetails implements IImageDetails {

	private Element idmlDescription;
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	private ITextWrapPreference textWrapPreference;
	private ILinkDetails link;

	@Override
	public String getSelf() {
		// Returns null when Self is absent, instead of the empty string the DOM would give.
		if (!this.idmlDescription.hasAttribute("Self"))
			return null;
		else
			return this.idmlDescription.getAttribute("Self");
	}

	@Override
	public ITextWrapPreference getTextWrapPreference() {
		return this.textWrapPreference;
	}

	@Override
	public ILinkDetails getLink() {
		return this.link;
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// reset also clears textWrapPreference and link, so a reload never keeps children from the
		// previous element.
		resetThisAndDescendants();

		this.idmlDescription = idml;
		// Children are built only when the element has a TextWrapPreference or Link child. The
		// loop does not stop at a match, so if several children implement the interface, the last
		// one is stored.
		if (XmlUtils.isChildElementExist(idml, "TextWrapPreference")) {
			for (IIdmlReadable child : this.getIdmlReadableChildren())
				if (child instanceof ITextWrapPreference) {
					this.textWrapPreference = (ITextWrapPreference) child;
				}
		} else
			this.textWrapPreference = null;
		if (XmlUtils.isChildElementExist(idml, "Link")) {
			// Reuses the children list cached by the previous lookup, when that lookup ran, rather
			// than building it again.
			for (IIdmlReadable child : this.getIdmlReadableChildren())
				if (child instanceof ILinkDetails)
					this.link = (ILinkDetails) child;
		} else
			this.link = null;

	}

	@Override
	public String getName() {
		// Always null; the Name attribute is not read for images.
		return null;
	}

	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	@Override
	public String getItemTransform() {
		if (this.idmlDescription.hasAttribute("ItemTransform"))
			return this.idmlDescription.getAttribute("ItemTransform");
		else
			return null;

	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) {
		String result = "";
		/*
		 * TODO implementare
		 */

		return result;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) {
		String result = "";
		/*
		 * TODO to implement
		 */

		return result;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		/*
		 * TODO to implement
		 */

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
		this.textWrapPreference = null;
		this.link = null;

	}

	@Override
	 
	public void resetThisAndDescendants() {
		// Resets built children first, while the list is still referenced, and then clears this
		// object.
		if (this.idmlReadableChildren != null)
			for (IIdmlReadable child : this.idmlReadableChildren)
				child.resetThisAndDescendants();
		this.reset();
	}

	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren == null)
			return toReturn;

		for (IIdmlReadable child : localIdmlReadableChildren) {

			// Each child is tested and then searched whether or not it matched, so a match is
			// followed by its own matching descendants before its next sibling.
			if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
				toReturn.add(child);
			toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
		}
		return toReturn;
	}

}
