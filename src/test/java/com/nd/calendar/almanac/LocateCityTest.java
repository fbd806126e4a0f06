/*
 * Resolves coordinates to a city through GpsLocator, with or without an address JSON, and checks
 * which city code and name it fills in.
 */
package com.nd.calendar.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrazo.CommData.CityStruct;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Coordinates -> city through GpsLocator, answered by the stand-in server's nearest city. */
@RunWith(PhoneRunner.class)
public class LocateCityTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void coordinatesGiveNearestCity() throws Exception {
		GpsLocator locator = new GpsLocator(RuntimeEnvironment.getApplication());
		JSONObject address = new JSONObject().put("address", "浙江省杭州市西湖区");
		CityStruct city = new CityStruct();
		// Returns true and fills the given CityStruct rather than returning a city.
		assertTrue(locator.locateCity(30.25, 120.13, address, city));
		assertEquals("101210101", city.getCode());
		assertEquals("杭州", city.getName());

		// Between Shanghai (about 55 km) and Hangzhou (about 100 km).
		CityStruct between = new CityStruct();
		// With a null address the city still comes from the coordinates alone, and the nearer city
		// wins.
		assertTrue(locator.locateCity(30.9, 121.0, null, between));
		assertEquals("上海", between.getName());
	}
}
