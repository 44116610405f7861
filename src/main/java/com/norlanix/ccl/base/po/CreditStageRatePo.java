/*
 * Holds one fee-rate row for a credit stage as four ints and three strings, parcelled in
 * declaration order and restored by CreditStageRatePoCreator. Each field is reachable under at
 * least two names: rateMin is also getRateType and getFeeType, and rateMax is also getStageNum and
 * getStageCount. getRateDesc and getRateValue return "" for null or the text "null". getMaxAmount
 * and getMinAmount read the same two fields without that substitution.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信用卡提额费率表
 */
public class CreditStageRatePo implements Parcelable {
	int rateId;//ID
	int stageId;//信用卡提额ID
	int rateMin;//最小金额
	int rateMax;//最大金额
	String rateDesc;//费率描述
	String rateValue;
	String rateName;//字段名称
	public final int getRateId() {
		return rateId;
	}
	public final void setRateId(int rateId) {
		this.rateId = rateId;
	}
	public final int getStageId() {
		return stageId;
	}
	public final void setStageId(int stageId) {
		this.stageId = stageId;
	}
	public final int getRateMin() {
		return rateMin;
	}
	public final void setRateMin(int rateMin) {
		this.rateMin = rateMin;
	}
	public final int getRateMax() {
		return rateMax;
	}
	public final void setRateMax(int rateMax) {
		this.rateMax = rateMax;
	}
	public final String getRateDesc() {
		// For example, a stored "null" gives "" and "5" gives "5"; the field itself is not
		// changed.
		return  rateDesc==null||"null".equals(rateDesc)?"":rateDesc;
	}
	public final void setRateDesc(String rateDesc) {
		this.rateDesc = rateDesc;
	}
	public final String getRateValue() {
		return rateValue==null||"null".equals(rateValue)?"":rateValue;
	}
	public final void setRateValue(String rateValue) {
		this.rateValue = rateValue;
	}
	public final String getRateName() {
		return rateName;
	}
	public final void setRateName(String rateName) {
		this.rateName = rateName;
	}
	/**
	 * tb_creditstagerate's columns: min_amount is rateValue and max_amount rateDesc (read through
	 * getRateValue/getRateDesc), raate_type (the fee type) rateMin, stage_num rateMax.
	 */
	public final int getCsrId() {
		return rateId;
	}
	public final void setCsrId(int rateId) {
		this.rateId = rateId;
	}
	public final int getCsiId() {
		return stageId;
	}
	public final void setCsiId(int stageId) {
		this.stageId = stageId;
	}
	public final String getRate() {
		// getRate and getRateName both return rateName.
		return rateName;
	}
	public final void setRate(String rateName) {
		this.rateName = rateName;
	}
	public final String getMinAmount() {
		// Returns the raw rateValue, so unlike getRateValue a null or the text "null" comes back
		// as is.
		return rateValue;
	}
	public final void setMinAmount(String rateValue) {
		this.rateValue = rateValue;
	}
	public final String getMaxAmount() {
		// Raw rateDesc, without the empty-string substitution that getRateDesc applies.
		return rateDesc;
	}
	public final void setMaxAmount(String rateDesc) {
		this.rateDesc = rateDesc;
	}
	public final int getRateType() {
		// getRateMin, getRateType and getFeeType all return rateMin, so setRateMin or setRateType
		// changes all three.
		return rateMin;
	}
	public final void setRateType(int rateMin) {
		this.rateMin = rateMin;
	}
	public final int getFeeType() {
		return rateMin;
	}
	public final int getStageNum() {
		// getRateMax, getStageNum and getStageCount all return rateMax.
		return rateMax;
	}
	public final void setStageNum(int rateMax) {
		this.rateMax = rateMax;
	}
	public final int getStageCount() {
		return rateMax;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Four ints, then rateDesc, rateValue and rateName; CreditStageRatePoCreator reads the
		// same sequence.
		dest.writeInt(rateId);
		dest.writeInt(stageId);
		dest.writeInt(rateMin);
		dest.writeInt(rateMax);
		dest.writeString(rateDesc);
		dest.writeString(rateValue);
		dest.writeString(rateName);
		
	}
	
	//构造信用卡提额费率对象
	public static final Creator CREATOR=new CreditStageRatePoCreator();
}
