/*
 * Pairs a city code with its list of living cards.
 */
package com.ralrazo.CommData;

import java.util.ArrayList;

public class MainPageInfo {
    public String cityCode;
    public ArrayList<LivingCardInfo> livingInfo;
}
