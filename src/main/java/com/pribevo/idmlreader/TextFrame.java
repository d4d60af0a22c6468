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

/**
 * class that represent a text frame (as retrived from designmap.xml file)
 */
public class TextFrame implements ITextFrame {
   
   private Element idmlDescription = null;
   
   /** parent object. This attribute must be always null o void when idmlDescription is null or is getted empty of setted descriptions*/
   private IIdmlReadable parent;
   
   /** TextFramePreference element of current object if preset. 
    * This attribute must be always null o void when idmlDescription is null or is getted empty of setted descriptions*/
   private ITextFramePreference textFramePreference;
   
   /** anchored object setting of current object if preset. 
    * This attribute must be always null o void when idmlDescription is null or is getted empty of setted descriptions*/
   private IAnchoredObjectSetting anchoredObjectSetting = null;
   
   /** vector of object that are directly containted into current TextFrame.
    * This attribute must be always null o void when idmlDescription is null or is getted empty of setted descriptions*/
   private List<IIdmlReadable> idmlReadableChildren = null;
   
   public TextFrame() {
      idmlDescription = null;
   }
   
   /**
    * retrive all nested stories in this whole text frame:
    * - all nested stories
    * - all nested stories inside characters style range
    * - all recoursive nested stories inside nested textframes 
    * - all recoursive nested stories inside nested groups 
    * @param idmlReader
    * @return
    */
   public List<IStory> getRecursivelyContainedStories( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      
      // retriving parent story (from parsing of the entire file)
      IStory currentStory = retriveParentStory( idmlReader );
      List<IStory> toReturn = new ArrayList<IStory>();
      
      if ( currentStory != null && currentStory.getParagraphStyleRanges() != null ) {
         List<IParagraphStyleRange> paragraphStyleRangesToParse = currentStory.getParagraphStyleRanges();
         for (IParagraphStyleRange paragraphStyleRange : paragraphStyleRangesToParse) {
            toReturn.addAll( paragraphStyleRange.getRecursivelyStories( idmlReader ) );
         }      
      }      
      
      return toReturn;
   }

   public List<ITextFrame> getRecursivelyContainedTextFrames( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {

      // retriving parent story (from parsing of the entire file)
      IStory currentStory = retriveParentStory( idmlReader );
      List<ITextFrame> toReturn = new ArrayList<ITextFrame>();
      
      if ( currentStory != null && currentStory.getParagraphStyleRanges() != null ) {
         List<IParagraphStyleRange> paragraphStyleRangesToParse = currentStory.getParagraphStyleRanges();
         for (IParagraphStyleRange paragraphStyleRange : paragraphStyleRangesToParse) {
            toReturn.addAll( paragraphStyleRange.getRecursivelyTextFrames( idmlReader ) );
         }      
      }      
      
      return toReturn;
   }


   public List<IIdmlGroup> getRecursivelyContainedGroups(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
      
      List<String> wrapper = new ArrayList<>();
      wrapper.add( IDMLReadableNatures.GROUP );
      
      List<IIdmlGroup> toReturn = new ArrayList<IIdmlGroup>();
      
      for (IIdmlReadable descendant : getRecoursivelyDescendantsByNatures( wrapper, idmlReader ) ) {
         toReturn.add( (IIdmlGroup) descendant );
      }      
      
      return toReturn;
   }
   
   public List<IRectangleDetails> getRecursivelyContainedRectangles( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException{
      
      List<String> wrapper = new ArrayList<>();
      wrapper.add( IDMLReadableNatures.RECTANGLE );
      
      List<IRectangleDetails> toReturn = new ArrayList<IRectangleDetails>();
      
      for (IIdmlReadable descendant : getRecoursivelyDescendantsByNatures( wrapper, idmlReader ) ) {
         toReturn.add( (IRectangleDetails) descendant );
      }      
      
      return toReturn;
   }
   

   /**
    * retrive the value of ItemTransform attribute in idml file descriptions (or null is not set)
    * @return
    */
   public String getItemTransform() {
      if (idmlDescription.hasAttribute( "ItemTransform" ))
         return idmlDescription.getAttribute( "ItemTransform" );
      return null;
   }

   /**
    * retrive the value of GeometricBounds attribute in idml file descriptions
    * @return
    */
   public String getGeometricBounds() {
      return idmlDescription.getAttribute( "GeometricBounds" );
   }
   
   /**
    * retrive the value of Self attribute in idml file descriptions
    * @return
    */
   public String getSelf() {
      return idmlDescription.getAttribute( "Self" );
   }
   
   /**
    * retrive idml representation of parent story of current text frame, represented as a string (like ue13l)
    * @return
    */
   public String getParentStory() {
      return idmlDescription.getAttribute( "ParentStory" );
   }

   /**
    * retrive idml representation of parent story of current text frame, as a IStory object
    * @param idmlReader reader that contains the story object parsed from file
    * @return
    */
   public IStory retriveParentStory( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      return idmlReader.getStoryBySelf( getParentStory() );
   }
   
   /**
    * retrive idml representation of applied Object Style of current text frame, represented as a string (like ue13l)
    * @return
    */
   public String getAppliedObjectStyle() {
      return idmlDescription.getAttribute( "AppliedObjectStyle" );      
   }
   
   /**
    * retrive idml representation of applied Object Style of current text frame, as a IObjectStyleDetails object
    * @param idmlReader reader that contains the story object parsed from file
    * @return
    */
   public IObjectStyleDetails retriveAppliedObjectStyle( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      return idmlReader.getObjectStyleBySelf( getAppliedObjectStyle() );
   }
   
   /**
    * retrive the value of Name attribute in idml file descriptions of current TextFrame
    * @return
    */
   public String getName() {
      return idmlDescription.getAttribute( "Name" );
   }
   
   /**
    * retrive the height of the TextFrame
    * @return
    */
   public Double getHeight() {
      if( ! idmlDescription.hasAttribute( "GeometricBounds" ) )
         return Double.NaN;
      return IDMLReader.getHeightFromGeometricsBoundsString( getGeometricBounds() );
   }
   
   /**
    * retrive the width of the TextFrame
    * @return
    */
   public Double getWidth() {
      if( ! idmlDescription.hasAttribute( "GeometricBounds" ) )
         return Double.NaN;
      return IDMLReader.getWidthFromGeometricsBoundsString( getGeometricBounds() );
   }
   
   /**
    * retrive the value of ContentType attribute in idml file descriptions of current TextFrame
    */
   public String getContentType() {
      return idmlDescription.getAttribute( "ContentType" );
   }
   
   /**
    * retrive if the current object has a inner label (a epub tag that shows if the object need a caption)
    * @return
    */
   public Boolean hasLabel() {
      
      if( XmlUtils.isChildElementExist( idmlDescription, "Properties" ) ) {
         
         Node properties = XmlUtils.getChildrenNodesByName( idmlDescription, "Properties" ).get( 0 );
         
         if( ! XmlUtils.isChildElementExist( properties, "Label" ) ) {
            return false;
         }
         
         Node labelTag = XmlUtils.getChildrenNodesByName( properties, "Label" ).get( 0 );
         if( ! XmlUtils.isChildElementExist( labelTag, "KeyValuePair" ) ) {
            return false;
         }
         
         List<Node> labelTags = XmlUtils.getChildrenNodesByName( labelTag, "KeyValuePair" );
         for( Node pair : labelTags ) {
            if( Objects.equals( pair.getAttributes().getNamedItem( "Key" ).getTextContent(), "Label" ) ) {
               if( pair.getAttributes().getNamedItem( "Value" ) != null ) {
                  return true;
               }
               return false;
            }
         }
      }
      
      return false;
    
   }
   
   /**
    * retrive the label of the text frame; this is a epub tag that shows the caption of the object                 by indesign
    * @return
    */
   public String getLabel() {

      //  <Label>
      //  <KeyValuePair Key="Label" Value="Label for text frame" />
      //  </Label>
      
      if( XmlUtils.isChildElementExist( idmlDescription, "Properties" ) ) {

         Node properties = XmlUtils.getChildrenNodesByName( idmlDescription, "Properties" ).get( 0 );
         
         if( ! XmlUtils.isChildElementExist( properties, "Label" ) ) {
            return null;
         }
         
         Node labelTag = XmlUtils.getChildrenNodesByName( properties, "Label" ).get( 0 );
         
         if( ! XmlUtils.isChildElementExist( labelTag, "KeyValuePair" ) ) {
            return null;
         }
         
         List<Node> labelTags = XmlUtils.getChildrenNodesByName( labelTag, "KeyValuePair" );
         for( Node pair : labelTags ) {
            if( Objects.equals( pair.getAttributes().getNamedItem( "Key" ).getTextContent(), "Label" ) ) {
               if( pair.getAttributes().getNamedItem( "Value" ) != null ) {
                  return pair.getAttributes().getNamedItem( "Value" ).getTextContent();
               }
               return null;
            }
         }
      }
      
      return null;
   }
   
   /**
    * retrive the text frame preference element
    */
   public ITextFramePreference getTextFramePreference(){
      
      if(textFramePreference != null)
         return textFramePreference;
      
      if(XmlUtils.isChildElementExist( idmlDescription, "TextFramePreference" )) {
         
         List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
         
         if( localIdmlReadableChildren != null ) {

            for (IIdmlReadable child : localIdmlReadableChildren) {
      
               if(child instanceof ITextFramePreference) {
                  
                  ITextFramePreference preference = (ITextFramePreference) child;
                  textFramePreference = preference;
                  return preference;
               }
            }
         }
         
      }
      
      return null;
   }
   

   @Override
   public void readFromIdmlDescription(Element idml) {
      resetThisAndDescendants();
      idmlDescription = idml;
   }

   @Override
   public Element getIdmlDescription() {
      return idmlDescription;
   }

   @Override
   public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
      String result = "";
      
      return result;
   }

   @Override
   public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
         Boolean carriageReturn) {
      String result = "";
      
      return result;
   }

   @Override
   public String getEmptyExtCssDescription(String stylesSuffix) {
      String result = "";
      
      return result;
   }

   @Override
   public String getNextTextFrame() {
      return idmlDescription.getAttribute( "NextTextFrame" );
   }

   @Override
   public String getPreviousTextFrame() {
      return idmlDescription.getAttribute( "PreviousTextFrame" );
   }

   @Override
   public ITextFrame retriveNextTextFrame( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      return idmlReader.getTextFrameBySelf( getNextTextFrame() );
   }

   @Override
   public ITextFrame retrivePreviousTextFrame( IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      return idmlReader.getTextFrameBySelf( getPreviousTextFrame() );
   }

   /**
    * retrive the anchord object setting
    * @return
    */
   public IAnchoredObjectSetting getAnchoredObjectSetting(){      
      
      if(anchoredObjectSetting == null) {
      
         if(XmlUtils.isChildElementExist( idmlDescription, "AnchoredObjectSetting" )) {
            
            List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
            
            if( localIdmlReadableChildren != null ) {

               for (IIdmlReadable child : localIdmlReadableChildren) {
         
                  if(child instanceof IAnchoredObjectSetting) {
                     
                     IAnchoredObjectSetting toReturn = (IAnchoredObjectSetting) child;
                     anchoredObjectSetting = toReturn;
                     return toReturn;
                  }
               }
            }            
         }
         
         return null;
      }
      
      return anchoredObjectSetting;
   }
   
   @Override
   public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
      
      IStory retrivedParentStory = retriveParentStory( idmlReader );
      
      Boolean wasAlreadyPutStory = retrivedParentStory.hasAlreadyPutInXML();
      
      retrivedParentStory.setAlreadyPutInXML( true );
      
      Node storyTagging = IDMLReader.getTaggingXml( retrivedParentStory, idmlReader );
     
      IXMLElement ownXmlElement = getXmlElement();
      
      if( ! wasAlreadyPutStory && ownXmlElement != null ) {
         
         Node currentTagging = IDMLReader.getTaggingXml( ownXmlElement, idmlReader );
         
         if( ! XmlUtils.isEmptyStringOrNullNode( currentTagging )){
            storyTagging = storyTagging.cloneNode( true );
            currentTagging.getOwnerDocument().adoptNode( storyTagging );
            currentTagging.appendChild( storyTagging );
         
            return currentTagging;
         }         
      }
      
      return storyTagging;
   }

   @Override
   public IXMLElement getXmlElement() {
      return IDMLReader.retriveXmlElementFromIIdmlReadable( this );
   }

   @Override
   public List<IIdmlReadable> getIdmlReadableChildren() {
      if(idmlReadableChildren == null) {
         idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory( this, null );
      }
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
      idmlReadableChildren = null;
      parent = null;
      anchoredObjectSetting = null;
      textFramePreference = null;
   }

   @Override
   public void resetThisAndDescendants() {
      if(idmlReadableChildren != null) {
         for (IIdmlReadable child : idmlReadableChildren) {
            child.resetThisAndDescendants();
         }
      }
      reset();
   }

   @Override
   public String getIdmlNature() throws ParserConfigurationException, SAXException, IOException {
      return IDMLReadableNatures.getNatureFromIdmlReadable( this );
   }
   
   @Override
   public List<IIdmlReadable> getRecoursivelyDescendantsByNatures( List<String> natures, IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      List<IIdmlReadable> toReturn = new ArrayList<>();
      
      List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
      
      if( localIdmlReadableChildren != null ) {

         for (IIdmlReadable child : localIdmlReadableChildren) {
   
            if(ArrayUtils.checkIfStringIsIntoVector( child.getIdmlNature(), natures )) {
               toReturn.add( child );
            }
            
            toReturn.addAll( child.getRecoursivelyDescendantsByNatures( natures, idmlReader ) );

         }
      }
      
      // descendants of the parent story are also part of this text frame
      IStory story = retriveParentStory( idmlReader );
      if(ArrayUtils.checkIfStringIsIntoVector( story.getIdmlNature(), natures )) {
         toReturn.add( story );
      }
      toReturn.addAll( story.getRecoursivelyDescendantsByNatures( natures, idmlReader ) );

      return toReturn;
   }
   
}
