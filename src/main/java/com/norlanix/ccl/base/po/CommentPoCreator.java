package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentPoCreator implements Parcelable.Creator { 

	/**
	 * Three ints, then three strings. These must match the order in which CommentPo writes them.
	 */
	public final Object createFromParcel(Parcel p) { 
		CommentPo task = new CommentPo();
		task.commentId = p.readInt();
		task.commentType = p.readInt();
		task.commentSort = p.readInt();
		task.commentTime=p.readString();
		task.commentContent=p.readString();
		task.commentTitle=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new CommentPo[size]; 
	} 

}
