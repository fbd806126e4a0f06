/*
 * greenDAO descriptors for TIP_MESSAGE, whose ordinals 0 to 6 follow the column order of
 * TipMessageDao.createTable and readRow.
 */
package com.nd.calendar.db;

import de.greenrobot.dao.Property;

public class TipMessageProperties {
    /**
     * Only id is the primary key, mapped to _id; the six other columns are all Strings.
     */
    public  static final Property id = new Property(0, Long.class, "id", true, "_id");
    public static final Property text = new Property(1, String.class, "text", false, "TEXT");
    public static final Property cityId = new Property(2, String.class, "cityId", false, "CITY_ID");
    public static final Property cityName = new Property(3, String.class, "cityName", false, "CITY_NAME");
    public static final Property publishAt = new Property(4, String.class, "publishAt", false, "PUBLISH_AT");
    public static final Property expireAt = new Property(5, String.class, "expireAt", false, "EXPIRE_AT");
    public static final Property act = new Property(6, String.class, "act", false, "ACT");

}
