/*
 * Holds one address record, its id and text, and writes them into a Parcel as an int followed by a
 * string.
 */
package com.norlanix.ccl.map.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址对象
 */
public class AddressVo implements Parcelable {
	int id;//地址ID
	String address;//地址

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(address);
	}
	public static final Creator CREATOR=new AddressVoCreator();
}
