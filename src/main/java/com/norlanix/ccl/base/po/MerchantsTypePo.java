/*
 * Holds one merchant type as an int id, a string name and two ints, sort and status, and passes it
 * as a Parcelable. The column-named accessors are a second view of the same four fields: setTypeId
 * and setId both replace merchantTypeId, and getBankId reads merchantStatus. writeToParcel and
 * MerchantsTypePoCreator share the int, string, int, int order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商户类型对象
 */
public class MerchantsTypePo implements Parcelable {
	int merchantTypeId;//商户类型ID
	String merchantTypeName;//商户类型名称
	int merchantSort;//排序
	int merchantStatus;//商户类型状态
		
	public final int getMerchantTypeId() {
		return merchantTypeId;
	}
	public final void setMerchantTypeId(int merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}
	public final String getMerchantTypeName() {
		return merchantTypeName;
	}
	public final void setMerchantTypeName(String merchantTypeName) {
		this.merchantTypeName = merchantTypeName;
	}
	public final int getMerchantSort() {
		return merchantSort;
	}
	public final void setMerchantSort(int merchantSort) {
		this.merchantSort = merchantSort;
	}
	public final int getMerchantStatus() {
		return merchantStatus;
	}
	public final void setMerchantStatus(int merchantStatus) {
		this.merchantStatus = merchantStatus;
	}
	/**
	 * tb_merchants_type's columns: type_id, name, seq and bank_id (kept in merchantStatus).
	 */
	public final void setTypeId(int merchantTypeId) {
		this.merchantTypeId = merchantTypeId;
	}
	public final int getTypeId() {
		return merchantTypeId;
	}
	public final void setId(int merchantTypeId) {
		// Interchangeable with setTypeId and setMerchantTypeId; whichever runs last wins.
		this.merchantTypeId = merchantTypeId;
	}
	public final void setName(String merchantTypeName) {
		this.merchantTypeName = merchantTypeName;
	}
	public final String getName() {
		return merchantTypeName;
	}
	public final void setSeq(int merchantSort) {
		this.merchantSort = merchantSort;
	}
	public final int getSeq() {
		return merchantSort;
	}
	public final void setBankId(int merchantStatus) {
		this.merchantStatus = merchantStatus;
	}
	public final int getBankId() {
		// Same value as getMerchantStatus.
		return merchantStatus;
	}
	public final void setBankCode(int merchantStatus) {
		// Also writes merchantStatus, so it replaces whatever setBankId or setMerchantStatus
		// stored.
		this.merchantStatus = merchantStatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is int, string, int, int, which MerchantsTypePoCreator must mirror.
		dest.writeInt(merchantTypeId);
		dest.writeString(merchantTypeName);
		dest.writeInt(merchantSort);
		dest.writeInt(merchantStatus);
	}
	//构造商户类型对象
	public static final Creator CREATOR=new MerchantsTypePoCreator();
}
