/*
 * Builds a RecommendPo from a Parcel by reading an int id, then seven strings from title to
 * remark, then a trailing int sort, assigning each field directly. The writer must emit exactly
 * this sequence, or every later value is misread.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		RecommendPo po = new RecommendPo();

		po.recommendId = p.readInt();
		po.recommendTitle = p.readString();
		po.recommendLogo = p.readString();
		po.recommendUrl = p.readString();
		po.recommendDesc = p.readString();
		po.recommendTime = p.readString();
		po.recommendSource = p.readString();
		po.recommendRemark = p.readString();
		po.recommendSort = p.readInt();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new RecommendPo[size]; 
	} 
}
