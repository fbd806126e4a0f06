/*
 * Rebuilds NdCustomEvent objects from a parcel, with createFromParcel forwarding to
 * readCustomEvent.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

class NdCustomEventCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return this.readCustomEvent(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newCustomEventArray(size);
	}


    public NdCustomEvent readCustomEvent(Parcel parcel) 
    {
    	NdCustomEvent retobj = new NdCustomEvent();
    	
    	// Reads a long time, three strings (event id, name, label) and an int count in that order;
    	// with mixed types, any shift would misread every later field.
    	retobj.time = parcel.readLong();
    	retobj.eventId = parcel.readString();
    	retobj.eventName = parcel.readString();
    	retobj.label = parcel.readString();
    	retobj.count = parcel.readInt();
    	
    	
        return retobj;
    }

    public NdCustomEvent[] newCustomEventArray(int size){
    	return null;
	}
}
