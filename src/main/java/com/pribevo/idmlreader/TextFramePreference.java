/*
 * Wraps one TextFramePreference XML element and turns its inset spacing into CSS padding
 * declarations, while exposing column count, gutter and vertical justification straight from the
 * element's attributes. readFromIdmlDescription must run first: it clears cached state and the
 * parent, stores the element and parses the InsetSpacing list items into the list that the private
 * margin getters index by position. getCssInnerDescription reads those margins, so its output
 * reflects the most recent read. The child list is built lazily through IDMLReader and reused
 * until a reset, and the recursive descendant search walks it depth first.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class TextFramePreference implements ITextFramePreference {

   private Element idmlDescription;
   /**
    * Inset values in document order (top, left, bottom, right per the sample in
    * readFromIdmlDescription); null after reading an element without Properties/InsetSpacing, and
    * a fresh empty list after every reset.
    */
   private List<Double> insetSpacing;
   /**
    * Cached factory result; null means not built yet, so getIdmlReadableChildren rebuilds it after
    * a reset.
    */
   private List<IIdmlReadable> idmlReadableChildren = null;
   private IIdmlReadable parent;

   public TextFramePreference() {
      this.insetSpacing = new ArrayList<>();
   }
   
   /**
    * return the text column count
    */
   public int getTextColumnCount() {
      // A missing attribute means a single column; a present but non-numeric value makes
      // Integer.parseInt throw NumberFormatException.
      if(!idmlDescription.hasAttribute( "TextColumnCount" )) {
         
         return 1;
      }
      return Integer.parseInt( idmlDescription.getAttribute( "TextColumnCount" ) );
   }
   
   /**
    * retrive the vertical justification tag for the container of text frame
    * @return
    */
   public String getVerticalJustification() {
      
      if( !idmlDescription.hasAttribute( "VerticalJustification" ) )
         return null;
      
      return idmlDescription.getAttribute( "VerticalJustification" );
   }
   
   /**
    * retrive the width of the gutter
    * @return
    */
   public Double getTextColumnGutter(){
      
      // NaN rather than null marks an absent gutter, so callers must test with Double.isNaN
      // instead of a null check.
      if(!idmlDescription.hasAttribute( "TextColumnGutter" ))
         return Double.NaN;            
      
      return Double.parseDouble( idmlDescription.getAttribute( "TextColumnGutter" ) );
   }
   
   /**
    * return the inset spacing that represent the margins box of text inside the text frame
    */
   public List<Double> getInsetSpacing(){
      
      // Can be null after reading an element without inset spacing, which is why every margin
      // getter checks for null first.
      return insetSpacing;
   }
   
   @Override
   public void readFromIdmlDescription(Element idml) {
      // Resetting first replaces insetSpacing with an empty list and drops cached children and the
      // parent, so reading a second element never appends to the first element's values; setParent
      // has to be called again afterwards.
      resetThisAndDescendants();
      idmlDescription = idml;
      
      //  <TextFramePreference VerticalJustification="CenterAlign" TextColumnCount="2" TextColumnGutter="5" AutoSizingType="Off" ...>
      //    <Properties>
      //      <InsetSpacing type="list">
      //        <ListItem type="unit">20</ListItem> top
      //        <ListItem type="unit">4</ListItem>  left
      //        <ListItem type="unit">20</ListItem> bottom
      //        <ListItem type="unit">3</ListItem>  right
      //      </InsetSpacing>
      //    </Properties>
      //  </TextFramePreference>
      if(idml.getElementsByTagName( "Properties" ).getLength() > 0 && XmlUtils.isChildElementExist( idml.getElementsByTagName( "Properties" ).item( 0 ), "InsetSpacing" )) {
         
         // getElementsByTagName searches all descendants, not only direct children, so the first
         // Properties element in document order is used, the same node the guard above checked for
         // an InsetSpacing child.
         Node properties = idmlDescription.getElementsByTagName( "Properties" ).item( 0 );
         
         Node insetSpacingXml = XmlUtils.getChildrenNodesByName( properties, "InsetSpacing" ).get( 0 );
         
         // Each ListItem text becomes one Double in order; the sample values 20, 4, 20, 3 give
         // [20.0, 4.0, 20.0, 3.0], and a non-numeric item throws NumberFormatException after the
         // earlier values were already added.
         List<Node> listSpacingsXML = XmlUtils.getChildrenNodesByName( insetSpacingXml, "ListItem" );
         
         for( Node listItem : listSpacingsXML ) {
            
            insetSpacing.add( Double.parseDouble( listItem.getTextContent() ) ); 
         }
      }else {
         // The margin getters treat null and a short list alike and fall back to 0.0.
         insetSpacing = null;
      }
   }
   
   @Override
   public String getName() {
      // The name comes from the enclosing element's Name attribute, so a parent with Name="Frame1"
      // yields "Frame1_TextFramePreference"; the parent node is cast to Element.
      Element parent = (Element) idmlDescription.getParentNode();
      return parent.getAttribute( "Name" ) + "_" + "TextFramePreference";
   }

   @Override
   public Element getIdmlDescription() {
      return idmlDescription;
   }   
   
   @Override
   public String getCssDescription( IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize ) {
      // The styles suffix is not used, and the declarations are always separated with
      // carriageReturn set to true.
      return getCssInnerDescription( idmlReader, measureUnit, browserFontSize, true );
   }

   @Override
   public String getCssInnerDescription( IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn ) {
      
      // Output order is top, bottom, right, left: insets [20, 4, 20, 3] give padding-top 20,
      // padding-bottom 20, padding-right 3 and padding-left 4, each converted to measureUnit by
      // IDMLReader before StringUtility appends the separator.
      String topMarginForCSS = "padding-top:" + IDMLReader.convertMeasureWithStringUnitForCss( getTopMargin(), measureUnit, browserFontSize ) + ";";
      topMarginForCSS = StringUtility.addSpaceOrFileLineEnding ( topMarginForCSS, carriageReturn );
      
      String bottomMarginForCSS = "padding-bottom:" + IDMLReader.convertMeasureWithStringUnitForCss( getBottomMargin(), measureUnit, browserFontSize ) + ";";
      bottomMarginForCSS = StringUtility.addSpaceOrFileLineEnding ( bottomMarginForCSS, carriageReturn );
      
      String rightMarginForCSS = "padding-right:" + IDMLReader.convertMeasureWithStringUnitForCss( getRightMargin(), measureUnit, browserFontSize ) + ";";
      rightMarginForCSS = StringUtility.addSpaceOrFileLineEnding ( rightMarginForCSS, carriageReturn );
      
      String leftMarginForCSS = "padding-left:" + IDMLReader.convertMeasureWithStringUnitForCss( getLeftMargin(), measureUnit, browserFontSize ) + ";";
      leftMarginForCSS = StringUtility.addSpaceOrFileLineEnding ( leftMarginForCSS, carriageReturn );
      
      return topMarginForCSS + bottomMarginForCSS + rightMarginForCSS + leftMarginForCSS;
   }

   /**
    * retrive from inset spacing the value of top margin of the parent text frame
    * @return
    */
   private Double getTopMargin() {
      
      // Index 0 is top; any missing index defaults to 0.0, so a two-item list [20, 4] gives top
      // 20, left 4, bottom 0 and right 0.
      if(getInsetSpacing() != null && getInsetSpacing().size() > 0)
         return insetSpacing.get( 0 );
      
      return 0.0;
   }

   /**
    * retrive from inset spacing the value of bottom margin of the parent text frame
    * @return
    */
   private Double getBottomMargin() {
      
      // Index 2 holds bottom, so at least three items are needed.
      if(getInsetSpacing() != null && getInsetSpacing().size() > 2)
         return insetSpacing.get( 2 );
      
      return 0.0;
   }
   
   /**
    * retrive from inset spacing the value of left margin of the parent text frame
    * @return
    */
   private Double getLeftMargin() {
      
      // Index 1 holds left, so at least two items are needed.
      if(getInsetSpacing() != null && getInsetSpacing().size() > 1)
         return insetSpacing.get( 1 );
      
      return 0.0;
   }
   
   /**
    * retrive from inset spacing the value of right margin of the parent text frame
    * @return
    */
   private Double getRightMargin() {
      
      // Index 3 holds right, present only when all four values were read.
      if(getInsetSpacing() != null && getInsetSpacing().size() > 3)
         return insetSpacing.get( 3 );
      
      return 0.0;
   }

   @Override
   public String getEmptyExtCssDescription(String stylesSuffix) {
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
      // Built on the first call and kept until reset clears it; this class passes null as the
      // factory's second argument.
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
      insetSpacing = new ArrayList<>();
   }

   @Override
   public void resetThisAndDescendants() {
      // Children are reset before this object because reset discards the cached list that the
      // recursion walks; if the list was never built there is nothing to descend into.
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
      // Depth-first pre-order: with children A and C, where A has a child B and all three match,
      // the result is [A, B, C]; non-matching children are still searched below.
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
