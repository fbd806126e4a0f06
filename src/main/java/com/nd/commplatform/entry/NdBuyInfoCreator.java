/*
 * Rebuilds NdBuyInfo objects from a parcel; createFromParcel forwards to readBuyInfo, which fills
 * a new object through its setters.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBuyInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readBuyInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newBuyInfoArray(size);
	}

	
	
    public NdBuyInfo readBuyInfo(Parcel parcel) 
    {
        NdBuyInfo retobj = new NdBuyInfo();
        
        // Reads order id, product id, currency, price, amount, quantity and remark, the exact
        // order NdBuyInfo.writeToParcel uses; the doubles and the int must stay in place.
        retobj.setOrderId(parcel.readString());
        retobj.setProductId(parcel.readString());
        retobj.setCurrency(parcel.readString());
        retobj.setPrice(parcel.readDouble());
        retobj.setAmount(parcel.readDouble());
        retobj.setQuantity(parcel.readInt());
        retobj.setRemark(parcel.readString());
        
        return retobj;
    }
    
    public NdBuyInfo[] newBuyInfoArray(int size){
    	return null;
	}
}
