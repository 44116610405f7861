/*
 * Rebuilds a CreditStageRatePo from a Parcel by reading four ints and then rateDesc, rateValue and
 * rateName, matching writeToParcel. The raw strings are stored, so "null" text survives until
 * getRateDesc or getRateValue filters it.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageRatePoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CreditStageRatePo po = new CreditStageRatePo();
		po.rateId=p.readInt();
		po.stageId=p.readInt();
		po.rateMin=p.readInt();
		po.rateMax=p.readInt();
		po.rateDesc=p.readString();
		po.rateValue=p.readString();
		po.rateName=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageRatePo[size]; 
	} 

}
