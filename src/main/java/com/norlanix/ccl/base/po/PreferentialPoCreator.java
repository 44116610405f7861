package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class PreferentialPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		PreferentialPo task = new PreferentialPo();
		// The id, then the title. This must match the order PreferentialPo writes them.
		task.preferentialId = p.readInt();
		task.preferentialTitle = p.readString();
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new PreferentialPo[size]; 
	} 
}
