/*
 * Rebuilds a BankPo from a Parcel by reading three ints and then nine strings in the order
 * BankPo.writeToParcel writes them, setting the fields directly since they share the package.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class BankPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		BankPo po = new BankPo();
		po.bankType=p.readInt();
		po.bankSort=p.readInt();
		po.bankStatus=p.readInt();
		po.bankName=p.readString();
		po.bankCode=p.readString();
		po.bankLogo=p.readString();
		po.hotline=p.readString();
		po.bankUrl=p.readString();
		po.bankNote=p.readString();
		po.bankIcon=p.readString();
		po.bankDesc=p.readString();
		po.bankTip=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new BankPo[size]; 
	} 

}
