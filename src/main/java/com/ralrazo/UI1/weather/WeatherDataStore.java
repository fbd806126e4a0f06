/*
 * Keeps one process-wide store of FamilyRecord entries, backed by the alarm store that
 * WeatherBackgroundManager provides. insert, queryAll and delete pass straight through to its note
 * store, and exists is built on queryAll.
 */
package com.ralrazo.UI1.weather;

import android.content.Context;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.nd.calendar.almanac.AlarmDataStore;
import com.nd.calendar.model.FamilyRecord;

import java.util.List;

public class WeatherDataStore {
    private static final String TAG = WeatherDataStore.class.getSimpleName();
    public AlarmDataStore database;
    private static WeatherDataStore instance;
    private static Context appContext;

    private WeatherDataStore() {
    }

    /**
     * Created lazily on the first call, which also captures the application context; later calls
     * ignore their argument.
     */
    public static WeatherDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherDataStore();
            if (appContext == null)
                appContext = context.getApplicationContext();
            instance.database = WeatherBackgroundManager.getInstance(appContext).getAlarmStore();
        }
        return instance;
    }

    /**
     * 添加一条数据
     * @param familyRecord familyRecord
     * @return 此条数据id
     */
    public long insert(FamilyRecord familyRecord) {
        return database.getDataProvider().getNoteStore().saveNote(familyRecord);
    }

    /**
     * 查询所有数据
     * @return 所有数据
     */
    public List<FamilyRecord> queryAll() {
        return database.getDataProvider().getNoteStore().getNotes();
    }

    /**
     * 删除一条数据
     * @param family FamilyRecord
     */
    public void delete(FamilyRecord family) {
        database.getDataProvider().getNoteStore().deleteNote(family);
    }

    /**
     * 是否包含了该数据
     * @param family FamilyRecord
     * @return ture or false
     */
    public boolean exists(FamilyRecord family) {
        // Loads every record on each call and matches on equal, non-null ids, so a null id on
        // either side never matches.
        for (FamilyRecord r : queryAll()) {
            if (r.getId() != null && r.getId().equals(family.getId())) {
                return true;
            }
        }
        return false;
    }
}
