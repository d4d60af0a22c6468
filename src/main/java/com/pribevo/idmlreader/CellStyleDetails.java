/*
 * Reads the attributes of one cell style from its IDML element and turns them into a CSS rule for
 * a table cell. Every getter checks one attribute on getIdmlDescription(). If the attribute is
 * missing, it asks the style returned by findBasedOn() and repeats the check up the chain. When
 * the chain ends, it returns null for text values and NaN for numbers. getCssDescription puts the
 * selector text from StyleDetails around the body built by getCssInnerDescription. That body comes
 * from the getters, with colour names looked up in the IDMLReader's colour and tint tables and
 * measures converted by IDMLReader.convertMeasureWithStringUnitForCss.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.StringUtility;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Each getter casts the based-on parent to CellStyleDetails, so every style in a cell style's
 * based-on chain must itself be a CellStyleDetails, or the cast throws ClassCastException. A value
 * set directly on this element always wins over an inherited one, even if the parent sets it too.
 */
public class CellStyleDetails extends StyleDetails implements ICellStyleDetails 
{
	/**
	 * The constructor reads this field when each object is built, and the field is not final.
	 * Giving it a new value changes the prefix only for CellStyleDetails objects created after
	 * that, not for ones that already exist.
	 */
	public static String TYPE_CSS_HEADER = "Cell__";
	
	/**
	 * Sets the inherited headerSelf and the CSS type prefix when the object is built, so both are
	 * ready before any caller asks for a CSS description.
	 */
	public CellStyleDetails()
	{
		headerSelf = "CellStyle/";
		this.setTypeCssHeader(TYPE_CSS_HEADER);
	}

	/**
	 * Text getters follow this pattern: an attribute on this element is returned as it is,
	 * otherwise the lookup recurses into the based-on style. For example, suppose style A lacks
	 * AppliedParagraphStyle and is based on B, which has it. Then A returns B's value. If neither
	 * has it and B has no parent, the result is null.
	 */
	@Override
	public String getAppliedParagraphStyle() {
		// The check uses hasAttribute, not an empty result, so an attribute that is present but
		// empty is still returned here and stops the walk up the chain.
		if (getIdmlDescription().hasAttribute("AppliedParagraphStyle")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getAppliedParagraphStyle();
		}
		else
			return getIdmlDescription().getAttribute("AppliedParagraphStyle");
	}

	/**
	 * Numeric getters follow the same walk but end in NaN instead of null, and callers test for
	 * NaN to mean "not set anywhere in the chain". Attribute text such as "0.5" becomes 0.5. Text
	 * that is not a number makes Double.parseDouble throw NumberFormatException, which reaches the
	 * caller and is not turned into NaN.
	 */
	@Override
	public Double getLeftEdgeStrokeWeight() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeWeight")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeWeight();
		}		
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftEdgeStrokeWeight"));
	}
	
	@Override
	public String getLeftEdgeStrokeType() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeType")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeType();
		}			
		else
			return getIdmlDescription().getAttribute("LeftEdgeStrokeType");
	}


	@Override
	public Double getLeftEdgeStrokeTint() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftEdgeStrokeTint"));
	}

	@Override
	public String getLeftEdgeStrokeColor() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeColor();
		}			
		else
			return getIdmlDescription().getAttribute("LeftEdgeStrokeColor");
	}

	@Override
	public Double getLeftEdgeStrokeGapTint() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeGapTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeGapTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftEdgeStrokeGapTint"));
	}

	@Override
	public String getLeftEdgeStrokeGapColor() {
		if (getIdmlDescription().hasAttribute("LeftEdgeStrokeGapColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getLeftEdgeStrokeGapColor();
		}			
		else
			return getIdmlDescription().getAttribute("LeftEdgeStrokeGapColor");
	}

	/**
	 * Right, top and bottom edges repeat the left-edge getters attribute for attribute. Each edge
	 * resolves on its own, so one edge can be inherited while another is set directly.
	 */
	@Override
	public Double getRightEdgeStrokeWeight() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeWeight")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeWeight();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("RightEdgeStrokeWeight"));
	}

	@Override
	public String getRightEdgeStrokeType() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeType")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeType();
		}			
		else
			return getIdmlDescription().getAttribute("RightEdgeStrokeType");
	}

	@Override
	public Double getRightEdgeStrokeTint() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("RightEdgeStrokeTint"));
	}

	@Override
	public String getRightEdgeStrokeColor() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeColor();
		}			
		else
			return getIdmlDescription().getAttribute("RightEdgeStrokeColor");
	}

	@Override
	public Double getRightEdgeStrokeGapTint() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeGapTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeGapTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("RightEdgeStrokeGapTint"));
	}

	@Override
	public String getRightEdgeStrokeGapColor() {
		if (getIdmlDescription().hasAttribute("RightEdgeStrokeGapColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getRightEdgeStrokeGapColor();
		}			
		else
			return getIdmlDescription().getAttribute("RightEdgeStrokeGapColor");
	}

	@Override
	public Double getTopEdgeStrokeWeight() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeWeight")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeWeight();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("TopEdgeStrokeWeight"));
	}

	@Override
	public String getTopEdgeStrokeType() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeType")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeType();
		}			
		else
			return getIdmlDescription().getAttribute("TopEdgeStrokeType");
	}

	@Override
	public Double getTopEdgeStrokeTint() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("TopEdgeStrokeTint"));
	}

	@Override
	public String getTopEdgeStrokeColor() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeColor();
		}			
		else
			return getIdmlDescription().getAttribute("TopEdgeStrokeColor");
	}

	@Override
	public Double getTopEdgeStrokeGapTint() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeGapTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeGapTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("TopEdgeStrokeGapTint"));
	}

	@Override
	public String getTopEdgeStrokeGapColor() {
		if (getIdmlDescription().hasAttribute("TopEdgeStrokeGapColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getTopEdgeStrokeGapColor();
		}			
		else
			return getIdmlDescription().getAttribute("TopEdgeStrokeGapColor");
	}

	@Override
	public Double getBottomEdgeStrokeWeight() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeWeight")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeWeight();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomEdgeStrokeWeight"));
	}

	@Override
	public String getBottomEdgeStrokeType() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeType")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeType();
		}			
		else
			return getIdmlDescription().getAttribute("BottomEdgeStrokeType");
	}

	@Override
	public Double getBottomEdgeStrokeTint() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomEdgeStrokeTint"));
	}

	@Override
	public String getBottomEdgeStrokeColor() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeColor();
		}			
		else
			return getIdmlDescription().getAttribute("BottomEdgeStrokeColor");
	}

	@Override
	public Double getBottomEdgeStrokeGapTint() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeGapTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeGapTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomEdgeStrokeGapTint"));
	}

	@Override
	public String getBottomEdgeStrokeGapColor() {
		if (getIdmlDescription().hasAttribute("BottomEdgeStrokeGapColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getBottomEdgeStrokeGapColor();
		}			
		else
			return getIdmlDescription().getAttribute("BottomEdgeStrokeGapColor");
	}

	/**
	 * The fill colour comes back as a name, not a CSS colour. getCssInnerDescription passes it to
	 * the reader's colour table and then its tint table to get the CSS text.
	 */
	@Override
	public String getFillColor() {
		if (getIdmlDescription().hasAttribute("FillColor")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getFillColor();
		}			
		else
			return getIdmlDescription().getAttribute("FillColor");
	}

	@Override
	public Double getFillTint() {
		if (getIdmlDescription().hasAttribute("FillTint")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getFillTint();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("FillTint"));
	}

	/**
	 * The four inset getters feed the padding declarations in getCssInnerDescription, in the order
	 * top, bottom, left, right, not in the order they are declared here.
	 */
	@Override
	public Double getLeftInset() {
		if (getIdmlDescription().hasAttribute("LeftInset")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getLeftInset();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("LeftInset"));
	}

	@Override
	public Double getRightInset() {
		if (getIdmlDescription().hasAttribute("RightInset")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getRightInset();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("RightInset"));
	}

	@Override
	public Double getTopInset() {
		if (getIdmlDescription().hasAttribute("TopInset")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getTopInset();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("TopInset"));
	}

	@Override
	public Double getBottomInset() {
		if (getIdmlDescription().hasAttribute("BottomInset")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getBottomInset();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomInset"));
	}

	@Override
	public String getVerticalJustification() {
		if (getIdmlDescription().hasAttribute("VerticalJustification")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return null;
			else
				return ((CellStyleDetails)father).getVerticalJustification();
		}			
		else
			return getIdmlDescription().getAttribute("VerticalJustification");
	}

	@Override
	public Double getRotationAngle() {
		if (getIdmlDescription().hasAttribute("RotationAngle")==false)
		{
			IStyleDetails father = findBasedOn();
			if (father==null)
				return Double.NaN;
			else
				return ((CellStyleDetails)father).getRotationAngle();
		}			
		else
			return Double.parseDouble(getIdmlDescription().getAttribute("RotationAngle"));
	}
	
	/**
	 * The result has the shape name + "\n{\n" + body + "}\n". The name comes from the superclass
	 * with the same suffix, unit and font size. This method always passes true for carriageReturn,
	 * so the body is laid out the way addSpaceOrFileLineEnding lays it out when that flag is set.
	 */
	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix,String measureUnit, Double browserFontSize) throws ParserConfigurationException, SAXException, IOException
	{		
		String nameForCss = super.getCssDescription(idmlReader, stylesSuffix,measureUnit,browserFontSize)+"\n";
		String innerString = getCssInnerDescription(idmlReader,measureUnit,browserFontSize,true);
		String openParenthesis="{\n";
		String closeParenthesis ="}\n";
		String completeStyle = nameForCss + openParenthesis + innerString + closeParenthesis;
	    return completeStyle;
	}


	/**
	 * Builds only the declarations inside the braces, so callers can also use it for inline styles
	 * by passing false for carriageReturn. The output is always in this order: border-style,
	 * background-color, border widths (top, bottom, left, right), border colours (same order),
	 * then paddings (same order). Only stroke weights, edge colours, fill colour and insets shape
	 * the result. Stroke types, tints, gap values, paragraph style, justification and rotation
	 * leave it unchanged.
	 */
	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) throws ParserConfigurationException, SAXException, IOException 
	{
		String topEdgeStrokeWeightForCSS,bottomEdgeStrokeWeightForCSS,leftEdgeStrokeWeightForCSS,rightEdgeStrokeWeightForCSS,topEdgeStrokeColorForCSS,bottomEdgeStrokeColorForCSS,colorString;
		String leftEdgeStrokeColorForCSS, rightEdgeStrokeColorForCSS, fillColorForCSS;
		String innerString,edgesWeights,edgesColors,paddings,borderStyle;
		colorString = null;
		
		// border-style is written every time, even when no edge has a weight or colour. So a style
		// with no attributes anywhere in its chain still gives a one-declaration body rather than
		// an empty one.
		borderStyle = "border-style:solid;";
		borderStyle = StringUtility.addSpaceOrFileLineEnding(borderStyle, carriageReturn);
		
		
		// Each piece starts as an empty string, so a missing value adds nothing when the pieces
		// are joined below, and no null checks are needed when concatenating.
		topEdgeStrokeWeightForCSS = "";
		bottomEdgeStrokeWeightForCSS = "";
		leftEdgeStrokeWeightForCSS = "";
		rightEdgeStrokeWeightForCSS = "";
		topEdgeStrokeColorForCSS = "";
		bottomEdgeStrokeColorForCSS = "";
		leftEdgeStrokeColorForCSS = "";
		rightEdgeStrokeColorForCSS = "";
		fillColorForCSS = "";
		
		// The getter is called twice, once to test and once to convert, and each call walks the
		// based-on chain again. NaN here means no style in the chain sets the top weight, so the
		// declaration is left out.
		if (Double.isNaN(getTopEdgeStrokeWeight())==false)
		{
			topEdgeStrokeWeightForCSS = "border-top-width:"+IDMLReader.convertMeasureWithStringUnitForCss(getTopEdgeStrokeWeight(),measureUnit,browserFontSize)+";";
			topEdgeStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(topEdgeStrokeWeightForCSS, carriageReturn);
		}
		
		if (Double.isNaN(getBottomEdgeStrokeWeight())==false)
		{
			bottomEdgeStrokeWeightForCSS = "border-bottom-width:"+IDMLReader.convertMeasureWithStringUnitForCss(getBottomEdgeStrokeWeight(),measureUnit,browserFontSize)+";";
			bottomEdgeStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(bottomEdgeStrokeWeightForCSS, carriageReturn);
		}
		
		
		if (Double.isNaN(getLeftEdgeStrokeWeight())==false)
		{
			leftEdgeStrokeWeightForCSS = "border-left-width:"+IDMLReader.convertMeasureWithStringUnitForCss(getLeftEdgeStrokeWeight(),measureUnit,browserFontSize)+";";
			leftEdgeStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(leftEdgeStrokeWeightForCSS, carriageReturn);
		}
		
		if (Double.isNaN(getRightEdgeStrokeWeight())==false)
		{
			rightEdgeStrokeWeightForCSS = "border-right-width:"+IDMLReader.convertMeasureWithStringUnitForCss(getRightEdgeStrokeWeight(),measureUnit,browserFontSize)+";";
			rightEdgeStrokeWeightForCSS = StringUtility.addSpaceOrFileLineEnding(rightEdgeStrokeWeightForCSS, carriageReturn);
		}	
		
		
		// The colour name is looked up in the colour table first, and only if that fails in the
		// tint table. A name found in neither leaves colorString null, and then no
		// border-top-color declaration is written at all, rather than an empty or broken one.
		if (getTopEdgeStrokeColor()!=null)
		{
			// colorString is shared by the five colour blocks, so it has to be cleared at the
			// start of each one. Without this, a bottom colour that could not be resolved would
			// silently reuse the top edge's CSS colour.
			colorString = null;
			IColorDetails colorDetails = idmlReader.getColorBySelf(getTopEdgeStrokeColor());
			if (colorDetails != null)
				colorString = colorDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			else
			{
				// The tint table is only consulted when the colour lookup returned null. A name
				// present in both tables always resolves as a colour.
				ITintDetails tintDetails = idmlReader.getTintBySelf(getTopEdgeStrokeColor());
				if (tintDetails != null)
					colorString = tintDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			}
			if (colorString != null)
			{
				topEdgeStrokeColorForCSS = "border-top-color:"+colorString+";";
				topEdgeStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(topEdgeStrokeColorForCSS, carriageReturn);
			}
		}
		
		// Same lookup as the top edge. Each edge resolves its own name, so edges can end up with
		// different colours or with some colours left out.
		if (getBottomEdgeStrokeColor()!=null)
		{
			colorString = null;
			IColorDetails colorDetails = idmlReader.getColorBySelf(getBottomEdgeStrokeColor());
			if (colorDetails != null)
				colorString = colorDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			else
			{
				ITintDetails tintDetails = idmlReader.getTintBySelf(getBottomEdgeStrokeColor());
				if (tintDetails != null)
					colorString = tintDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			}
			if (colorString != null)
			{
				bottomEdgeStrokeColorForCSS = "border-bottom-color:"+colorString+";";
				bottomEdgeStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(bottomEdgeStrokeColorForCSS, carriageReturn);
			}
		}
		
		if (getLeftEdgeStrokeColor()!=null)
		{
			colorString = null;
			IColorDetails colorDetails = idmlReader.getColorBySelf(getLeftEdgeStrokeColor());
			if (colorDetails != null)
				colorString = colorDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			else
			{
				ITintDetails tintDetails = idmlReader.getTintBySelf(getLeftEdgeStrokeColor());
				if (tintDetails != null)
					colorString = tintDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			}
			if (colorString != null)
			{
				leftEdgeStrokeColorForCSS = "border-left-color:"+colorString+";";
				leftEdgeStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(leftEdgeStrokeColorForCSS, carriageReturn);
			}
		}
		
		// The right edge is the last border colour resolved. Its declaration ends up at the end of
		// edgesColors because of the join below, not because of the order the blocks run in.
		if (getRightEdgeStrokeColor()!=null)
		{
			colorString = null;
			IColorDetails colorDetails = idmlReader.getColorBySelf(getRightEdgeStrokeColor());
			if (colorDetails != null)
				colorString = colorDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			else
			{
				ITintDetails tintDetails = idmlReader.getTintBySelf(getRightEdgeStrokeColor());
				if (tintDetails != null)
					colorString = tintDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			}
			if (colorString != null)
			{
				rightEdgeStrokeColorForCSS = "border-right-color:"+colorString+";";
				rightEdgeStrokeColorForCSS = StringUtility.addSpaceOrFileLineEnding(rightEdgeStrokeColorForCSS, carriageReturn);
			}
		}
			

		// Fill colour uses the same colour-then-tint lookup, but produces background-color. In the
		// final string it comes right after border-style, before any border widths.
		if (getFillColor()!=null)
		{
			colorString = null;
			IColorDetails colorDetails = idmlReader.getColorBySelf(getFillColor());
			if (colorDetails != null)
				colorString = colorDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			else
			{
				ITintDetails tintDetails = idmlReader.getTintBySelf(getFillColor());
				if (tintDetails != null)
					colorString = tintDetails.getCssInnerDescription(idmlReader,measureUnit,browserFontSize,carriageReturn);
			}
			if (colorString != null)
			{
				fillColorForCSS = "background-color:"+colorString+";";
				fillColorForCSS = StringUtility.addSpaceOrFileLineEnding(fillColorForCSS, carriageReturn);
			}
		}
		
		// Pieces that were never set add nothing. For example, if only top and left weights exist,
		// edgesWeights is just the top declaration followed by the left one.
		edgesWeights = topEdgeStrokeWeightForCSS+
				       bottomEdgeStrokeWeightForCSS+
				       leftEdgeStrokeWeightForCSS+
				       rightEdgeStrokeWeightForCSS;
		
		edgesColors = topEdgeStrokeColorForCSS+
					  bottomEdgeStrokeColorForCSS+
					  leftEdgeStrokeColorForCSS+
					  rightEdgeStrokeColorForCSS;
		
		// The fill colour goes in before the edge groups, so its position does not depend on which
		// edges are present.
		innerString = borderStyle+
				      fillColorForCSS+
				      edgesWeights+
				      edgesColors;
		
		// Unlike the border pieces, the paddings build up in one string. After each addition,
		// addSpaceOrFileLineEnding is applied to the whole string so far, not just the new
		// declaration. Also, "padding-...: " has a space after the colon, while the border
		// declarations do not.
		paddings = "";
        // A NaN inset means no style in the chain sets it, so no padding-top is written. The
        // browser then uses its own default for that side, not a zero.
        if (Double.isNaN(getTopInset())==false)
        {
        	paddings = paddings + "padding-top: "+IDMLReader.convertMeasureWithStringUnitForCss(getTopInset(),measureUnit,browserFontSize)+";";
        	paddings = StringUtility.addSpaceOrFileLineEnding(paddings, carriageReturn);
        }
        if (Double.isNaN(getBottomInset())==false)
        {
        	paddings = paddings + "padding-bottom: "+IDMLReader.convertMeasureWithStringUnitForCss(getBottomInset(),measureUnit,browserFontSize)+";";
        	paddings = StringUtility.addSpaceOrFileLineEnding(paddings, carriageReturn);
        }
        if (Double.isNaN(getLeftInset())==false)
        {
        	paddings = paddings + "padding-left: "+IDMLReader.convertMeasureWithStringUnitForCss(getLeftInset(),measureUnit,browserFontSize)+";";
        	paddings = StringUtility.addSpaceOrFileLineEnding(paddings, carriageReturn);
        }
        if (Double.isNaN(getRightInset())==false)
        {
        	paddings = paddings + "padding-right: "+IDMLReader.convertMeasureWithStringUnitForCss(getRightInset(),measureUnit,browserFontSize)+";";
        	paddings = StringUtility.addSpaceOrFileLineEnding(paddings, carriageReturn);
        }
        
        // Paddings always come last, after all border declarations. If no inset is set anywhere,
        // paddings stays empty and the body ends with the last border piece.
        innerString = innerString + paddings;
		
	    return innerString;
	}

}
