package com.ralrazo.Widget.render;

import android.graphics.Rect;

/**
 * One text element of a widget skin layout (a &lt;text&gt; of the skin XML). text may hold
 * placeholders such as $nd_city that WidgetRenderer fills in; x/y is the baseline anchor.
 */
public class TextItem {
	public String type = "ND_CUSTOM";
	public String text = "";
	public int x;
	public int y;
	public float textSize = 16;
	/** RGB without alpha; 0 keeps the paint's colour. */
	public int color;
	public String align = "left";
	public int maxLength;
	public boolean hasShadow;
	public int shadowColor;
	public float shadowDx;
	public float shadowDy;
	public float shadowRadius;
	public Rect bounds;
	public Rect touchBounds;

	static TextItem fromAttributes(org.xmlpull.v1.XmlPullParser parser) {
		TextItem item = new TextItem();
		item.type = SkinConfig.attr(parser, "type", "ND_CUSTOM");
		item.text = SkinConfig.attr(parser, "text", "");
		item.x = SkinConfig.intAttr(parser, "x", 0);
		item.y = SkinConfig.intAttr(parser, "y", 0);
		item.textSize = SkinConfig.intAttr(parser, "size", 16);
		item.color = SkinConfig.colorAttr(parser, "color");
		item.align = SkinConfig.attr(parser, "align", "left");
		item.maxLength = SkinConfig.intAttr(parser, "maxLength", 0);
		String shadow = SkinConfig.attr(parser, "shadowColor", "");
		item.hasShadow = shadow.length() > 0;
		item.shadowColor = SkinConfig.colorAttr(parser, "shadowColor");
		item.shadowDx = SkinConfig.intAttr(parser, "shadowDx", 0);
		item.shadowDy = SkinConfig.intAttr(parser, "shadowDy", 0);
		item.shadowRadius = SkinConfig.intAttr(parser, "shadowRadius", 1);
		return item;
	}
}
