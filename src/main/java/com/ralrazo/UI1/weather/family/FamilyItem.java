/*
 * Grid cell model that pairs a stored member with whether it is linked to the popup's current
 * city.
 */
package com.ralrazo.UI1.weather.family;

import com.nd.calendar.model.CityWeather;

public class FamilyItem {
    public CityWeather city;
    public Boolean selected;
}
