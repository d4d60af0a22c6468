/*
 * Wraps an IDML master spread element and sorts its lazily built child nodes into three typed
 * lists: sub-pages, rectangles and text frames. readFromIdmlDescription drives this: it resets
 * this node and its cached subtree, stores the element, then builds the children through
 * IDMLReader's factory and filters them by interface. The getters return the live internal lists
 * and read attributes straight from the stored element, so they need a prior read.
 */
package com.pribevo.idmlreader;

import it.ekr.utilities.data.ArrayUtils;
import it.ekr.utilities.data.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class MasterPageDetails implements IMasterPageDetails {
    private Element idml;
    private List<IMasterSubPageDetails> pages;
    private List<IRectangleDetails> rectangles;
    private List<ITextFrame> textFrames;
    private List<IIdmlReadable> idmlReadableChildren = null;
    private IIdmlReadable parent;

    public MasterPageDetails() {
        this.pages = new ArrayList<>();
        this.rectangles = new ArrayList<>();
        this.textFrames = new ArrayList<>();
    }

    @Override
    public String getSelf() {
        // There is no hasAttribute check here, so a missing Self, Name or PrimaryTextFrame comes
        // back as an empty string from DOM getAttribute, never as null.
        return this.idml.getAttribute("Self");
    }

    @Override
    public String getName() {
        return this.idml.getAttribute("Name");
    }

    @Override
    public List<IMasterSubPageDetails> getSubpages() {
        return this.pages;
    }

    @Override
    public List<IRectangleDetails> getRectangles() {
        return this.rectangles;
    }

    @Override
    public String getPrimaryTextFrame() {
        return this.idml.getAttribute("PrimaryTextFrame");
    }

    @Override
    public void readFromIdmlDescription(Element idmlInput) {
        // Must come first: reset replaces the three lists and drops the cached children. Repeated
        // reads therefore don't accumulate entries, and children are rebuilt from the new element.
        // It also clears the parent, which has to be set again afterwards.
        this.resetThisAndDescendants();
        this.idml = idmlInput;
        XmlUtils.getChildrenNodesByName(this.idml, "Page");
        // Each guard skips a scan only when the element has no child with that tag. When a guard
        // passes, the whole child list is filtered by interface, so a child implementing several
        // of these interfaces lands in each matching list. The first loop builds and caches the
        // children, and later loops reuse that cache.
        if(XmlUtils.isChildElementExist(this.idml, "Page")) {
            for(IIdmlReadable child : this.getIdmlReadableChildren()) {
                if(child instanceof IMasterSubPageDetails) {
                    IMasterSubPageDetails page = (IMasterSubPageDetails) child;
                    this.pages.add(page);
                }
            }
        }
        if(XmlUtils.isChildElementExist(this.idml, "Rectangle")) {
            for(IIdmlReadable child : this.getIdmlReadableChildren()) {
                if (child instanceof IRectangleDetails) {
                    IRectangleDetails rectangle = (IRectangleDetails) child;
                    this.rectangles.add(rectangle);
                }
            }
        }
        if(XmlUtils.isChildElementExist(this.idml, "TextFrame")) {
            for(IIdmlReadable child : this.getIdmlReadableChildren()) {
                if (child instanceof ITextFrame) {
                    ITextFrame textFrame = (ITextFrame)child;
                    this.textFrames.add(textFrame);
                }
            }
        }
    }

    @Override
    public Element getIdmlDescription() {
        return this.idml;
    }

    @Override
    public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
        // No CSS output: the three CSS methods return an empty string whatever the arguments.
        String result = "";
        return result;
    }

    @Override
    public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, Double browserFontSize, Boolean carriageReturn) {
        String result = "";
        return result;
    }

    @Override
    public String getEmptyExtCssDescription(String stylesSuffix) {
        String result = "";
        return result;
    }

    @Override
    public List<ITextFrame> getTextFrames() {
        return this.textFrames;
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
        if(idmlReadableChildren == null) {
            this.idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
        }
        return this.idmlReadableChildren;
    }

    @Override
    public IIdmlReadable getParent() {
        return parent;
    }

    @Override
    public void setParent(IIdmlReadable value) {
        this.parent = value;
    }

    @Override
    public void reset() {
        this.idmlReadableChildren = null;
        this.parent = null;
        // New lists are assigned rather than cleared, so lists returned earlier by the getters
        // keep their old contents.
        this.pages = new ArrayList<>();
        this.textFrames = new ArrayList<>();
        this.rectangles = new ArrayList<>();
    }

    @Override
    public void resetThisAndDescendants() {
        // Children are reset before reset() drops the cached list; otherwise the subtree could no
        // longer be reached.
        if(this.idmlReadableChildren != null) {
            for (IIdmlReadable child : idmlReadableChildren) {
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
        List<IIdmlReadable> toReturn = new ArrayList<>();
        List<IIdmlReadable> localIdmlReadableChildren = this.getIdmlReadableChildren();
        if(localIdmlReadableChildren != null) {
            for(IIdmlReadable child : localIdmlReadableChildren) {
                // Pre-order depth-first collection: a matching child precedes its own matching
                // descendants, and non-matching children are still searched.
                if(ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) toReturn.add(child);
                toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
            }
        }
        return toReturn;
    }
}
