// Stand-in for the vendor's common file helper com.common.android.util.io.file.FileIO (not served by
// any registry): only the members the alarm's ConfigFile calls, as plain java.io file access.
package com.common.android.util.io.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileIO {

	/** The file's whole text (UTF-8), or null when it cannot be read. */
	public static String readText(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Creates the file and its missing parent folders; false when that fails. */
	public static boolean createFile(File file) {
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			return file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	/** Replaces the file's content with the text (UTF-8). */
	public static void writeText(File file, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file, false);
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}
}
