package com.pribevo.idmlreader;

import java.util.List;

public interface IIDMLSpread extends IIdmlSelf, IItemTransformable {

	/**
	 * direct Pages
	 */
	public List<IIDMLPage> getPages();

	/**
	 * direct text frames
	 */
	public List<ITextFrame> getTextFrames();

	/**
	 * direct rectangles
	 */
	public List<IRectangleDetails> getRectangles();

	/**
	 * direct groups
	 */
	public List<IIdmlGroup> getGroups();

}
