/*
 * Describes a placed PDF with its transform, identity, text wrap, object style name and link, and
 * redeclares the parent accessors.
 */
package com.pribevo.idmlreader;

public interface IPdf extends IItemTransformable, IIdmlSelf {

    @Override
    IIdmlReadable getParent();

    @Override
    void setParent(IIdmlReadable parent);

    ITextWrapPreference getTextWrapPreference();

    String getAppliedObjectStyle();

    ILinkDetails getLink();
}
