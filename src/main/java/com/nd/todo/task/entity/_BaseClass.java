/*
 * Gives entity classes a reflection-based mapping of their public fields, including the four
 * declared here, matched by field name. CloneTo copies fields with equal names to another object,
 * LoadFormCursor and LoadFormJson fill fields from a query row or a JSON object, and TransToJson
 * writes all of them out. getPropertyValue and setPropertyValue access one field by name. Errors
 * are printed or logged and show up as a false return or a partial result instead of an exception.
 */
package com.nd.todo.task.entity;

import android.database.Cursor;
import android.util.Log;

import com.nd.todo.common.MiscUtils;
import com.nd.todo.common.NumberUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述: 基类
 */
public class _BaseClass implements Serializable {

    private static final long serialVersionUID = 2860304765888438777L;
    public String CREATE_TIME = "1900-01-01";
    public long MODIFY_TIME;
    public int STATE_ID;
    public String JSON = "";

    /**
     *method name: CloneTo
     *@param _bc the object
     * 作    用: clone fields.
     */
    public void CloneTo(_BaseClass _bc) {
        try {
            // getFields returns only public fields, inherited ones included, so private or
            // protected fields are never copied.
            Field[] fields = this.getClass().getFields();
            Field[] dst_fields = _bc.getClass().getFields();
            int field_count = fields.length;
            for (int i = 0; i< field_count; i++) {
                for (Field dst : dst_fields) {
                    // Fields are paired by name only, and a name missing in the target is skipped;
                    // copying a Task into a Schedule moves id, name and status but not endtime,
                    // since Schedule keeps that value in end.
                    if (dst.getName().equals(fields[i].getName())) {
                        // A type mismatch throws IllegalArgumentException, which is caught outside
                        // the loop, so copying stops at that field and later fields keep the
                        // target's values.
                        dst.set(_bc, fields[i].get(this));
                        break;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
    }

    /**
     * method name: LoadFormCursor
     *@param _cs  result of db query
     * 作    用: load fields from db query result
     */
    public boolean LoadFormCursor(Cursor _cs) {
        try {
            Field[] fields = this.getClass().getFields();
            int field_count = fields.length;
            
            for (int i = 0; i < field_count; i++ ) {
                Class<?> cls = fields[i].getType();
                // getColumnIndex returns -1 for a column the query did not select, so such fields
                // keep their current value.
                int col_index = _cs.getColumnIndex(fields[i].getName());
                if (col_index >= 0) {
                    String value = null;
                    try {
                        // Read as text first so empty and null cells can be detected; if this
                        // throws, value stays null and the field is skipped.
                        value =  _cs.getString(col_index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Null, empty and the literal text "null" leave the field untouched, which is
                    // why entities preset their strings in init.
                    if (null != value && false == value.equals("") && false == value.equals("null")) {
                        if (cls.equals(double.class)) {
                            fields[i].setDouble(this, _cs.getDouble(col_index));
                        } else if (cls.equals(int.class)) {
                            fields[i].setInt(this, _cs.getInt(col_index));
                        } else if (cls.equals(long.class)) {
                            fields[i].setLong(this, _cs.getLong(col_index));
                        } else if (cls.equals(boolean.class)) {
                            // Accepts 1 and 0 as SQLite stores them; other text goes through
                            // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
                            if (value.equals("1") || value.equals("0")) {
                                fields[i].setBoolean(this, value.equals("1") ? true : false);
                            } else {
                                fields[i].setBoolean(this, Boolean.parseBoolean(value));
                            }                           
                        } else {
                            // Every other field type receives the string; a field such as a float
                            // throws IllegalArgumentException, which ends the loop with false
                            // while earlier fields stay set.
                            fields[i].set(this, value);
                        }
                    }
                }                
            }
            // true only means the loop finished; fields that had no matching column are not
            // reported.
            return true;
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         }
        return false;
    }

    /**
     * method name: LoadFormJson
     *@param obj the object
     * 作    用: load fields from JSONObject
     */
    public boolean LoadFormJson(JSONObject obj) {
        try {
            Field[] fields = this.getClass().getFields();
            int field_count = fields.length;
            
            for (int i = 0; i < field_count; i++ ) {
                Class<?> cls = fields[i].getType();
                String fname = fields[i].getName();
                if (obj.has(fname)) {
                    // getString returns numbers and booleans as text, so {"status":2} and
                    // {"status":"2"} both set status to 2.
                    String value = obj.getString(fname);
                    if (null != value && false == value.equals("null") && false == value.equals("")) {
                        if (cls.equals(double.class)) {
                            fields[i].setDouble(this, NumberUtils.parseAmount(value));
                        } else if (cls.equals(int.class)) {
                            // A value like "2.5" or "abc" throws NumberFormatException, a subclass
                            // of IllegalArgumentException, so the catch below stops loading and
                            // returns false.
                            fields[i].setInt(this, Integer.parseInt(value));
                        } else if (cls.equals(long.class)) {
                            fields[i].setLong(this, Long.parseLong(value));
                        } else if (cls.equals(boolean.class)) {
                            // Unlike the cursor path, "1" gives false here, since only "true" in
                            // any letter case parses as true.
                            fields[i].setBoolean(this, Boolean.parseBoolean(value));
                        } else {
                            fields[i].set(this, value);
                        }
                    }
                }
            }
            
            return true;
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (JSONException e) {
            e.printStackTrace();
         }
        return false;
    }

    /***
     * method name: LoadFromJson
     *@param json  json data string
     * 作    用: load fields from json string
     */
    public boolean LoadFromJson(String json) {
        // Stays false when the text is not a valid JSON object.
        boolean hvalid = false;
        try {
            JSONObject jsonObj = new JSONObject(json);
            hvalid =  this.LoadFormJson(jsonObj);           
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hvalid;
    }
    
    /**
     * method name: TransToJson
     * 作    用: write the fields to JSONObject
     */
    public JSONObject TransToJson(List<Object> DelFuc) {
        JSONObject obj = new JSONObject();
        try {
            Field[] fields = this.getClass().getFields();
            int field_count = fields.length;
            for (int i = 0; i < field_count; i++ ) {
                // In org.json, put with a null value removes the key, so null fields are absent
                // from the result; if put throws, the remaining fields are skipped and the partial
                // object is returned.
                obj.put(fields[i].getName(), fields[i].get(this));
            }      
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * method name: getPropertyValue
     * 作    用: 获取类属性的值
     */
    public Object getPropertyValue(String propertyName)
    {
        Object value = null;
        try {
            // getField finds public fields only and throws for any other name; the exception is
            // logged and null is returned, the same result as for a field whose value is null.
            Field field = this.getClass().getField(propertyName);
            value = field.get(this);
        } catch (Exception e) {
            Log.v("getPropertyValue", MiscUtils.getErrorMessage(e));
        }

        return value;
    }

    /**
     * method name: setPropertyValue
     * 作    用: 设置类属性值 
     */
    public void setPropertyValue(String propertyName, Object propertyValue)
    {
        try {
            Field field = this.getClass().getField(propertyName);
            // Primitive fields accept their wrapper type, so an Integer sets an int field, while a
            // String given for an int field fails and is only logged.
            field.set(this, propertyValue);
        } catch (Exception e) {
            Log.v("setPropertyValue", MiscUtils.getErrorMessage(e));
        }
    }

}
