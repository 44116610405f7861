/*
 * Holds one recommended app and writes it into an Android Parcel, with a static CREATOR as its
 * Parcelable factory. Callers read and set it through accessors whose names describe the app
 * rather than the stored field.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用推荐对象
 */
public class RecommendPo implements Parcelable {
	int recommendId;//应用ID
	String recommendTitle;//名称
	String recommendLogo;//图标地址
	String recommendUrl;//下载地址
	String recommendDesc;//介绍
	String recommendTime;//版本
	String recommendSource;//作者
	String recommendRemark;//大小
	int recommendSort;//排序

	/**
	 * Accessor names differ from the fields: version lives in recommendTime, author in
	 * recommendSource and size in recommendRemark. recommendId and recommendSort have no
	 * accessors.
	 */
	public final String getTitle() {
		return recommendTitle;
	}
	public final String getImageUrl() {
		return recommendLogo;
	}
	public final String getDownloadUrl() {
		return recommendUrl;
	}
	public final String getContent() {
		return recommendDesc;
	}
	public final String getVersion() {
		return recommendTime;
	}
	public final String getAuthor() {
		return recommendSource;
	}
	public final String getSize() {
		return recommendRemark;
	}
	public final void setTitle(String title) {
		recommendTitle = title;
	}
	public final void setImageUrl(String logo) {
		recommendLogo = logo;
	}
	public final void setDownloadUrl(String url) {
		recommendUrl = url;
	}
	public final void setContent(String desc) {
		recommendDesc = desc;
	}
	public final void setVersion(String version) {
		recommendTime = version;
	}
	public final void setAuthor(String author) {
		recommendSource = author;
	}
	public final void setSize(String size) {
		recommendRemark = size;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, seven strings, then sort; a reader that does not match it shifts every
		// later field.
		dest.writeInt(recommendId);
		dest.writeString(recommendTitle);
		dest.writeString(recommendLogo);
		dest.writeString(recommendUrl);
		dest.writeString(recommendDesc);
		dest.writeString(recommendTime);
		dest.writeString(recommendSource);
		dest.writeString(recommendRemark);
		dest.writeInt(recommendSort);
	}
	public static final Creator CREATOR=new RecommendPoCreator();
}
