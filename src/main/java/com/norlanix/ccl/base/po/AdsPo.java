/*
 * Holds one advertisement record as thirteen plain fields, six ints and seven strings, and lets it
 * cross Android component boundaries as a Parcelable. Values come in through the bean-style
 * setters or through a second family of setters named after other keys. Each of those thirteen
 * overwrites one of the same fields instead of adding state, so whichever setter runs last for a
 * field decides its value. writeToParcel flattens the fields in a fixed order, and AdsPoCreator,
 * reached through CREATOR, reads them back in that same order into a fresh instance.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 广告对象
 */
public class AdsPo implements Parcelable {
	int adType;//广告类型
	int adSort;//排序
	int adWidth;//图片宽
	int adHeight;//图片高
	int showSeconds;//显示时间，单位秒
	int clickType;//点击类型
	String adTitle;//广告标题
	String linkUrl;//链接地址
	String imageUrl;//图片地址
	String beginTime;//活动开始时间
	String endTime;//活动结束时间
	String remark;//备注，说明
	String appId;//应用ID
	
	public final int getAdType() {
		return this.adType;
	}
	public final void setAdType(int adType) {
		this.adType = adType;
	}
	public final int getAdSort() {
		return adSort;
	}
	public final void setAdSort(int adSort) {
		this.adSort = adSort;
	}
	public final int getAdWidth() {
		return adWidth;
	}
	public final void setAdWidth(int adWidth) {
		this.adWidth = adWidth;
	}
	public final int getAdHeight() {
		return adHeight;
	}
	public final void setAdHeight(int adHeight) {
		this.adHeight = adHeight;
	}
	public final int getShowSeconds() {
		return showSeconds;
	}
	public final void setShowSeconds(int showSeconds) {
		this.showSeconds = showSeconds;
	}
	public final int getClickType() {
		return clickType;
	}
	public final void setClickType(int clickType) {
		this.clickType = clickType;
	}
	public final String getAdTitle() {
		return adTitle;
	}
	public final void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public final String getLinkUrl() {
		return linkUrl;
	}
	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public final String getImageUrl() {
		return imageUrl;
	}
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getBeginTime() {
		return beginTime;
	}
	public final void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public final String getEndTime() {
		return endTime;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public final String getRemark() {
		return remark;
	}
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	public final String getAppId() {
		return appId;
	}
	public final void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * The ad.php keys, onto the fields AdsDao.save writes for their columns.
	 */
	public final void setId(int adType) {
		// The id lands in adType and is read back through getAdType. The setters below likewise
		// reuse adWidth, adHeight, adTitle, adSort, imageUrl, showSeconds, appId, remark,
		// clickType, linkUrl, beginTime and endTime, in that order.
		this.adType = adType;
	}
	public final void setTypeCd(int adWidth) {
		this.adWidth = adWidth;
	}
	public final void setTargetId(int adHeight) {
		this.adHeight = adHeight;
	}
	public final void setCityId(String adTitle) {
		// Shares adTitle with setAdTitle, so a later setAdTitle call replaces this value, and the
		// reverse.
		this.adTitle = adTitle;
	}
	public final void setProvinceId(int adSort) {
		this.adSort = adSort;
	}
	public final void setEffTime(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final void setStatus(int showSeconds) {
		this.showSeconds = showSeconds;
	}
	public final void setLastUpdate(String appId) {
		this.appId = appId;
	}
	public final void setBankCd(String remark) {
		this.remark = remark;
	}
	public final void setIsDel(int clickType) {
		this.clickType = clickType;
	}
	public final void setAdImg(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public final void setIntroImg(String beginTime) {
		this.beginTime = beginTime;
	}
	public final void setIntro(String endTime) {
		this.endTime = endTime;
	}
	@Override
	public int describeContents() {
		// Nothing here holds a file descriptor, so no contents flag is reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Six ints, then seven strings. A Parcel carries no field names, so AdsPoCreator must read
		// in exactly this order; moving or adding a write here without the same change there
		// shifts every later value.
		dest.writeInt(adType);
		dest.writeInt(adSort);
		dest.writeInt(adWidth);
		dest.writeInt(adHeight);
		dest.writeInt(showSeconds);
		dest.writeInt(clickType);
		// writeString accepts null and readString on the other side gives null back, so unset
		// strings survive the round trip.
		dest.writeString(adTitle);
		dest.writeString(linkUrl);
		dest.writeString(imageUrl);
		dest.writeString(beginTime);
		dest.writeString(endTime);
		dest.writeString(remark);
		dest.writeString(appId);
	}
	//构造广告对象
	public static final Creator CREATOR=new AdsPoCreator();
}
