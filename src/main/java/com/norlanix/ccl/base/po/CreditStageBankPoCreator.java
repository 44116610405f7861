/*
 * Reads two ints and three strings in CreditStageBankPo's write order; stageStatus is never read,
 * so it keeps the default 0 of a new instance.
 */
package com.norlanix.ccl.base.po;

import android.os.Parcel;
import android.os.Parcelable;

final class CreditStageBankPoCreator implements Parcelable.Creator { 

	public final Object createFromParcel(Parcel p) { 
		CreditStageBankPo po = new CreditStageBankPo();
		po.stageId=p.readInt();
		po.bankId=p.readInt();
		po.bankName=p.readString();
		po.bankLogo=p.readString();
		po.bankUrl=p.readString();
		
		return po;
	} 
	
	public final Object[] newArray(int size) { 
		return new CreditStageBankPo[size]; 
	} 

}
