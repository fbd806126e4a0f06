package com.nd.commplatform;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * The activities pass CallbackQueue.thirdAccountInfo as info, whatever it holds when the activity
 * finishes.
 */
public interface NdMiscCallbackListener$OnOAuthListener {
	void onOAuthResult(int result, NdThirdAccountTypeInfo info);
}
