/*
 * Plain data holder with no logic: each field is set through the full constructor or its setter
 * and read back unchanged by its getter, with no checks, so a null goes in and comes out as null.
 */
package com.nd.calendar.model;

/**
 * A family member whose weather is followed (a row of table FAMILY): name, phone, label, QQ, city,
 * sex, age, how the weather is shared and whether the member was added by the user.
 */
public class CityWeather {
	/**
	 * A boxed Long, so it can be null; the no-argument constructor leaves it and every other field
	 * null.
	 */
	private Long id;
	private String name;
	private String tel;
	private String label;
	private String qq;
	private String city;
	private String sex;
	/**
	 * Age is held as text, as are sex, share mode and the added flag; nothing here parses or
	 * validates them.
	 */
	private String age;
	private String shareMode;
	private String isAdd;

	public CityWeather() {
	}

	/**
	 * Takes the values in field order, from id to isAdd; since nine are Strings, swapping two of
	 * them compiles but stores each in the wrong field.
	 */
	public CityWeather(Long id, String name, String tel, String label, String qq, String city, String sex,
			String age, String shareMode, String isAdd) {
		this.id = id;
		this.name = name;
		this.tel = tel;
		this.label = label;
		this.qq = qq;
		this.city = city;
		this.sex = sex;
		this.age = age;
		this.shareMode = shareMode;
		this.isAdd = isAdd;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getShareMode() {
		return shareMode;
	}

	public void setShareMode(String shareMode) {
		this.shareMode = shareMode;
	}

	public String getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}


}
