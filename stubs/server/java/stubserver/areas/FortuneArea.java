package stubserver.areas;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import stubserver.Area;
import stubserver.Call;

/**
 * The calendar server's account and fortune calls (calendar.example/api/, the app's AlarmDataSourceImpl):
 * act=310 the server time {time}; act=311 the user check, 200 for a mainland mobile number (11 digits
 * starting with 1), else 410; act=312 rs=5025 a person's day luck for the posted FortuneParam
 * {pepInfo, dateInfo}: the lucky number, colour and position and a luck grade 1..5, computed from the
 * days between birth and the asked day (colours and positions from data/calendar/lucky.tsv).
 */
public class FortuneArea implements Area {
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@Override
	public boolean handle(Call call) throws IOException {
		if (!call.is("calendar.example", "/api/", null)) {
			return false;
		}
		String act = call.param("act");
		if ("310".equals(act)) {
			JsonObject o = new JsonObject();
			o.addProperty("time", LocalDateTime.now().format(STAMP));
			call.json(o.toString());
		} else if ("311".equals(act)) {
			String mobile = call.param("mobile");
			boolean known = mobile != null && mobile.matches("1\\d{10}");
			call.reply(known ? 200 : 410, "application/json; charset=utf-8", known ? "{\"code\":0}" : "{\"code\":410}");
		} else if ("312".equals(act)) {
			fortune(call);
		} else {
			return false;
		}
		return true;
	}

	private void fortune(Call call) throws IOException {
		if (!"5025".equals(call.param("rs"))) {
			call.error(404, "no such fortune");
			return;
		}
		LocalDate birth, day;
		try {
			JsonObject param = JsonParser.parseString(call.body).getAsJsonObject();
			JsonObject pep = param.getAsJsonObject("pepInfo");
			JsonObject date = param.getAsJsonObject("dateInfo");
			birth = LocalDate.of(pep.get("iYear").getAsInt(), pep.get("iMonth").getAsInt(), pep.get("iDay").getAsInt());
			day = date != null && date.has("year")
					? LocalDate.of(date.get("year").getAsInt(), date.get("month").getAsInt(), date.get("day").getAsInt())
					: LocalDate.parse(call.param("date"));
		} catch (RuntimeException e) {
			call.error(400, "pepInfo and dateInfo required");
			return;
		}
		long n = Math.abs(ChronoUnit.DAYS.between(birth, day));
		List<String[]> lucky = Call.rows("calendar/lucky.tsv");
		String[] row = lucky.get((int) (n % lucky.size()));
		JsonObject o = new JsonObject();
		o.addProperty("iKyType", (int) (n % 5) + 1);
		o.addProperty("sLuckyNumber", String.valueOf(n % 9 + 1));
		o.addProperty("sLuckyColor", row[0]);
		o.addProperty("sLuckyPosition", row[1]);
		call.json(o.toString());
	}
}
