package com.nd.calendar.almanac2;

import java.util.UUID;

/** A new random GUID per instance; toString gives it in the 8-4-4-4-12 hex form. */
public class Guid {
	private final UUID value = UUID.randomUUID();

	@Override
	public String toString() {
		return value.toString();
	}
}
