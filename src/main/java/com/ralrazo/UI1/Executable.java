/*
 * Callback with a single no-argument method, execute(), that returns nothing.
 */
package com.ralrazo.UI1;

public interface Executable {
	void execute();
}
