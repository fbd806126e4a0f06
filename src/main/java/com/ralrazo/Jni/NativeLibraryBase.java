package com.ralrazo.Jni;

public class NativeLibraryBase {
	private boolean loaded = false;
	public NativeLibraryBase(String libName) {
		// A load failure is caught and logged, so construction never fails; loaded records the
		// outcome.
		try {
			System.loadLibrary(libName);
			loaded = true;
		} catch(java.lang.UnsatisfiedLinkError ex) {
			loaded = false;
			ex.printStackTrace();
		}
	}
}
