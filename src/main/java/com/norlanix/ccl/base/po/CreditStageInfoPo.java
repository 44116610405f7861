/*
 * Holds a type, an order and a title for a credit-stage entry as a Parcelable, written and read as
 * int, int, string. Extra getters expose the same fields under other names: getStageId returns
 * infoType and getStageName returns infoTitle.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用卡提额信息表
 */
public class CreditStageInfoPo implements Parcelable {
	int infoType;//分类
	int infoOrder;//顺序
	String infoTitle;//标题
	public final int getInfoType() {
		return infoType;
	}
	public final void setInfoType(int infoType) {
		this.infoType = infoType;
	}
	public final int getInfoOrder() {
		return infoOrder;
	}
	public final void setInfoOrder(int infoOrder) {
		this.infoOrder = infoOrder;
	}
	public final String getInfoTitle() {
		return infoTitle;
	}
	public final void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	/**
	 * csi_id is infoType, csb_id infoOrder, stage_str infoTitle, as CreditStageDao maps them.
	 */
	public final void setCsiId(int infoType) {
		this.infoType = infoType;
	}
	public final int getStageId() {
		// Same field as getInfoType, so setCsiId and setInfoType both change what this returns.
		return infoType;
	}
	public final void setCsbId(int infoOrder) {
		this.infoOrder = infoOrder;
	}
	public final void setStageStr(String infoTitle) {
		this.infoTitle = infoTitle;
	}
	public final String getStageName() {
		return infoTitle;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// CreditStageInfoPoCreator reads int, int, string in this same order.
		dest.writeInt(infoType);
		dest.writeInt(infoOrder);
		dest.writeString(infoTitle);
		
	}

	//构造信用卡提额信息对象
	public static final Creator CREATOR=new CreditStageInfoPoCreator();
}
