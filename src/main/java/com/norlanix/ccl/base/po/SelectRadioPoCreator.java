/*
 * Rebuilds a SelectRadioPo from a Parcel by reading four strings and then radioSort, matching
 * SelectRadioPo.writeToParcel.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectRadioPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		SelectRadioPo po = new SelectRadioPo();
		po.radioName = p.readString();
		po.radioValue=p.readString();
		po.radioLabel=p.readString();
		po.radioHint=p.readString();
		po.radioSort=p.readInt();
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new SelectRadioPo[size]; 
	} 
}
