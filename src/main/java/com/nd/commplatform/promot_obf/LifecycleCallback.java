/*
 * Callback contract with one start and one stop notification method.
 */
package com.nd.commplatform.promot_obf;

public interface LifecycleCallback {
	
	void onStart();
	
	void onStop();
	
}
