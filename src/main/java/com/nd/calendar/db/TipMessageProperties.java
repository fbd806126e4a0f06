package com.nd.calendar.db;

public class TipMessageProperties {
    /**
     * Positions 0 to 6 match TIP_MESSAGE's column order in TipMessageDao.createTable and the
     * cursor indices readRow reads. Renumbering one entry breaks that alignment.
     */
    public  static final a.a.a.a_2 id = new a.a.a.a_2(0, Long.class, "id", true, "_id");
    public static final a.a.a.a_2 text = new a.a.a.a_2(1, String.class, "text", false, "TEXT");
    public static final a.a.a.a_2 cityId = new a.a.a.a_2(2, String.class, "cityId", false, "CITY_ID");
    public static final a.a.a.a_2 cityName = new a.a.a.a_2(3, String.class, "cityName", false, "CITY_NAME");
    public static final a.a.a.a_2 publishAt = new a.a.a.a_2(4, String.class, "publishAt", false, "PUBLISH_AT");
    public static final a.a.a.a_2 expireAt = new a.a.a.a_2(5, String.class, "expireAt", false, "EXPIRE_AT");
    public static final a.a.a.a_2 act = new a.a.a.a_2(6, String.class, "act", false, "ACT");

}
