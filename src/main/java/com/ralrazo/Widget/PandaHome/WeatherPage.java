package com.ralrazo.Widget.PandaHome;

import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The PandaHome themes that bring a widget skin: theme id -> skin folder, kept in
 * "panda_themes.properties" in the app folder so the theme receivers can look a theme up later.
 */
public class WeatherPage {
	private static final String FILE_NAME = "panda_themes.properties";

	private static File getStoreFile() {
		return new File(AppFolderUtils.getAppFolder(), FILE_NAME);
	}

	private static Properties load() {
		Properties props = new Properties();
		File file = getStoreFile();
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				props.load(is);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (Exception e) {
				}
			}
		}
		return props;
	}

	/** The skin folder of an imported theme, or null. */
	public static synchronized String getSkinPath(String themeId) {
		if (themeId == null)
			return null;
		return load().getProperty(themeId);
	}

	/** Records the skin folder that the theme themeId brings (with a trailing separator). */
	public static synchronized boolean importTheme(String themeId, String skinPath) {
		if (themeId == null || skinPath == null)
			return false;
		if (!skinPath.endsWith(File.separator))
			skinPath += File.separator;
		Properties props = load();
		props.setProperty(themeId, skinPath);
		File file = getStoreFile();
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			props.store(os, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (Exception e) {
			}
		}
	}
}
