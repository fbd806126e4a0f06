/*
 * Rebuilds NdCateInfo objects from a parcel, with createFromParcel forwarding to readCate.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdCateInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readCate(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newCateArray(size);
	}


    public NdCateInfo readCate(Parcel parcel) 
    {
        NdCateInfo retobj = new NdCateInfo();

        // Reads cateId then cateName; the writer must put the two strings in this order.
        retobj.cateId = parcel.readString();
        retobj.cateName = parcel.readString();

        return retobj;
    }

    public NdCateInfo[] newCateArray(int size){
    	return null;
	}
}
