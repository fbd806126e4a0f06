/*
 * Lazily loads one shared table of area names from the CSV asset into two maps and answers lookups
 * from them. Provinces are keyed by code and cities by "province,city". Only the first getInstance
 * call reads the file; later calls return the same object.
 */
package com.nd.commplatform.widget;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Province and city names by their codes, read once from the asset nd_area.csv
 * (lines "provinceCode,cityCode,name"; a province's line has an empty cityCode).
 */
public class AreaCsv {

	private static AreaCsv instance;

	private final HashMap<String, String> provinces = new HashMap<String, String>();
	private final HashMap<String, String> cities = new HashMap<String, String>();

	/**
	 * Synchronized, so concurrent first calls build only one instance. The application context is
	 * passed on instead of the caller's context.
	 */
	public static synchronized AreaCsv getInstance(Context context) {
		if (instance == null) {
			instance = new AreaCsv(context.getApplicationContext());
		}
		return instance;
	}

	private AreaCsv(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("nd_area.csv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A limit of -1 keeps trailing empty columns, so a line "11,,Name" still splits
				// into three columns with an empty cityCode.
				String[] cols = line.split(",", -1);
				if (cols.length < 3) {
					continue;
				}
				if (cols[1].length() == 0) {
					provinces.put(cols[0], cols[2]);
				} else {
					cities.put(cols[0] + "," + cols[1], cols[2]);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getProvinceName(String provinceCode) {
		return provinces.get(provinceCode);
	}

	/**
	 * The key is rebuilt exactly as it was stored, as "province,city"; an unknown pair returns
	 * null.
	 */
	public String getCityName(String provinceCode, String cityCode) {
		return cities.get(provinceCode + "," + cityCode);
	}
}
