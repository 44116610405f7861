/*
 * Rebuilds a GoodsPo by reading the fields in the same order and types that GoodsPo.writeToParcel
 * wrote them. Changing the order on one side without the other would put values in the wrong
 * fields.
 */
package com.norlanix.mimigoModule.po;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsPoCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel p) {
		GoodsPo goods = new GoodsPo();
		goods.id = p.readInt();
		goods.name = p.readString();
		goods.pic = p.readString();
		goods.price = p.readString();
		goods.width = p.readInt();
		goods.height = p.readInt();
		goods.loveNum = p.readInt();
		goods.commentNum = p.readInt();
		goods.description = p.readString();
		goods.url = p.readString();
		goods.userId = p.readInt();
		goods.username = p.readString();
		goods.avatar = p.readString();
		goods.saveTime = p.readInt();
		return goods;
	}

	/**
	 * Typed as GoodsPo[], so the array holds GoodsPo.
	 */
	public final Object[] newArray(int size) {
		return new GoodsPo[size];
	}
}
