package com.ralrazo.UI1.detail.list;

import com.nd.calendar.model.FamilyRecord;

import java.util.Comparator;

public class CityComparator implements Comparator {

    final DetailListAty owner;
    
    public CityComparator(DetailListAty detailListAty) {
        this.owner = detailListAty;
    }

    /**
     * Orders by getCity() parsed as an integer, larger first; equal values compare equal. A
     * non-numeric value throws NumberFormatException.
     */
    public int compareCities(FamilyRecord src, FamilyRecord dst) {
        int nRank1 = Integer.parseInt(src.getCity());
        int nRank2 = Integer.parseInt(dst.getCity());
        return Integer.compare(nRank2, nRank1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCities((FamilyRecord) lhs, (FamilyRecord) rhs);
    }
}
