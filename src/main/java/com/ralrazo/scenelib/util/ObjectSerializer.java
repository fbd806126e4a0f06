/*
 * Turns a Serializable object into a one-line Base64 string of its Java serialization and back.
 */
package com.ralrazo.scenelib.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a string that fits in SharedPreferences (Java serialization,
 * Base64) and back.
 */
public class ObjectSerializer {
	public static String serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		out.close();
		// NO_WRAP keeps the text on one line with no breaks, and deserialize decodes with the same
		// flag.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	public static Object deserialize(String str) throws IOException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
		try {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			// A class named in the stream but not present surfaces as an IOException, so callers
			// handle a single exception type.
			throw new IOException(e);
		} finally {
			in.close();
		}
	}
}
