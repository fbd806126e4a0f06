/*
 * Sorts CityWeatherInfo objects by city code, read as a long, with the larger code first;
 * FamilyCityPopup.joinSelectedIds uses it to walk cities in a fixed order.
 */
package com.ralrazo.UI1.weather.family;

import com.ralrazo.CommData.CityWeatherInfo;

import java.util.Comparator;

public class CityCodeComparator implements Comparator {
    final FamilyCityPopup owner;

    public CityCodeComparator(FamilyCityPopup owner) {
        this.owner = owner;
    }

    public int compareByCityCode(CityWeatherInfo r1 , CityWeatherInfo r2) {
        long arg1 = Long.parseLong(r1.getCityCode());
        long arg2 = Long.parseLong(r2.getCityCode());

        // Returns 1 only when r2's code is larger; equal codes also give -1. For example, codes
        // 101 and 202 give 1, so 202 comes first.
        return arg2 > arg1 ? 1 : -1;
    }

    public int compare(Object arg0, Object arg1) {
        return compareByCityCode((CityWeatherInfo) arg0,(CityWeatherInfo) arg1);
    }
}
