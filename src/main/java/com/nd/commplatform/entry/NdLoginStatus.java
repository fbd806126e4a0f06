package com.nd.commplatform.entry;

/**
 * Sign-in state of the platform: nobody, a 91 account, or a guest (NdCommplatform.getLoginStatus).
 */
public enum NdLoginStatus {
	NotLogin, AccountLogin, GuestLogin
}
