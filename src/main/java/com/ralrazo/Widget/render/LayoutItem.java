package com.ralrazo.Widget.render;

import android.graphics.Rect;

/**
 * One image element of a widget skin layout (an &lt;image&gt; or the &lt;background&gt; of the
 * skin XML): what it shows (type, and for ND_CUSTOM the file under the skin folder) and where.
 */
public class LayoutItem {
	public String type = "";
	public String fileName = "";
	public Rect bounds = new Rect();

	static LayoutItem fromAttributes(org.xmlpull.v1.XmlPullParser parser) {
		LayoutItem item = new LayoutItem();
		item.type = SkinConfig.attr(parser, "type", "");
		item.fileName = SkinConfig.attr(parser, "file", "");
		int x = SkinConfig.intAttr(parser, "x", 0);
		int y = SkinConfig.intAttr(parser, "y", 0);
		item.bounds = new Rect(x, y, x + SkinConfig.intAttr(parser, "width", 0),
				y + SkinConfig.intAttr(parser, "height", 0));
		return item;
	}
}
