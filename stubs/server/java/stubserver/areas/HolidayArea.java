package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import stubserver.Area;
import stubserver.Call;

/**
 * calendar.example/api/?act=302&year=Y: the official rest days and shifted working days of year Y
 * from data/calendar/holidays.tsv, as [{dDate, sHoliday, iRest}] (empty for a year without data).
 */
public class HolidayArea implements Area {

	@Override
	public boolean handle(Call call) throws IOException {
		if (!call.is("calendar.example", "/api/", "302")) {
			return false;
		}
		String year = call.param("year");
		if (year == null || !year.matches("\\d{4}")) {
			call.error(400, "year required");
			return true;
		}
		JsonArray days = new JsonArray();
		for (String[] r : Call.rows("calendar/holidays.tsv")) {
			if (r[0].startsWith(year + "-")) {
				JsonObject o = new JsonObject();
				o.addProperty("dDate", r[0]);
				o.addProperty("sHoliday", r[1]);
				o.addProperty("iRest", Integer.parseInt(r[2]));
				days.add(o);
			}
		}
		call.json(days.toString());
		return true;
	}
}
