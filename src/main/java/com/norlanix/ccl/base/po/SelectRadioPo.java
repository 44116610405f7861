/*
 * Holds one selectable option as four strings and an int sort, passed as a Parcelable in
 * declaration order. radioSort can be read but has no setter, so outside this package it stays 0
 * unless SelectRadioPoCreator fills it from a Parcel.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项
 */
public class SelectRadioPo implements Parcelable {
	String radioName;//继承自跟随选项
	String radioValue;//名称值
	String radioLabel;//标题
	String radioHint;//提示说明
	int radioSort;//排序
	
	public final String getRadioName() {
		return radioName;
	}
	public final void setRadioName(String radioName) {
		this.radioName = radioName;
	}
	public final String getRadioValue() {
		return radioValue;
	}
	public final void setRadioValue(String radioValue) {
		this.radioValue = radioValue;
	}
	public final String getRadioLabel() {
		return radioLabel;
	}
	public final void setRadioLabel(String radioLabel) {
		this.radioLabel = radioLabel;
	}
	public final String getRadioHint() {
		return radioHint;
	}
	public final void setRadioHint(String radioHint) {
		this.radioHint = radioHint;
	}
	public final int getRadioSort() {
		return radioSort;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings first, the int last; SelectRadioPoCreator mirrors this order.
		dest.writeString(radioName);
		dest.writeString(radioValue);
		dest.writeString(radioLabel);
		dest.writeString(radioHint);
		dest.writeInt(radioSort);
	}
	// 构造选项对象
	public static final Creator CREATOR = new SelectRadioPoCreator();
}
