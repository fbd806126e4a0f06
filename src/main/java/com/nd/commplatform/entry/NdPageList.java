/*
 * Pairs one page of items with its pagination settings and a total count that starts at 0.
 */
package com.nd.commplatform.entry;

import java.util.List;

/**
 * 分页对象信息
 */
public class NdPageList<T> {

	private NdPagination pagination;
	private int totalCount = 0;
	private List<T> items;

	public NdPagination getPagination() {
		return pagination;
	}

	public void setTotalCount(int value) {
		this.totalCount = value;
	}

	public void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}

	public void setItems(List<T> newItems) {
		// The first list is kept by reference; a later, different list is copied into that same
		// object, so a list got earlier from getItems sees the new items, and passing the same
		// list again changes nothing.
		if(items == null){
			items = newItems;
		}
		else if(items != newItems){
			items.clear();
			items.addAll(newItems);
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<T> getItems() {
		return items;
	}
	
}
