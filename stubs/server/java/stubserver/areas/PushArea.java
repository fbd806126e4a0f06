package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.Area;
import stubserver.Call;
import stubserver.push.TlsFront;
import stubserver.weather.WeatherModel;
import stubserver.weather.WeatherModel.City;
import stubserver.weather.WeatherModel.Day;

/**
 * The push list the app polls, api.weather.example/api/?act=108&city=C (over https: starts the
 * TLS front), and the push tag of a city, weather.example/api/?act=110&firstcity=C.
 * act=108: {body:[...]}: today's weather card of city C (type 1, stat type 1, id 1yyyyMMdd, from
 * 07:00 to the day's end) and the messages of data/push/messages.tsv, each from its first day 07:00
 * to the end of its last day ({city} in a text becomes the city's name).
 */
public class PushArea implements Area {

	static final String API_HOST = "api.weather.example";

	private final WeatherModel model;
	private final List<String[]> messages;

	public PushArea() throws IOException {
		model = new WeatherModel();
		messages = Call.rows("push/messages.tsv");
		TlsFront.start();
	}

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(API_HOST, WeatherArea.PATH, "108")) {
			list(call);
			return true;
		}
		if (call.is(WeatherArea.HOST, WeatherArea.PATH, "110")) {
			City c = model.city(call.param("firstcity"));
			JsonObject root = new JsonObject();
			root.addProperty("tag", c == null ? "" : "firstcity:" + c.id + ":pass:v2");
			call.json(root.toString());
			return true;
		}
		return false;
	}

	private static long seconds(LocalDateTime t) {
		return t.atZone(WeatherModel.ZONE).toEpochSecond();
	}

	private void list(Call call) throws IOException {
		City c = model.city(call.param("city"));
		LocalDate today = WeatherModel.now().toLocalDate();
		JsonArray body = new JsonArray();
		if (c != null) {
			Day d = model.day(c, today);
			JsonObject stat = new JsonObject();
			stat.addProperty("type", 1);
			stat.addProperty("label", "weather_" + c.id);
			stat.addProperty("title", c.name + " " + d.climate + " " + d.low + "~" + d.high + "°");
			stat.addProperty("text", d.windDir + d.windGrade + "级，湿度" + d.humidity + "%");
			stat.addProperty("cityName", c.name);
			body.add(message("1" + today.format(DateTimeFormatter.BASIC_ISO_DATE), 1,
					"http://" + WeatherArea.HOST + WeatherArea.PATH + "?act=210&cAct=0&city=" + c.id,
					"", today.atTime(7, 0), today.plusDays(1).atStartOfDay().minusSeconds(1), stat));
		}
		String name = c == null ? "" : c.name;
		for (String[] r : messages) {
			JsonObject stat = new JsonObject();
			stat.addProperty("type", Integer.parseInt(r[2]));
			stat.addProperty("label", "push_" + r[0]);
			stat.addProperty("title", r[5]);
			stat.addProperty("text", r[6].replace("{city}", name));
			stat.addProperty("title2", r[5]);
			stat.addProperty("text2", r[6].replace("{city}", name));
			LocalDate from = today.plusDays(Integer.parseInt(r[3]));
			int days = Integer.parseInt(r[4]);
			LocalDateTime end = days == 0 ? today.atStartOfDay().minusSeconds(1) : from.plusDays(days).atStartOfDay().minusSeconds(1);
			body.add(message(r[0], Integer.parseInt(r[1]), r[7], r.length > 8 ? r[8] : "", from.atTime(7, 0), end, stat));
		}
		JsonObject root = new JsonObject();
		root.add("body", body);
		call.json(root.toString());
	}

	private static JsonObject message(String id, int type, String act, String infoAct, LocalDateTime push,
			LocalDateTime expire, JsonObject stat) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("type", type);
		o.addProperty("act", act);
		o.addProperty("infoAct", infoAct);
		o.addProperty("pushTime", String.valueOf(seconds(push)));
		o.addProperty("expireTime", String.valueOf(seconds(expire)));
		o.add("stat", stat);
		return o;
	}
}
