package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠分类对象. The type is the tb_preferential id (0 = 全部类型), so setId and setType set one field.
 */
public class PreferentialPo implements Parcelable {
	int preferentialId;//分类ID
	String preferentialTitle;//分类名称

	public final void setId(int id) {
		this.preferentialId = id;
	}
	public final int getType() {
		return preferentialId;
	}
	public final void setType(int type) {
		this.preferentialId = type;
	}
	public final String getName() {
		return preferentialTitle;
	}
	public final void setName(String name) {
		this.preferentialTitle = name;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(preferentialId);
		dest.writeString(preferentialTitle);
	}
	public static final Creator CREATOR=new PreferentialPoCreator();
}
