package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectRadioPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		SelectRadioPo task = new SelectRadioPo();
		// Four strings, then radioSort, mirroring SelectRadioPo.writeToParcel.
		task.radioName = p.readString();
		task.radioValue=p.readString();
		task.radioLabel=p.readString();
		task.radioHint=p.readString();
		task.radioSort=p.readInt();
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new SelectRadioPo[size]; 
	} 
}
