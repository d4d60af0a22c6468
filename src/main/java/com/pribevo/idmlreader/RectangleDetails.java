/*
 * Wraps one Rectangle element of the IDML XML and reads its attributes on demand. It picks its
 * image, text wrap preference, PDF and anchored object setting out of child objects built by
 * IDMLReader.idmlReadableChildrenFactory. readFromIdmlDescription clears this object and any built
 * descendants, stores the element, and fills the image, text wrap and PDF fields at once; the
 * anchored object setting is found lazily on first request. Most attribute getters return null
 * when the attribute is absent, and the CSS methods return empty strings.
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

public class RectangleDetails implements IRectangleDetails {

	private Element idmlDescription;
	private IImageDetails image;
	private IPdf pdf;
	private ITextWrapPreference textWrapPreference;
	private IAnchoredObjectSetting anchoredObjectSetting = null;
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;

	@Override
	public String getSelf() {
		// hasAttribute separates a missing attribute, reported as null, from an empty one, since
		// getAttribute alone yields an empty string in both cases.
		if (!this.idmlDescription.hasAttribute("Self")) {
			return null;
		} else {
			return this.idmlDescription.getAttribute("Self");
		}
	}

	public String getContentType() {
		if (!this.idmlDescription.hasAttribute("ContentType")) {
			return null;
		} else {
			return this.idmlDescription.getAttribute("ContentType");
		}
	}

	@Override
	public ITextWrapPreference getTextWrapPreference() {
		return this.textWrapPreference;
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	@Override
	public IImageDetails getImage() {
		return this.image;
	}

	@Override
	public IPdf getPdf() {
		return this.pdf;
	}

	@Override
	public String getItemLayer() {
		if (!this.idmlDescription.hasAttribute("ItemLayer")) {
			return null;
		} else {
			return this.idmlDescription.getAttribute("ItemLayer");
		}
	}

	@Override
	public String getItemTransform() {
		if (this.idmlDescription.hasAttribute("ItemTransform")) {
			return this.idmlDescription.getAttribute("ItemTransform");
		} else {
			return null;
		}
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Reset comes first because it walks children built from the previous element. It also
		// clears parent, so setParent must follow this call.
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
		// Each block checks the XML for the child tag before scanning the built children, and if
		// several children match, the last one in the list wins. The children list is built on the
		// first scan and reused by the next two.
		if (XmlUtils.isChildElementExist(idml, "Image")) {
			for (IIdmlReadable child : this.getIdmlReadableChildren()) {
				if (child instanceof IImageDetails) {
					this.image = (IImageDetails) child;
				}
			}
		} else {
			this.image = null;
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
		if (XmlUtils.isChildElementExist(idml, "PDF")) {
			for (IIdmlReadable child : this.getIdmlReadableChildren()) {
				if (child instanceof IPdf) {
					this.pdf = (IPdf) child;
				}
			}
		}
	}

	public String getName() {
		if (!this.idmlDescription.hasAttribute("Name")) {
			return null;
		} else {
			return this.idmlDescription.getAttribute("Name");
		}
	}

	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	/**
	 * Always returns an empty string, whatever the arguments.
	 */
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) {
		String result = "";
		return result;
	}

	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) {
		String result = "";
		return result;
	}

	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
	}

	public String getAppliedObjectStyle() {
		// Has no hasAttribute check, so a missing attribute yields the DOM's empty string, which
		// retriveAppliedObjectStyle then passes on as the lookup key.
		return this.idmlDescription.getAttribute("AppliedObjectStyle");
	}

	public IAnchoredObjectSetting getAnchoredObjectSetting() {
		// The first matching child is cached. When none exists, null is returned and nothing is
		// cached, so the search repeats on every call.
		if (this.anchoredObjectSetting == null) {
			if (XmlUtils.isChildElementExist(this.idmlDescription, "AnchoredObjectSetting")) {
				List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
				if (localIdmlReadableChildren != null) {
					for (IIdmlReadable child : localIdmlReadableChildren) {
						if (child instanceof IAnchoredObjectSetting) {
							IAnchoredObjectSetting toReturn = (IAnchoredObjectSetting) child;
							this.anchoredObjectSetting = toReturn;
							return toReturn;
						}
					}
				}
			}
			return null;
		} else {
			return this.anchoredObjectSetting;
		}
	}

	public IObjectStyleDetails retriveAppliedObjectStyle(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		return idmlReader.getObjectStyleBySelf(this.getAppliedObjectStyle());
	}

	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	public List<IIdmlReadable> getIdmlReadableChildren() {
		// Built once by the factory and shared by readFromIdmlDescription and
		// getAnchoredObjectSetting until reset.
		if (this.idmlReadableChildren == null) {
			this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
		}
		return idmlReadableChildren;
	}

	public IIdmlReadable getParent() {
		return this.parent;
	}

	public void setParent(IIdmlReadable value) {
		this.parent = value;
	}

	/**
	 * Drops the children list and the fields picked from it, so the next read rebuilds them from
	 * the new element; parent is cleared as well.
	 */
	public void reset() {
		this.idmlReadableChildren = null;
		this.parent = null;
		this.image = null;
		this.textWrapPreference = null;
	}

	public void resetThisAndDescendants() {
		// Children are reset before the list is dropped, because afterwards they could no longer
		// be reached.
		if (this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}

	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}

	/**
	 * Depth-first pre-order walk: each matching child comes before the matches found below it, and
	 * children that do not match are still searched.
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
}
