/*
 * Wraps a DOM element from an IDML document that holds text-wrap settings, exposing its
 * TextWrapSide and TextWrapMode attributes and a text-wrap offset child. readFromIdmlDescription
 * first clears any previous state down the child tree, then stores the new element, then builds
 * the child list at once to find the offset. The CSS methods forward to that offset. The child
 * list is cached until reset, and the descendant search walks it depth first.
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

public class TextWrapPreference implements ITextWrapPreference {
	/**
	 * Backing element for every attribute getter; only readFromIdmlDescription sets it, so reading
	 * must happen before any getter dereferences it.
	 */
	private Element idmlDescription;
	/**
	 * Cache of child wrappers, built on the first call to getIdmlReadableChildren; null means not
	 * built yet, and reset returns it to that state.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	/**
	 * Offset child picked out while reading; it stays null when no child implements
	 * ITextWrapOffset.
	 */
	private ITextWrapOffset textWrapOffset;
	
	@Override
	public String getTextWrapSide() {
		// hasAttribute is checked first because DOM getAttribute gives an empty string for a
		// missing attribute, so callers can tell an absent attribute (null) from an empty one.
		if(!idmlDescription.hasAttribute("TextWrapSide")) return null;
		return idmlDescription.getAttribute("TextWrapSide");
	}

	@Override
	public String getTextWrapMode() {
		if(!idmlDescription.hasAttribute("TextWrapMode")) return null;
		return idmlDescription.getAttribute("TextWrapMode");
	}

	@Override
	public ITextWrapOffset getTextWrapOffset() {
		return textWrapOffset;
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Resetting first drops the cached children of the previous element, so the list built
		// below comes from the new one; it also clears parent, so any setParent call must come
		// after reading.
		this.resetThisAndDescendants();
		idmlDescription = idml;
		// Children are built eagerly here because the CSS methods need the offset already found;
		// if several children implement ITextWrapOffset, the last one in the list wins.
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if(localIdmlReadableChildren != null)
			for(IIdmlReadable child : localIdmlReadableChildren) {
				if(child instanceof ITextWrapOffset)
					textWrapOffset = (ITextWrapOffset) child;
			}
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
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize)
			throws ParserConfigurationException, SAXException, IOException {
		// Forwards the arguments unchanged to the offset found while reading, so it relies on
		// reading having found one.
		return this.textWrapOffset.getCssDescription(idmlReader, stylesSuffix, measureUnit, browserFontSize);
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
		return this.textWrapOffset.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, carriageReturn);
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
		// idmlDescription is left as is; readFromIdmlDescription overwrites it right after
		// resetting.
		idmlReadableChildren = null;
		parent = null;
		textWrapOffset = null;
	}

	@Override
	public void resetThisAndDescendants() {
		// Children are reset before this.reset() because reset nulls the list; only an already
		// built cache is walked, so nothing is built just to be cleared.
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
		// Depth-first, pre-order: each matching child is added before its own matches, and
		// non-matching children are still searched. Example: child A matches and its child B
		// matches, giving [A, B].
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
