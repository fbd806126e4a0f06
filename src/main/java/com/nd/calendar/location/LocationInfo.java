package com.nd.calendar.location;

/**
 * 存放地理信息实体类
 */
public class LocationInfo {
	/**
	 * System-based fixes fill only the coordinates; the address fields then stay null.
	 */
	public  double longitude;             //经度
	public  double latitude;              //纬度
	public  String country;               //国家
	public  String province;              //省份
	public  String city;                  //城市
	public  String district;              //县区
	public  String street;                //街道
	public  String address;               //详细地址
	public  String poi;                   //附近地标
}
