package com.nd.calendar.db;

import android.database.Cursor;

import com.ralrazo.CommData.CityStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The city table of the bundled almanac database: city(id, name, code, prov, level, parent, pinyin).
 * level 1 is a province (prov "国外": a foreign country), 2 a city, 3 a district, 4 a town;
 * parent is the code of the level above.
 */
class CityTableStore implements CityStructStore {
    private static final String COLUMNS = "SELECT id, name, code, prov FROM city ";
    private static final String FOREIGN = "国外";
    private SqlDatabase database = null;

    @Override
    public void init(SqlDatabase db) {
        database = db;
    }

    /** Every city (level 2). */
    @Override
    public int getAllCities(Vector<CityStruct> vCityStruct) {
        return read(vCityStruct, COLUMNS + "WHERE level=2 ORDER BY id");
    }

    /** Cities, districts and towns whose name starts with the text. */
    @Override
    public int findCitiesByNameHead(String name, Vector<CityStruct> vCityStruct) {
        return read(vCityStruct, COLUMNS + "WHERE level>=2 AND name LIKE ? ORDER BY level, id", name + "%");
    }

    /** The provinces, or those named in names. */
    @Override
    public int getCitiesByFlags(Vector<CityStruct> vCityStruct, String[] names) {
        return readNamed(vCityStruct, COLUMNS + "WHERE level=1 AND prov<>'" + FOREIGN + "'", names);
    }

    /** Towns whose name or pinyin contains the key. */
    @Override
    public int findCountyCities(String key, Vector<CityStruct> vCityStruct) {
        return search(vCityStruct, 4, key);
    }

    /** Cities whose name or pinyin contains the key. */
    @Override
    public int findCitiesByName(String key, Vector<CityStruct> vCityStruct) {
        return search(vCityStruct, 2, key);
    }

    /** Districts whose name or pinyin contains the key. */
    @Override
    public int findDistrictCities(String key, Vector<CityStruct> vCityStruct) {
        return search(vCityStruct, 3, key);
    }

    /** The foreign countries, or those named in names. */
    @Override
    public int getCitiesByZones(List<CityStruct> vCityStruct, String[] names) {
        return readNamed(vCityStruct, COLUMNS + "WHERE level=1 AND prov='" + FOREIGN + "'", names);
    }

    /** The entries named exactly so; true when there is one. */
    @Override
    public boolean findCityExact(String name, Vector<CityStruct> vCityStruct) {
        return read(vCityStruct, COLUMNS + "WHERE name=? ORDER BY level, id", name) > 0;
    }

    /** The entries one level below the code: a province's cities, a city's places (the city itself first, then its districts), a country's cities. */
    @Override
    public int findCitiesInFile(String code, Vector<CityStruct> vCityStruct) {
        return read(vCityStruct, COLUMNS + "WHERE parent=? OR (code=? AND level=2) ORDER BY level, id", code, code);
    }

    /** The entry with exactly this code. */
    @Override
    public int findCitiesExactInFile(String code, Vector<CityStruct> vCityStruct) {
        return read(vCityStruct, COLUMNS + "WHERE code=?", code);
    }

    @Override
    public String getCityNameByKey(String strCityId) {
        ArrayList<CityStruct> list = new ArrayList<CityStruct>();
        read(list, COLUMNS + "WHERE code=?", strCityId);
        return list.isEmpty() ? null : list.get(0).getName();
    }

    /** The cities of the province (or country) of that name; true when there are any. */
    @Override
    public boolean loadCityFile(String provinceName, ArrayList<CityStruct> list) {
        return read(list, COLUMNS + "WHERE level=2 AND prov=? ORDER BY id", provinceName) > 0;
    }

    private int search(List<CityStruct> out, int level, String key) {
        if (key == null || key.trim().length() == 0) {
            return 0;
        }
        String like = "%" + key.trim() + "%";
        return read(out, COLUMNS + "WHERE level=" + level + " AND (name LIKE ? OR pinyin LIKE ?) ORDER BY id",
                like, key.trim().toLowerCase() + "%");
    }

    private int readNamed(List<CityStruct> out, String sql, String[] names) {
        if (names == null || names.length == 0) {
            return read(out, sql + " ORDER BY id");
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return read(out, sql + " AND name IN (" + in + ") ORDER BY id", names);
    }

    /** Appends the rows to out; returns how many were added. */
    private int read(List<CityStruct> out, String sql, String... args) {
        if (database == null) {
            return 0;
        }
        Cursor c = database.rawQuery(sql, args);
        if (c == null) {
            return 0;
        }
        int n = 0;
        try {
            while (c.moveToNext()) {
                CityStruct city = new CityStruct(c.getString(1), c.getString(2));
                city.setId(c.getInt(0));
                city.setProvName(c.getString(3));
                out.add(city);
                n++;
            }
        } finally {
            c.close();
        }
        return n;
    }
}
