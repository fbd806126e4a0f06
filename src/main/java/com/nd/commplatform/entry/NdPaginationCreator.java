package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a NdPagination in the order its writeToParcel writes it: page index, page size.
 */
final class NdPaginationCreator implements Parcelable.Creator<NdPagination> {
	@Override
	public NdPagination createFromParcel(Parcel in) {
		NdPagination v = new NdPagination();
		v.pageIndex = in.readInt();
		v.pageSize = in.readInt();
		return v;
	}

	@Override
	public NdPagination[] newArray(int size) {
		return new NdPagination[size];
	}
}
