package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class RepayRemindPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		RepayRemindPo task = new RepayRemindPo();

		// Five ints, then title, content and date, matching RepayRemindPo.writeToParcel. The
		// public fields are assigned directly.
		task.repayId = p.readInt();
		task.remindSort = p.readInt();
		task.remindType=p.readInt();
		task.remindDays=p.readInt();
		task.remindHour=p.readInt();
		task.remindTitle=p.readString();
		task.remindContent=p.readString();
		task.remindDate=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new RepayRemindPo[size]; 
	} 
}
