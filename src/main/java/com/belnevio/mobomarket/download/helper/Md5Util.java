package com.belnevio.mobomarket.download.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file as 32 lowercase hex digits, as the task's fileMd5 is stored.
 */
public class Md5Util {

	public static String computeMd5(String path) throws IOException, NoSuchAlgorithmException {
		return computeMd5(new File(path));
	}

	/** The file's MD5, or null when it cannot be read. */
	public static String getFileMd5(String path) {
		try {
			return computeMd5(path);
		} catch (Exception e) {
			return null;
		}
	}

	public static String computeMd5(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				digest.update(buffer, 0, length);
			}
		} finally {
			in.close();
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest.digest()) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
