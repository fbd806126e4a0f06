package com.ralrazo.CommData;

/**
 * A city of the city tables (search results, the built-in hot-city lists).
 */
public class CityStruct extends BaseCityInfo {

	public CityStruct() {
	}

	public CityStruct(String name, String code) {
		setName(name);
		setCode(code);
	}
}
