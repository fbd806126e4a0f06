/*
 * Reads a whole text file into one string and writes an object's toString to a ".json" file. Both
 * use the platform default charset, and both print I/O errors instead of throwing them.
 */
package com.nd.calendar.almanac2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TextFileUtils {

	/**
	 * Lines are joined with no separators, so "a\nb" reads as "ab". A missing file gives "", and a
	 * read error gives whatever was read before it.
	 */
	public static String readFile(String path) {
		File file = new File(path);
		String lineStr = "";
		BufferedReader reader = null;
		StringBuffer buffbr = new StringBuffer();

		try {
			reader = new BufferedReader(new FileReader(file));
			while ((lineStr = reader.readLine()) != null)
				buffbr.append(lineStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		return buffbr.toString();
	}

	public static void writeJson(String path, Object json, String fileName) {
		// The path is joined to the name with no separator, so path must end with one. An existing
		// file is overwritten.
		File f = new File(path + fileName + ".json");
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(f));
			bw.write(json.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(bw != null)
				try {
					bw.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
		}
	}	
}
