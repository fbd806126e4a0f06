/*
 * Holds one private count that starts at 0 and nothing else.
 */
package com.nd.commplatform.entry;

public class NdProductUseInfo
{
	private int count = 0;
}
