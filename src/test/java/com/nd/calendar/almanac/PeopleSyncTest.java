/*
 * Checks the people sync run at sign-in. A record is first posted for a fresh mobile number as if
 * from another device; then a local host is saved and FortuneManager.initUser merges the two. Both
 * names must end up in the local list for user 7, and the server's version must show the local
 * record went up.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.calendar.db.CalendarDataStore;
import com.nd.calendar.db.UserDb;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.PeopleInfoOpt;
import com.ralrazo.CommData.fortune.PeopleListOpt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(PhoneRunner.class)
public class PeopleSyncTest {

    @Before
    public void freshStores() {
        com.nd.calendar.db.FreshStores.reset();
    }

    private static PeopleInfo person(String name, String guid, boolean host) {
        PeopleInfo p = new PeopleInfo();
        p.sPersonName = name;
        p.sSex = "男";
        p.iYear = 1985;
        p.iMonth = 3;
        p.iDay = 8;
        p.sLlHour = "辰时";
        p.sGuid = guid;
        p.bHost = host;
        return p;
    }

    @Test
    public void syncAfterSignInKeepsLocalRecordsTheServerLacks() throws Exception {
        stubserver.StubServer.start();
        Context ctx = RuntimeEnvironment.getApplication();
        // Builds a fresh number for each run: "139" plus the nanoTime remainder mod 10^8,
        // zero-padded to eight digits; a remainder of 1234 gives "13900001234".
        String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        AlarmDataSourceImpl server = new AlarmDataSourceImpl(ctx);
        // another device of the same user posted its host record earlier
        PeopleListOpt other = new PeopleListOpt();
        // Marked as an add so the server stores it as a new record.
        PeopleInfoOpt remote = new PeopleInfoOpt(person("赵六", "guid-other-device", true));
        remote.iDataOpt = PeopleInfoOpt.PEPDT_OPT.PEPDTO_ADD;
        other.mOptList.add(remote);
        assertTrue(server.upload(mobile, other));

        UserDb db = new UserDb(ctx);
        assertTrue(db.insertRow("User.db", null, null, 0x42));
        FortuneManager fortune = new FortuneManager();
        fortune.init(db, server, ctx);
        // A null guid marks a record only known locally.
        assertTrue(fortune.saveHostPerson(person("张三", null, true)));

        // User id 7 is the id the local people list is read under below; the test expects initUser
        // to return 1.
        assertEquals(1, fortune.initUser(7, mobile, null));

        CalendarDataStore store = new CalendarDataStore();
        store.setDatabase(db);
        PeopleListOpt local = new PeopleListOpt();
        store.loadPeopleList(7, local);
        Set<String> names = new HashSet<String>();
        for (PeopleInfoOpt p : local.mOptList) names.add(p.sPersonName);
        assertTrue(names.toString(), names.contains("张三"));
        assertTrue(names.toString(), names.contains("赵六"));
        // and the local record went up to the server
        PeopleListOpt onServer = new PeopleListOpt();
        // The test takes a high version of at least 2, reached after the earlier upload from the
        // other device, as the sign that the local record was posted too.
        assertTrue(server.upload(mobile, onServer, 0));
        assertTrue(onServer.miHightVersion >= 2);
    }
}
