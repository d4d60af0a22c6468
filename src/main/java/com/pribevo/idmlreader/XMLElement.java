/*
 * Wraps a DOM element of the document's XML structure, giving its Self id, a MarkupTag reference,
 * XMLAttribute children and Content children. Attributes and contents are filtered from the
 * generic child list built by getIdmlReadableChildren on first request and then cached. reset
 * clears all three caches together. Text is read through the cached IContent wrappers, and the
 * markup tag is resolved through the IDMLReader. The CSS methods all return null, so this type
 * produces no CSS.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLElement implements IXMLElement {
	/**
	 * Backing element for every getter; readFromIdmlDescription must set it first.
	 */
	private Element idmlDescription;
	/**
	 * Generic child cache that both typed lists are filtered from; null until first built or after
	 * reset.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	/**
	 * Filtered from the child list on the first call; it stays null both before then and when the
	 * element has no XMLAttribute child element.
	 */
	private List<IXMLAttribute> attributes;
	/**
	 * Filtered from the child list on the first call; it stays null both before then and when the
	 * element has no Content child element.
	 */
	private List<IContent> contents = null;
	
	@Override
	public String getSelf() {
		if(idmlDescription.hasAttribute("Self"))
			return idmlDescription.getAttribute("Self");
		return null;
	}

	@Override
	public String getMarkupTag() {
		if(idmlDescription.hasAttribute("MarkupTag"))
			return idmlDescription.getAttribute("MarkupTag");
		return null;
	}

	@Override
	public IXMLTag retriveMarkupTag(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		// Resolves the MarkupTag reference through the reader's tag lookup; without the attribute
		// no lookup happens and null is returned.
		if(this.getMarkupTag() != null)
			return idmlReader.getTagBySelf(this.getMarkupTag());
		return null;
	}
	
	@Override
	public String getContent() {
		// Returns null when no Content child element exists. Otherwise the cached IContent
		// wrappers are joined by StringUtility.joinElementsIContentList.
		if(XmlUtils.isChildElementExist(idmlDescription, "Content")) {
			return StringUtility.joinElementsIContentList(this.getContentsAsIContent());
		}
		return null;
	}

	@Override
	public List<IXMLAttribute> getAttributes() {
		// The list is built only when an XMLAttribute child element is present, so an element
		// without one returns null, not an empty list. If such children exist but no built child
		// implements IXMLAttribute, the list is empty. Once built, the same list comes back until
		// reset.
		if(attributes == null && XmlUtils.isChildElementExist(idmlDescription, "XMLAttribute")){
			attributes = new ArrayList<IXMLAttribute>();
			List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
			if(localIdmlReadableChildren != null)
				for(IIdmlReadable child : localIdmlReadableChildren){
					if(child instanceof IXMLAttribute)
						attributes.add((IXMLAttribute)child);
				}
		}
		return attributes;
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Reset clears the cached attributes, contents, children and parent, so values from a
		// previous element cannot leak through.
		this.resetThisAndDescendants();
		idmlDescription = idml;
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
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix,
			String measureUnit, Double browserFontSize) {
		return null;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader,
			String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		return null;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		return null;
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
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
	public List<IContent> getContentsAsIContent() {
		// Follows the same caching rule as getAttributes: null without a Content child element,
		// and once built the list is kept until reset.
		if(contents == null && XmlUtils.isChildElementExist(idmlDescription, "Content")){
			contents = new ArrayList<IContent>();
			List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
			if(localIdmlReadableChildren != null)
				for(IIdmlReadable child : localIdmlReadableChildren){
					if(child instanceof IContent)
						contents.add((IContent)child);
				}
			return contents;
		}
		return contents;
	}

	@Override
	public List<String> getContents() {
		// The same existence check guards the loop, so getContentsAsIContent is non-null here. A
		// fresh list of strings is returned on each call, in child order.
		if(XmlUtils.isChildElementExist(idmlDescription, "Content")) {
			List<String> toReturn = new ArrayList<String>();
			for(IContent iContent : this.getContentsAsIContent())
				toReturn.add(iContent.getContent());
			return toReturn;
		}
		return null;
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
		idmlReadableChildren = null;
		parent = null;
		attributes = null;
		contents = null;
	}

	@Override
	public void resetThisAndDescendants() {
		// Children are reset before this.reset() because reset nulls the list being walked.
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
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(
			List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		// Depth-first, pre-order: a matching child precedes its own matches, and non-matching
		// children are still searched. Example: A matches and its child B matches, giving [A, B].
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
