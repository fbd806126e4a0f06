package com.ralrazo.Jni;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class NativeLibraryBase {
	private boolean loaded = false;
	public NativeLibraryBase(String libName) {
		// A load failure is caught and logged, so construction never fails; loaded records the
		// outcome.
		try {
			System.loadLibrary(libName);
			loaded = true;
		} catch(java.lang.UnsatisfiedLinkError ex) {
			loaded = loadCopy(libName);
			if (!loaded) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * A JVM binds a native library to one class loader. When another loader (such as a second
	 * Robolectric sandbox) already holds it, this loads a copy of the file found on
	 * java.library.path instead.
	 */
	private static boolean loadCopy(String libName) {
		String path = System.getProperty("java.library.path");
		if (path == null) {
			return false;
		}
		String fileName = System.mapLibraryName(libName);
		for (String dir : path.split(File.pathSeparator)) {
			File file = new File(dir, fileName);
			if (!file.isFile()) {
				continue;
			}
			try {
				File copy = File.createTempFile(libName, fileName);
				copy.deleteOnExit();
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				System.load(copy.getAbsolutePath());
				return true;
			} catch (IOException e) {
				return false;
			} catch (UnsatisfiedLinkError e) {
				return false;
			}
		}
		return false;
	}
}
