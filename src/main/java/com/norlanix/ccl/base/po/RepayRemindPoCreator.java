/*
 * Rebuilds a RepayRemindPo from a Parcel by reading its five ints and three strings in the order
 * RepayRemindPo.writeToParcel writes them, assigning the public fields directly.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class RepayRemindPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		RepayRemindPo po = new RepayRemindPo();

		po.repayId = p.readInt();
		po.remindSort = p.readInt();
		po.remindType=p.readInt();
		po.remindDays=p.readInt();
		po.remindHour=p.readInt();
		po.remindTitle=p.readString();
		po.remindContent=p.readString();
		po.remindDate=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new RepayRemindPo[size]; 
	} 
}
