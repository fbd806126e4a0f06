/*
 * Holds one private int result code that starts at 0.
 */
package com.nd.commplatform.entry;

/**
 * 购买请求结果信息
 */
public class NdReqPurchaseResultInfo
{
	private int resultCode = 0;
}
