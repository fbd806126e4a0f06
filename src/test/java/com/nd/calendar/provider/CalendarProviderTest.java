/*
 * Checks the calendar content provider through the app's ContentResolver. A city inserted at
 * WeatherInfoContract.CONTENT_URI with strCode and strText can be queried back by the returned row
 * Uri. An insert without strCode is refused with IllegalArgumentException.
 */
package com.nd.calendar.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;

@RunWith(PhoneRunner.class)
public class CalendarProviderTest {

    @Test
    public void storedCityComesBackThroughTheResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues city = new ContentValues();
        city.put("strCode", "101010100");
        city.put("strText", "北京");
        Uri row = resolver.insert(WeatherInfoContract.CONTENT_URI, city);

        // Queries the single row by the Uri that insert returned; try-with-resources closes the
        // cursor.
        try (Cursor c = resolver.query(row, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("101010100", c.getString(c.getColumnIndexOrThrow("strCode")));
            assertEquals("北京", c.getString(c.getColumnIndexOrThrow("strText")));
        }
    }

    /**
     * The test passes only if the insert throws this exception.
     */
    @Test(expected = IllegalArgumentException.class)
    public void cityWithoutCodeIsRefused() {
        ContentValues city = new ContentValues();
        city.put("strText", "北京");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(WeatherInfoContract.CONTENT_URI, city);
    }
}
