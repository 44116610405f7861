package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class BankPoCreator implements Parcelable.Creator { 

	/**
	 * Must mirror BankPo.writeToParcel: type, sort, status, then nine strings. Any reordering
	 * misassigns the rest.
	 */
	public final Object createFromParcel(Parcel p) { 
		BankPo task = new BankPo();
		task.bankType=p.readInt();
		task.bankSort=p.readInt();
		task.bankStatus=p.readInt();
		task.bankName=p.readString();
		task.bankCode=p.readString();
		task.bankLogo=p.readString();
		task.hotline=p.readString();
		task.bankUrl=p.readString();
		task.bankNote=p.readString();
		task.bankIcon=p.readString();
		task.bankDesc=p.readString();
		task.bankTip=p.readString();
		
		return task;
	} 
	
	public final Object[] newArray(int size) { 
		return new BankPo[size]; 
	} 

}
