/*
 * Wraps one IDML link element and reads its Self and LinkResourceURI attributes from it on demand.
 * It also acts as a node in the readable tree. readFromIdmlDescription must run before the
 * attribute getters, because they dereference the stored element. Child nodes are built lazily
 * through IDMLReader's factory and cached until a reset.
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

public class LinkDetails implements ILinkDetails {
    private Element idmlDescription;
    private List<IIdmlReadable> idmlReadableChildren = null;
    private IIdmlReadable parent;

    public LinkDetails() {}

    @Override
    public String getSelf() {
        // DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
        // checked first to return null instead, keeping "absent" distinct from "present but
        // empty".
        if(!this.idmlDescription.hasAttribute("Self")) return null;
        return this.idmlDescription.getAttribute("Self");
    }

    @Override
    public String getLinkResourceUri() {
        if(!this.idmlDescription.hasAttribute("LinkResourceURI")) return null;
        return this.idmlDescription.getAttribute("LinkResourceURI");
    }

    @Override
    public void readFromIdmlDescription(Element idml) {
        // Drops the old cached children and parent before storing the new element, so children are
        // rebuilt from the new XML. A parent set earlier is cleared too and must be set again
        // after reading.
        this.resetThisAndDescendants();
        this.idmlDescription = idml;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Element getIdmlDescription() {
        return idmlDescription;
    }

    @Override
    public String getCssDescription(IDMLReader idmlReader, String stylesSuffix, String measureUnit, Double browserFontSize) {
        // Contributes no CSS: each of the three CSS methods returns an empty string whatever the
        // arguments.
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
            // Built on first request and cached; if the factory returns null, the field stays null
            // and the next call asks the factory again.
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
    }

    @Override
    public void resetThisAndDescendants() {
        // Descendants are reset before reset() nulls the cached list; in the other order the list
        // would already be gone and the subtree would keep its stale state.
        if(this.idmlReadableChildren != null) {
            for(IIdmlReadable child : this.idmlReadableChildren) {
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
                // Depth-first pre-order: a matching child is added before its own matches, and
                // non-matching children are still searched. With natures ["A"], a child of nature
                // A holding a grandchild of nature A yields [child, grandchild].
                if(ArrayUtils.checkIfStringIsIntoVector(child.getIdmlNature(), natures)) toReturn.add(child);
                toReturn.addAll(child.getRecoursivelyDescendantsByNatures(natures, reader));
            }
        }
        return toReturn;
    }
}
