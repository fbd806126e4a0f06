package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.Area;
import stubserver.Call;
import stubserver.weather.WeatherModel;
import stubserver.weather.WeatherModel.City;
import stubserver.weather.WeatherModel.Day;

/**
 * The weather tab's city calls: api.example/api/?act=107&word=W searches the cities of
 * data/weather/cities.tsv by name; weather.example/api/?act=212 (PATCH {"new":[{city,cityName,
 * family[{name,id}]}]}) takes the family members linked to the user's cities and answers the
 * family tip of the first city that has members, computed from that city's weather today.
 */
public class WeatherCityArea implements Area {

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final WeatherModel model;

	public WeatherCityArea() throws IOException {
		model = new WeatherModel();
	}

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("api.example", "/api/", "107")) {
			search(call);
			return true;
		}
		if (call.is("weather.example", "/api/", "212")) {
			family(call);
			return true;
		}
		return false;
	}

	/** {"items":[{name,id,tip}]}: the cities whose name contains the word (tip: the country). */
	private void search(Call call) throws IOException {
		String word = call.param("word");
		if (word == null || word.trim().isEmpty()) {
			call.error(400, "word required");
			return;
		}
		JsonArray items = new JsonArray();
		for (String[] r : Call.rows("weather/cities.tsv")) {
			if (r[1].contains(word.trim())) {
				JsonObject o = new JsonObject();
				o.addProperty("name", r[1]);
				o.addProperty("id", r[0]);
				o.addProperty("tip", "中国");
				items.add(o);
			}
		}
		JsonObject root = new JsonObject();
		root.add("items", items);
		call.json(root.toString());
	}

	/**
	 * {type,duration,body[{city,text,publishAt,expireAt,act}]}: type 1 with the tip for the first
	 * posted city with members, type 0 and an empty body when no city has members.
	 */
	private void family(Call call) throws IOException {
		JsonArray cities;
		try {
			cities = JsonParser.parseString(call.body).getAsJsonObject().getAsJsonArray("new");
		} catch (RuntimeException e) {
			call.error(400, "body {\"new\":[...]} required");
			return;
		}
		if (cities == null) {
			call.error(400, "body {\"new\":[...]} required");
			return;
		}
		JsonArray body = new JsonArray();
		for (JsonElement e : cities) {
			JsonObject c = e.getAsJsonObject();
			JsonArray family = c.getAsJsonArray("family");
			City city = model.city(c.has("city") ? c.get("city").getAsString() : null);
			if (family == null || family.size() == 0 || city == null) {
				continue;
			}
			StringBuilder names = new StringBuilder();
			for (JsonElement m : family) {
				if (names.length() > 0) {
					names.append("、");
				}
				names.append(m.getAsJsonObject().get("name").getAsString());
			}
			LocalDate today = WeatherModel.now().toLocalDate();
			Day d = model.day(city, today);
			JsonObject item = new JsonObject();
			item.addProperty("city", city.id);
			item.addProperty("text", names + "所在的" + city.name + "今天" + d.climate + "，" + d.low + "~"
					+ d.high + "°");
			item.addProperty("publishAt", today.atTime(6, 0).format(STAMP));
			item.addProperty("expireAt", today.plusDays(1).atStartOfDay().format(STAMP));
			item.addProperty("act", "http://weather.example/api/?act=214&city=" + city.id + "&isfamily=1");
			body.add(item);
			break;
		}
		JsonObject root = new JsonObject();
		root.addProperty("type", body.size() > 0 ? "1" : "0");
		root.addProperty("duration", "86400");
		root.add("body", body);
		call.json(root.toString());
	}
}
