package com.nd.todo.common;

/**
 * Shared, mutable record limit of 500.
 */
public class CommonConfig {
	public static int maxRecords = 500;
}
