/*
 * Rebuilds a CreditStageInfoPo from a Parcel by reading infoType, infoOrder and infoTitle in the
 * order CreditStageInfoPo.writeToParcel writes them.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageInfoPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CreditStageInfoPo po = new CreditStageInfoPo();
		po.infoType=p.readInt();
		po.infoOrder=p.readInt();
		po.infoTitle=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageInfoPo[size]; 
	} 

}
