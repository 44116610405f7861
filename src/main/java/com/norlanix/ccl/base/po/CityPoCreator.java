package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CityPoCreator implements Parcelable.Creator { 

	/**
	 * Mirrors CityPo.writeToParcel: the id, four strings, then level and order.
	 */
	public final Object createFromParcel(Parcel p) { 
		CityPo task = new CityPo();
		task.cityId = p.readInt();
		task.cityName=p.readString();
		task.cityPinyin=p.readString();
		task.cityProvince=p.readString();
		task.cityCode=p.readString();
		task.cityLevel=p.readInt();
		task.cityOrder=p.readInt();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CityPo[size]; 
	} 
}
