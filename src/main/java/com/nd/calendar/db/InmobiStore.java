/*
 * Declares storage for InmobiInfo entries: saved singly or as a list, removed as a list, with an
 * emptiness check.
 */
package com.nd.calendar.db;

import com.ralrazo.CommData.InmobiInfo;

import java.util.ArrayList;

/**
 * Manage ads placement
 * 
 */
public interface InmobiStore {
	void setDatabase(SqlDatabase db);
	boolean isEmpty();
	boolean saveInmobiList(ArrayList<InmobiInfo> inmobis);
	boolean saveInmobi(InmobiInfo info);
	boolean removeInmobiList(ArrayList<InmobiInfo> inmobis);
}
