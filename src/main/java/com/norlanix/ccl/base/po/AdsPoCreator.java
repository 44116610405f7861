/*
 * Rebuilds an AdsPo from a Parcel by reading its six ints and then its seven strings in the order
 * AdsPo.writeToParcel writes them, assigning the package-private fields directly.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class AdsPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		AdsPo po = new AdsPo();
		po.adType = p.readInt();
		po.adSort = p.readInt();
		po.adWidth=p.readInt();
		po.adHeight=p.readInt();
		po.showSeconds=p.readInt();
		po.clickType=p.readInt();
		po.adTitle=p.readString();
		po.linkUrl=p.readString();
		po.imageUrl=p.readString();
		po.beginTime=p.readString();
		po.endTime=p.readString();
		po.remark=p.readString();
		po.appId=p.readString();
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		// Every slot of the returned typed array starts null.
		return new AdsPo[size]; 
	} 

}
