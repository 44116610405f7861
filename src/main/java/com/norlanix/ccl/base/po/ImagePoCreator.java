/*
 * Builds an ImagePo from a Parcel by reading four strings in turn (name, image url, thumb url and
 * description), so the writer has to emit them in that order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagePoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		ImagePo po = new ImagePo();
		po.imageName = p.readString();
		po.imageUrl=p.readString();
		po.thumbUrl=p.readString();
		po.imageDesc=p.readString();
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new ImagePo[size]; 
	} 

}
