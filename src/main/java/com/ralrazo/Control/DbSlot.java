/*
 * Pairs an opened database with the slot id it is cached under: 1 for custom data, 2 for user
 * data.
 */
package com.ralrazo.Control;

import com.nd.calendar.db.SqlDatabase;

class DbSlot {
	public int slotId;
	public SqlDatabase db;
	static final int SLOT_ID_CUSTOM = 1;
	static final int SLOT_ID_USER = 2;
	final WeatherBackgroundManager owner;

	DbSlot(WeatherBackgroundManager owner) {
        this.owner = owner;
    }
}
