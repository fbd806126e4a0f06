package com.nd.calendar.model;

/**
 * Links a family member to a city of the weather list (a row of table FAMILY_CITY).
 */
public class CityWeatherEntry {
	private Long id;
	private String memberId;
	private String cityCode;

	public CityWeatherEntry() {
	}

	public CityWeatherEntry(Long id, String memberId, String cityCode) {
		this.id = id;
		this.memberId = memberId;
		this.cityCode = cityCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}


}
