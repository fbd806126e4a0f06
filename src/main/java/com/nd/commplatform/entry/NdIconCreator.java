package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NdIcon in the order its writeToParcel writes it: type, url, local path, bitmap, visible.
 */
final class NdIconCreator implements Parcelable.Creator<NdIcon> {
	@Override
	public NdIcon createFromParcel(Parcel in) {
		NdIcon v = new NdIcon();
		v.type = in.readInt();
		v.url = in.readString();
		v.localPath = in.readString();
		v.bitmap = in.readParcelable(android.graphics.Bitmap.class.getClassLoader());
		v.visible = in.readInt() == 1;
		return v;
	}

	@Override
	public NdIcon[] newArray(int size) {
		return new NdIcon[size];
	}
}
