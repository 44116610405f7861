package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行对象
 */
public class BankPo implements Parcelable {
	/**
	 * Package-private so BankPoCreator can assign fields straight from the Parcel.
	 */
	int bankType;//银行分类
	int bankSort;//排序
	int bankStatus;//银行状态
	String bankName;//银行名称
	String bankCode;//银行代码
	String bankLogo;//银行LOGO图标
	String hotline;//客服电话
	String bankUrl;//银行官网URL
	String bankNote;//银行备注
	String bankIcon;//银行图标
	String bankDesc;//银行说明
	String bankTip;//银行提示
	
	public final int getBankType() {
		return bankType;
	}
	public final void setBankType(int bankType) {
		this.bankType = bankType;
	}
	public final int getBankSort() {
		return bankSort;
	}
	public final void setBankSort(int bankSort) {
		this.bankSort = bankSort;
	}
	/**
	 * bankStatus has no getter here, but it is still written to and read from the Parcel.
	 */
	public final void setBankStatus(int bankStatus) {
		this.bankStatus = bankStatus;
	}
	public final String getBankName() {
		return bankName;
	}
	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public final String getBankCode() {
		return bankCode;
	}
	public final void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public final String getBankLogo() {
		return bankLogo;
	}
	public final void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public final String getHotline() {
		return hotline;
	}
	public final void setHotline(String hotline) {
		this.hotline = hotline;
	}
	public final String getBankUrl() {
		return bankUrl;
	}
	public final void setBankUrl(String bankUrl) {
		this.bankUrl = bankUrl;
	}
	public final String getBankNote() {
		return bankNote;
	}
	public final void setBankNote(String bankNote) {
		this.bankNote = bankNote;
	}
	public final String getBankIcon() {
		return bankIcon;
	}
	public final void setBankIcon(String bankIcon) {
		this.bankIcon = bankIcon;
	}
	public final String getBankDesc() {
		return bankDesc;
	}
	public final void setBankDesc(String bankDesc) {
		this.bankDesc = bankDesc;
	}
	public final String getBankTip() {
		return bankTip;
	}
	public final void setBankTip(String bankTip) {
		this.bankTip = bankTip;
	}
	@Override
	public int describeContents() {
		// Returns 0 because nothing here needs special marshalling, such as a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three ints, then nine strings. BankPoCreator reads them back in this same order, so any
		// change must be made in both places.
		dest.writeInt(bankType);
		dest.writeInt(bankSort);
		dest.writeInt(bankStatus);
		dest.writeString(bankName);
		dest.writeString(bankCode);
		dest.writeString(bankLogo);
		dest.writeString(hotline);
		dest.writeString(bankUrl);
		dest.writeString(bankNote);
		dest.writeString(bankIcon);
		dest.writeString(bankDesc);
		dest.writeString(bankTip);
	}
	//构造银行对象
	public static final Creator CREATOR=new BankPoCreator();
}
