/*
 * Rebuilds an AddressVo from a Parcel by reading an int id and then a string address. This order
 * must match the order in which the fields were written.
 */
package com.norlanix.ccl.map.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressVoCreator implements Parcelable.Creator { 
	
	@Override 
	public final AddressVo createFromParcel(final Parcel input) { 
		final AddressVo vo = new AddressVo();
		vo.id = input.readInt();
		vo.address = input.readString();
		return vo;
	}
	
	@Override
	public final AddressVo[] newArray(final int size) { return new AddressVo[size]; }
	
}
