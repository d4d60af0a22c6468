/*
 * Wraps one XML element that describes how an anchored object is placed, and returns its
 * attributes as typed values. An absent string attribute gives null. A boolean is false unless the
 * attribute is exactly "true". An absent offset gives NaN. readFromIdmlDescription must run before
 * any getter, because every getter reads the stored element. Children are built from the element
 * on first request and cached until a reset. The CSS methods emit margins only for the above-line
 * position.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AnchoredObjectSetting implements IAnchoredObjectSetting
{
	/**
	 * Every attribute getter dereferences this, so it must be set through readFromIdmlDescription
	 * before any getter is called.
	 */
	private Element idmlDescription;
	/**
	 * A null value means the children have not been built yet; reset puts it back to null so the
	 * next request rebuilds them.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	@Override
	public String getAnchoredPosition()
	{
		if (!this.idmlDescription.hasAttribute("AnchoredPosition")) 
			return null;
		return this.idmlDescription.getAttribute("AnchoredPosition");
	}
	@Override
	public Boolean hasSpineRelative()
	{
		if (!this.idmlDescription.hasAttribute("SpineRelative")) 
			return false;
		// The comparison is exact and case-sensitive, so values such as "True" or "1" give false.
		return Objects.equals(this.idmlDescription.getAttribute("SpineRelative"), "true");
	}
	@Override
	public Boolean hasLockPosition()
	{
		if (!this.idmlDescription.hasAttribute("LockPosition")) 
			return false;
		return Objects.equals(this.idmlDescription.getAttribute("LockPosition"), "true");
	}
	@Override
	public Boolean hasPinPosition()
	{
		if (!this.idmlDescription.hasAttribute("PinPosition")) 
			return false;
		return Objects.equals(this.idmlDescription.getAttribute("PinPosition"), "true");
	}
	@Override
	public String getHorizontalAlignment()
	{
		if (!this.idmlDescription.hasAttribute("HorizontalAlignment")) 
			return null;
		return this.idmlDescription.getAttribute("HorizontalAlignment");
	}
	@Override
	public String getHorizontalReferencePoint()
	{
		if (!this.idmlDescription.hasAttribute("HorizontalReferencePoint")) 
			return null;
		return this.idmlDescription.getAttribute("HorizontalReferencePoint");
	}
	@Override
	public String getVerticalAlignment()
	{
		if (!this.idmlDescription.hasAttribute("VerticalAlignment")) 
			return null;
		return this.idmlDescription.getAttribute("VerticalAlignment");
	}
	@Override
	public String getVerticalReferencePoint()
	{
		if (!this.idmlDescription.hasAttribute("VerticalReferencePoint")) 
			return null;
		return this.idmlDescription.getAttribute("VerticalReferencePoint");
	}
	@Override
	public Double getAnchorXOffset()
	{
		if (!this.idmlDescription.hasAttribute("AnchorXoffset")) 
			return Double.NaN;
		// NaN marks an absent attribute, and getCssInnerDescription tests for it with isNaN; a
		// present but non-numeric value makes parseDouble throw NumberFormatException.
		return Double.parseDouble(this.idmlDescription.getAttribute("AnchorXoffset"));
	}
	@Override
	public Double getAnchorYOffset()
	{
		if (!this.idmlDescription.hasAttribute("AnchorYoffset")) 
			return Double.NaN;
		return Double.parseDouble(this.idmlDescription.getAttribute("AnchorYoffset"));
	}
	@Override
	public Double getAnchorSpaceAbove()
	{
		if (!this.idmlDescription.hasAttribute("AnchorSpaceAbove")) 
			return Double.NaN;
		return Double.parseDouble(this.idmlDescription.getAttribute("AnchorSpaceAbove"));
	}
	@Override
	public String getAnchorPoint()
	{
		if (!this.idmlDescription.hasAttribute("AnchorPoint")) 
			return null;
		return this.idmlDescription.getAttribute("AnchorPoint");
	}
	@Override
	public void readFromIdmlDescription(Element idml) {
		// Resetting first discards children cached from the previous element, so later lookups
		// reflect the new one. Because reset also clears parent, the parent link must be set again
		// after each read.
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
	}
	@Override
	public String getName() {
		return null;
	}
	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}
	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) {
		return getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);
	}
	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn) {
	    String result = "";
	    // Any other position, or a missing AnchoredPosition, yields an empty string. For example,
	    // AnchorYoffset 5 with no AnchorSpaceAbove gives only the converted margin-bottom
	    // declaration followed by its separator.
	    if(Objects.equals(this.getAnchoredPosition(), "AboveLine"))
	    {
	    	String marginsString = "";
	    	if(!Double.isNaN(this.getAnchorYOffset())) {
	    		// The Y offset becomes the bottom margin and the space above becomes the top
	    		// margin. Each declaration is followed by a separator that
	    		// addSpaceOrFileLineEnding chooses from carriageReturn.
	    		marginsString += "margin-bottom: " + IDMLReader.convertMeasureWithStringUnitForCss(this.getAnchorYOffset(), measureUnit, browserFontSize) + ";";
	    		marginsString = StringUtility.addSpaceOrFileLineEnding( marginsString, carriageReturn);
	    	}
	    	if(!Double.isNaN(this.getAnchorSpaceAbove())) {
	    		marginsString += "margin-top: " + IDMLReader.convertMeasureWithStringUnitForCss(this.getAnchorSpaceAbove(), measureUnit, browserFontSize) + ";";
	    		marginsString = StringUtility.addSpaceOrFileLineEnding( marginsString, carriageReturn);
	    	}
	    	return marginsString;
	    }
	    return result;
	}
	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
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
		// The first call builds the list through the factory, and later calls reuse it until reset
		// or readFromIdmlDescription clears it.
		if(this.idmlReadableChildren == null)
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
	}
	@Override
	public void resetThisAndDescendants() {
		// Descendants are cleared before this object, and only when children were actually built.
		// If the list is still null, no descendant state exists to clear.
		if(this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}
	@Override
	public String getIdmlNature() {
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}
	@Override
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader)
			throws ParserConfigurationException, SAXException, IOException {
		// The walk is depth-first pre-order: each matching child is added before its own matching
		// descendants. Non-matching children are still searched, and calling
		// getIdmlReadableChildren here builds and caches the child list as a side effect.
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if(localIdmlReadableChildren != null){
			for (IIdmlReadable child : localIdmlReadableChildren) {
				if(ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures))
					toReturn.add(child);
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}
		return toReturn;
	}
	
}
