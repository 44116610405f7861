/*
 * Builds a PreferentialPo from a Parcel by reading an int id and then a string title; the writer
 * must emit them in that same order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class PreferentialPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		PreferentialPo po = new PreferentialPo();
		po.preferentialId = p.readInt();
		po.preferentialTitle = p.readString();
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new PreferentialPo[size]; 
	} 
}
