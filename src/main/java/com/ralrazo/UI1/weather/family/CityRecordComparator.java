/*
 * Sorts CityWeatherEntry links by member id, read as an int, with the larger id first;
 * FamilyCityPopup.joinSelectedIds uses it to order each city's links.
 */
package com.ralrazo.UI1.weather.family;

import com.nd.calendar.model.CityWeatherEntry;

import java.util.Comparator;

public class CityRecordComparator implements Comparator {
    final FamilyCityPopup owner;

    public CityRecordComparator(FamilyCityPopup owner) {
        this.owner = owner;
    }

    public int compareById(CityWeatherEntry r1 , CityWeatherEntry r2) {
        int arg1 = Integer.parseInt(r1.getMemberId());
        int arg2 = Integer.parseInt(r2.getMemberId());

        // For example, member ids "3" and "7" give 1, so 7 comes first; equal ids give -1.
        return arg2 > arg1 ? 1 : -1;
    }

    public int compare(Object arg0, Object arg1) {
        return compareById((CityWeatherEntry) arg0,(CityWeatherEntry) arg1);
    }
}
