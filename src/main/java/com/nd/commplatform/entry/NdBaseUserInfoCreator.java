/*
 * Rebuilds NdBaseUserInfo objects from a parcel, with createFromParcel forwarding to the typed
 * readBaseUser.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdBaseUserInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readBaseUser(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newBaseUserArray(size);
	}


    public NdBaseUserInfo readBaseUser(Parcel parcel) 
    {
    	NdBaseUserInfo retobj = new NdBaseUserInfo();
    	
    	// Reads three strings in a fixed order, userId, nickname, checkSum, so the writing side
    	// must put them in that same order.
    	retobj.userId = parcel.readString();
    	retobj.nickname = parcel.readString();
    	retobj.checkSum = parcel.readString();
    	
        return retobj;
    }

    public NdBaseUserInfo[] newBaseUserArray(int size){
    	return null;
    }
}
