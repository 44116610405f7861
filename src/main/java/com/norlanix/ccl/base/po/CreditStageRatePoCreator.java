package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageRatePoCreator implements Parcelable.Creator { 

	/**
	 * Mirrors CreditStageRatePo.writeToParcel. The strings are stored raw, so the getters still
	 * map "null" to an empty string.
	 */
	public final Object createFromParcel(Parcel p) { 
		CreditStageRatePo task = new CreditStageRatePo();
		task.rateId=p.readInt();
		task.stageId=p.readInt();
		task.rateMin=p.readInt();
		task.rateMax=p.readInt();
		task.rateDesc=p.readString();
		task.rateValue=p.readString();
		task.rateName=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageRatePo[size]; 
	} 

}
