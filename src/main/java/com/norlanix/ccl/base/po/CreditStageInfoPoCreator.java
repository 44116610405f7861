package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageInfoPoCreator implements Parcelable.Creator { 

	/**
	 * Reads type, order and title in the order CreditStageInfoPo writes them.
	 */
	public final Object createFromParcel(Parcel p) { 
		CreditStageInfoPo task = new CreditStageInfoPo();
		task.infoType=p.readInt();
		task.infoOrder=p.readInt();
		task.infoTitle=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageInfoPo[size]; 
	} 

}
