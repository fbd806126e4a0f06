package com.ralrazo.CommData;

/**
 * A city as the lists and stores keep it: row id, name, weather code, place in the list, how it was added
 * (fromGps 2 = the located city) and its province.
 */
public class BaseCityInfo {
	private int id;
	private String name;
	private String code;
	private int sort;
	private int fromGps;
	private String provName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getFromGps() {
		return fromGps;
	}

	public void setFromGps(int fromGps) {
		this.fromGps = fromGps;
	}

	public String getProvName() {
		return provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}


}
