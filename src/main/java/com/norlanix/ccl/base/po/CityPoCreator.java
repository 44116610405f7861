/*
 * Rebuilds a CityPo from a Parcel by reading one int, four strings and two ints, mirroring
 * CityPo.writeToParcel's interleaved order field by field.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CityPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CityPo po = new CityPo();
		po.cityId = p.readInt();
		po.cityName=p.readString();
		po.cityPinyin=p.readString();
		po.cityProvince=p.readString();
		po.cityCode=p.readString();
		po.cityLevel=p.readInt();
		po.cityOrder=p.readInt();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CityPo[size]; 
	} 
}
