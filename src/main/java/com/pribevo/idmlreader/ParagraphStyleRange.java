/*
 * Wraps one ParagraphStyleRange element of the IDML XML and exposes its text and nested items.
 * readFromIdmlDescription stores the element after clearing the caches of this object and of any
 * descendants already built. getIdmlReadableChildren then builds the child objects once through
 * IDMLReader.idmlReadableChildrenFactory, and the other getters filter or walk that list, caching
 * their own results until the next reset. Direct getters return null when the element has no child
 * with the wanted tag, while the recursive ones return an empty list.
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

public class ParagraphStyleRange implements IParagraphStyleRange {

	private Element idmlDescription = null;
	/**
	 * Filtered views of idmlReadableChildren, built lazily; null means not built yet, and reset
	 * clears them.
	 */
	private List<ICharacterStyleRange> characterStyleRanges;
	private List<IContent> contents;
	private List<String> stringContents = null;
	private List<IIdmlReadable> idmlReadableChildren = null;
	/**
	 * Set from outside through setParent; reset clears it, so it does not survive
	 * readFromIdmlDescription.
	 */
	private IIdmlReadable parent;

	public ParagraphStyleRange() {
		this.idmlDescription = null;
	}

	/**
	 * Reads the attribute directly from the element, so readFromIdmlDescription must have run
	 * first; a missing attribute gives the DOM's empty string.
	 */
	public String getAppliedParagraphStyle() {
		return this.idmlDescription.getAttribute("AppliedParagraphStyle");
	}

	/**
	 * Resolves the style reference through the reader's lookup by Self id, passing the raw
	 * attribute value unchanged.
	 */
	public IParagraphStyleDetails retriveAppliedParagraphStyle(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {

		return idmlReader.getParagraphStyleBySelf(getAppliedParagraphStyle());
	}

	public Boolean hasDirectContents() {
		if (XmlUtils.isChildElementExist(this.idmlDescription, "Content")) {
			return true;
		} else {
			return false;
		}
	}

	public List<String> getRecursivelyContents(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> toReturn = new ArrayList<String>();
		for (IContent descendant : this.getRecursivelyContentsAsIContent(idmlReader)) {
			toReturn.add(descendant.getContent());
		}
		return toReturn;
	}

	public List<IContent> getContentsAsIContent() {
		// Returns null, not an empty list, when the element has no Content child; otherwise the
		// list is built once from the direct children that implement IContent and is reused.
		if (XmlUtils.isChildElementExist(this.idmlDescription, "Content")) {
			if (this.contents == null) {
				this.contents = new ArrayList<IContent>();
				List<IIdmlReadable> children = this.getIdmlReadableChildren();
				if (children != null) {
					for (IIdmlReadable child : children) {
						if (child instanceof IContent) {
							this.contents.add((IContent) child);
						}
					}
				}
			}
			return this.contents;
		} else {
			return null;
		}
	}

	/**
	 * Unlike getContentsAsIContent, this skips the tag check and descends into character style
	 * ranges while keeping document order: children [Content A, CharacterStyleRange holding B and
	 * C, Content D] give [A, B, C, D].
	 */
	public List<IContent> getRecursivelyContentsAsIContent(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<IContent> toReturn = new ArrayList<IContent>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren != null) {
			for (IIdmlReadable child : localIdmlReadableChildren) {
				if (child instanceof IContent) {
					toReturn.add((IContent) child);
				}
				if (child instanceof ICharacterStyleRange) {
					ICharacterStyleRange characterStyleRange = (ICharacterStyleRange) child;
					toReturn.addAll(characterStyleRange.getRecursivelyContentsAsIContent(idmlReader));
				}
			}
		}
		return toReturn;
	}

	public List<String> getContents() {
		if (XmlUtils.isChildElementExist(this.idmlDescription, "Content")) {
			if (this.stringContents == null) {
				List<String> toReturn = new ArrayList<String>();
				// Cannot be null here, because getContentsAsIContent runs the same Content check
				// that has just passed.
				for (IContent singleContent : this.getContentsAsIContent()) {
					toReturn.add(singleContent.getContent());
				}
				// The strings are cached, so they reflect contents as they were on the first call
				// until reset.
				this.stringContents = toReturn;
			}
			return this.stringContents;
		} else {
			return null;
		}
	}

	public List<ICharacterStyleRange> getCharacterStyleRanges() {
		// Returns null when there is no CharacterStyleRange tag; otherwise the list is filtered
		// from the children once and the same list is returned later.
		if (XmlUtils.isChildElementExist(this.idmlDescription, "CharacterStyleRange")) {
			if (this.characterStyleRanges == null) {
				List<ICharacterStyleRange> toReturn = new ArrayList<ICharacterStyleRange>();
				List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
				if (localIdmlReadableChildren != null) {
					for (IIdmlReadable child : localIdmlReadableChildren) {
						if (child instanceof ICharacterStyleRange) {
							toReturn.add((ICharacterStyleRange) child);
						}
					}
				}
				this.characterStyleRanges = toReturn;
				return toReturn;
			} else {
				return this.characterStyleRanges;
			}
		} else {
			return null;
		}
	}

	/**
	 * Reset comes before the assignment because resetThisAndDescendants walks the children built
	 * from the previous element. Parent is cleared too, so setParent must be called after this
	 * method.
	 */
	public void readFromIdmlDescription(Element idml) {
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
		this.characterStyleRanges = null;
	}

	public String getName() {
		return null;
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

	public List<IStory> getRecursivelyStories(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<IStory> toReturn = new ArrayList<IStory>();
		// Only character style ranges are searched, and only when the element has a
		// CharacterStyleRange child; other children are not visited.
		List<ICharacterStyleRange> foundCharacterStyleRanges = this.getCharacterStyleRanges();
		if (foundCharacterStyleRanges != null) {
			for (ICharacterStyleRange characterStyleRange : foundCharacterStyleRanges) {
				toReturn.addAll(characterStyleRange.getRecursivelyStories(idmlReader));
			}
		}
		return toReturn;
	}

	public List<ITextFrame> getRecursivelyTextFrames(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<ITextFrame> toReturn = new ArrayList<ITextFrame>();
		List<ICharacterStyleRange> foundCharacterStyleRanges = this.getCharacterStyleRanges();
		if (foundCharacterStyleRanges != null) {
			for (ICharacterStyleRange characterStyleRange : foundCharacterStyleRanges) {
				toReturn.addAll(characterStyleRange.getRecursivelyTextFrames(idmlReader));
			}
		}
		return toReturn;
	}

	public List<IIdmlGroup> getRecursivelyGroups(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		// Wraps the single nature in a list for the generic search; the cast below expects every
		// descendant with GROUP nature to implement IIdmlGroup, or it throws ClassCastException.
		List<String> wrapper = new ArrayList<String>();
		wrapper.add(IDMLReadableNatures.GROUP);
		List<IIdmlGroup> toReturn = new ArrayList<IIdmlGroup>();
		for (IIdmlReadable descendant : this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader)) {
			toReturn.add((IIdmlGroup) descendant);
		}
		return toReturn;
	}

	public List<IRectangleDetails> getRecursivelyRectangles(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> wrapper = new ArrayList<String>();
		wrapper.add(IDMLReadableNatures.RECTANGLE);
		List<IRectangleDetails> toReturn = new ArrayList<IRectangleDetails>();
		for (IIdmlReadable descendant : this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader)) {
			toReturn.add((IRectangleDetails) descendant);
		}
		return toReturn;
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
			// Built once by the factory, with a null second argument, and kept until reset, so
			// repeated getters share the same child objects.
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

	public void reset() {
		this.idmlReadableChildren = null;
		this.parent = null;
		this.characterStyleRanges = null;
		this.contents = null;
		this.stringContents = null;
	}

	public void resetThisAndDescendants() {
		// Children are reset before this object drops its list, because afterwards they could no
		// longer be reached.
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
	 * Depth-first pre-order search: a matching child is added before any matches among its own
	 * descendants, and children that do not match are still searched. For example, child X (match)
	 * containing Y (match), followed by Z (no match) containing W (match), gives [X, Y, W].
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
