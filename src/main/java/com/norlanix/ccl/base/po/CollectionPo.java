/*
 * Holds a sort, a type, a title and a cover as a Parcelable; only title, cover and sort have
 * getters, and CollectionPoCreator restores the fields in writeToParcel's order.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间轴对象
 */
public class CollectionPo implements Parcelable {
	int collectionSort;//排序
	int collectionType;//时间轴分类
	String collectionTitle;//标题
	String collectionCover;//封面
	
	public final String getCollectionTitle() {
		return collectionTitle;
	}
	public final void setCollectionType(int collectionType) {
		this.collectionType = collectionType;
	}
	public final void setCollectionTitle(String collectionTitle) {
		this.collectionTitle = collectionTitle;
	}
	public final String getCollectionCover() {
		return collectionCover;
	}
	public final void setCollectionCover(String collectionCover) {
		this.collectionCover = collectionCover;
	}
	public final void setCollectionSort(int collectionSort) {
		this.collectionSort = collectionSort;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sort is written last although it is declared first. CollectionPoCreator follows this
		// written order, not the declaration order, so the two must change together.
		dest.writeInt(collectionType);
		dest.writeString(collectionTitle);
		dest.writeString(collectionCover);
		dest.writeInt(collectionSort);		
	}
	//构造时间轴对象
	public static final Creator CREATOR=new CollectionPoCreator();
	public final int getCollectionSort() {
		return collectionSort;
	}
}
