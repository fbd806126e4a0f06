/*
 * Maps numeric warning types to two-digit icon numbers: 1 to 14 map to themselves, 95, 96 and 98
 * reuse 14, 04 and 13, and 94 and 97 add 15 and 16.
 */
package com.nd.calendar.almanac;

import android.util.SparseArray;

/**
 * 警告类型编号到图标编号的映射表
 *
 */
class WarningCodeMap extends SparseArray<String> {
	final WarningResources owner;
	WarningCodeMap(WarningResources resources) {
		super();
		owner = resources;

		put(1, "01");
		put(2, "02");
		put(3, "03");
		put(4, "04");
		put(5, "05");
		put(6, "06");
		put(7, "07");
		put(8, "08");
		put(9, "09");
		put(10, "10");
		put(11, "11");
		put(12, "12");
		put(13, "13");
		put(14, "14");
		put(94,"15");
		put(95, "14");
		put(96, "04");
		put(97, "16");
		put(98, "13");
	}
}
