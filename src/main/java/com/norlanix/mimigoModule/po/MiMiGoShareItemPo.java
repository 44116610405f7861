/*
 * Holds one share-picker row, a platform key and its display title, and carries it through
 * Parcels. writeToParcel writes platform then title, and CREATOR reads them back in that same
 * order, so the two must change together.
 */
package com.norlanix.mimigoModule.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享平台: a row of the share picker.
 */
public class MiMiGoShareItemPo implements Parcelable {
	String platform;//平台: sina, tencent
	/**
	 * The text the picker row displays; platform is the key behind it.
	 */
	String title;//显示名称

	public final String getPlatform() {
		return platform;
	}
	public final void setPlatform(String platform) {
		this.platform = platform;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(platform);
		dest.writeString(title);
	}
	/**
	 * A typed creator, so createFromParcel returns a MiMiGoShareItemPo with no cast.
	 */
	public static final Creator<MiMiGoShareItemPo> CREATOR = new Creator<MiMiGoShareItemPo>() {
		public MiMiGoShareItemPo createFromParcel(Parcel p) {
			MiMiGoShareItemPo item = new MiMiGoShareItemPo();
			item.platform = p.readString();
			item.title = p.readString();
			return item;
		}
		public MiMiGoShareItemPo[] newArray(int size) {
			return new MiMiGoShareItemPo[size];
		}
	};
}
