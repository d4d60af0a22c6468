/*
 * Wraps one character-style-range XML element from an IDML document and exposes its text contents,
 * text frames, groups and rectangles as typed objects. readFromIdmlDescription must be called
 * first, because almost every accessor reads the stored element. The child objects are built once
 * through IDMLReader.idmlReadableChildrenFactory and cached. The typed lists (contents, text
 * frames, groups, rectangles) are filtered out of that child list and cached in their own fields.
 * The recursive methods walk the same child list and, for text frames, go on into the frame's
 * parent story. reset and resetThisAndDescendants drop the cached children so the tree can be
 * rebuilt.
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

public class CharacterStyleRange implements ICharacterStyleRange {


    /**
     * The element stays null until readFromIdmlDescription sets it, so accessors such as
     * getAppliedCharacterStyle would throw NullPointerException if called before that.
     */
    public CharacterStyleRange() {
        idmlDescription = null;
    }

    @Override
    public String getAppliedCharacterStyle() {
        // Under the DOM Element contract a missing attribute gives an empty string, not null.
        return idmlDescription.getAttribute("AppliedCharacterStyle");
    }

    @Override
    public ICharacterStyleDetails retriveAppliedCharacterStyle(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // Linear search of the reader's character style details for the first style whose
        // getSelf() equals the applied style name; returns null if none matches.
        List<ICharacterStyleDetails> styles = idmlReader.getCharacterStylesDetails();
        for (ICharacterStyleDetails style : styles) {
            // Objects.equals does not throw when getSelf() is null, and it counts two nulls as
            // equal.
            if (Objects.equals(style.getSelf(), getAppliedCharacterStyle())) {
                return style;
            }
        }
        return null;
    }


    @Override
    public Boolean hasDirectContents(){
        // Checks only for a Content child element in the XML, not whether any IContent wrapper was
        // actually built.
        if (XmlUtils.isChildElementExist(idmlDescription, "Content")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<String> getContents() {
        // Returns null, not an empty list, when there is no Content child; otherwise one string
        // per IContent, in the order of getContentsAsIContent.
        if (XmlUtils.isChildElementExist(idmlDescription, "Content")) {
            List<String> toReturn = new ArrayList<>();
            for (IContent content : getContentsAsIContent()) {
                toReturn.add(content.getContent());
            }
            return toReturn;
        } else {
            return null;
        }
    }

    @Override
    public List<IContent> getContentsAsIContent() {
        if (XmlUtils.isChildElementExist(idmlDescription, "Content")) {
            // The list is built on the first call and the same instance is returned afterwards;
            // the XML check above still runs on every call. Example: children [Content A,
            // TextFrame T, Content B] give [A, B].
            if (contents == null) {
                contents = new ArrayList<>();
                List<IIdmlReadable> children = getIdmlReadableChildren();
                if (children != null) {
                    for (IIdmlReadable child : children) {
                        if (child instanceof IContent) {
                            contents.add((IContent) child);
                        }
                    }
                }
            }
            return contents;
        } else {
            return null;
        }
    }

    @Override
    public List<String> getRecursivelyContents(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // Unlike getContents, this never returns null; it returns an empty list when nothing is
        // found.
        List<String> toReturn = new ArrayList<>();
        for (IContent content : getRecursivelyContentsAsIContent(idmlReader)) {
            toReturn.add(content.getContent());
        }
        return toReturn;
    }

    @Override
    public List<IContent> getRecursivelyContentsAsIContent(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        List<IContent> toReturn = new ArrayList<>();
        // Children are walked in document order. A direct Content is added as it is found. A
        // TextFrame adds the recursive contents of each paragraph of its parent story. Example:
        // children [Content A, TextFrame T], where T's story has paragraphs P1 and P2, give A,
        // then P1's contents, then P2's.
        List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
        if (localIdmlReadableChildren != null) {
            for (IIdmlReadable child : localIdmlReadableChildren) {
                if (child instanceof IContent) {
                    toReturn.add((IContent) child);
                }
                if (child instanceof ITextFrame) {
                    ITextFrame textFrame = (ITextFrame) child;
                    IStory story = textFrame.retriveParentStory(idmlReader);
                    List<IParagraphStyleRange> paragraphsInStory = story.getParagraphStyleRanges();
                    if (paragraphsInStory != null) {
                        for (IParagraphStyleRange paragraph : paragraphsInStory) {
                            toReturn.addAll(paragraph.getRecursivelyContentsAsIContent(idmlReader));
                        }
                    }
                }
            }
        }
        return toReturn;
    }

    @Override
    public List<ITextFrame> getTextFrames() {
        if (XmlUtils.isChildElementExist(idmlDescription, "TextFrame")) {
            // Returns null both when no TextFrame child element exists and when the child list is
            // null; in the second case nothing is cached, so the next call tries again.
            if (textFrames != null) {
                return textFrames;
            }
            List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
            if (localIdmlReadableChildren != null) {
                List<ITextFrame> toReturn = new ArrayList<>();
                for (IIdmlReadable child : localIdmlReadableChildren) {
                    if (child instanceof ITextFrame) {
                        ITextFrame creatingTextFrame = (ITextFrame) child;
                        toReturn.add(creatingTextFrame);
                    }
                }
                textFrames = toReturn;
                return toReturn;
            }
        }
        return null;
    }

    @Override
    public List<IIdmlGroup> getGroups() {
        if (XmlUtils.isChildElementExist(idmlDescription, "Group")) {
            // Unlike getTextFrames, a null child list still caches and returns an empty list. So a
            // Group element with no built children gives [] here but null from getTextFrames.
            if (groups == null) {
                List<IIdmlGroup> toReturn = new ArrayList<>();
                List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
                if (localIdmlReadableChildren != null) {
                    for (IIdmlReadable child : localIdmlReadableChildren) {
                        if (child instanceof IIdmlGroup) {
                            IIdmlGroup creatingGroup = (IIdmlGroup) child;
                            toReturn.add(creatingGroup);
                        }
                    }
                }
                groups = toReturn;
                return toReturn;
            }
            return groups;
        }
        return null;
    }

    @Override
    public List<IRectangleDetails> getRectangles() {
        // Follows the same caching and null rules as getTextFrames.
        if (XmlUtils.isChildElementExist(idmlDescription, "Rectangle")) {
            if (rectangles != null) {
                return rectangles;
            }
            List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
            if (localIdmlReadableChildren != null) {
                List<IRectangleDetails> toReturn = new ArrayList<>();
                for (IIdmlReadable child : localIdmlReadableChildren) {
                    if (child instanceof IRectangleDetails) {
                        IRectangleDetails creatingRectangle = (IRectangleDetails) child;
                        toReturn.add(creatingRectangle);
                    }
                }
                rectangles = toReturn;
                return toReturn;
            }
        }
        return null;
    }

    @Override
    public void readFromIdmlDescription(Element idml) {
        // Clears the rectangle and text frame caches so that they are rebuilt from the new element
        // on their next call.
        idmlDescription = idml;
        rectangles = null;
        textFrames = null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Element getIdmlDescription() {
        return idmlDescription;
    }

    private Element idmlDescription = null;

    @Override
    public String getCssDescription(IDMLReader idmlReader, final String stylesSuffix, String measureUnit, final Double browserFontSize) {
        // Produces no CSS: whatever the arguments, the result is an empty string, as in the two
        // methods below.
        String result = "";
        return result;
    }

    @Override
    public String getCssInnerDescription(IDMLReader idmlReader, String measureUnit, final Double browserFontSize, Boolean carriageReturn) {
        String result = "";
        return result;
    }

    @Override
    public String getEmptyExtCssDescription(String stylesSuffix) {
        String result = "";
        return result;
    }

    /**
     * Caches filtered from idmlReadableChildren, where null means not yet built; reset clears
     * rectangles and textFrames.
     */
    private List<IRectangleDetails> rectangles = null;
    private List<ITextFrame> textFrames = null;
    private List<IIdmlGroup> groups = null;

    /**
     * Filled by getContentsAsIContent; reset leaves it unchanged.
     */
    private List<IContent> contents;

    @Override
    public List<IStory> getRecursivelyStories(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // Stories are not deduplicated, so frames that share a parent story add that story once
        // per frame.
        List<IStory> toReturn = new ArrayList<IStory>();
        List<ITextFrame> foundTextFrames = getRecursivelyTextFrames(idmlReader);
        //One story per found text frame, in the same order:
        for (ITextFrame textFrame : foundTextFrames) {
            IStory currentFrameStory = textFrame.retriveParentStory(idmlReader);
            toReturn.add(currentFrameStory);
        }
        return toReturn;
    }

    @Override
    public List<ITextFrame> getRecursivelyTextFrames(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // Walks depth first, so each frame is directly followed by the frames nested in it.
        List<ITextFrame> toReturn = new ArrayList<>();

        //Each direct TextFrame is added followed by the TextFrames it contains:
        List<ITextFrame> foundTextFrames = getTextFrames();
        if (foundTextFrames != null) {
            for (ITextFrame textFrame : foundTextFrames) {
                toReturn.add(textFrame);
                toReturn.addAll(textFrame.getRecursivelyContainedTextFrames(idmlReader));
            }
        }

        //The same is done for the TextFrames of each direct Group:
        List<IIdmlGroup> foundGroups = getGroups();
        if (foundGroups != null) {
            for (IIdmlGroup group : foundGroups) {

                // Only the direct TextFrames of each direct Group are taken; this method does not
                // descend into groups nested inside a group.
                List<ITextFrame> groupFrames = group.getTextFrames();
                if (groupFrames != null) {
                    for (ITextFrame groupFrame : groupFrames) {
                        toReturn.add(groupFrame);
                        toReturn.addAll(groupFrame.getRecursivelyContainedTextFrames(idmlReader));
                    }
                }
            }
        }

        return toReturn;
    }

    @Override
    public List<IIdmlGroup> getRecursivelyGroups(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // The single nature is wrapped in a list so the generic descendant search can be reused.
        // The cast assumes that every descendant of GROUP nature implements IIdmlGroup.
        List<String> wrapper = new ArrayList<>();
        wrapper.add(IDMLReadableNatures.GROUP);
        List<IIdmlGroup> toReturn = new ArrayList<>();
        for (IIdmlReadable descendant : getRecoursivelyDescendantsByNatures(wrapper, idmlReader)) {
            toReturn.add((IIdmlGroup) descendant);
        }
        return toReturn;
    }

    @Override
    public List<IRectangleDetails> getRecursivelyRectangles(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        List<String> wrapper = new ArrayList<>();
        // Uses the same pattern as getRecursivelyGroups; the cast assumes that RECTANGLE nature
        // means IRectangleDetails.
        wrapper.add(IDMLReadableNatures.RECTANGLE);
        List<IRectangleDetails> toReturn = new ArrayList<>();
        for (IIdmlReadable descendant : getRecoursivelyDescendantsByNatures(wrapper, idmlReader)) {
            toReturn.add((IRectangleDetails) descendant);
        }
        return toReturn;
    }

    @Override
    public Node getTaggingXML(IDMLReader idmlReader) throws ParserConfigurationException, SAXException, IOException {
        // Delegates to the reader's static helper, passing this range as the source object.
        return IDMLReader.getTaggingXml(this, idmlReader);
    }

    @Override
    public IXMLElement getXmlElement() {
        return IDMLReader.retriveXmlElementFromIIdmlReadable(this);
    }

    /**
     * Built on first access to getIdmlReadableChildren and set back to null by reset, which forces
     * a rebuild on the next access.
     */
    private List<IIdmlReadable> idmlReadableChildren = null;

    @Override
    public List<IIdmlReadable> getIdmlReadableChildren() {
        if (idmlReadableChildren == null) {
            idmlReadableChildren = IDMLReader.idmlReadableChildrenFactory(this, null);
        }
        return idmlReadableChildren;
    }

    /**
     * Set from outside through setParent; cleared by reset.
     */
    private IIdmlReadable parent;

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
        // The XML element is kept, so after reset the children are rebuilt from the same element
        // when next requested.
        idmlReadableChildren = null;
        parent = null;

        rectangles = null;
        textFrames = null;
    }

    @Override
    public void resetThisAndDescendants() {
        // The children are reset before this object, because reset() discards the child list; in
        // the reverse order the children could no longer be reached to clear them.
        if (idmlReadableChildren != null) {
            for (IIdmlReadable child : idmlReadableChildren) {
                child.resetThisAndDescendants();
            }
        }
        reset();
    }

    @Override
    public String getIdmlNature() {
        return IDMLReadableNatures.getNatureFromIdmlReadable(this);
    }

    @Override
    public List<IIdmlReadable> getRecoursivelyDescendantsByNatures(List<String> natures, IDMLReader reader) throws ParserConfigurationException, SAXException, IOException {
        // Pre-order search: a matching child is added before its own matching descendants, and
        // children that do not match are still searched. Example: natures [RECTANGLE] with a child
        // Group G holding Rectangle R give [R].
        List<IIdmlReadable> toReturn = new ArrayList<>();
        List<IIdmlReadable> localIdmlReadableChildren = getIdmlReadableChildren();
        if (localIdmlReadableChildren != null) {
            for (IIdmlReadable child : localIdmlReadableChildren) {
                if (ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) {
                    toReturn.add(child);
                }
                toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
            }
        }
        return toReturn;
    }
}
