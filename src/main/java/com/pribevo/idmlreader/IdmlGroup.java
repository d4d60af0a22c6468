/*
 * Wraps the DOM element that describes a group and answers questions about its attributes and
 * about the readable objects nested in it. readFromIdmlDescription must run first, because every
 * getter reads the stored element. The list of children is built once by
 * IDMLReader.idmlReadableChildrenFactory and cached. The typed views (rectangles, text frames,
 * anchored object setting) are filtered from that cached list and cached in their turn. The
 * recursive getters walk the children depth first and keep those whose nature string is among the
 * requested ones, then cast the matches to the wanted interface.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.ConvertStrings;
import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class IdmlGroup implements IIdmlGroup {

	/**
	 * Source element; it stays null until readFromIdmlDescription, so calling any attribute getter
	 * before that throws NullPointerException.
	 */
	private Element idmlDescription;
	private IAnchoredObjectSetting anchoredObjectSetting = null;
	/**
	 * Null means the children have not been built yet; getIdmlReadableChildren fills it on first
	 * use.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	private List<ITextFrame> textFrames;
	private List<IRectangleDetails> rectangles;

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Descendants are reset before the element is replaced because their cached state belongs
		// to the previous element; this must happen while idmlReadableChildren still holds the old
		// list.
		resetThisAndDescendants();
		this.idmlDescription = idml;

	}

	@Override
	public String getAppliedObjectStyle() {
		// The DOM returns an empty string, not null, when the attribute is absent, which differs
		// from getItemTransform below.
		return this.idmlDescription.getAttribute("AppliedObjectStyle");

	}

	@Override
	public String getItemTransform() {
		if (this.idmlDescription.hasAttribute("ItemTransform"))
			return this.idmlDescription.getAttribute("ItemTransform");
		else
			return null;

	}

	@Override
	public List<IRectangleDetails> getRectangles() {
		if (this.rectangles != null)
			return this.rectangles;
		// A direct DOM check avoids building the children when no Rectangle element exists. In
		// that case null is returned rather than an empty list, and nothing is cached, so the
		// check is repeated on every call.
		if (!XmlUtils.isChildElementExist(this.idmlDescription, "Rectangle"))
			return null;
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren == null)
			return null;
		List<IRectangleDetails> toReturn = new ArrayList<IRectangleDetails>();
		for (IIdmlReadable child : localIdmlReadableChildren) {
			if (child instanceof IRectangleDetails) {
				IRectangleDetails addingRect = (IRectangleDetails) child;
				toReturn.add(addingRect);
			}
		}
		// The result is cached even when empty, which happens if Rectangle elements exist but no
		// built child implements IRectangleDetails.
		this.rectangles = toReturn;
		return toReturn;
	}

	@Override
	public IObjectStyleDetails retriveAppliedObjectStyle(IDMLReader idmlReader) throws ParserConfigurationException,
			SAXException, IOException {
		// Resolves the style name held in AppliedObjectStyle through the reader's object style
		// lookup.
		return idmlReader.getObjectStyleBySelf(this.getAppliedObjectStyle());
	}

	@Override
	public String getSelf() {
		return this.idmlDescription.getAttribute("Self");
	}

	@Override
	public List<ITextFrame> getTextFrames() {
		if (this.textFrames != null)
			return this.textFrames;
		// Follows the same pattern as getRectangles: null when no TextFrame element exists,
		// otherwise a cached list filtered by interface.
		if (!XmlUtils.isChildElementExist(this.idmlDescription, "TextFrame"))
			return null;
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren == null)
			return null;
		List<ITextFrame> toReturn = new ArrayList<ITextFrame>();
		for (IIdmlReadable child : localIdmlReadableChildren) {
			if (child instanceof ITextFrame) {
				ITextFrame addingTextFrame = (ITextFrame) child;
				toReturn.add(addingTextFrame);
			}
		}
		this.textFrames = toReturn;
		return toReturn;
	}

	@Override
	public String getName() {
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
	public IAnchoredObjectSetting getAnchoredObjectSetting() {
		// Only the first child implementing IAnchoredObjectSetting is returned and cached. A
		// missing setting is not cached, so the search runs again on each call.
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
		} else
			return this.anchoredObjectSetting;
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
		// The element itself is kept; only derived state and the parent link are cleared, and the
		// next getter call rebuilds the children.
		this.idmlReadableChildren = null;
		this.parent = null;
		this.textFrames = null;
		this.rectangles = null;

	}

	@Override
	 
	public void resetThisAndDescendants() {
		// Only children that were already built are visited; if the list was never built, nothing
		// below this object holds cached state.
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

			// Each child is tested and then searched whether or not it matched, so matches come
			// back in pre-order. For example, child A matches and has a matching grandchild A1,
			// then child B matches: the result is A, A1, B.
			if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
				toReturn.add(child);
			toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
		}
		return toReturn;
	}

	public List<ITextFrame> getRecursivelyContainedTextFrames(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> wrapper = new ArrayList<String>();

		wrapper.add(IDMLReadableNatures.TEXT_FRAME);
		List<ITextFrame> toReturn = new ArrayList<ITextFrame>();
		List<IIdmlReadable> allTextFrames = this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader);
		for (IIdmlReadable descendant : allTextFrames) {
			// The cast requires every object whose nature is TEXT_FRAME to implement ITextFrame;
			// otherwise a ClassCastException is thrown.
			toReturn.add((ITextFrame) descendant);
		}
		return toReturn;
	}

	@Override
	public List<IIdmlGroup> getRecursivelyContainedGroups(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> wrapper = new ArrayList<String>();

		wrapper.add(IDMLReadableNatures.GROUP);
		List<IIdmlGroup> toReturn = new ArrayList<IIdmlGroup>();
		List<IIdmlReadable> allGroups = this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader);
		for (IIdmlReadable descendant : allGroups) {
			toReturn.add((IIdmlGroup) descendant);
		}
		return toReturn;
	}

	@Override
	public List<IRectangleDetails> getRecursivelyContainedRectangles(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> wrapper = new ArrayList<String>();

		wrapper.add(IDMLReadableNatures.RECTANGLE);
		List<IRectangleDetails> toReturn = new ArrayList<IRectangleDetails>();
		List<IIdmlReadable> allRectangles = this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader);
		for (IIdmlReadable descendant : allRectangles) {
			toReturn.add((IRectangleDetails) descendant);
		}
		return toReturn;
	}

	@Override
	public List<IStory> getRecursivelyContainedStories(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		List<String> wrapper = new ArrayList<String>();

		wrapper.add(IDMLReadableNatures.STORY);
		List<IStory> toReturn = new ArrayList<IStory>();
		List<IIdmlReadable> allStories = this.getRecoursivelyDescendantsByNatures(wrapper, idmlReader);
		for (IIdmlReadable descendant : allStories) {
			toReturn.add((IStory) descendant);
		}
		return toReturn;
	}

	public String getFillColor() {
		return ConvertStrings.readStringFromXMLAttribute(this.idmlDescription, "FillColor");
	}

	public Double getFillTint() {
		return this.getNumberAttributeIfExists("FillTint");
	}

	public IStrokeStyle retriveStrokeType(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return idmlReader.getStrokeStyleBySelf(this.getStrokeType());
	}

	public String getStrokeAlignment() {
		return ConvertStrings.readStringFromXMLAttribute(this.idmlDescription, "StrokeAlignment");
	}

	public String getStrokeColor() {
		return ConvertStrings.readStringFromXMLAttribute(this.idmlDescription, "StrokeColor");
	}

	public Double getStrokeTint() {
		return this.getNumberAttributeIfExists("StrokeTint");
	}

	public String getStrokeType() {
		return ConvertStrings.readStringFromXMLAttribute(this.idmlDescription, "StrokeType");
	}

	public Double getStrokeWeight() {
		return this.getNumberAttributeIfExists("StrokeWeight");
	}

	/**
	 * A missing number is reported as NaN, not null, so callers must test it with Double.isNaN. A
	 * present but non-numeric value makes parseDouble throw NumberFormatException.
	 */
	private Double getNumberAttributeIfExists(String name) {
		if (this.idmlDescription.hasAttribute(name))
			return Double.parseDouble(this.idmlDescription.getAttribute(name));
		else
			return Double.NaN;
	}

}
