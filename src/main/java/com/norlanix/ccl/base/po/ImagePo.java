/*
 * Holds one image's name, full and thumbnail addresses and description, written to a Parcel as
 * four strings in field order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片对象
 */
public class ImagePo implements Parcelable {
	String imageName;//名称
	String imageUrl;//图片地址
	String thumbUrl;//缩略图地址
	String imageDesc;//说明

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageName);
		dest.writeString(imageUrl);
		dest.writeString(thumbUrl);
		dest.writeString(imageDesc);
	}
	public static final Creator CREATOR=new ImagePoCreator();
}
