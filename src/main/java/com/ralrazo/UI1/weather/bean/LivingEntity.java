/*
 * Living-index card bean holding a list of shared living card entries.
 */
package com.ralrazo.UI1.weather.bean;

import com.ralrazo.CommData.LivingCardInfo;

import java.util.List;

public class LivingEntity extends BaseWeatherEntity {
    public List<LivingCardInfo> items;
}
