package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CollectionPoCreator implements Parcelable.Creator { 

	/**
	 * Follows the write order, not the declaration order: type, title, cover, sort.
	 */
	public final Object createFromParcel(Parcel p) { 
		CollectionPo task = new CollectionPo();
		task.collectionType=p.readInt();
		task.collectionTitle=p.readString();
		task.collectionCover=p.readString();
		task.collectionSort=p.readInt();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CollectionPo[size]; 
	} 

}
