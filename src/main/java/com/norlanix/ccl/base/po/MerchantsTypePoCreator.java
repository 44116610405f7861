/*
 * Rebuilds a MerchantsTypePo from a Parcel by reading id, name, sort and status in the int,
 * string, int, int order that MerchantsTypePo.writeToParcel uses.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class MerchantsTypePoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		MerchantsTypePo po = new MerchantsTypePo();
		po.merchantTypeId=p.readInt();
		po.merchantTypeName=p.readString();
		po.merchantSort=p.readInt();
		po.merchantStatus=p.readInt();
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new MerchantsTypePo[size]; 
	} 
}
