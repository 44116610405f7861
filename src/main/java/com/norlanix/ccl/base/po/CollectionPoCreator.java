/*
 * Reads type, title, cover and then sort into a new CollectionPo, following
 * CollectionPo.writeToParcel's order rather than the order the fields are declared in.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectionPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CollectionPo po = new CollectionPo();
		po.collectionType=p.readInt();
		po.collectionTitle=p.readString();
		po.collectionCover=p.readString();
		po.collectionSort=p.readInt();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CollectionPo[size]; 
	} 

}
