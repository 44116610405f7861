/*
 * Holds one repayment reminder as five ints and three strings and passes it as a Parcelable in
 * declaration order, restored by RepayRemindPoCreator. Its fields are public, so code may set them
 * without the setters. A second set of setters stores column-named values in the same fields, so
 * the bean getters read what those setters wrote.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款提醒对象
 */
public class RepayRemindPo implements Parcelable {

	public int repayId;//还款提醒ID
	public int remindSort;//排序
	public int remindType;//分类
	public int remindDays;//提前提醒天数
	public int remindHour;//小时，时间
	public String remindTitle;//标题
	public String remindContent;//内容
	public String remindDate;//时间

	public final int getRepayId() {
		return repayId;
	}

	public final void setRepayId(int repayId) {
		this.repayId = repayId;
	}
	public final void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}
	public final int getRemindType() {
		return remindType;
	}

	public final void setRemindType(int remindType) {
		this.remindType = remindType;
	}

	public final void setRemindTitle(String remindTitle) {
		this.remindTitle = remindTitle;
	}

	public final int getRemindDays() {
		return remindDays;
	}

	public final void setRemindDate(String remindDate) {
		this.remindDate = remindDate;
	}

	public final void setRemindDays(int remindDays) {
		this.remindDays = remindDays;
	}

	public final int getRemindHour() {
		return remindHour;
	}

	public final void setRemindHour(int remindHour) {
		this.remindHour = remindHour;
	}

	public final String getRemindDate() {
		return remindDate;
	}

	public final void setRemindSort(int remindSort) {
		this.remindSort = remindSort;
	}

	/**
	 * tb_repayremind's columns: bank_id is remindType, repay_date remindDays (day of the month),
	 * offsetday remindHour (days of warning).
	 */
	public final void setId(int repayId) {
		this.repayId = repayId;
	}
	public final void setBankId(int remindType) {
		this.remindType = remindType;
	}
	public final void setRepayDate(int remindDays) {
		this.remindDays = remindDays;
	}
	public final void setOffsetDay(int remindHour) {
		this.remindHour = remindHour;
	}
	public final void setIsRemind(int remindSort) {
		// The flag is kept in remindSort, which has no getter, so it leaves the object only
		// through the Parcel or direct field access.
		this.remindSort = remindSort;
	}
	public final void setNoRemindMonth(String remindTitle) {
		// Takes a string and overwrites remindTitle, the same field that setRemindTitle sets.
		this.remindTitle = remindTitle;
	}
	public final void setInfo(String remindContent) {
		// Writes remindContent, which it shares with setRemindContent.
		this.remindContent = remindContent;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Five ints, then title, content and date; RepayRemindPoCreator reads the same sequence.
		dest.writeInt(repayId);
		dest.writeInt(remindSort);
		dest.writeInt(remindType);
		dest.writeInt(remindDays);
		dest.writeInt(remindHour);
		dest.writeString(remindTitle);
		dest.writeString(remindContent);
		dest.writeString(remindDate);
	}

	// 构造还款提醒对象
	public static final Creator CREATOR = new RepayRemindPoCreator();
}
