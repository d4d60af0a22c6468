/*
 * Wraps one TextWrapOffset XML element and reads its Top, Left, Bottom and Right attributes as
 * doubles on demand, returning NaN for any that is absent. readFromIdmlDescription must be called
 * before the getters, since they dereference the stored element. The CSS methods return empty
 * strings and getName returns null, so this node adds no styling or name of its own. Child lookup
 * and descendant search use the same lazy, reset-aware pattern as TextFramePreference.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * class that represent a TextWrapOffset (as retrived from designmap.xml file)
 */
public class TextWrapOffset implements ITextWrapOffset {
   
   /**
    * Every getter reads attributes straight from this element, so values are never cached and
    * follow whichever element was read last.
    */
   private Element idmlDescription;
   private IIdmlReadable parent;
   private List<IIdmlReadable> idmlReadableChildren = null;
   
   /**
    * retrive the top value of offset
    */
   public Double getTop() {
      
      // Absent yields NaN rather than zero, so callers can tell an unset offset from a zero one; a
      // non-numeric value throws NumberFormatException.
      if(!idmlDescription.hasAttribute( "Top" ))
         return Double.NaN;
         
      
      return Double.parseDouble( idmlDescription.getAttribute( "Top" ) );
   }

   /**
    * retrive the left value of offset
    */
   public Double getLeft() {
      
      if(!idmlDescription.hasAttribute( "Left" ))
         return Double.NaN;
         
      
      return Double.parseDouble( idmlDescription.getAttribute( "Left" ) );
   }

   /**
    * retrive the bottom value of offset
    */
   public Double getBottom() {
      // Same rule as getTop: NaN when the attribute is missing.
      if(!idmlDescription.hasAttribute( "Bottom" ))
         return Double.NaN;
         
      
      return Double.parseDouble( idmlDescription.getAttribute( "Bottom" ) );
   }

   /**
    * retrive the right value of offset
    */
   public Double getRight() {
      
      if(!idmlDescription.hasAttribute( "Right" ))
         return Double.NaN;
         
      
      return Double.parseDouble( idmlDescription.getAttribute( "Right" ) );
   }

   @Override
   public void readFromIdmlDescription(Element idml) {
      // Resetting clears cached children and the parent before the element is stored, so a reused
      // instance needs setParent again after reading.
      resetThisAndDescendants();
      idmlDescription = idml;
   }

   @Override
   public String getName() {
      // Unlike TextFramePreference, no name is derived from the parent element.
      return null;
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
   public String getCssInnerDescription( IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
      String result = "";
      
      return result;
   }

   @Override
   public String getEmptyExtCssDescription( String stylesSuffix ) {
      String result = "";
      
      return result;
   }

   @Override
   public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
      return IDMLReader.getTaggingXml( this, idmlReader );
   }

   @Override
   public IXMLElement getXmlElement() {
      return IDMLReader.retriveXmlElementFromIIdmlReadable( this );
   }
   
   @Override
   public List<IIdmlReadable> getIdmlReadableChildren() {
      if(idmlReadableChildren == null) {
         // Built lazily from the IDMLReader factory and kept until reset sets it back to null.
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
      // Only cached children and the parent are cleared; idmlDescription stays, so the getters
      // still answer from the old element until the next read.
      idmlReadableChildren = null;
      parent = null;
   }

   @Override
   public void resetThisAndDescendants() {
      // Descendants are reset first, while the cached list is still available to walk.
      if(idmlReadableChildren != null) {
         for (IIdmlReadable child : idmlReadableChildren) {
            child.resetThisAndDescendants();
         }
      }
      reset();
   }

   @Override
   public String getIdmlNature() {
      return IDMLReadableNatures.getNatureFromIdmlReadable( this );
   }
   
   @Override
   public List<IIdmlReadable> getRecoursivelyDescendantsByNatures( List<String> natures, IDMLReader idmlReader ) throws ParserConfigurationException, SAXException, IOException {
      // Depth-first pre-order search: a matching child precedes its own matching descendants, and
      // non-matching children are still traversed.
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

      return toReturn;
   }
}
