/*
 * Wraps one IDML style element and turns it into CSS selector text and a related empty "_EXT"
 * rule. Name conversion is delegated to static IDMLReader helpers, with typeCssHeader as the type
 * prefix. findBasedOn resolves the style's Properties/BasedOn reference against the shared
 * allStyles list. Tree navigation builds the children list lazily through the IDMLReader factory
 * and caches it. readFromIdmlDescription clears that cache, and the caches of any built
 * descendants, before the element is swapped.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class StyleDetails implements IStyleDetails
{

	/**
	 * Source of every name, Self and BasedOn lookup; it must be set through
	 * readFromIdmlDescription before any of those getters is called.
	 */
	private Element idmlDescription;
	/**
	 * Prefix handed to every IDMLReader name conversion; it is empty unless a subclass sets it
	 * through setTypeCssHeader.
	 */
	private String typeCssHeader = "";
	/**
	 * Pool searched by findBasedOn; it starts empty, so no parent is found until setAllStyles
	 * stores the shared list reference.
	 */
	private List<IStyleDetails> allStyles;
	
	private int idmlIndex = 0;
	
	/**
	 * A null value means the children are not built yet; getIdmlReadableChildren fills it and
	 * reset clears it.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	
	public static  String EXT_SUFFIX = "_EXT";
	
	/**
	 * Prepended in findBasedOn to BasedOn references starting with '$'; this class never assigns
	 * it.
	 */
	protected String headerSelf;
	
	
	 
	
	public StyleDetails() {
		this.allStyles = new ArrayList<IStyleDetails>();
	}

	
	
	
	public String getTypeCssHeader() {
		return this.typeCssHeader;
	}
	
	protected void setTypeCssHeader(String value) {
		this.typeCssHeader = value;
	}



	@Override
	public String getSelf() {
		return this.idmlDescription.getAttribute("Self");
	}


	
	@Override
	public String getBasedOn() {
		// getElementsByTagName searches all descendants, and only the first Properties match is
		// read; item(0) gives null when there is none.
		Node properties = this.idmlDescription.getElementsByTagName("Properties").item(0);
		if (properties != null) {
			// Only the first direct BasedOn child counts; a missing Properties or BasedOn yields
			// null rather than an exception.
			List<Node> basedOnList = XmlUtils.getChildrenNodesByName(properties, "BasedOn");
			if (basedOnList != null  &&  basedOnList.size()>0) {
				Node basedOnNode = basedOnList.get(0);
				return basedOnNode.getTextContent();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	
	 
	
	public void readFromIdmlDescription(Element idml) {
		//questo va fatto prima di assegnare il nuovo idmlDescription
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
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
	public List<IStyleDetails> getAllStyles() {
		return this.allStyles;
	}
	
	
	@Override
	public void setAllStyles(List<IStyleDetails> value) {
		this.allStyles = value;
	}


	@Override
	public IStyleDetails findBasedOn() {
		String basedOnFromAttribute = this.getBasedOn();
		if (basedOnFromAttribute != null) {
			String basedString;
			// A '$' reference is completed with headerSelf, so headerSelf "H/" and "$X" give
			// "H/$X"; any other text is compared to getSelf unchanged.
			if (basedOnFromAttribute.charAt(0) == '$') {
				basedString = this.headerSelf + basedOnFromAttribute;
			} else {
				basedString = basedOnFromAttribute;
			}
			// Linear scan in which the first style whose Self matches wins; Objects.equals also
			// accepts a null Self without throwing.
			for (IStyleDetails based : allStyles) {
				if (Objects.equals(basedString, based.getSelf())) {
					return based;
				}
			}
		} 
		return null;
	}
	
	
	


	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
		String result;
		String completeNameComment = "";
		// When conversion is on and the name has a reduced form, the full name is written as a CSS
		// comment above the short selector.
		if (IDMLReader.isNamesConversionEnabled()) {
			String completeName = this.getCompleteCssName( stylesSuffix);
			if (IDMLReader.hasDirectReducedName(completeName)) {
		    	completeNameComment = "/*" + completeName + "*/" + "\n";
			}
		}		
		
		// Only the selector is returned, with no braces; getCssName may give the reduced name.
		String styleName = "." + this.getCssName(stylesSuffix);
		
		result = completeNameComment + styleName ;
		return result;
	}
	
	
	
	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException {
		String result = "";
		return result;
	}


	
	@Override
	public String getCompleteCssName(String stylesSuffix) {
		return  IDMLReader.changeNamesFromIDMLToCSS(getName(), stylesSuffix, this.typeCssHeader);
	}
	
	
	@Override
	public String getCompleteExtCssName(String stylesSuffix) {
		return IDMLReader.changeNamesFromIDMLToCSS(getName(), stylesSuffix, this.typeCssHeader) + EXT_SUFFIX;
	}
	
	
	@Override
	public String getCssName(String stylesSuffix) {
		return IDMLReader.changeNameFromIdmlToCssEventuallyReduced(getName(), stylesSuffix, this.typeCssHeader);
	}
	
	
	@Override
	public String getExtCssName(String stylesSuffix) {
		// The reduction is looked up on the name after EXT_SUFFIX has been appended, not on the
		// base name.
		String cssName = this.getCompleteExtCssName(stylesSuffix);
		cssName = IDMLReader.changeNameDirectlyEventuallyReduced(cssName);
		return cssName;
	}
	
	
	@Override
	public int getIdmlIndex() {
		return this.idmlIndex;
	}
	
	
	@Override
	public void setIdmlIndex(int index) {
		this.idmlIndex = index;
	}
	
	
	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String completeNameComment = "";
		if (IDMLReader.isNamesConversionEnabled()) {
			String completeName = this.getCompleteExtCssName( stylesSuffix);
			if (IDMLReader.hasDirectReducedName(completeName)) {
		    	completeNameComment = "/*" + completeName + "*/" + "\n";
			}
		}
		
		String cssName = "." + this.getExtCssName(stylesSuffix);
		// The result is, for example, ".name\n{\n}\n", optionally preceded by the full-name
		// comment line.
		String cssNameAsInitial = completeNameComment + cssName + "\n";
		
		String openParenthesis = "{" + "\n";
		String closedParenthesis = "}" + "\n";
		
		return cssNameAsInitial + openParenthesis + closedParenthesis;
		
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
		// Built on first request and then reused until reset nulls the list.
		if (this.idmlReadableChildren == null) {
			this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
		}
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
		// Only children that were already built are visited, so a reset never triggers the
		// factory; children are cleared before this node drops its list.
		if (this.idmlReadableChildren != null) {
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
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) throws ParserConfigurationException, SAXException, IOException {
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren != null) {
			for (IIdmlReadable child : localIdmlReadableChildren ) {
				// Pre-order: a matching child is added before its own matches, and children that
				// do not match are still searched.
				if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) {
					toReturn.add(child);
				}
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}
		
		return toReturn;
	}
	

}
