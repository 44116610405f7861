package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantsTypePoCreator implements Parcelable.Creator { 

	/**
	 * An int, a string, then two ints, the same interleaving that MerchantsTypePo writes.
	 */
	public final Object createFromParcel(Parcel p) { 
		MerchantsTypePo task = new MerchantsTypePo();
		task.merchantTypeId=p.readInt();
		task.merchantTypeName=p.readString();
		task.merchantSort=p.readInt();
		task.merchantStatus=p.readInt();
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new MerchantsTypePo[size]; 
	} 
}
