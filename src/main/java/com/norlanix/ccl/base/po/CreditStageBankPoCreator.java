package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageBankPoCreator implements Parcelable.Creator { 

	/**
	 * stageStatus is not read, so the rebuilt object keeps its default of 0.
	 */
	public final Object createFromParcel(Parcel p) { 
		CreditStageBankPo task = new CreditStageBankPo();
		task.stageId=p.readInt();
		task.bankId=p.readInt();
		task.bankName=p.readString();
		task.bankLogo=p.readString();
		task.bankUrl=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageBankPo[size]; 
	} 

}
