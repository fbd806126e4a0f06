package com.nd.calendar.db;

/**
 * Hands out the readers of the bundled almanac database.
 */
public class DataLoader {
    private DataLoader() {
    }

    /** The city tables of the database. */
    public static CityStructStore getCityStore(SqlDatabase db) {
        CityStructStore store = new CityTableStore();
        store.init(db);
        return store;
    }
}
