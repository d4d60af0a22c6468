/*
 * Reads document-level page settings from a stored IDML element: facing pages, page width and
 * height, whether a primary text frame is created, and the four bleed offsets. Each getter reads
 * its attribute from the element at call time, so readFromIdmlDescription must run first; before
 * that, or after reset, every getter throws a NullPointerException. The numeric getters turn an
 * absent attribute into NaN. The tree, parent and CSS methods return null or do nothing, so this
 * node adds no children or styling to a tree walk.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.ConvertStrings;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DocumentPreference implements IDocumentPreference {
	/**
	 * The element every getter reads; it is null until readFromIdmlDescription is called and again
	 * after reset.
	 */
	private Element idmlDescription;

	public Boolean getFacingPages() {
		String string = this.idmlDescription.getAttribute("FacingPages");
		return ConvertStrings.convertStringToBoolean(string);
	}

	/**
	 * DOM getAttribute returns an empty string for a missing attribute, and that case becomes NaN
	 * instead of a parse error: "792" gives 792.0, absent gives NaN. A non-numeric value still
	 * throws NumberFormatException.
	 */
	public Double getPageHeight() {
		String string = this.idmlDescription.getAttribute("PageHeight");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}

	public Double getPageWidth() {
		String string = this.idmlDescription.getAttribute("PageWidth");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}

	public Boolean getCreatePrimaryTextFrame() {
		String string = this.idmlDescription.getAttribute("CreatePrimaryTextFrame");
		return ConvertStrings.convertStringToBoolean(string);
	}

	/**
	 * The four bleed offsets follow the same rule as the page size: parse if present, NaN if
	 * absent.
	 */
	public Double getDocumentBleedTopOffset() {
		String string = this.idmlDescription.getAttribute("DocumentBleedTopOffset");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}
	
	public Double getDocumentBleedBottomOffset() {
		String string = this.idmlDescription.getAttribute("DocumentBleedBottomOffset");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}
	
	public Double getDocumentBleedInsideOrLeftOffset() {
		String string = this.idmlDescription.getAttribute("DocumentBleedInsideOrLeftOffset");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}
	
	public Double getDocumentBleedOutsideOrRightOffset() {
		String string = this.idmlDescription.getAttribute("DocumentBleedOutsideOrRightOffset");
		if (string!=null && !string.isEmpty()) {
			return Double.parseDouble(string);
		} else {
			return Double.NaN;
		}
	}
	
	/**
	 * Only the reference is stored, with no parsing, so later changes to the element show up in
	 * later getter calls.
	 */
	public void readFromIdmlDescription(Element idml) {
		this.idmlDescription = idml;
	}
	
	public String getName() {	
		return null;
	}

	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
		return null;
	}

	public String getEmptyExtCssDescription(String stylesSuffix) {
		return null;
	}

	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		return null;
	}

	public Node getTaggingXML(IDMLReader idmlReader) {
		return null;
	}

	public IXMLElement getXmlElement() {
		return null;
	}

	public List<IIdmlReadable> getIdmlReadableChildren() {
		return null;
	}

	public IIdmlReadable getParent() {
		return null;
	}
	
	public void setParent(IIdmlReadable value){
		return;
	}
	
	/**
	 * Unlike the other readable classes, reset drops the element itself, so the getters fail until
	 * readFromIdmlDescription is called again.
	 */
	public void reset() {
		this.idmlDescription = null;
	}
	
	public void resetThisAndDescendants() {
		return;
	}
	
	public String getIdmlNature() {
		//TODO: copy the method to all the similar classes
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}
	
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) {
		return null;
	}
}
