package com.ralrazo.Widget.render;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The widget skin loader: reads "widget_&lt;size&gt;.xml" of a skin folder (a file path when it
 * starts with '/', else an assets folder such as "skin1/") into the layout WidgetRenderer draws.
 *
 * <pre>
 * &lt;skin width="320" height="100" defaultDigits="true" defaultWeatherIcons="true" defaultBackground="true"&gt;
 *   &lt;background x="0" y="0" width="320" height="100"/&gt;
 *   &lt;image type="ND_TIME_HOUR_POSITION_1" x=".." y=".." width=".." height=".."/&gt;
 *   &lt;text type="ND_CUSTOM" text="$nd_city" x=".." y=".." size="18" color="ffffff" align="left"/&gt;
 * &lt;/skin&gt;
 * </pre>
 */
public class SkinConfig {
	/** load result bit: the skin asked for was read. */
	public static final int LOADED = 2;
	/** load result: the asked skin failed and the default folder was read instead. */
	public static final int FELL_BACK = 1;
	/** load result: nothing could be read. */
	public static final int FAILED = 0;

	/** The folder the images are read from, always ending with '/'. */
	public String basePath = "";
	/** True when basePath is a file folder, false when it is an assets folder. */
	public boolean fromFile;
	public Layout layout = new Layout();

	public static class Layout {
		int width = 1;
		int height = 1;
		boolean defaultDigits = true;
		boolean defaultWeatherIcons = true;
		boolean defaultBackground = true;
		public LayoutItem background = new LayoutItem();
		final List<LayoutItem> imageItems = new ArrayList<LayoutItem>();
		final List<TextItem> textItems = new ArrayList<TextItem>();

		public int getWidth() { return width; }
		public int getHeight() { return height; }
		public boolean useDefaultDigits() { return defaultDigits; }
		public boolean useDefaultWeatherIcons() { return defaultWeatherIcons; }
		public boolean useDefaultBackground() { return defaultBackground; }
		public List<LayoutItem> getImageItems() { return imageItems; }
		public List<TextItem> getTextItems() { return textItems; }
	}

	/**
	 * Loads size's layout ("4x1", "4x2", "5x1", "5x2") from path; when that fails, from the
	 * assets folder defaultDir. isDefault marks a built-in skin copied out of the assets, whose
	 * own folder is then tried in the assets first. Returns LOADED, FELL_BACK or FAILED.
	 */
	public int load(Context context, String path, boolean isDefault, String size, String defaultDir) {
		if (read(context, path, size))
			return LOADED;
		if (isDefault && path != null && read(context, new File(path).getName() + "/", size))
			return LOADED;
		if (read(context, defaultDir, size))
			return FELL_BACK;
		return FAILED;
	}

	private boolean read(Context context, String dir, String size) {
		if (dir == null || dir.length() == 0)
			return false;
		if (!dir.endsWith("/"))
			dir = dir + "/";
		boolean file = dir.startsWith("/");
		InputStream is = null;
		try {
			String name = dir + "widget_" + size + ".xml";
			is = file ? new FileInputStream(name) : context.getAssets().open(name);
			Layout parsed = parse(is);
			layout = parsed;
			basePath = dir;
			fromFile = file;
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	private static Layout parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		Layout l = new Layout();
		boolean root = false;
		for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
			if (ev != XmlPullParser.START_TAG)
				continue;
			String tag = parser.getName();
			if ("skin".equals(tag)) {
				root = true;
				l.width = intAttr(parser, "width", 1);
				l.height = intAttr(parser, "height", 1);
				l.defaultDigits = Boolean.parseBoolean(attr(parser, "defaultDigits", "true"));
				l.defaultWeatherIcons = Boolean.parseBoolean(attr(parser, "defaultWeatherIcons", "true"));
				l.defaultBackground = Boolean.parseBoolean(attr(parser, "defaultBackground", "true"));
				l.background.bounds.set(0, 0, l.width, l.height);
			} else if ("background".equals(tag)) {
				l.background = LayoutItem.fromAttributes(parser);
			} else if ("image".equals(tag)) {
				l.imageItems.add(LayoutItem.fromAttributes(parser));
			} else if ("text".equals(tag)) {
				l.textItems.add(TextItem.fromAttributes(parser));
			}
		}
		if (!root)
			throw new IllegalArgumentException("no <skin> element");
		return l;
	}

	static String attr(XmlPullParser parser, String name, String def) {
		String v = parser.getAttributeValue(null, name);
		return v == null ? def : v;
	}

	static int intAttr(XmlPullParser parser, String name, int def) {
		String v = parser.getAttributeValue(null, name);
		if (v == null || v.length() == 0)
			return def;
		return Integer.parseInt(v.trim());
	}

	static int colorAttr(XmlPullParser parser, String name) {
		String v = attr(parser, name, "").trim();
		if (v.startsWith("#"))
			v = v.substring(1);
		return v.length() == 0 ? 0 : (int) (Long.parseLong(v, 16) & 0xffffff);
	}
}
