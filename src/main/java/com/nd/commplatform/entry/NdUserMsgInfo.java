/*
 * Holds a new-message flag, false by default, and a message count starting at 0.
 */
package com.nd.commplatform.entry;

public class NdUserMsgInfo
{

	private boolean hasNewMessage = false;
	private int messageCount = 0;

}
