/*
 * Plain holder for one person's id, name, tel, qq, city, sex and age, all kept as strings except
 * the Long id.
 */
package com.nd.calendar.model;

public class FamilyRecord {
	/**
	 * Has no setter, so it is set only by the full constructor and stays null after the
	 * no-argument one.
	 */
	private Long id;
	private String name;
	private String tel;
	private String qq;
	private String city;
	private String sex;
	private String age;
	
	public FamilyRecord () {
		
	}
	public FamilyRecord(Long id , String name, String tel, String qq, String city, String sex, String age){
		this.id = id;
		this.name = name;
		this.tel = tel;
		this.qq = qq;
		this.city = city;
		this.sex = sex;
		this.age = age;
	}
	
	public Long getId() {
		return id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTel() {
		return tel;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getQq() {
		return qq;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity() {
		return city;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSex() {
		return sex;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getAge() {
		return age;
	}
}
