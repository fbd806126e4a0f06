/*
 * greenDAO Property descriptors for FAMILY_CITY; FamilyCityDao builds its SQL from their
 * columnName, with id as the key mapped to _id.
 */
package com.nd.calendar.db;

import de.greenrobot.dao.Property;

public class FamilyCityProperties {
    public  static final Property  id =  new Property(0, Long.class, "id", true, "_id");
    public static final Property  family =  new Property(1, String.class, "family", false, "FAMILY");
    public static final Property  city =  new Property(2, String.class, "city", false, "CITY");
}
