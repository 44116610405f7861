package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class AdsPoCreator implements Parcelable.Creator { 

	/**
	 * Reads in the order AdsPo.writeToParcel writes: six ints, then seven strings.
	 */
	public final Object createFromParcel(Parcel p) { 
		AdsPo task = new AdsPo();
		task.adType = p.readInt();
		task.adSort = p.readInt();
		task.adWidth=p.readInt();
		task.adHeight=p.readInt();
		task.showSeconds=p.readInt();
		task.clickType=p.readInt();
		task.adTitle=p.readString();
		task.linkUrl=p.readString();
		task.imageUrl=p.readString();
		task.beginTime=p.readString();
		task.endTime=p.readString();
		task.remark=p.readString();
		task.appId=p.readString();
		return task;
	} 
	
	/**
	 * Returns a typed array, so callers get AdsPo[] rather than Object[].
	 */
	public final Object[] newArray(int size) { 
		return new AdsPo[size]; 
	} 

}
