/*
 * Null-safe check: true for null or "", false for anything else, including whitespace.
 */
package com.nd.todo.common;

public class StringUtils {
    public static boolean isEmpty(String value){
        boolean empty = false;

        if(value == null || value.equals("")){
            empty = true;
        }
        return empty;
    }
}
