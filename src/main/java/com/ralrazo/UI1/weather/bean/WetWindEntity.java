/*
 * Humidity-and-wind card bean, with both values kept as text.
 */
package com.ralrazo.UI1.weather.bean;

public class WetWindEntity extends BaseWeatherEntity {
    public String humidity;
    public String wind;
}
