/*
 * Rebuilds NdBaseProductInfo objects from a parcel for the Parcelable machinery, with
 * createFromParcel handing off to the typed readProduct.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBaseProductInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readProduct(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newProductArray(size);
	}


    public NdBaseProductInfo readProduct(Parcel parcel) 
    {
    	NdBaseProductInfo retobj = new NdBaseProductInfo();
    	
    	// Reads code then name, mirroring NdBaseProductInfo.writeToParcel; swapping the two reads
    	// would swap the fields.
    	retobj.productCode = parcel.readString();
    	retobj.productName = parcel.readString();
    	
        return retobj;
    }

    public NdBaseProductInfo[] newProductArray(int size){
    	return null;
    }
}
