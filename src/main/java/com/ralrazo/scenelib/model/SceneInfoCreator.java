package com.ralrazo.scenelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a SceneInfo from a parcel (its CREATOR). */
class SceneInfoCreator implements Parcelable.Creator<SceneInfo> {
	@Override
	public SceneInfo createFromParcel(Parcel in) {
		return new SceneInfo(in);
	}

	@Override
	public SceneInfo[] newArray(int size) {
		return new SceneInfo[size];
	}
}
