/*
 * Holds one comment record and writes it into an Android Parcel; the static CREATOR is the
 * Parcelable factory that rebuilds it.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论对象
 */
public class CommentPo implements Parcelable {
	int commentId;//评论ID
	int commentType;//分类
	int commentSort;//排序
	String commentTime;//时间
	String commentContent;//内容
	String commentTitle;//标题

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three ints go first, then the three strings; whatever reads the parcel must take
		// them back in exactly this order.
		dest.writeInt(commentId);
		dest.writeInt(commentType);
		dest.writeInt(commentSort);
		dest.writeString(commentTime);
		dest.writeString(commentContent);
		dest.writeString(commentTitle);
	}
	public static final Creator CREATOR=new CommentPoCreator();
}
