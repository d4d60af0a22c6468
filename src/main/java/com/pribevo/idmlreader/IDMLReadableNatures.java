/*
 * Maps readable objects to nature strings. Each static field names one kind of element, and
 * getNatureFromIdmlReadable picks the field for the interface the object implements. IDMLSpread
 * returns this string from getIdmlNature, and its recursive descendant search compares these
 * strings with a caller's list of natures.
 */
package com.pribevo.idmlreader;

public class IDMLReadableNatures {


	public static String ANCHORED_OBJECT_SETTING="AnchoredObjectSetting";
	public static String CELL_STYLE="CellStyle";
	public static String CHARACTER_STYLE="CharacterStyle";
	public static String CHARACTER_STYLE_RANGE="CharacterStyleRange";
	public static String COLOR="Color";
	public static String FONT="Font";
	public static String FRAME_FITTING_OPTION="FrameFittingOption";
	public static String GROUP="Group";
	public static String PAGE="Page";
	public static String PDF="PDF";
	public static String MASTER_SUB_PAGE_DETAILS="MasterSubPageDetails";
	public static String IMAGE="Image";
	public static String LAYER="Layer";
	public static String LINK="Link";
	public static String MASTER_SPREAD="MasterSpread";
	public static String OBJECT_STYLE="ObjectStyle";
	public static String PARAGRAPH_STYLE="ParagraphStyle";
	public static String PARAGRAPH_STYLE_RANGE="ParagraphStyleRange";
	public static String RECTANGLE="Rectangle";
	public static String STORY="Story";
	public static String STROKE_STYLE="StrokeStyle";
	public static String TABLE_STYLE="TableStyle";
	public static String TEXT_FRAME="TextFrame";
	public static String TEXT_FRAME_PREFERENCE="TextFramePreference";
	public static String TEXT_WRAP_OFFSET="TextWrapOffset";
	public static String TINT="Tint";
	public static String XML_ELEMENT="XMLElement";
	public static String XML_ATTRIBUTE="XMLAttribute";
	public static String XML_TAG="XMLTag";
	/**
	 * The value XmlStory differs in case from XMLElement, XMLAttribute and XMLTag, so any string
	 * comparison against it must keep this exact casing.
	 */
	public static String XML_STORY="XmlStory";
	public static String CONTENT="Content";
	public static String TEXT_WRAP_PREFERENCE="TextWrapPreference";
	public static String SPREAD="Spread";
	public static String TABULATION="Tabulation";
	public static String DOCUMENT_PREFERENCE="DocumentPreference";
	public static String SECTION="Section";
	/**
	 * IDMLReadable nature.
	 * @return specif IDMLReadable nature.
	 */
	public static String getNatureFromIdmlReadable(IIdmlReadable idmlReadable)
	{
		// Starts as the empty string, which is what comes back when the object matches none of the
		// interfaces below. That includes a null argument, since instanceof is false for null.
		String toReturn="";
		// Every check runs, with no else between them, so an object that implements several of
		// these interfaces gets the nature of the last match. For example, an object that is both
		// an IStory and an ITextFrame returns TextFrame, because that check comes later.
		if (idmlReadable instanceof IAnchoredObjectSetting){toReturn=ANCHORED_OBJECT_SETTING;}
		if (idmlReadable instanceof ICellStyleDetails){toReturn=CELL_STYLE;}
		if (idmlReadable instanceof ICharacterStyleDetails){toReturn=CHARACTER_STYLE;}
		if (idmlReadable instanceof ICharacterStyleRange){toReturn=CHARACTER_STYLE_RANGE;}
		if (idmlReadable instanceof IColorDetails){toReturn=COLOR;}
		if (idmlReadable instanceof IFontDetails){toReturn=FONT;}
		if (idmlReadable instanceof IFrameFittingOption){toReturn=FRAME_FITTING_OPTION;}
		if (idmlReadable instanceof IIdmlGroup){toReturn=GROUP;}
		if (idmlReadable instanceof IIDMLPage){toReturn=PAGE;}
		if (idmlReadable instanceof IPdf){toReturn=PDF;}
		if (idmlReadable instanceof IMasterSubPageDetails){toReturn=MASTER_SUB_PAGE_DETAILS;}
		if (idmlReadable instanceof IImageDetails){toReturn=IMAGE;}
		if (idmlReadable instanceof ILayerDetails){toReturn=LAYER;}
		if (idmlReadable instanceof ILinkDetails){toReturn=LINK;}
		// IMasterPageDetails maps to the MasterSpread value, not to a page nature.
		if (idmlReadable instanceof IMasterPageDetails){toReturn=MASTER_SPREAD;}
		if (idmlReadable instanceof IObjectStyleDetails){toReturn=OBJECT_STYLE;}
		if (idmlReadable instanceof IParagraphStyleDetails){toReturn=PARAGRAPH_STYLE;}
		if (idmlReadable instanceof IParagraphStyleRange){toReturn=PARAGRAPH_STYLE_RANGE;}
		if (idmlReadable instanceof IRectangleDetails){toReturn=RECTANGLE;}
		if (idmlReadable instanceof IStory){toReturn=STORY;}
		if (idmlReadable instanceof IStrokeStyle){toReturn=STROKE_STYLE;}
		if (idmlReadable instanceof ITableStyleDetails){toReturn=TABLE_STYLE;}
		if (idmlReadable instanceof ITextFrame){toReturn=TEXT_FRAME;}
		if (idmlReadable instanceof ITextFramePreference){toReturn=TEXT_FRAME_PREFERENCE;}
		if (idmlReadable instanceof ITextWrapOffset){toReturn=TEXT_WRAP_OFFSET;}
		if (idmlReadable instanceof ITintDetails){toReturn=TINT;}
		if (idmlReadable instanceof IXMLElement){toReturn=XML_ELEMENT;}
		if (idmlReadable instanceof IXMLAttribute){toReturn=XML_ATTRIBUTE;}
		if (idmlReadable instanceof IXMLTag){toReturn=XML_TAG;}
		if (idmlReadable instanceof IXmlStory){toReturn=XML_STORY;}
		if (idmlReadable instanceof IContent){toReturn=CONTENT;}
		if (idmlReadable instanceof ITextWrapPreference){toReturn=TEXT_WRAP_PREFERENCE;}
		if (idmlReadable instanceof IIDMLSpread){toReturn=SPREAD;}
		if (idmlReadable instanceof ITabulation){toReturn=TABULATION;}
		if (idmlReadable instanceof IDocumentPreference){toReturn=DOCUMENT_PREFERENCE;}
		return toReturn;
	}



}
