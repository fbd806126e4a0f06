package com.nd.calendar.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads files bundled with the app. */
public class FileHelper {

	/** The whole asset as UTF-8 text. */
	public static String readText(Context ctx, String assetName) throws IOException {
		InputStream in = ctx.getAssets().open(assetName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
