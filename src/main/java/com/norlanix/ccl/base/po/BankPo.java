/*
 * Holds one bank record, three ints and nine strings, as a Parcelable that can be passed between
 * Android components. Each field has a bean-style accessor pair, and most fields also have a
 * second set of accessors named after other keys that read and write that very same field. A value
 * stored under one name is therefore read back under the other. writeToParcel emits the fields in
 * declaration order, and BankPoCreator, exposed as CREATOR, reads them back in that order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行对象
 */
public class BankPo implements Parcelable {
	int bankType;//银行分类
	int bankSort;//排序
	/**
	 * Only setBankStatus and setIsAttented assign this field and no getter reads it, so its value
	 * leaves the object only through the Parcel.
	 */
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
	/**
	 * The sync and BankDao's second half name the fields after the tb_bank columns: seq, isAttented,
	 * logo, call_center, service_number, extra_numbers, intro, alias, lastupdate, init_letter. The
	 * bank's phone is the call_center number.
	 */
	public final int getSeq() {
		// getSeq and getBankSort return the same field, so sorting on either gives the same order.
		return bankSort;
	}
	public final void setSeq(int bankSort) {
		this.bankSort = bankSort;
	}
	public final void setIsAttented(int bankStatus) {
		this.bankStatus = bankStatus;
	}
	public final String getLogo() {
		// Reads bankCode, not bankLogo, so a value given to setLogo is also what getBankCode
		// returns.
		return bankCode;
	}
	public final void setLogo(String bankCode) {
		this.bankCode = bankCode;
	}
	public final String getCallCenter() {
		// getCallCenter, getBankLogo and getBankTel all read bankLogo, so one setter call changes
		// what all three return.
		return bankLogo;
	}
	public final void setCallCenter(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public final String getServiceNumber() {
		// The service number shares hotline with setHotline and getHotline.
		return hotline;
	}
	public final void setServiceNumber(String hotline) {
		this.hotline = hotline;
	}
	public final String getExtraNumbers() {
		// Extra numbers are kept in bankUrl, so getBankUrl returns them too.
		return bankUrl;
	}
	public final void setExtraNumbers(String bankUrl) {
		this.bankUrl = bankUrl;
	}
	public final String getIntro() {
		return bankNote;
	}
	public final void setIntro(String bankNote) {
		this.bankNote = bankNote;
	}
	public final String getAlias() {
		return bankIcon;
	}
	public final void setAlias(String bankIcon) {
		this.bankIcon = bankIcon;
	}
	public final String getLastUpdate() {
		// The update stamp is stored as text in bankDesc and also comes back from getBankDesc.
		return bankDesc;
	}
	public final void setLastUpdate(String bankDesc) {
		this.bankDesc = bankDesc;
	}
	public final String getInitLetter() {
		return bankTip;
	}
	public final void setInitLetter(String bankTip) {
		this.bankTip = bankTip;
	}
	public final void setFirstLetter(String bankTip) {
		// Both setInitLetter and setFirstLetter write bankTip; whichever runs last decides what
		// getInitLetter and getBankTip return.
		this.bankTip = bankTip;
	}
	public final String getBankTel() {
		return bankLogo;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three ints, then nine strings. BankPoCreator reads this exact order, because a Parcel
		// carries no field names and any mismatch shifts every later value.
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
