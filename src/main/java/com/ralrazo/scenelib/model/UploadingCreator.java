package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a Uploading from a parcel (its CREATOR). */
class UploadingCreator implements Parcelable.Creator<Uploading> {
	@Override
	public Uploading createFromParcel(Parcel in) {
		return new Uploading(in);
	}

	@Override
	public Uploading[] newArray(int size) {
		return new Uploading[size];
	}
}
