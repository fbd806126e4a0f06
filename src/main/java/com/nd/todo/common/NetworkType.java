/*
 * Two network kinds: intranet and extranet.
 */
package com.nd.todo.common;

/**
 * 网络类型
 *
 */
public enum NetworkType {
	ntIntranet,
	ntExtranet
}
