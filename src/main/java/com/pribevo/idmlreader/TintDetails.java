/*
 * Wraps a DOM element that describes a tint, exposing its Self, Name, BaseColor and TintValue
 * attributes. The tint's CSS is not built here. getCssInnerDescription looks up the base color in
 * the IDMLReader by its Self id and forwards to that color, and getCssDescription takes the same
 * path. Reading resets any cached children before storing the new element. Otherwise children are
 * built lazily and cached until reset.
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

public class TintDetails implements ITintDetails {
	/**
	 * Backing element for every attribute getter; readFromIdmlDescription must set it before any
	 * getter is called.
	 */
	private Element idmlDescription;
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	
	@Override
	public String getSelf() {
		if(!idmlDescription.hasAttribute("Self")) return null;
		return idmlDescription.getAttribute("Self");
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	@Override
	public Double getTintValue() {
		// A missing TintValue gives NaN rather than null, so callers compare with Double.isNaN. A
		// present value is parsed as a double, e.g. "50" gives 50.0, and a non-numeric value makes
		// parseDouble throw NumberFormatException.
		if(!idmlDescription.hasAttribute("TintValue")) return Double.NaN;
		return Double.parseDouble(idmlDescription.getAttribute("TintValue"));
	}

	@Override
	public String getBaseColor() {
		if(!idmlDescription.hasAttribute("BaseColor")) return null;
		return idmlDescription.getAttribute("BaseColor");
	}

	@Override
	public String getName() {
		if(!idmlDescription.hasAttribute("Name")) return null;
		return idmlDescription.getAttribute("Name");
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Clears cached children and the parent link before taking the new element, so setParent
		// must follow reading.
		this.resetThisAndDescendants();
		idmlDescription = idml;
	}

	@Override
	public Element getIdmlDescription() {
		return idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize)
			throws ParserConfigurationException, SAXException, IOException {
		// Ignores stylesSuffix and always passes true for carriageReturn.
		return this.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn)
			throws ParserConfigurationException, SAXException, IOException {
		// BaseColor holds the Self id of a color. When the reader has no color with that id, the
		// result is null and no fallback CSS is produced.
		IColorDetails colorDetails = idmlReader.getColorBySelf(this.getBaseColor());
		if(colorDetails != null) return colorDetails.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
		return null;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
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
		// Leaves idmlDescription in place; readFromIdmlDescription overwrites it right after.
		idmlReadableChildren = null;
		parent = null;
	}

	@Override
	public void resetThisAndDescendants() {
		// Children are reset before this.reset() because reset nulls the list that is walked here.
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
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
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
