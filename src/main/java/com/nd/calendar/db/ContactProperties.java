/*
 * Declares greenDAO Property descriptors for a contact table, each giving ordinal position, Java
 * type, property name, whether it is the primary key, and the SQL column name.
 */
package com.nd.calendar.db;

import de.greenrobot.dao.Property;

public class ContactProperties {
    /**
     * Only id is flagged as the primary key and maps to the _id column; every other property below
     * is a String column.
     */
    public  static final Property  id =  new Property(0, Long.class, "id", true, "_id");
    public static final Property  name =  new Property(1, String.class, "name", false, "NAME");
    public static final Property  tel =  new Property(2, String.class, "tel", false, "TEL");
    public static final Property  label =  new Property(3, String.class, "label", false, "LABEL");
    public static final Property  qq =  new Property(4, String.class, "qq", false, "QQ");
    public static final Property  city =  new Property(5, String.class, "city", false, "CITY");
    public static final Property  sex =  new Property(6, String.class, "sex", false, "SEX");
    public static final Property  age =  new Property(7, String.class, "age", false, "AGE");
    /**
     * The ordinals run 0 to 9 without gaps, so a reader that walks cursor columns by position must
     * follow this order.
     */
    public static final Property  shareMode =  new Property(8, String.class, "shareMode", false, "SHARE_MODE");
    public static final Property  isAdd =  new Property(9, String.class, "isAdd", false, "IS_ADD");
}
