package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.Area;
import stubserver.Call;
import stubserver.weather.WeatherModel;
import stubserver.weather.WeatherModel.City;
import stubserver.weather.WeatherModel.Day;

/**
 * weather.example/api/: the detail screens the weather cards open. act=213 a day's detail (the tabs
 * of the days around it, the asked day with content), act=214 the clothing tip (female and male
 * advice), act=215 a living index, act=216 the air quality, act=217 a page of news
 * (data/detail/news.tsv, 10 a page, all or one category), act=218 the information tabs (one per
 * category), act=219 the weather card's ad place (data/detail/ads.tsv),
 * weather.example/news/N.html the article a news item opens, weather.example/tip/N.png the
 * picture of a thing the clothing tip names, and weather.example/icon/C.png the icon of climate C (a day's detail). Weather from
 * WeatherModel for the city and today.
 */
public class WeatherDetailArea implements Area {

	static final String HOST = WeatherArea.HOST;
	static final String API = "http://" + HOST + WeatherArea.PATH;
	static final int PAGE = 10;
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final WeatherModel model;
	private final List<String[]> news;
	private final List<String[]> ads;

	public WeatherDetailArea() throws IOException {
		model = new WeatherModel();
		news = Call.rows("detail/news.tsv");
		ads = Call.rows("detail/ads.tsv");
	}

	/** The ad places of data/detail/ads.tsv for the screen of act. */
	private JsonArray ads(String act) {
		JsonArray places = new JsonArray();
		for (String[] r : ads) {
			if (r[0].equals(act)) {
				places.add(place(r));
			}
		}
		return places;
	}

	/** An ad place, shown from today to a week on, closable for its expireIn seconds; its ext (a JSON text: a card list's itemBG, itemText) is empty. */
	private static JsonObject place(String[] r) {
		LocalDate today = WeatherModel.now().toLocalDate();
		JsonObject place = new JsonObject();
		place.addProperty("placeId", r[1]);
		place.addProperty("id", r[2]);
		place.addProperty("style", Integer.parseInt(r[3]));
		JsonObject close = new JsonObject();
		close.addProperty("expireIn", Long.parseLong(r[4]));
		place.add("close", close);
		place.addProperty("title", r[5]);
		place.addProperty("maxCount", 0);
		place.addProperty("ext", "{}");
		place.addProperty("beginTime", today + " 00:00:00");
		place.addProperty("endTime", today.plusDays(7) + " 11:59:59");
		JsonArray items = new JsonArray();
		String[] titles = r[6].split("\\|");
		String[] acts = r[7].split("\\|");
		for (int i = 0; i < titles.length; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("id", r[2] + "_" + (i + 1));
			item.addProperty("title", titles[i]);
			item.addProperty("act", acts[i]);
			item.addProperty("logo", "http://calendar.example/almanac/img/ad" + r[2] + (i + 1) + "-2E8BE6.png");
			items.add(item);
		}
		place.add("items", items);
		return place;
	}

	/** The act of the day detail of city's date: the days card and the tomorrow row link to it. */
	public static String dayAct(String city, LocalDate date) {
		return API + "?act=213&city=" + city + "&date=" + date;
	}

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(HOST, null, null) && call.path.startsWith("/news/") && call.path.endsWith(".html")) {
			article(call);
			return true;
		}
		if (call.is(HOST, null, null) && call.path.startsWith("/tip/") && call.path.endsWith(".png")) {
			thingPicture(call);
			return true;
		}
		if (call.is(HOST, null, null) && call.path.matches("/icon/\\d+\\.png")) {
			solidPicture(call, WeatherCityArea.climateColour(Integer.parseInt(call.path.substring(6, call.path.length() - 4))));
			return true;
		}
		if (!call.is(HOST, WeatherArea.PATH, null)) {
			return false;
		}
		String act = call.param("act");
		if ("213".equals(act)) {
			day(call);
		} else if ("214".equals(act) || "215".equals(act) || "216".equals(act)) {
			City c = model.city(call.param("city"));
			if (c == null) {
				call.error(404, "unknown city");
			} else {
				Day d = model.day(c, WeatherModel.now().toLocalDate());
				JsonObject o = "214".equals(act) ? tip(c, d) : "215".equals(act) ? index(c, d, call.param("id")) : air(c, d);
				if (o == null) {
					call.error(404, "unknown index");
				} else {
					o.add("ads", ads(act));
					call.json(o.toString());
				}
			}
		} else if ("219".equals(act)) {
			JsonObject place = new JsonObject();
			for (String[] r : ads) {
				if (r[0].equals("600") && r[1].equals(call.param("placeId"))) {
					place = place(r);
				}
			}
			call.json(place.toString());
		} else if ("217".equals(act)) {
			newsPage(call);
		} else if ("218".equals(act)) {
			information(call);
		} else {
			return false;
		}
		return true;
	}

	/** The air quality index of a day: lower with wind and rain. */
	static int aqi(City c, Day d) {
		int base = 40 + Math.floorMod((c.id + d.date).hashCode(), 130);
		base -= d.windGrade * 10;
		if (d.climateId >= 4) {
			base -= 25;
		}
		return Math.max(12, base);
	}

	static String airLevel(int aqi) {
		return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : "重度污染";
	}

	/** Day detail: {title, items[{act,dateName,selected,date,dateDescribe[,content]}]} for yesterday..+5. */
	private void day(Call call) throws IOException {
		City c = model.city(call.param("city"));
		LocalDate date;
		try {
			date = LocalDate.parse(call.param("date"));
		} catch (RuntimeException e) {
			date = null;
		}
		if (c == null || date == null) {
			call.error(404, "unknown city or date");
			return;
		}
		LocalDate today = WeatherModel.now().toLocalDate();
		JsonArray items = new JsonArray();
		for (int i = -1; i < 6; i++) {
			LocalDate day = today.plusDays(i);
			JsonObject item = new JsonObject();
			item.addProperty("act", dayAct(c.id, day));
			item.addProperty("dateName", i == -1 ? "昨天" : i == 0 ? "今天" : i == 1 ? "明天" : WEEK[day.getDayOfWeek().getValue() - 1]);
			item.addProperty("date", day.getMonthValue() + "/" + day.getDayOfMonth());
			item.addProperty("selected", day.equals(date));
			Day d = model.day(c, day);
			item.addProperty("dateDescribe", model.warnings(c, day).isEmpty() ? "" : model.warnings(c, day).get(0).weather + "预警");
			if (day.equals(date)) {
				item.add("content", content(c, d));
			}
			items.add(item);
		}
		JsonObject root = new JsonObject();
		root.addProperty("title", c.name);
		root.add("items", items);
		call.json(root.toString());
	}

	private JsonObject content(City c, Day d) {
		JsonObject date = new JsonObject();
		date.addProperty("date", d.date.getMonthValue() + "月" + d.date.getDayOfMonth() + "日");
		date.addProperty("calendarDate", WEEK[d.date.getDayOfWeek().getValue() - 1]);
		date.addProperty("jieqi", "");
		int aqi = aqi(c, d);
		JsonObject air = new JsonObject();
		air.addProperty("text", aqi + " " + airLevel(aqi));
		air.addProperty("bgIcon", "");
		JsonObject climate = new JsonObject();
		climate.addProperty("id", d.climateId);
		climate.addProperty("name", d.climate.equals(d.night) ? d.climate : d.climate + "转" + d.night);
		climate.addProperty("icon", "http://" + HOST + "/icon/" + d.climateId + ".png");
		JsonObject weather = new JsonObject();
		weather.addProperty("temp", d.low + "~" + d.high + "°");
		weather.add("air", air);
		weather.add("climate", climate);
		JsonArray rows = new JsonArray();
		rows.add(row("湿度", d.humidity + "%", "风力", d.windDir + d.windGrade + "级", "空气", airLevel(aqi)));
		rows.add(row("白天", d.climate, "夜间", d.night, "温差", (d.high - d.low) + "°"));
		JsonObject bottom = new JsonObject();
		bottom.add("items", rows);
		JsonObject content = new JsonObject();
		content.add("date", date);
		content.add("weather", weather);
		content.add("bottom", bottom);
		content.add("information", information(c));
		return content;
	}

	private static JsonObject weather(City c, Day d) {
		JsonObject w = new JsonObject();
		w.addProperty("cityName", c.name);
		w.addProperty("climatic", d.climate);
		w.addProperty("temp", d.low + "~" + d.high + "°");
		return w;
	}

	private static JsonObject text(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("text", text);
		return o;
	}

	private static String publish(Day d) {
		return d.date.getMonthValue() + "月" + d.date.getDayOfMonth() + "日 06:00发布";
	}

	/** Clothing advice by the day's mean temperature (the same rule as the weather cards). */
	static String clothes(Day d) {
		int mean = (d.high + d.low) / 2;
		return mean >= 26 ? "短袖" : mean >= 18 ? "长袖衬衫" : mean >= 10 ? "夹克外套" : mean >= 0 ? "棉衣" : "羽绒服";
	}

	/** The things a clothing tip pictures; weather.example/tip/N.png is the picture of thing N. */
	private static final String[] THINGS = { "短袖", "长袖衬衫", "夹克外套", "棉衣", "羽绒服", "雨伞", "水杯", "防晒霜" };
	private static final int[] THING_COLOURS = { 0xf2a03d, 0x5b9bd5, 0x8a6d3b, 0x2e8be6, 0xc0504d, 0x4472c4, 0x70ad47, 0xffc000 };

	/** The address of the picture of a thing of THINGS. */
	static String picture(String thing) {
		return "http://" + HOST + "/tip/" + java.util.Arrays.asList(THINGS).indexOf(thing) + ".png";
	}

	/** /tip/N.png: a plain 96x96 picture in thing N's colour. */
	private static void thingPicture(Call call) throws IOException {
		int n;
		try {
			n = Integer.parseInt(call.path.substring(5, call.path.length() - 4));
		} catch (RuntimeException e) {
			n = -1;
		}
		if (n < 0 || n >= THINGS.length) {
			call.error(404, "no such picture");
			return;
		}
		solidPicture(call, THING_COLOURS[n]);
	}

	/** A plain 96x96 PNG in colour rgb: a thing of a tip, or /icon/C.png, the icon of climate C (its background's colour). */
	private static void solidPicture(Call call, int rgb) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new java.awt.Color(rgb));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		call.reply(200, "image/png", out.toByteArray());
	}

	/** act=214: the tip screen's data; female and male advice differ in what to take along. */
	private JsonObject tip(City c, Day d) {
		String wear = clothes(d);
		boolean wet = d.climateId >= 4;
		JsonObject female = new JsonObject();
		female.addProperty("clothes", picture(wear));
		female.addProperty("take", picture(wet ? "雨伞" : "防晒霜"));
		JsonObject male = new JsonObject();
		male.addProperty("clothes", picture(wear));
		male.addProperty("take", picture(wet ? "雨伞" : "水杯"));
		JsonObject tpl = new JsonObject();
		tpl.addProperty("raw", c.name + "今天" + d.climate + "，" + d.low + "~" + d.high + "°，宜穿" + wear);
		JsonArray cfg = new JsonArray();
		JsonObject tag = new JsonObject();
		tag.addProperty("keyword", wear);
		tag.addProperty("color", "#FF2E8BE6");
		cfg.add(tag);
		tpl.add("cfg", cfg);
		JsonObject o = new JsonObject();
		o.addProperty("city", c.id);
		o.add("weather", weather(c, d));
		o.add("female", female);
		o.add("male", male);
		o.addProperty("text", tpl.toString());
		o.addProperty("publish", publish(d));
		o.addProperty("background", "");
		o.addProperty("act", API + "?act=214&cAct=1&city=" + c.id);
		o.add("prev", text("今天"));
		o.add("next", text("明天"));
		o.addProperty("expireAt", d.date.plusDays(1).atStartOfDay().toString().replace('T', ' ') + ":00");
		return o;
	}

	/** act=215&id=I: one living index of the weather cards (cy, uv, ys, xc, gm). */
	private JsonObject index(City c, Day d, String id) {
		String title, value, info;
		if ("cy".equals(id)) {
			title = "穿衣";
			value = clothes(d);
			info = "建议穿" + value + "。";
		} else if ("uv".equals(id)) {
			title = "紫外线";
			value = d.climateId == 0 && d.date.getMonthValue() >= 5 && d.date.getMonthValue() <= 8 ? "强" : d.climateId <= 1 ? "中等" : "弱";
			info = "强".equals(value) ? "外出请涂抹防晒霜，戴遮阳帽。" : "可适当防护。";
		} else if ("ys".equals(id)) {
			title = "雨伞";
			value = d.climateId >= 4 && d.climateId <= 10 ? "需要带伞" : "不用带伞";
			info = "今天" + d.climate + "，" + value + "。";
		} else if ("xc".equals(id)) {
			title = "洗车";
			value = "适宜";
			for (int i = 0; i < 3; i++) {
				if (model.day(c, d.date.plusDays(i)).climateId >= 4) {
					value = "不宜";
				}
			}
			info = "适宜".equals(value) ? "未来三天无雨雪，适宜洗车。" : "未来三天有雨雪，不宜洗车。";
		} else if ("gm".equals(id)) {
			title = "感冒";
			value = d.high - d.low >= 10 || d.low <= 0 ? "较易发" : "少发";
			info = "昼夜温差" + (d.high - d.low) + "°，" + ("少发".equals(value) ? "感冒少发。" : "注意增减衣物。");
		} else {
			return null;
		}
		JsonObject o = new JsonObject();
		o.addProperty("title", title);
		o.addProperty("id", id);
		o.add("weather", weather(c, d));
		o.addProperty("icon", "");
		o.addProperty("iconAct", "");
		o.addProperty("text", value);
		o.addProperty("info", info);
		o.addProperty("publish", publish(d));
		o.addProperty("background", "");
		o.add("prev", text("今天"));
		o.add("next", text("明天"));
		return o;
	}

	/** act=216: the air of today and the next two days (index, level, pollutants computed from it). */
	private JsonObject air(City c, Day today) {
		JsonArray items = new JsonArray();
		for (int i = 0; i < 3; i++) {
			Day d = model.day(c, today.date.plusDays(i));
			int aqi = aqi(c, d);
			JsonObject o = new JsonObject();
			o.addProperty("airQuality", String.valueOf(aqi));
			o.addProperty("color", aqi <= 50 ? "#FF4CAF50" : aqi <= 100 ? "#FFFFC107" : aqi <= 150 ? "#FFFF9800" : "#FFF44336");
			o.addProperty("pm2.5", String.valueOf(aqi * 7 / 10));
			o.addProperty("pm10", String.valueOf(aqi * 11 / 10));
			o.addProperty("SO2", String.valueOf(aqi / 8 + 2));
			o.addProperty("NO2", String.valueOf(aqi / 3 + 5));
			o.addProperty("title", airLevel(aqi));
			o.addProperty("text", aqi <= 100 ? "空气不错，适合户外活动。" : "减少户外活动，外出佩戴口罩。");
			o.addProperty("publish", publish(d));
			items.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.add("weather", weather(c, today));
		o.addProperty("background", "");
		o.add("items", items);
		return o;
	}

	private static JsonArray row(String... pairs) {
		JsonArray row = new JsonArray();
		for (int i = 0; i < pairs.length; i += 2) {
			JsonObject o = new JsonObject();
			o.addProperty("title", pairs[i]);
			o.addProperty("text", pairs[i + 1]);
			row.add(o);
		}
		return row;
	}

	/** The day's news block: a title card whose "more" opens the news list (cAct=601), then the first items. */
	private JsonObject information(City c) {
		JsonArray cards = new JsonArray();
		JsonObject head = new JsonObject();
		head.addProperty("style", 1);
		head.addProperty("title", c.name + "资讯");
		JsonObject more = new JsonObject();
		more.addProperty("title", "更多");
		more.addProperty("act", API + "?act=217&cAct=601");
		head.add("more", more);
		head.add("stat", stat("news_more"));
		cards.add(head);
		for (int i = 0; i < 2 && i < news.size(); i++) {
			cards.add(newsItem(i, 4));
		}
		JsonObject info = new JsonObject();
		info.addProperty("fetchUrl", API + "?act=217");
		info.add("items", cards);
		return info;
	}

	private static JsonObject stat(String label) {
		JsonObject s = new JsonObject();
		s.addProperty("label", label);
		return s;
	}

	/** News row n as a card: title, text, the act of its article (cAct=4, the app's web view). */
	private JsonObject newsItem(int n, int style) {
		String[] r = news.get(n);
		JsonObject o = new JsonObject();
		o.addProperty("style", style);
		o.addProperty("title", r[1]);
		o.addProperty("text", r[2]);
		o.addProperty("act", "http://" + HOST + "/news/" + (n + 1) + ".html?cAct=4");
		JsonObject bottom = new JsonObject();
		bottom.addProperty("left", r[0]);
		bottom.addProperty("right", "");
		o.add("bottom", bottom);
		o.add("stat", stat("news_" + (n + 1)));
		return o;
	}

	/** act=217[&cat=C]&pi=N: {title, items} page N (from 1) of the news rows (of category C); past the end none. */
	private void newsPage(Call call) throws IOException {
		String cat = call.param("cat");
		int page;
		try {
			page = Integer.parseInt(call.param("pi"));
		} catch (RuntimeException e) {
			page = 1;
		}
		List<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < news.size(); i++) {
			if (cat == null || cat.equals(news.get(i)[0])) {
				rows.add(i);
			}
		}
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * PAGE; page > 0 && i < page * PAGE && i < rows.size(); i++) {
			items.add(newsItem(rows.get(i), 4));
		}
		JsonObject root = new JsonObject();
		root.addProperty("title", cat == null ? "资讯" : cat);
		root.add("items", items);
		call.json(root.toString());
	}

	/** act=218: {items[{title,act,selected}]}, one tab per news category, the first selected. */
	private void information(Call call) throws IOException {
		Set<String> cats = new LinkedHashSet<String>();
		for (String[] r : news) {
			cats.add(r[0]);
		}
		JsonArray items = new JsonArray();
		for (String cat : cats) {
			JsonObject o = new JsonObject();
			o.addProperty("title", cat);
			o.addProperty("act", API + "?act=217&cat=" + java.net.URLEncoder.encode(cat, "UTF-8"));
			o.addProperty("selected", items.size() == 0);
			items.add(o);
		}
		JsonObject root = new JsonObject();
		root.add("items", items);
		call.json(root.toString());
	}

	/** /news/N.html: the article of news row N. */
	private void article(Call call) throws IOException {
		int n;
		try {
			n = Integer.parseInt(call.path.substring(6, call.path.length() - 5));
		} catch (RuntimeException e) {
			n = 0;
		}
		if (n < 1 || n > news.size()) {
			call.error(404, "no such article");
			return;
		}
		String[] r = news.get(n - 1);
		call.reply(200, "text/html; charset=utf-8", "<html><head><title>" + r[1] + "</title></head><body><h1>"
				+ r[1] + "</h1><p>" + r[2] + "</p></body></html>");
	}
}
