/*
 * Checks that three stores on one User.db edit rows in place, using a DataManager taken from
 * HolidayStoreFactory over an opened UserDb. The schedule store deletes one of two saved members
 * by key, the reminder store moves a saved link to another city code, and the note store renames a
 * saved tip. Each store step saves a row, reads it back, changes it and writes it again.
 */
package com.nd.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.model.CityWeather;
import com.nd.calendar.model.CityWeatherEntry;
import com.nd.calendar.model.FamilyRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(PhoneRunner.class)
public class FamilyTablesTest {

    @Before
    public void freshStores() {
        // Clears the process-wide singletons so the factory builds its DataManager over this
        // test's database, not over one kept from an earlier test.
        FreshStores.reset();
    }

    @Test
    public void familyRowsAreDeletedAndLinksAndTipsUpdatedInPlace() {
        Context ctx = RuntimeEnvironment.getApplication();
        UserDb db = new UserDb(ctx);
        // insertRow opens the named database file, and every store call below reads and writes
        // through it.
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        DataManager data = HolidayStoreFactory.getInstance(ctx, db);

        ScheduleStore family = data.getScheduleStore();
        family.saveScheduleItem(new CityWeather(null, "妈妈", "13800000000", "mum", null, "101010100", "女", "60", "1", "1"));
        family.saveScheduleItem(new CityWeather(null, "爸爸", "13900000000", "dad", null, "101010100", "男", "62", "1", "1"));
        // The delete goes by the fourth constructor value, "mum", so only the second member may
        // remain.
        assertTrue(family.deleteScheduleItem("mum"));
        List<CityWeather> left = family.getScheduleItems();
        assertEquals(1, left.size());
        assertEquals("爸爸", left.get(0).getName());

        ReminderStore links = data.getReminderStore();
        links.saveReminder(new CityWeatherEntry(null, "7", "101010100"));
        CityWeatherEntry link = links.getReminders("101010100").get(0);
        link.setCityCode("101020100");
        // After the update nothing may be left under the old code, and the same member id must
        // appear under the new one.
        assertTrue(links.updateReminder(link));
        assertEquals(0, links.getReminders("101010100").size());
        assertEquals("7", links.getReminders("101020100").get(0).getMemberId());

        NoteStore tips = data.getNoteStore();
        tips.saveNote(new FamilyRecord(null, "带伞", "101010100", "北京", "2031-05-04", "2031-05-05", "act"));
        FamilyRecord tip = tips.getNotes().get(0);
        tip.setName("降温");
        // Updating the read-back tip must replace it, so the count stays 1 and the new name is
        // read.
        assertTrue(tips.updateNote(tip));
        assertEquals(1, tips.getNotes().size());
        assertEquals("降温", tips.getNotes().get(0).getName());
    }
}
