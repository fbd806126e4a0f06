/*
 * Callback interface that receives the CityStruct a user picked.
 */
package com.ralrazo.Control;

import com.ralrazo.CommData.CityStruct;

public abstract interface CitySelectListener
{
	public abstract void onCitySelected(CityStruct city);
}
