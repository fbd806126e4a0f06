/*
 * Holds a user's profile, login name, nickname, real name, contacts, sex, address, signature,
 * identity number, area codes and extra info, plus a bitmask of which tracked fields were changed,
 * and writes it all into a parcel. Province and city names are looked up from the codes through
 * AreaCsv.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

public class NdUserInfo implements Parcelable
{

	/**
	 * Bits for flags: 1 nickname, 2 identity number, 4 extra info; they combine, so all three set
	 * give 7.
	 */
	public static final int NICKNAME_CHANGED = 1;
	public static final int IDENTITY_NUMBER_CHANGED = 1 << 1;
	public static final int EXTRA_INFO_CHANGED = 1 << 2; 
	/**
	 * Bits are only ever added through addFlag; nothing here clears them.
	 */
	int flags = 0;

	/**
	 * 登录名
	 */
	String loginName;
	/**
	 * 昵称
	 */
	String nickname;
	/**
	 * 真实姓名
	 */
	String realName;
	/**
	 * 手机号码
	 */
	String mobile;
	/**
	 * 电子邮箱
	 */
	String email;
	/**
	 * 性别
	 */
	NdSex sex;
	/**
	 * 地址
	 */
	String address;
	/**
	 * 个性签名
	 */
	String signature;

	/**
	 * 身份证号
	 */
	String identityNumber;

	String provinceCode;

	/**
	 * 城市代码
	 */
	String cityCode;

	String extraInfo;

	public String getAddress()
	{
		return address;
	}

	public String getProvinceName (Context context)
	{
		// Needs a Context to reach AreaCsv; the name comes from the stored provinceCode.
		return AreaCsv.getInstance(context).getProvinceName(provinceCode);
	}

	public void addFlag(int flag)
	{
		// OR keeps earlier bits: with flags 1, addFlag(4) gives 5, and adding 4 again still gives
		// 5.
		this.flags |= flag;
	}
	
	public void setSex(NdSex sex)
	{
		this.sex = sex;
	}
	
	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}
	
	/**
	 * 返回昵称
	 * 
	 * @return 昵称
	 */
	public String getNickname()
	{
		return nickname;
	}

	/**
	 * 返回城市名称
	 * 
	 * @return 城市名称
	 */
	public String getCityName(Context context)
	{
		// Passes both provinceCode and cityCode to AreaCsv.
		return AreaCsv.getInstance(context).getCityName(provinceCode, cityCode);
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	/**
	 * 返回用户真实姓名
	 * 
	 * @return 用户真实姓名
	 */
	public String getRealName()
	{
		return realName;
	}
	
	/**
	 * 设置昵称，长度须在1到20之间，否则忽略
	 * 
	 * @param nickname  昵称
	 */
	public void setNickname(String nickname)
	{
		// Null, empty or over-20-character names are ignored silently, keeping the old nickname
		// and setting no flag; "Tom" is stored and sets bit 1.
		if(null == nickname || nickname.length() < 1 || nickname.length() > 20)
			return;
		
		this.nickname = nickname;
		addFlag(NICKNAME_CHANGED);
	}

	/**
	 * 获取用户的手机号码
	 * 
	 * @return 用户的手机号码
	 */
	public String getMobile()
	{
		return mobile;
	}
	
	/**
	 * 设置用户的真实姓名
	 * 
	 * @param realName
	 *            用户的真实姓名
	 */
	public void setRealName(String realName)
	{
		this.realName = realName;
	}
	

	/**
	 * 返回电子邮箱地址
	 * 
	 * @return 电子邮箱地址
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * 设置用户的手机号码
	 * 
	 * @param mobile
	 *            用户的手机号码
	 */
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
		
	/**
	 * 返回性别
	 * 
	 * @return 性别
	 */
	public NdSex getSex()
	{
		return sex;
	}

	/**
	 * 设置电子邮箱地址
	 * 
	 * @param email
	 *            电子邮箱地址
	 */
	public void setEmail(String email)
	{
		this.email = email;
	}
	
	/**
	 * 返回省份代码
	 * 
	 * @return 省份代码
	 */
	public String getProvinceCode()
	{
		return provinceCode;
	}
	

	public void setProvinceCode(String provinceCode)
	{
		this.provinceCode = provinceCode;
	}

	/**
	 * 返回城市代码
	 * 
	 * @return 城市代码
	 */
	public String getCityCode()
	{
		return cityCode;
	}
	
	public void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}
	
	/**
	 * 返回个性签名
	 * 
	 * @return 个性签名
	 */
	public String getSignature()
	{
		return signature;
	}
	
	/**
	 * 设置个性签名，null 存为空串
	 * 
	 * @param signature
	 *            个性签名
	 */
	public void setSignature(String signature)
	{
		// null is stored as "", so getSignature returns null only before any call to this setter.
		this.signature = (signature == null) ? "" : signature;
	}
	
	public void setIdentityNumber(String identityNumber)
	{
		this.identityNumber = identityNumber;
		// A null value clears the stored number but does not set the changed bit.
		if(null != identityNumber)
			addFlag(IDENTITY_NUMBER_CHANGED);
	}
	
	public void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
		// Same rule as the identity number: only non-null extra info sets bit 4.
		if(null != extraInfo)
			addFlag(EXTRA_INFO_CHANGED);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		// this.flags is the change bitmask; the flags parameter is the parcel write flag and is
		// not written.
		parcel.writeInt(this.flags);
		parcel.writeString(loginName);
		parcel.writeString(nickname);
		parcel.writeString(realName);
		parcel.writeString(mobile);
		parcel.writeString(email);
		// sex goes in as a Serializable; address is written after the area codes, not in field
		// order, and the reader must follow this exact sequence.
		parcel.writeSerializable(sex);
		parcel.writeString(signature);
		parcel.writeString(provinceCode);
		parcel.writeString(cityCode);
		parcel.writeString(address);
		parcel.writeString(identityNumber);
		parcel.writeString(extraInfo);

	}
	
	public static final Parcelable.Creator<NdUserInfo> CREATOR = new NdUserInfoCreator();
}
