/*
 * Exposes the attributes of an IDML font element and turns its family and style name into CSS
 * declarations. Each getter checks both the element and the attribute, so it returns null (NaN for
 * WritingScript) rather than failing before readFromIdmlDescription. Child nodes come from
 * IDMLReader's factory on first request and stay cached. readFromIdmlDescription first clears that
 * cache down the tree and also drops the parent, then stores the new element.
 * getRecoursivelyDescendantsByNatures walks the cached tree depth first and collects nodes whose
 * nature is in the given list.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class FontDetails implements IFontDetails {
	
	//TODO: verify the attribute Status of the interest by IDMLReader
	
	private Element idmlDescription;
	/**
	 * A null value means the children are not built yet, and the next getIdmlReadableChildren call
	 * builds them.
	 */
	private List<IIdmlReadable> idmlReadableChildren = null;
	/**
	 * Set only through setParent; reset clears it, so a reload through readFromIdmlDescription
	 * also loses it.
	 */
	private IIdmlReadable parent;
	
	@Override
	public String getFontFamily() {
		// hasAttribute separates a missing attribute from an empty one: missing gives null, while
		// a present but empty FontFamily returns an empty string.
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FontFamily")) {
			return this.idmlDescription.getAttribute("FontFamily");
		} else {
			return null;
		}
	}
	
	@Override
	public String getName() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("Name")) {
			return this.idmlDescription.getAttribute("Name");
		} else {
			return null;
		}
	}
	
	@Override
	public String getPostscriptName() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("PostScriptName")) {
			return this.idmlDescription.getAttribute("PostScriptName");
		} else {
			return null;
		}
	}
	
	@Override
	public String getFontStyleName() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FontStyleName")) {
			return this.idmlDescription.getAttribute("FontStyleName");
		} else {
			return null;
		}
	}
	
	@Override
	public String getFontType() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FontType")) {
			return this.idmlDescription.getAttribute("FontType");
		} else {
			return null;
		}
	}
	
	/**
	 * A missing WritingScript gives NaN; a non-numeric value makes the Double constructor throw
	 * NumberFormatException.
	 */
	public Double getWritingScript() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("WritingScript")) {
			return new Double(this.idmlDescription.getAttribute("WritingScript"));
		} else {
			return Double.NaN;
		}
	}
	
	public String getStatus() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("Status")) {
			return this.idmlDescription.getAttribute("Status");
		} else {
			return null;
		}
	}

	@Override
	public String getFullName() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FullName")) {
			return this.idmlDescription.getAttribute("FullName");
		} else {
			return null;
		}
	}

	public String getFullNameNative() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FullNameNative")) {
			return this.idmlDescription.getAttribute("FullNameNative");
		} else {
			return null;
		}
	}
	
	public String getFontStyleNameNative() {
		if (this.idmlDescription!=null && this.idmlDescription.hasAttribute("FontStyleNameNative")) {
			return this.idmlDescription.getAttribute("FontStyleNameNative");
		} else {
			return null;
		}
	}
	
	@Override
	public void readFromIdmlDescription(Element idml) {
		// The reset runs before the element is stored, so children cached for an earlier element
		// are not reused; it also clears parent, so setParent has to be called after this, not
		// before.
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
	}

	@Override
	public Element getIdmlDescription() {
		return this.idmlDescription;
	}

	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
		// stylesSuffix is ignored, and the declarations are always built with carriageReturn set
		// to true.
		return this.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);
	}

	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		// With family "Minion Pro" and style "Bold Italic", the result is "font-family: Minion
		// Pro;", then "font-weight: bold;", then "font-style: italic;", each followed by the
		// separator addSpaceOrFileLineEnding adds for the flag. A null family omits the first
		// declaration.
		String fontFamilyForCSS = "";
		if (this.getFontFamily()!=null) {
			fontFamilyForCSS = "font-family: " + this.getFontFamily() + ";";
			fontFamilyForCSS = StringUtility.addSpaceOrFileLineEnding(fontFamilyForCSS, carriageReturn);
		}		
		String styleInfo = createCssWeightAndStyleFromFontStyleName(this.getFontStyleName(), carriageReturn);
		
		return fontFamilyForCSS + styleInfo;
	}

	@Override
	public String getEmptyExtCssDescription(String stylesSuffix) {
		String result = "";
		return result;
	}
	
	/**
	 * The match is a case-insensitive substring test, and weight always comes before style:
	 * "SemiBold Italic" yields both declarations, "Regular" or null yields an empty string. Any
	 * name containing "bold" maps to plain bold, with no numeric weights.
	 */
	public static String createCssWeightAndStyleFromFontStyleName(String styleType, Boolean carriageReturn) {
		String toReturn = "";
		if (styleType!=null) {
			if (styleType.toLowerCase().contains("bold")) {
				toReturn = toReturn + "font-weight: bold;";
				toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
			} 
			if (styleType.toLowerCase().contains("italic")) {
				toReturn = toReturn + "font-style: italic;";
				toReturn = StringUtility.addSpaceOrFileLineEnding(toReturn, carriageReturn);
			}
		} 		
		
		return toReturn;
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
		// If the factory returns null, nothing is cached and the factory runs again on the next
		// call.
		if (this.idmlReadableChildren==null) this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null); 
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
	/**
	 * Only the child cache and parent are cleared; the element stays, so the attribute getters
	 * keep working.
	 */
	@Override
	public void reset() {
		//TODO: copy the method to other classes idmlReadableChildren and parent
		this.idmlReadableChildren = null;
		this.parent = null;
	}

	/**
	 * Children are reset before this node drops its own cache, and only children already built are
	 * visited, so this never triggers the factory.
	 */
	@Override
	public void resetThisAndDescendants() {
		//TODO: copy the method to other classes
		if (this.idmlReadableChildren != null) {
			for (IIdmlReadable child : this.idmlReadableChildren) {
				child.resetThisAndDescendants();
			}
		}
		this.reset();
	}
	
	public String getIdmlNature() {
		//TODO: copy the method to all the similar classes
		return IDMLReadableNatures.getNatureFromIdmlReadable(this);
	}
	
	/**
	 * The order is pre-order: a matching child comes before its matching descendants, so child A
	 * with grandchild B, both matching, gives [A, B]. The call builds child lists lazily across
	 * the whole subtree, and reader is only passed down.
	 */
	public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) throws ParserConfigurationException, SAXException, IOException {
		//TODO clear the parameters not necessary
		//TODO make as the other similar classes
		List<IIdmlReadable> toReturn = new ArrayList<IIdmlReadable>();
		
		List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
		if (localIdmlReadableChildren!=null) {
			for (IIdmlReadable child: localIdmlReadableChildren) {
				if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) toReturn.add(child);
				toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
			}
		}		
		return toReturn;
	}
}
