/*
 * Builds a CommentPo from a Parcel by reading three ints (id, type, sort) and then three strings
 * (time, content, title); the writer must emit this same order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CommentPo po = new CommentPo();
		po.commentId = p.readInt();
		po.commentType = p.readInt();
		po.commentSort = p.readInt();
		po.commentTime=p.readString();
		po.commentContent=p.readString();
		po.commentTitle=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CommentPo[size]; 
	} 

}
