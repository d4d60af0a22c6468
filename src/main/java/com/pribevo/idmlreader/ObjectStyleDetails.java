/*
 * Models one object style read from an IDML style element and renders it as CSS for frames. Each
 * getter reads the style's own XML attribute only when that attribute's group is switched on by an
 * Enable... flag, or when the style is the built-in [None] root; otherwise it asks the style named
 * by findBasedOn and walks up that chain. The null or NaN it reaches at the end of the chain means
 * "unset". readFromIdmlDescription must run before the sub-preference getters are used, since it
 * decides which child objects (text frame, text wrap, anchored object, frame fitting) this style
 * owns. getCssInnerDescription then reads every resolved value and joins the CSS declarations in a
 * fixed order.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.StringUtility;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ObjectStyleDetails extends StyleDetails implements IObjectStyleDetails{
	/**
	 * A null sub-preference field means "inherit from the based-on style"; the getters below
	 * resolve that.
	 */
	private ITextFramePreference textFramePreference;
	private ITextWrapPreference textWrapPreference;
	private IAnchoredObjectSetting anchoredObjectSetting;
	private IFrameFittingOption frameFittingOption;
		
	/**
	 * Prefix handed to setTypeCssHeader in the constructor, so object-style CSS names are set
	 * apart from other style kinds.
	 */
	public static String TYPE_CSS_HEADER="Object__";
	
	/**
	 * textFramePreference starts as a fresh default object rather than null, so until
	 * readFromIdmlDescription or reset clears it, this style does not inherit a text frame
	 * preference.
	 */
	public ObjectStyleDetails() {
		super();
		this.headerSelf="ObjectStyle/";
		this.textFramePreference=new TextFramePreference();
		this.setTypeCssHeader(TYPE_CSS_HEADER);
	}
	
	
	/**
	 * A missing attribute counts as false, and only the exact string "true" enables the group;
	 * "True" or "1" give false. The other hasEnable... methods follow the same rule.
	 */
	@Override
	public Boolean hasEnableFill() {
		if(!getIdmlDescription().hasAttribute("EnableFill")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableFill"),"true");
	}

	@Override
	public Boolean hasEnableStroke() {
		if(!getIdmlDescription().hasAttribute("EnableStroke")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableStroke"),"true");
	}

	@Override
	public Boolean hasEnableTextWrapAndOthers() {
		if(!getIdmlDescription().hasAttribute("EnableTextWrapAndOthers")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableTextWrapAndOthers"),"true");
	}

	@Override
	public Boolean hasEnableAnchoredObjectOptions() {
		if(!getIdmlDescription().hasAttribute("EnableAnchoredObjectOptions")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableAnchoredObjectOptions"),"true");
	}

	@Override
	public Boolean hasEnableFrameFittingOptions() {
		if(!getIdmlDescription().hasAttribute("EnableFrameFittingOptions")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableFrameFittingOptions"),"true");
	}

	/**
	 * The style's own FillColor is used only when it is present and EnableFill is true, or when
	 * this is the [None] root. Otherwise the lookup moves to the based-on style. Example: style A
	 * is based on B, and A has FillColor but EnableFill="false"; the call returns B's FillColor.
	 * If no style in the chain qualifies, the result is null. The cast means the based-on style
	 * must be an ObjectStyleDetails, or a ClassCastException is thrown.
	 */
	@Override
	public String getFillColor() {
		if ((getIdmlDescription().hasAttribute("FillColor") && hasEnableFill())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("FillColor");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getFillColor();

	}

	@Override
	public Double getFillTint() {
		if ((getIdmlDescription().hasAttribute("FillTint") && hasEnableFill()) || this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("FillTint"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getFillTint();
	}

	@Override
	public String getStrokeColor() {
		if ((getIdmlDescription().hasAttribute("StrokeColor") && hasEnableStroke())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("StrokeColor");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getStrokeColor();

	}

	@Override
	public Double getBottomLeftCornerRadius() {
		// The corner radii and corner options are gated by EnableStrokeAndCornerOptions, not by
		// EnableStroke.
		if ((getIdmlDescription().hasAttribute("BottomLeftCornerRadius") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomLeftCornerRadius"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getBottomLeftCornerRadius();
	}

	@Override
	public Double getBottomRightCornerRadius() {
		if ((getIdmlDescription().hasAttribute("BottomRightCornerRadius") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("BottomRightCornerRadius"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getBottomRightCornerRadius();
	}

	@Override
	public Boolean hasEnableStrokeAndCornerOptions() {
		if(!getIdmlDescription().hasAttribute("EnableStrokeAndCornerOptions")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableStrokeAndCornerOptions"),"true");
	}

	@Override
	public Double getTopLeftCornerRadius() {
		if ((getIdmlDescription().hasAttribute("TopLeftCornerRadius") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("TopLeftCornerRadius"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getTopLeftCornerRadius();
	}

	@Override
	public Double getTopRightCornerRadius() {
		if ((getIdmlDescription().hasAttribute("TopRightCornerRadius") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("TopRightCornerRadius"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getTopRightCornerRadius();
	}

	/**
	 * The stroke tint, weight, alignment and gap values all share the EnableStroke flag, so one
	 * disabled flag sends all of them to the parent style together.
	 */
	@Override
	public Double getStrokeTint() {
		if ((getIdmlDescription().hasAttribute("StrokeTint") && hasEnableStroke()) || this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("StrokeTint"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getStrokeTint();
	}

	@Override
	public Double getStrokeWeight() {
		// getCssInnerDescription checks the NaN returned here to decide whether to emit
		// border-width.
		if ((getIdmlDescription().hasAttribute("StrokeWeight") && hasEnableStroke()) || this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("StrokeWeight"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getStrokeWeight();
	}

	@Override
	public String getStrokeAlignment() {
		if ((getIdmlDescription().hasAttribute("StrokeAlignment") && hasEnableStroke())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("StrokeAlignment");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getStrokeAlignment();

	}

	

	@Override
	public String getGapColor() {
		if ((getIdmlDescription().hasAttribute("GapColor") && hasEnableStroke())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("GapColor");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getGapColor();
	}

	@Override
	public Double getGapTint() {
		if ((getIdmlDescription().hasAttribute("GapTint") && hasEnableStroke())
				|| this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("GapTint"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getGapTint();
	}
	/**
	 * Here the chain is driven by the field, not by an attribute. A null field, left by
	 * readFromIdmlDescription when the child is absent or its group is disabled, hands the lookup
	 * to the based-on style. The three sibling getters below work the same way.
	 */
	@Override
	public ITextFramePreference getTextFramePreference() {
		if(textFramePreference==null) {
			IStyleDetails father = findBasedOn();
			if (father == null)
				return null;

			return ((ObjectStyleDetails) father).getTextFramePreference();
		}
		return textFramePreference;
	}

	@Override
	public ITextWrapPreference getTextWrapPreference() {
		if(textWrapPreference==null) {
			IStyleDetails father = findBasedOn();
			if (father == null)
				return null;

			return ((ObjectStyleDetails) father).getTextWrapPreference();
		}
		return textWrapPreference;
	}

	@Override
	public IAnchoredObjectSetting getAnchoredObjectSetting() {
		if(anchoredObjectSetting==null) {
			IStyleDetails father = findBasedOn();
			if (father == null)
				return null;

			return ((ObjectStyleDetails) father).getAnchoredObjectSetting();
		}
		return anchoredObjectSetting;
	}
	@Override
	public Boolean hasEnableTextFrameGeneralOptions() {
		if(!getIdmlDescription().hasAttribute("EnableTextFrameGeneralOptions")) return false;
		return Objects.equals(getIdmlDescription().getAttribute("EnableTextFrameGeneralOptions"),"true");
	}
	@Override
	public IFrameFittingOption getFrameFittingOption() {
		if(frameFittingOption==null) {
			IStyleDetails father = findBasedOn();
			if (father == null)
				return null;

			return ((ObjectStyleDetails) father).getFrameFittingOption();
		}
		return frameFittingOption;
	}
	/**
	 * Runs the base class read first so that getIdmlDescription, the Enable... flags and isNone
	 * reflect idml. Then, for each of the four sub-preferences, it either adopts a matching
	 * readable child or sets the field to null so the getter inherits. The four blocks run in a
	 * fixed order but do not depend on one another.
	 */
	@Override
	public void readFromIdmlDescription(Element idml) {
		super.readFromIdmlDescription(idml);

		// The children list is fetched at most once and shared by all four blocks. It is fetched
		// lazily, so a style where no block qualifies never calls getIdmlReadableChildren.
		boolean alreadyCheckedIdmlReadableChildren = false;
		List<IIdmlReadable> localIdmlReadableChildren = null;

		// This block qualifies when the XML has a TextFramePreference child and
		// EnableTextFrameGeneralOptions is true, or when the style is [None]. If it qualifies but
		// no child matches, the field keeps its previous value, such as the constructor's default
		// object.
		if ((XmlUtils.isChildElementExist(idml, "TextFramePreference") && hasEnableTextFrameGeneralOptions())
				|| isNone()) {
			if (!alreadyCheckedIdmlReadableChildren) {
				localIdmlReadableChildren = getIdmlReadableChildren();
				alreadyCheckedIdmlReadableChildren = true;
			}
			if (localIdmlReadableChildren != null) {
				// If several children implement the interface, the last one in list order wins.
				for (IIdmlReadable child : localIdmlReadableChildren) {
					if (child instanceof ITextFramePreference) {
						textFramePreference = (ITextFramePreference) child;
					}
				}
			}
		} else {
			// Setting the field to null is what makes getTextFramePreference fall back to the
			// based-on style.
			textFramePreference = null;
		}
		if ((XmlUtils.isChildElementExist(idml, "TextWrapPreference") && hasEnableTextWrapAndOthers())
				|| isNone()) {
			if (!alreadyCheckedIdmlReadableChildren) {
				localIdmlReadableChildren = getIdmlReadableChildren();
				alreadyCheckedIdmlReadableChildren = true;
			}
			if (localIdmlReadableChildren != null) {
				for (IIdmlReadable child : localIdmlReadableChildren) {
					if (child instanceof ITextWrapPreference) {
						textWrapPreference = (ITextWrapPreference) child;
					}
				}
			}
		} else {
			textWrapPreference = null;
		}
		
		// The same pattern as above, with the pair AnchoredObjectSetting and
		// EnableAnchoredObjectOptions.
		if ((XmlUtils.isChildElementExist(idml, "AnchoredObjectSetting") && hasEnableAnchoredObjectOptions())
				|| isNone()) {
			if (!alreadyCheckedIdmlReadableChildren) {
				localIdmlReadableChildren = getIdmlReadableChildren();
				alreadyCheckedIdmlReadableChildren = true;
			}
			if (localIdmlReadableChildren != null) {
				for (IIdmlReadable child : localIdmlReadableChildren) {
					if (child instanceof IAnchoredObjectSetting) {
						anchoredObjectSetting = (IAnchoredObjectSetting) child;
					}
				}
			}
		} else {
			anchoredObjectSetting = null;
		}
		// The same pattern again, gated by FrameFittingOption and EnableFrameFittingOptions.
		if ((XmlUtils.isChildElementExist(idml, "FrameFittingOption") && hasEnableFrameFittingOptions())
				|| isNone()) {
			if (!alreadyCheckedIdmlReadableChildren) {
				localIdmlReadableChildren = getIdmlReadableChildren();
				alreadyCheckedIdmlReadableChildren = true;
			}
			if (localIdmlReadableChildren != null) {
				for (IIdmlReadable child : localIdmlReadableChildren) {
					if (child instanceof IFrameFittingOption) {
						frameFittingOption = (IFrameFittingOption) child;
					}
				}
			}
		} else {
			frameFittingOption = null;
		}
	}
	@Override
	public Boolean isNone() {
		return Objects.equals(this.getName(),"$ID/[None]");
	}

	/**
	 * Builds a full rule in the form "selector newline { newline declarations }". The selector
	 * comes from the base class, and the declarations come from getCssInnerDescription with
	 * carriageReturn forced to true.
	 */
	@Override
	public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit,
			Double browserFontSize) throws ParserConfigurationException, SAXException, IOException {
		String nameForCss=super.getCssDescription(idmlReader, stylesSuffix, measureUnit, browserFontSize)+"\n";
		String openParenthesis="{\n";
		String closeParenthesis="}\n";
		
			String innerString=getCssInnerDescription(idmlReader, measureUnit, browserFontSize,true);
		
			String completeStyle=nameForCss+openParenthesis+innerString+closeParenthesis;
		return completeStyle;
				
	}

	/**
	 * Each part starts as an empty string and is filled only when its group is enabled and a value
	 * resolves. The parts are joined in a fixed order: background, border-style, border-color,
	 * border-width, the four sub-preferences, then corners. Note that border-style comes before
	 * border-color in the output, although it is computed after it.
	 */
	@Override
	public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize,
			Boolean carriageReturn)
			throws ParserConfigurationException, SAXException, IOException {
	
		String backgroundColorForCSS="";
		String strokeColorForCSS="";
		String strokeWeightForCSS="";
		String textFramePreferencesForCSS="";
		String textWrapForCSS="";
		String anchoredObjectSettingForCSS="";
		String frameFittingOptionsForCSS="";
		String borderStyleForCSS="";
		
		// The fill name is resolved to a colour through idmlReader.getColorBySelf. If the name is
		// unknown to the reader, the lookup gives null and no background-color is written.
		if(this.hasEnableFill() && this.getFillColor()!=null) {
			IColorDetails color=idmlReader.getColorBySelf(getFillColor());
			if(color!=null) {
				backgroundColorForCSS="background-color:"+color.getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn)+";";
				backgroundColorForCSS=StringUtility.addSpaceOrFileLineEnding(backgroundColorForCSS, carriageReturn);
			}
		}
		// Inside an enabled stroke group, colour and width are each optional, but
		// border-style:solid is always written. So a stroke with neither a known colour nor a
		// weight still produces a border-style declaration.
		if(this.hasEnableStroke()) {
			if(this.getStrokeColor()!=null) {
				IColorDetails color=idmlReader.getColorBySelf(getStrokeColor());
			if(color!=null) {
				strokeColorForCSS="border-color:"+color.getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn)+";";
				strokeColorForCSS=StringUtility.addSpaceOrFileLineEnding(strokeColorForCSS, carriageReturn);
				}
			}
			if(!Double.isNaN(this.getStrokeWeight())) {
				// The stroke weight is turned into a CSS length in measureUnit by
				// IDMLReader.convertMeasureWithStringUnitForCss, which receives browserFontSize as
				// well.
				strokeWeightForCSS="border-width:"+IDMLReader.convertMeasureWithStringUnitForCss(getStrokeWeight(), measureUnit, browserFontSize)+";";
				strokeWeightForCSS=StringUtility.addSpaceOrFileLineEnding(strokeWeightForCSS, carriageReturn);
			}
			borderStyleForCSS="border-style:solid;";
			borderStyleForCSS=StringUtility.addSpaceOrFileLineEnding(borderStyleForCSS, carriageReturn);
		}
		// Each sub-preference writes its own declarations through its getCssInnerDescription. The
		// getter may return an object inherited from a parent, but it is only used when this
		// style's own enable flag is true.
		if(this.hasEnableTextFrameGeneralOptions() && this.getTextFramePreference()!=null) {
			textFramePreferencesForCSS=this.getTextFramePreference().getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn);
		}
		if(this.hasEnableTextWrapAndOthers() && this.getTextWrapPreference()!=null) {
			textWrapForCSS=this.getTextWrapPreference().getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn);
		}
		if(this.hasEnableAnchoredObjectOptions() && this.getAnchoredObjectSetting()!=null) {
			anchoredObjectSettingForCSS=this.getAnchoredObjectSetting().getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn);
		}
		if(this.hasEnableFrameFittingOptions() && this.getFrameFittingOption()!=null) {
			frameFittingOptionsForCSS=this.getFrameFittingOption().getCssInnerDescription(idmlReader, measureUnit, browserFontSize,carriageReturn);
		}
		// The corner CSS is built only when EnableStrokeAndCornerOptions is true. It writes both
		// the standard property and the -moz- prefixed one for every radius.
		String corners="";
		if(this.hasEnableStrokeAndCornerOptions()) {
			Boolean overrideCorner = false;
			if(!Double.isNaN(this.getCornerRadius()) && 
					Objects.equals(this.getTopLeftCornerOption(),"RoundedCorner") || 
					Objects.equals(this.getTopRightCornerOption(),"RoundedCorner") || 
					Objects.equals(this.getBottomLeftCornerOption(),"RoundedCorner") || 
					Objects.equals(this.getBottomRightCornerOption(),"RoundedCorner")){
				corners = corners +"border-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getCornerRadius(),measureUnit,browserFontSize)+";";
				corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
			
				corners = corners +"-moz-border-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getCornerRadius(),measureUnit,browserFontSize)+";"; 
				corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
		
				overrideCorner = true;			
			}

			// Per-corner values run only after the shared border-radius has been written, and they
			// override it. Example: TopLeftCornerOption="RoundedCorner" with TopLeftCornerRadius=4
			// gives a 4-unit top-left radius. An option other than RoundedCorner gives "0" plus
			// the unit's CSS suffix. A rounded corner whose radius resolves to NaN emits nothing,
			// so it keeps the shared border-radius.
			if(overrideCorner) {
				//topLeft
				if(!Double.isNaN(this.getTopLeftCornerRadius()) && Objects.equals(this.getTopLeftCornerOption(),"RoundedCorner")){
					corners = corners +"border-top-left-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getTopLeftCornerRadius(),measureUnit,browserFontSize)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				
					corners = corners +"-moz-border-radius-topleft: "+IDMLReader.convertMeasureWithStringUnitForCss(getTopLeftCornerRadius(),measureUnit,browserFontSize)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				else if(!Objects.equals(this.getTopLeftCornerOption(),"RoundedCorner")) {
					corners = corners +"border-top-left-radius: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				
					corners = corners +"-moz-border-radius-topleft: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				//topRight
				if(!Double.isNaN(this.getTopRightCornerRadius()) && Objects.equals(this.getTopRightCornerOption(),"RoundedCorner")){
					// Unlike the top-left branch, the top-right, bottom-left and bottom-right
					// rounded branches put a space before the semicolon; the zero branches do not.
					corners = corners +"border-top-right-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getTopRightCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
		
					corners = corners +"-moz-border-radius-topright: "+IDMLReader.convertMeasureWithStringUnitForCss(getTopRightCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				else if(!Objects.equals(this.getTopRightCornerOption(),"RoundedCorner")) {
					corners = corners +"border-top-right-radius: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				
					corners = corners +"-moz-border-radius-topright: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				
				//bottomLeft
				if(!Double.isNaN(this.getBottomLeftCornerRadius()) && Objects.equals(this.getBottomLeftCornerOption(),"RoundedCorner")){
					corners = corners +"border-bottom-left-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getBottomLeftCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
		
					corners = corners +"-moz-border-radius-bottomleft: "+IDMLReader.convertMeasureWithStringUnitForCss(getBottomLeftCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				else if(!Objects.equals(this.getBottomLeftCornerOption(),"RoundedCorner")) {
					corners = corners +"border-bottom-left-radius: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				
					corners = corners +"-moz-border-radius-bottomleft: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				//bottomRight
				if(!Double.isNaN(this.getBottomRightCornerRadius()) && Objects.equals(this.getBottomRightCornerOption(),"RoundedCorner")){
					corners = corners +"border-bottom-right-radius: "+IDMLReader.convertMeasureWithStringUnitForCss(getBottomRightCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
		
					corners = corners +"-moz-border-radius-bottomright: "+IDMLReader.convertMeasureWithStringUnitForCss(getBottomRightCornerRadius(),measureUnit,browserFontSize)+" ;";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				else if(!Objects.equals(this.getBottomRightCornerOption(),"RoundedCorner")) {
					corners = corners +"border-bottom-right-radius: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				
					corners = corners +"-moz-border-radius-bottomright: "+"0"+IDMLReader.getMeasureUnitCssDesc(measureUnit)+";";
					corners = StringUtility.addSpaceOrFileLineEnding(corners, carriageReturn); 
				}
				
				
			}
			
			
		}
		 if(StringUtility.endsWith(corners, "\n")) corners =StringUtility.removeTrailer(corners,"\n");	
		 if(StringUtility.endsWith(corners, " ")) corners =StringUtility.removeTrailer(corners," ");	
		
			String innerString=backgroundColorForCSS+borderStyleForCSS+strokeColorForCSS+strokeWeightForCSS+textFramePreferencesForCSS+textWrapForCSS+anchoredObjectSettingForCSS+frameFittingOptionsForCSS+corners;
			innerString=StringUtility.addSpaceOrFileLineEnding(innerString, carriageReturn);
		return innerString;
	
	}
	/**
	 * The four corner-option getters follow the same gating and chain rule as the radii. They
	 * return null when no style sets the option, and a null option never equals "RoundedCorner".
	 */
	@Override
	public String getBottomLeftCornerOption() {
		if ((getIdmlDescription().hasAttribute("BottomLeftCornerOption") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("BottomLeftCornerOption");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getBottomLeftCornerOption();
	}
	@Override
	public String getBottomRightCornerOption() {
		if ((getIdmlDescription().hasAttribute("BottomRightCornerOption") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("BottomRightCornerOption");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getBottomRightCornerOption();
	}
	@Override
	public String getTopLeftCornerOption() {
		if ((getIdmlDescription().hasAttribute("TopLeftCornerOption") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("TopLeftCornerOption");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getTopLeftCornerOption();
	}
	@Override
	public String getTopRightCornerOption() {
		if ((getIdmlDescription().hasAttribute("TopRightCornerOption") && hasEnableStrokeAndCornerOptions())
				|| this.isNone()) {
			return getIdmlDescription().getAttribute("TopRightCornerOption");
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return null;

		return ((ObjectStyleDetails) father).getTopRightCornerOption();
	}
	/**
	 * This is the shared radius used for border-radius before any per-corner override. NaN means
	 * no style in the chain set it with the corner group enabled.
	 */
	@Override
	public Double getCornerRadius() {
		if ((getIdmlDescription().hasAttribute("CornerRadius") && hasEnableStrokeAndCornerOptions()) || this.isNone()) {
			return Double.parseDouble(getIdmlDescription().getAttribute("CornerRadius"));
		}
		IStyleDetails father = findBasedOn();
		if (father == null)
			return Double.NaN;

		return ((ObjectStyleDetails) father).getCornerRadius();
	}
	/**
	 * Resolves the stroke type name through the reader. getStrokeType may return null when the
	 * chain defines no stroke type.
	 */
	@Override
	public IStrokeStyle retriveStrokeType(IDMLReader idmlReader)
			throws ParserConfigurationException, SAXException, IOException {
		return idmlReader.getStrokeStyleBySelf(getStrokeType());
	}
	/**
	 * Unlike the other attribute getters, StrokeType is not gated by any Enable... flag. Whenever
	 * the attribute is present it is used; when it is absent, the based-on style is asked, and
	 * null ends the chain.
	 */
	@Override
	public String getStrokeType() {
		if (!getIdmlDescription().hasAttribute("StrokeType")) {
			IStyleDetails father = findBasedOn();
			if (father == null)
				return null;

			return ((ObjectStyleDetails) father).getStrokeType();
		} else {
			return getIdmlDescription().getAttribute("StrokeType");
		}
	}
	/**
	 * Clears all four sub-preferences, including the constructor's default text frame preference.
	 * After a reset, and before a new read, every sub-preference getter inherits from the based-on
	 * style.
	 */
	@Override
	public void reset() {
		super.reset();
		frameFittingOption=null;
		anchoredObjectSetting=null;
		textWrapPreference=null;
		textFramePreference=null;
	}

	
	
}
