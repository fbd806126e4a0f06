package com.ralrazo.UI1.detail.list;

import com.nd.calendar.model.FamilyRecord;

import java.util.Comparator;

public class CityComparator implements Comparator {

    final DetailListAty owner;
    
    public CityComparator(DetailListAty detailListAty) {
        this.owner = detailListAty;
    }

    /**
     * Orders by getCity() (the tip's publishAt, "yyyy-MM-dd HH:mm:ss"), newest first; equal values
     * compare equal.
     */
    public int compareCities(FamilyRecord src, FamilyRecord dst) {
        return dst.getCity().compareTo(src.getCity());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCities((FamilyRecord) lhs, (FamilyRecord) rhs);
    }
}
