/*
 * An empty type, used by WeatherTipsInfo for its three tip fields.
 */
package com.ralrazo.CommData;

class TipInfo
{
}
