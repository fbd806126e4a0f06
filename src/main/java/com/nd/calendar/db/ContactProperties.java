package com.nd.calendar.db;

/**
 * Descriptors for a contact table with positions 0 to 9 in declaration order. Only id passes true
 * and maps to "_id". Keep the positions in step with that table's column order.
 */
public class ContactProperties {
    public  static final a.a.a.a_2  id =  new a.a.a.a_2(0, Long.class, "id", true, "_id");
    public static final a.a.a.a_2  name =  new a.a.a.a_2(1, String.class, "name", false, "NAME");
    public static final a.a.a.a_2  tel =  new a.a.a.a_2(2, String.class, "tel", false, "TEL");
    public static final a.a.a.a_2  label =  new a.a.a.a_2(3, String.class, "label", false, "LABEL");
    public static final a.a.a.a_2  qq =  new a.a.a.a_2(4, String.class, "qq", false, "QQ");
    public static final a.a.a.a_2  city =  new a.a.a.a_2(5, String.class, "city", false, "CITY");
    public static final a.a.a.a_2  sex =  new a.a.a.a_2(6, String.class, "sex", false, "SEX");
    public static final a.a.a.a_2  age =  new a.a.a.a_2(7, String.class, "age", false, "AGE");
    public static final a.a.a.a_2  shareMode =  new a.a.a.a_2(8, String.class, "shareMode", false, "SHARE_MODE");
    public static final a.a.a.a_2  isAdd =  new a.a.a.a_2(9, String.class, "isAdd", false, "IS_ADD");
}
