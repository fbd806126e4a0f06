package com.ralrazo.jni;

import android.graphics.Bitmap;

/**
 * Blurs a mutable bitmap in place: passes box blurs of the given radius, horizontal then vertical,
 * which approach a Gaussian blur. width and height limit the blurred area from the top left corner;
 * -1 means the whole bitmap. (The app's native library for this is not among the sources, so
 * the blur is done here.)
 */
public class GaussianBlur {

	public static void native_blur(Bitmap bitmap, int radius, int passes, int width, int height) {
		int w = width < 0 ? bitmap.getWidth() : Math.min(width, bitmap.getWidth());
		int h = height < 0 ? bitmap.getHeight() : Math.min(height, bitmap.getHeight());
		if (w == 0 || h == 0 || radius < 1) {
			return;
		}
		int[] px = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		for (int p = 0; p < Math.max(passes, 1); p++) {
			box(px, tmp, w, h, radius, 1, w);
			box(tmp, px, h, w, radius, w, 1);
		}
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
	}

	/**
	 * One box blur along lines: lines of length len, step between neighbours along a line, lineStep
	 * between lines (so the same code runs rows and columns).
	 */
	private static void box(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		int span = 2 * r + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int c = in[base + clamp(i, len) * step];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				out[base + i * step] = ((a / span) << 24) | ((red / span) << 16) | ((g / span) << 8) | (b / span);
				int cOut = in[base + clamp(i - r, len) * step];
				int cIn = in[base + clamp(i + r + 1, len) * step];
				a += (cIn >>> 24) - (cOut >>> 24);
				red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
				g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
				b += (cIn & 0xff) - (cOut & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
