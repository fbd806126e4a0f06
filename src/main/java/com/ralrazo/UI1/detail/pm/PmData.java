package com.ralrazo.UI1.detail.pm;

import com.ralrazo.CommData.AdPlaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder filled by DetailJsonParser.parsePmInfo. The getters return the stored references
 * without copying.
 */
public class PmData {

    private String id;
    private String cityName;
    private String pmValue;
    private String pmLevel;
    private String pmAdvice;
    private String pmUpdateTime;
    /**
     * One PmItem per pager page. It must be non-null before showPmData or the pager adapter
     * reads it.
     */
    private List<PmItem> items;


    /**
     * May be null and may hold null entries. showPmData checks both.
     */
    private ArrayList<AdPlaceInfo> adList;

    /**
     * @return the pmValue
     */
    public String getPmValue() {
        return pmValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param cityName the cityName to set
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * @param adList the adList to set
     */
    public void setAdList(ArrayList<AdPlaceInfo> adList) {
        this.adList = adList;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<PmItem> items) {
        this.items = items;
    }

    /**
     * @return the pmLevel
     */
    public String getPmLevel() {
        return pmLevel;
    }

    /**
     * @param pmValue the pmValue to set
     */
    public void setPmValue(String pmValue) {
        this.pmValue = pmValue;
    }

    /**
     * @return the pmAdvice
     */
    public String getPmAdvice() {
        return pmAdvice;
    }

    /**
     * @param pmLevel the pmLevel to set
     */
    public void setPmLevel(String pmLevel) {
        this.pmLevel = pmLevel;
    }

    /**
     * @return the pmUpdateTime
     */
    public String getPmUpdateTime() {
        return pmUpdateTime;
    }

    /**
     * @param pmAdvice the pmAdvice to set
     */
    public void setPmAdvice(String pmAdvice) {
        this.pmAdvice = pmAdvice;
    }

    /**
     * @return the pages
     */
    public List<PmItem> getItems() {
        return items;
    }

    /**
     * @param pmUpdateTime the pmUpdateTime to set
     */
    public void setPmUpdateTime(String pmUpdateTime) {
        this.pmUpdateTime = pmUpdateTime;
    }

    /**
     * @return the adList
     */
    public ArrayList<AdPlaceInfo> getAdList() {
        return adList;
    }
}
