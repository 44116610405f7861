/*
 * Holds one bank entry for a credit stage: two ints and three strings that travel through the
 * Parcel, plus a private stageStatus that does not. getBankLogo and getBankUrl turn both null and
 * the text "null" into an empty string, so callers can show them without null checks. A second set
 * of setters named after other keys fills the same fields.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用卡提额条件推荐银行表
 */
public class CreditStageBankPo implements Parcelable {
	int stageId;//ID
	int bankId;//推荐银行ID
	String bankName;//推荐银行名称
	String bankLogo;//银行LOGO
	String bankUrl;//官网URL
	private int stageStatus;//状态，不写入Parcel
	public final int getStageId() {
		return stageId;
	}
	public final void setStageId(int stageId) {
		this.stageId = stageId;
	}
	public final int getBankId() {
		return bankId;
	}
	public final void setBankId(int bankId) {
		this.bankId = bankId;
	}
	public final String getBankName() {
		return bankName;
	}
	public final void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public final String getBankLogo() {
		// For example, a stored null or "null" returns "", while "abc" returns "abc"; the field
		// itself is left unchanged.
		return  bankLogo==null||"null".equals(bankLogo)?"":bankLogo;
	}
	public final void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}
	public final String getBankUrl() {
		return bankUrl==null||"null".equals(bankUrl)?"":bankUrl;
	}
	public final void setBankUrl(String bankUrl) {
		this.bankUrl = bankUrl;
	}
	public final void setStageStatus(int stageStatus) {
		this.stageStatus=stageStatus;
		
	}
	public final int getStageStatus() {
		return stageStatus;
	}
	/**
	 * The sync's names: csb_id is the id, remark shows as the bank's hint, seq is kept in stageStatus.
	 */
	public final void setCsbId(int stageId) {
		this.stageId = stageId;
	}
	public final void setRemark(String bankLogo) {
		// Shares bankLogo, so the remark is read back through getBankLogo with the same
		// empty-string handling.
		this.bankLogo = bankLogo;
	}
	public final void setTel(String bankUrl) {
		// The phone value goes into bankUrl and comes back through getBankUrl.
		this.bankUrl = bankUrl;
	}
	public final void setSeq(int stageStatus) {
		this.stageStatus = stageStatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Because stageStatus is left out, an instance rebuilt from the Parcel has stageStatus 0,
		// whatever the sender held.
		dest.writeInt(stageId);
		dest.writeInt(bankId);
		dest.writeString(bankName);
		dest.writeString(bankLogo);
		dest.writeString(bankUrl);
		
	}
	//构造推荐银行对象
	public static final Creator CREATOR=new CreditStageBankPoCreator();
}
