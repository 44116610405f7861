package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		RecommendPo task = new RecommendPo();

		// The id first, then seven strings, then sort last. The write side must use the same
		// order, or the fields shift.
		task.recommendId = p.readInt();
		task.recommendTitle = p.readString();
		task.recommendLogo = p.readString();
		task.recommendUrl = p.readString();
		task.recommendDesc = p.readString();
		task.recommendTime = p.readString();
		task.recommendSource = p.readString();
		task.recommendRemark = p.readString();
		task.recommendSort = p.readInt();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new RecommendPo[size]; 
	} 
}
