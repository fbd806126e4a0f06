/*
 * A plain public-field holder: four strings and three TipInfo entries, with no logic.
 */
package com.ralrazo.CommData;

public class WeatherTipsInfo {

    public String bg;
    public String expireAt;
    public String publishAt;
    public String act;

    public TipInfo maleInfo;
    public TipInfo femaleInfo;
    public TipInfo defaultInfo;
}
