/*
 * Wraps one DOM element describing a section and reads its values from that element each time a
 * getter is called, nothing being cached. readFromIdmlDescription stores the element, and reset
 * and resetThisAndDescendants both drop it. When no element is held or an attribute is absent,
 * string getters return null, numeric getters NaN and boolean getters false. The page number style
 * is the one value read from nested child elements rather than from attributes. The nature
 * reported is always the section constant.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.ConvertStrings;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class IdmlSection implements IIdmlSection {

	/**
	 * Element set by readFromIdmlDescription and read by every getter; it stays null until that
	 * call and becomes null again after either reset method.
	 */
	protected Element idmlDescription;

	@Override
	public String getSelf() {
		// hasAttribute is tested because DOM getAttribute returns an empty string for a missing
		// attribute, so only this check lets absent be reported as null while present-but-empty
		// comes back as "".
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("Self"))
				return this.idmlDescription.getAttribute("Self");
			else
				return null;
		else
			return null;
	}

	@Override
	public void readFromIdmlDescription(Element idml) {
		// Only the reference is kept, so each getter reads whatever the element holds at the time
		// it is called.
		this.idmlDescription = idml;

	}

	@Override
	public String getName() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("Name"))
				return this.idmlDescription.getAttribute("Name");
			else
				return null;
		else
			return null;
	}

	@Override
	public String getAlternateLayout() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("AlternateLayout"))
				return this.idmlDescription.getAttribute("AlternateLayout");
			else
				return null;
		else
			return null;
	}

	@Override
	public Double getAlternateLayoutLength() {
		// The attribute text is parsed as a double, for example "12.5" gives 12.5. Text that
		// cannot be parsed throws NumberFormatException, while NaN is returned only for a missing
		// element or attribute.
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("AlternateLayoutLength"))
				return new Double(this.idmlDescription.getAttribute("AlternateLayoutLength"));
			else
				return Double.NaN;
		else
			return Double.NaN;
	}

	@Override
	public Boolean getContinueNumbering() {
		// A missing element or attribute yields false, so a caller cannot tell an absent flag from
		// one set to false.
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("ContinueNumbering"))
				return ConvertStrings.convertStringToBoolean(this.idmlDescription.getAttribute("ContinueNumbering"));
			else
				return false;
		else
			return false;
	}

	@Override
	public Boolean getIncludeSectionPrefix() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("IncludeSectionPrefix"))
				return ConvertStrings.convertStringToBoolean(this.idmlDescription.getAttribute("IncludeSectionPrefix"));
			else
				return false;
		else
			return false;
	}

	@Override
	public Double getLength() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("Length"))
				return new Double(this.idmlDescription.getAttribute("Length"));
			else
				return Double.NaN;
		else
			return Double.NaN;
	}

	@Override
	public String getMarker() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("Marker"))
				return this.idmlDescription.getAttribute("Marker");
			else
				return null;
		else
			return null;
	}

	@Override
	public Double getPageNumberStart() {
		// Parsed like the length values, for example PageNumberStart="5" gives 5.0, and NaN when
		// absent.
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("PageNumberStart"))
				return new Double(this.idmlDescription.getAttribute("PageNumberStart"));
			else
				return Double.NaN;
		else
			return Double.NaN;
	}

	@Override
	public String getPageNumberStyle() {
		// The value sits in a child element rather than an attribute. This method tests no null
		// element itself and relies on the XmlUtils check for that case.
		if (XmlUtils.isChildElementExist(this.idmlDescription, "Properties")) {

			// The existence check above is what makes get(0) safe to take the first Properties
			// child, and the same pattern guards the PageNumberStyle lookup below.
			Node properties = XmlUtils.getChildrenNodesByName(this.idmlDescription, "Properties").get(0);
			if (XmlUtils.isChildElementExist(properties, "PageNumberStyle")) {

				Node pageNumberStyleXML = XmlUtils.getChildrenNodesByName(properties, "PageNumberStyle").get(0);
				// The text content of the PageNumberStyle element is returned as is, with no
				// parsing.
				return pageNumberStyleXML.getTextContent();
			} else
				return null;

		} else
			return null;

	}

	@Override
	public String getPageStart() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("PageStart"))
				return this.idmlDescription.getAttribute("PageStart");
			else
				return null;
		else
			return null;
	}

	@Override
	public String getSectionPrefix() {
		if (this.idmlDescription != null)
			if (this.idmlDescription.hasAttribute("SectionPrefix"))
				return this.idmlDescription.getAttribute("SectionPrefix");
			else
				return null;
		else
			return null;
	}

	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public Node getTaggingXML(IDMLReader idmlReader) {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public IXMLElement getXmlElement() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public List<IIdmlReadable> getIdmlReadableChildren() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public IIdmlReadable getParent() {
		// TODO Auto-generated method stub
		return null;
	}

	@Override
	public void setParent(IIdmlReadable value) {
		// TODO Auto-generated method stub

	}

	@Override
	public void reset() {
		// Once the element is dropped, every attribute getter returns its missing-value default
		// until readFromIdmlDescription is called again.
		this.idmlDescription = null;

	}

	@Override
	public void resetThisAndDescendants() {
		// No child list or parent is held here, so clearing the element is all that is needed.
		this.idmlDescription = null;

	}

	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.SECTION;
	}

	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) {
		// TODO Auto-generated method stub
		return null;
	}

}
