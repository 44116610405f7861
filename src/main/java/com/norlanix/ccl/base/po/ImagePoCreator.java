package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagePoCreator implements Parcelable.Creator { 

	/**
	 * Four strings read in sequence. This must match ImagePo's write order exactly.
	 */
	public final Object createFromParcel(Parcel p) { 
		ImagePo task = new ImagePo();
		task.imageName = p.readString();
		task.imageUrl=p.readString();
		task.thumbUrl=p.readString();
		task.imageDesc=p.readString();
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new ImagePo[size]; 
	} 

}
