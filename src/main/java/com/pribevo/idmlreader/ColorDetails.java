package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ColorDetails implements IColorDetails {
	private Element idmlDescription;
	private List<IIdmlReadable> idmlReadableChildren = null;
	private IIdmlReadable parent;
	
	public String getSelf() {
		if (!this.idmlDescription.hasAttribute("Self")) return null; else return this.idmlDescription.getAttribute("Self");
	}
	
	public String getSpace() {
		if (!this.idmlDescription.hasAttribute("Space")) return null; else return this.idmlDescription.getAttribute("Space");
	}
	
	public String getColorValue() {
		if (!this.idmlDescription.hasAttribute("ColorValue")) return null; else return this.idmlDescription.getAttribute("ColorValue");
	}
	

	public void readFromIdmlDescription(Element idml) {
		//TODO: copy changes of method to other classes in the package
		this.resetThisAndDescendants();
		this.idmlDescription = idml;
	}
	
	//TODO: verify if to aplly getter and setter for properties not necessary
	public String getName() {	
		if (!this.idmlDescription.hasAttribute("Name")) return null; else return this.idmlDescription.getAttribute("Name");
	}

	public Element getIdmlDescription() {
		return this.idmlDescription;
	}
	
	//TODO: clear the parameters not more used from other classes
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {		
		return this.getCssInnerDescription(idmlReader, measureUnit, browserFontSize, true);		
	}

	//TODO: clear the parameters not more used from other classes
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
		int i = IDMLReader.convertColor(this.getSpace(), this.getColorValue());
		String toReturn = Integer.toHexString(i);
		// left-pad to six characters
		while (toReturn.length()<6) {
			toReturn = "0" + toReturn;
		}
		
		return "#" + toReturn;
	}

	public String getEmptyExtCssDescription(String stylesSuffix) {
		return "";
	}

	public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
		return IDMLReader.getTaggingXml(this, idmlReader);
	}

	public IXMLElement getXmlElement() {
		return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
	}

	public List<IIdmlReadable> getIdmlReadableChildren() {
		if (this.idmlReadableChildren==null) this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null); 
		return this.idmlReadableChildren;
	}

	public IIdmlReadable getParent() {
		return parent;
	}
	
	public void setParent(IIdmlReadable value) {
		this.parent = value;
	}
	
	public void reset() {
		//TODO: copy the method to other classes idmlReadableChildren and parent
		this.idmlReadableChildren = null;
		this.parent = null;
	}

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
