/*
 * Lists a master page's subpages, rectangles and text frames, and names its primary text frame.
 */
package com.pribevo.idmlreader;

import java.util.List;

public interface IMasterPageDetails extends IIdmlSelf{

    List<IMasterSubPageDetails> getSubpages();

    List<IRectangleDetails> getRectangles();

    List<ITextFrame> getTextFrames();

    String getPrimaryTextFrame();
}
