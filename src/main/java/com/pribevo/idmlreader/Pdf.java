/*
 * Wraps one IDML element describing a PDF item: attribute getters read the element directly, and
 * child objects are built lazily through IDMLReader and cached. The constructor leaves the element
 * null, so readFromIdmlDescription must run before any attribute getter or child access. Reading a
 * new element first clears cached children (recursively), then rebuilds them to pick out the link
 * and text wrap preference.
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

public class Pdf implements IPdf {

	private Element idmlDescription;
	private IIdmlReadable parent;
	private ITextWrapPreference textWrapPreference;
	private ILinkDetails link;

	public Pdf() {
		this.idmlDescription = null;
	}

	/**
	 * Lazily built child list; null means not yet built, and reset sets it back to null so the
	 * next access rebuilds it from the current element.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;

	public String getSelf() {
		return this.idmlDescription.getAttribute("Self");
	}

	public String getName() {
		return this.idmlDescription.getAttribute("Name");
	}

	public IIdmlReadable getParent() {
		return this.parent;
	}

	public void setParent(IIdmlReadable value) {
		this.parent = value;
	}

	/**
	 * Returns null when the attribute is absent, unlike the other getters, which get the empty
	 * string DOM returns for a missing attribute.
	 */
	public String getItemTransform() {
		if (this.idmlDescription.hasAttribute("ItemTransform")) {
			return this.idmlDescription.getAttribute("ItemTransform");
		} else {
			return null;
		}
	}

	public ILinkDetails getLink() {
		return this.link;
	}

	public String getEmptyExtCssDescription(String stylesSuffix) {
		return null;
	}

	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
		return null;
	}

	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
		return null;
	}

	public String getAppliedObjectStyle() {
		return this.idmlDescription.getAttribute("AppliedObjectStyle");
	}

	public ITextWrapPreference getTextWrapPreference() {
		return this.textWrapPreference;
	}

	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	public Node getTaggingXML(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	public List<IIdmlReadable> getIdmlReadableChildren() {
		if (this.idmlReadableChildren == null) {
			this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
		}
		return idmlReadableChildren;
	}

	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	/**
	 * Depth-first pre-order: a matching child is added before its own matching descendants, and
	 * non-matching children are still searched. For example, a non-matching child A with a
	 * matching grandchild B yields just [B].
	 */
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren != null) {
			for (IIdmlReadable child : localIdmlReadableChildren) {
				if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) {
					toReturn.add(child);
				}
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}
		return toReturn;
	}

	public void reset() {
		this.idmlReadableChildren = null;
		this.parent = null;
	}

	/**
	 * Children are reset before this object, because reset discards the cached list and the
	 * children could no longer be reached afterwards.
	 */
	public void resetThisAndDescendants() {
		if (this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}

	/**
	 * Clearing first keeps children of a previously read element from being reused. Since the
	 * cache is then empty, the first getIdmlReadableChildren call builds the list from the new
	 * element. If several children match the interface, the last one in list order wins.
	 */
	public void readFromIdmlDescription(Element idml) {
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
		if (XmlUtils.isChildElementExist(idml, "Link")) {
			for (IIdmlReadable child : this.getIdmlReadableChildren()) {
				if (child instanceof ILinkDetails) {
					this.link = (ILinkDetails) child;
				}
			}
		} else {
			this.link = null;
		}
		if (XmlUtils.isChildElementExist(idml, "TextWrapPreference")) {
			for (IIdmlReadable child : this.getIdmlReadableChildren()) {
				if (child instanceof ITextWrapPreference) {
					this.textWrapPreference = (ITextWrapPreference) child;
				}
			}
		} else {
			this.textWrapPreference = null;
		}
	}

}
