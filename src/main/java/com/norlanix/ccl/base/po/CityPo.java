/*
 * Holds one city row, three ints and four strings, as a Parcelable. The bean setters and the
 * column-named setters below write the same fields, so either family can fill an instance; getters
 * exist only for cityId, cityName and cityCode. writeToParcel and CityPoCreator have to keep the
 * same interleaved order of ints and strings.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市对象
 */
public class CityPo implements Parcelable {
	int cityId;//城市ID
	String cityName;//城市名称
	String cityPinyin;//城市拼音
	String cityProvince;//所属省份
	String cityCode;//城市代码
	int cityLevel;//城市级别
	int cityOrder;//位置顺序
	
	public final int getCityId() {
		return cityId;
	}
	public final void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public final String getCityName() {
		return cityName;
	}
	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public final void setCityPinyin(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}
	public final void setCityProvince(String cityProvince) {
		this.cityProvince = cityProvince;
	}
	public final String getCityCode() {
		return cityCode;
	}
	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public final void setCityLevel(int cityLevel) {
		this.cityLevel = cityLevel;
	}
	public final void setCityOrder(int cityOrder) {
		this.cityOrder = cityOrder;
	}
	/**
	 * The tb_city columns, as CityDao fills them; initial_first is the letter the city list groups by.
	 */
	public final void setId(int cityId) {
		this.cityId = cityId;
	}
	public final void setName(String cityName) {
		this.cityName = cityName;
	}
	public final void setSpell(String cityPinyin) {
		this.cityPinyin = cityPinyin;
	}
	public final void setInitialFirst(String cityCode) {
		// Stored in cityCode, so getCityCode is how the grouping letter is read back, and a later
		// setCityCode would overwrite it.
		this.cityCode = cityCode;
	}
	public final void setInitial(String cityProvince) {
		// setInitial uses cityProvince, a different field from the one setInitialFirst uses.
		this.cityProvince = cityProvince;
	}
	public final void setIsHotCity(int cityLevel) {
		this.cityLevel = cityLevel;
	}
	public final void setProvinceId(int cityOrder) {
		this.cityOrder = cityOrder;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// One int, four strings, then two ints. Swapping any writeInt with a writeString here
		// without the same change in CityPoCreator misreads everything after it.
		dest.writeInt(cityId);
		dest.writeString(cityName);
		dest.writeString(cityPinyin);
		dest.writeString(cityProvince);
		dest.writeString(cityCode);
		dest.writeInt(cityLevel);
		dest.writeInt(cityOrder);
	}
	//构造城市对象
	public static final Creator CREATOR=new CityPoCreator();
}
