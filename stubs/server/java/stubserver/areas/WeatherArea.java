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
import stubserver.weather.WeatherModel;
import stubserver.weather.WeatherModel.City;
import stubserver.weather.WeatherModel.Day;
import stubserver.weather.WeatherModel.Warning;

/**
 * weather.example/api/: act=209 city at lat/lon, act=210 a city's weather cards, act=211 a city's
 * warnings; all computed by WeatherModel (the cities of the app's city table, with the climate
 * normals of data/weather/cities.tsv) for the current day (act=211: or the day of its date parameter).
 */
public class WeatherArea implements Area {

	static final String HOST = "weather.example";
	static final String PATH = "/api/";

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final WeatherModel model;

	public WeatherArea() throws IOException {
		model = new WeatherModel();
	}

	@Override
	public boolean handle(Call call) throws IOException {
		if (!call.is(HOST, PATH, null)) {
			return false;
		}
		String act = call.param("act");
		if ("209".equals(act)) {
			locate(call);
		} else if ("210".equals(act)) {
			weather(call);
		} else if ("211".equals(act)) {
			warnings(call);
		} else {
			return false;
		}
		return true;
	}

	private void locate(Call call) throws IOException {
		double lat, lon;
		try {
			lat = Double.parseDouble(call.param("lat"));
			lon = Double.parseDouble(call.param("lon"));
		} catch (RuntimeException e) {
			call.error(400, "lat and lon required");
			return;
		}
		City c = model.nearest(lat, lon);
		JsonObject city = new JsonObject();
		city.addProperty("id", c.id);
		city.addProperty("name", c.name);
		JsonObject root = new JsonObject();
		root.add("city", city);
		call.json(root.toString());
	}

	private void warnings(Call call) throws IOException {
		City c = model.city(call.param("city"));
		if (c == null) {
			call.error(404, "unknown city");
			return;
		}
		LocalDateTime now = WeatherModel.now();
		String date = call.param("date"); // another day than today: YYYY-MM-DD
		JsonArray list = new JsonArray();
		for (Warning w : model.warnings(c, date == null ? now.toLocalDate() : LocalDate.parse(date))) {
			list.add(warningJson(c, w, now));
		}
		call.json(list.toString());
	}

	private static JsonObject warningJson(City c, Warning w, LocalDateTime now) {
		JsonObject o = new JsonObject();
		o.addProperty("city", c.id);
		o.addProperty("cityName", c.name);
		o.addProperty("weather", w.weather);
		o.addProperty("weatherNo", w.weatherNo);
		o.addProperty("color", w.color);
		o.addProperty("content", w.content);
		o.addProperty("guide", w.guide);
		o.addProperty("pubTime", now.toLocalDate().atTime(6, 0).format(STAMP));
		return o;
	}

	/** Interface 210: {"items":[cards of types 100, 101, 200, 201, 300, 400, 500]}. */
	private void weather(Call call) throws IOException {
		City c = model.city(call.param("city"));
		if (c == null) {
			call.error(404, "unknown city");
			return;
		}
		LocalDateTime now = WeatherModel.now();
		LocalDate today = now.toLocalDate();
		Day d = model.day(c, today);
		Day tomorrow = model.day(c, today.plusDays(1));
		int temp = model.temperature(c, now);
		JsonArray items = new JsonArray();

		JsonObject card = card(100);
		card.addProperty("isVisualCard", true);
		JsonObject bg = new JsonObject();
		bg.addProperty("climeId", d.climateId);
		JsonObject pictures = new JsonObject();
		pictures.addProperty("clear", "http://weather.example/bg/static/" + d.climateId + "/clear.jpg");
		pictures.addProperty("fuzzy", "http://weather.example/bg/static/" + d.climateId + "/fuzzy.jpg");
		bg.add("static", pictures);
		card.add("bg", bg);
		JsonObject desc = new JsonObject();
		desc.addProperty("text", d.climate);
		desc.addProperty("title", d.climate + " " + temp + "°");
		desc.addProperty("forecast", "今天" + d.climate + "，" + d.low + "~" + d.high + "°，" + d.windDir
				+ d.windGrade + "级");
		JsonObject nowObj = new JsonObject();
		nowObj.addProperty("temp", String.valueOf(temp));
		nowObj.add("desc", desc);
		card.add("now", nowObj);
		JsonObject right = new JsonObject();
		right.addProperty("date", today.getMonthValue() + "月" + today.getDayOfMonth() + "日 "
				+ WEEK[today.getDayOfWeek().getValue() - 1]);
		right.addProperty("sysdate", now.format(STAMP));
		right.addProperty("pubdate", now.withMinute(0).withSecond(0).withNano(0).format(STAMP));
		right.addProperty("gmt", WeatherModel.GMT);
		JsonObject summary = new JsonObject();
		summary.add("right", right);
		card.add("summary", summary);
		List<Warning> warnings = model.warnings(c, today);
		if (!warnings.isEmpty()) {
			Warning w = warnings.get(0);
			JsonObject warning = new JsonObject();
			warning.addProperty("act", "http://" + HOST + PATH + "?act=211&cAct=6&city=" + c.id);
			warning.addProperty("text", w.weather + w.color + "预警");
			JsonObject warningIcon = new JsonObject();
			warningIcon.addProperty("bgImg", "");
			warningIcon.addProperty("logo", "");
			warning.add("icon", warningIcon);
			card.add("warning", warning);
		}
		int aqi = WeatherDetailArea.aqi(c, d);
		JsonObject pm = new JsonObject();
		JsonObject pmIcon = new JsonObject();
		pmIcon.addProperty("bgImg", "");
		pmIcon.addProperty("logo", "");
		pm.add("icon", pmIcon);
		pm.addProperty("act", "http://" + HOST + PATH + "?act=216&cAct=3&city=" + c.id);
		pm.addProperty("text", aqi + " " + WeatherDetailArea.airLevel(aqi));
		card.add("pm", pm);
		JsonObject todayObj = new JsonObject();
		todayObj.addProperty("dateName", "今天");
		todayObj.addProperty("temp", d.low + "~" + d.high + "°");
		card.add("today", todayObj);
		items.add(card);

		card = card(101);
		card.addProperty("humidity", d.humidity + "%");
		card.addProperty("wind", d.windDir + d.windGrade + "级");
		items.add(card);

		card = card(200);
		JsonArray days = new JsonArray();
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		// yesterday first: the days panel labels its first three columns yesterday, today, tomorrow
		for (int i = -1; i < 6; i++) {
			Day f = model.day(c, today.plusDays(i));
			max = Math.max(max, f.high);
			min = Math.min(min, f.low);
			JsonObject day = new JsonObject();
			day.addProperty("date", f.date.toString());
			day.addProperty("act", WeatherDetailArea.dayAct(c.id, f.date));
			day.addProperty("dateName", i == -1 ? "昨天" : i == 0 ? "今天" : i == 1 ? "明天" : WEEK[f.date.getDayOfWeek().getValue() - 1]);
			day.add("climate", climate(f.climateId, f.climate));
			day.add("nightClimate", climate(f.nightId, f.night));
			day.add("temp", range(f.high, f.low));
			JsonObject winds = new JsonObject();
			winds.addProperty("grade", f.windGrade + "级");
			winds.addProperty("direction", f.windDir);
			day.add("winds", winds);
			days.add(day);
		}
		JsonObject future = new JsonObject();
		future.add("temp", range(max, min));
		future.add("items", days);
		card.add("future", future);
		items.add(card);

		card = card(201);
		JsonObject t = new JsonObject();
		t.addProperty("temp", tomorrow.low + "~" + tomorrow.high + "°");
		t.addProperty("dateName", "明天");
		t.addProperty("act", WeatherDetailArea.dayAct(c.id, today.plusDays(1)));
		t.addProperty("wind", tomorrow.windDir + tomorrow.windGrade + "级");
		t.add("climate", climate(tomorrow.climateId, tomorrow.climate));
		card.add("tWeather", t);
		items.add(card);

		card = card(300);
		card.addProperty("gmt", WeatherModel.GMT);
		card.addProperty("title", "24小时预报");
		JsonArray hours = new JsonArray();
		int hMax = Integer.MIN_VALUE, hMin = Integer.MAX_VALUE;
		LocalDateTime hour = now.withMinute(0).withSecond(0).withNano(0);
		for (int i = 0; i < 24; i++, hour = hour.plusHours(1)) {
			Day hd = model.day(c, hour.toLocalDate());
			int ht = model.temperature(c, hour);
			hMax = Math.max(hMax, ht);
			hMin = Math.min(hMin, ht);
			boolean daytime = hour.getHour() >= 6 && hour.getHour() < 18;
			JsonObject h = new JsonObject();
			h.addProperty("type", 1); // an hour (2 sunrise, 3 sunset)
			h.addProperty("name", hour.getHour() + ":00");
			h.addProperty("temp", ht);
			h.addProperty("climate", (daytime ? hd.climateId : hd.nightId) + 1); // the hourly chart counts from 1
			h.addProperty("dayType", daytime ? 1 : 2);
			h.addProperty("time", hour.format(STAMP));
			hours.add(h);
		}
		card.add("temp", range(hMax, hMin));
		card.add("items", hours);
		items.add(card);

		card = card(400);
		JsonArray living = new JsonArray();
		living.add(living("cy", "穿衣", clothes(d)));
		living.add(living("uv", "紫外线", d.climateId == 0 && today.getMonthValue() >= 5 && today.getMonthValue() <= 8 ? "强"
				: d.climateId <= 1 ? "中等" : "弱"));
		living.add(living("ys", "雨伞", d.climateId >= 4 && d.climateId <= 10 ? "需要带伞" : "不用带伞"));
		living.add(living("xc", "洗车", washCar(c, today)));
		living.add(living("gm", "感冒", d.high - d.low >= 10 || d.low <= 0 ? "较易发" : "少发"));
		for (int i = 0; i < living.size(); i++) {
			JsonObject l = living.get(i).getAsJsonObject();
			l.addProperty("act", "http://" + HOST + PATH + "?act=215&cAct=2&city=" + c.id + "&id=" + l.get("id").getAsString());
		}
		card.add("items", living);
		items.add(card);

		card = tip(c, d, today, c.name + "今天" + d.low + "~" + d.high + "°");
		card.addProperty("type", 500);
		items.add(card);

		JsonObject root = new JsonObject();
		root.add("items", items);
		call.json(root.toString());
	}

	/** The clothing tip of city c today (the 500 card; also the family tip of act=212): its sentence, then the advice. */
	static JsonObject tip(City c, Day d, LocalDate today, String sentence) {
		JsonObject card = new JsonObject();
		String advice = clothes(d);
		JsonObject female = new JsonObject();
		female.addProperty("clothes", WeatherDetailArea.picture(advice));
		female.addProperty("take", WeatherDetailArea.picture(d.climateId >= 4 && d.climateId <= 10 ? "雨伞" : "水杯"));
		JsonObject male = new JsonObject();
		male.addProperty("clothes", female.get("clothes").getAsString());
		male.addProperty("take", female.get("take").getAsString());
		card.add("female", female);
		card.add("male", male);
		JsonObject text = new JsonObject();
		text.addProperty("raw", sentence + "，" + advice);
		text.add("cfg", new JsonArray());
		card.addProperty("text", text.toString());
		card.addProperty("act", "http://" + HOST + PATH + "?act=214&cAct=1&city=" + c.id);
		card.addProperty("background", "");
		card.addProperty("publishAt", publishAt(c, today));
		card.addProperty("expireAt", today.plusDays(1).atStartOfDay().format(STAMP));
		return card;
	}

	/** When city c's tip of today was published: each city's at its own second of 06:00-06:59, from its code. */
	static String publishAt(City c, LocalDate today) {
		return today.atTime(6, 0).plusSeconds(Math.floorMod(c.id.hashCode(), 3600)).format(STAMP);
	}

	private static JsonObject card(int type) {
		JsonObject o = new JsonObject();
		o.addProperty("type", type);
		return o;
	}

	private static JsonObject climate(int id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	private static JsonObject range(int high, int low) {
		JsonObject o = new JsonObject();
		o.addProperty("height", high);
		o.addProperty("low", low);
		return o;
	}

	private static JsonObject living(String id, String title, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("type", 0);
		o.addProperty("title", title);
		o.addProperty("text", text);
		o.addProperty("icon", "default");
		return o;
	}

	private static String clothes(Day d) {
		int mean = (d.high + d.low) / 2;
		return mean >= 26 ? "短袖" : mean >= 18 ? "长袖衬衫" : mean >= 10 ? "夹克外套"
				: mean >= 0 ? "棉衣" : "羽绒服";
	}

	/** Suitable when none of the next three days brings rain or snow. */
	private String washCar(City c, LocalDate today) {
		for (int i = 0; i < 3; i++) {
			if (model.day(c, today.plusDays(i)).climateId >= 4) {
				return "不宜";
			}
		}
		return "适宜";
	}

}
