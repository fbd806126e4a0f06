package com.nd.calendar.db;

public class FamilyCityProperties {
    /**
     * Positions 0 to 2 follow FAMILY_CITY's column order in FamilyCityDao.createTable.
     */
    public  static final a.a.a.a_2  id =  new a.a.a.a_2(0, Long.class, "id", true, "_id");
    public static final a.a.a.a_2  family =  new a.a.a.a_2(1, String.class, "family", false, "FAMILY");
    public static final a.a.a.a_2  city =  new a.a.a.a_2(2, String.class, "city", false, "CITY");
}
