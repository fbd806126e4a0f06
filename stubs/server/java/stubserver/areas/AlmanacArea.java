package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Area;
import stubserver.Call;

/**
 * The almanac's server parts (plain ad and content stand-in), from data/almanac:
 * - calendar.example/api/?act=301&date=YYYY-MM-DD[&point=lat,lng]: the day page's server block
 *   {ads:[place 201], infosUrl:[{fetchUrl, items:[news cards]}], tools:{title, groups:[{title, items}]}}
 *   from feed.tsv: the rows whose months hold the day's month; {date} in an act becomes the day,
 *   {city} in an ad title the city of data/weather/cities.tsv nearest the point (none: 全国).
 * - weather.example/api/?act=303&city&tag=1|2&id&date&cateId&title: the ads of places 221/222 for
 *   a yi (1) or ji (2) word from yiji_ads.tsv, the rows for that tag and word (or any word), the
 *   first row of each place winning; {word} becomes the word.
 * - calendar.example/almanac/img/NAME-RRGGBB.png: the pictures named in those answers, solid PNGs.
 */
public class AlmanacArea implements Area {
	static final String CALENDAR = "calendar.example";

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(CALENDAR, "/api/", "301")) {
			dayBlock(call);
			return true;
		}
		if (call.is("weather.example", "/api/", "303")) {
			wordAds(call);
			return true;
		}
		if (call.host.equals(CALENDAR) && call.path.startsWith("/almanac/img/") && call.path.endsWith(".png")) {
			picture(call);
			return true;
		}
		return false;
	}

	private static String img(String name, String colour) {
		return "http://" + CALENDAR + "/almanac/img/" + name + "-" + colour + ".png";
	}

	/** An ad place holding one item (its logo a picture of the given colour), shown at most once. */
	static JsonObject onePlace(String placeId, String placeTitle, String itemId, String title, String act, String colour) {
		JsonObject item = new JsonObject();
		item.addProperty("id", itemId);
		item.addProperty("title", title);
		item.addProperty("act", act);
		item.addProperty("logo", img("ad" + itemId, colour));
		JsonArray items = new JsonArray();
		items.add(item);
		JsonObject place = new JsonObject();
		place.addProperty("id", placeId + "-" + itemId);
		place.addProperty("placeId", placeId);
		place.addProperty("title", placeTitle);
		place.addProperty("maxCount", 1);
		place.add("items", items);
		return place;
	}

	private static boolean inMonths(String months, int month) {
		if (months.equals("*")) {
			return true;
		}
		for (String m : months.split(",")) {
			if (Integer.parseInt(m.trim()) == month) {
				return true;
			}
		}
		return false;
	}

	private void dayBlock(Call call) throws IOException {
		LocalDate day;
		try {
			day = LocalDate.parse(call.param("date"));
		} catch (Exception e) {
			call.error(400, "date=YYYY-MM-DD required");
			return;
		}
		String date = day.toString();
		String city = nearestCity(call.param("point"));
		JsonArray ads = new JsonArray();
		JsonArray cards = new JsonArray();
		Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
		for (String[] r : Call.rows("almanac/feed.tsv")) {
			if (!inMonths(r[2], day.getMonthValue())) {
				continue;
			}
			String act = r[6].replace("{date}", date);
			if (r[0].equals("ad") && ads.size() == 0) {
				ads.add(onePlace(r[3], r[5], r[1], r[4].replace("{city}", city), act, r[7]));
			} else if (r[0].equals("news")) {
				JsonObject card = new JsonObject();
				card.addProperty("style", 1);
				card.addProperty("title", r[4]);
				card.addProperty("text", r[5]);
				card.addProperty("act", act);
				card.addProperty("logo", img("news" + r[1], r[7]));
				JsonObject stat = new JsonObject();
				stat.addProperty("label", "news" + r[1]);
				card.add("stat", stat);
				cards.add(card);
			} else if (r[0].equals("tool")) {
				JsonObject item = new JsonObject();
				item.addProperty("title", r[4]);
				item.addProperty("act", act);
				item.addProperty("icon", img(r[5], r[7]));
				item.addProperty("logo", "");
				JsonObject stat = new JsonObject();
				stat.addProperty("label", r[5]);
				item.add("stat", stat);
				groups.computeIfAbsent(r[3], k -> new JsonArray()).add(item);
			}
		}
		JsonObject out = new JsonObject();
		out.add("ads", ads);
		JsonArray infos = new JsonArray();
		if (cards.size() > 0) {
			JsonObject news = new JsonObject();
			news.addProperty("fetchUrl", "http://" + CALENDAR + "/api/?act=301&date=" + date);
			news.add("items", cards);
			infos.add(news);
		}
		out.add("infosUrl", infos);
		JsonObject tools = new JsonObject();
		tools.addProperty("title", groups.isEmpty() ? "" : "实用工具");
		JsonArray groupList = new JsonArray();
		for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
			JsonObject group = new JsonObject();
			group.addProperty("title", g.getKey());
			group.add("items", g.getValue());
			groupList.add(group);
		}
		tools.add("groups", groupList);
		out.add("tools", tools);
		call.json(out.toString());
	}

	/** The name of the city of data/weather/cities.tsv nearest "lat,lng" (great circle); none: 全国. */
	static String nearestCity(String point) throws IOException {
		if (point == null || !point.contains(",")) {
			return "全国";
		}
		double lat, lng;
		try {
			lat = Math.toRadians(Double.parseDouble(point.split(",")[0]));
			lng = Math.toRadians(Double.parseDouble(point.split(",")[1]));
		} catch (NumberFormatException e) {
			return "全国";
		}
		String best = "全国";
		double bestD = Double.MAX_VALUE;
		for (String[] r : Call.rows("weather/cities.tsv")) {
			double la = Math.toRadians(Double.parseDouble(r[2]));
			double lo = Math.toRadians(Double.parseDouble(r[3]));
			double d = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(la) + Math.cos(lat) * Math.cos(la) * Math.cos(lng - lo)));
			if (d < bestD) {
				bestD = d;
				best = r[1];
			}
		}
		return best;
	}

	private void wordAds(Call call) throws IOException {
		String tag = call.param("tag");
		String word = call.param("title");
		if (word == null || word.isEmpty() || tag == null) {
			call.json("{\"ads\":[]}");
			return;
		}
		JsonArray ads = new JsonArray();
		List<String> placed = new java.util.ArrayList<String>();
		for (String[] r : Call.rows("almanac/yiji_ads.tsv")) {
			if (placed.contains(r[0]) || !(r[1].equals("*") || r[1].equals(tag)) || !(r[2].equals("*") || r[2].equals(word))) {
				continue;
			}
			placed.add(r[0]);
			ads.add(onePlace(r[0], word, r[3], r[4].replace("{word}", word), r[5].replace("{word}", word), r[6]));
		}
		JsonObject out = new JsonObject();
		out.add("ads", ads);
		call.json(out.toString());
	}

	private void picture(Call call) throws IOException {
		String name = call.path.substring("/almanac/img/".length(), call.path.length() - ".png".length());
		int dash = name.lastIndexOf('-');
		int rgb;
		try {
			rgb = Integer.parseInt(name.substring(dash + 1), 16);
		} catch (Exception e) {
			call.error(404, "no such picture");
			return;
		}
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 96; y++) {
			for (int x = 0; x < 96; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		call.reply(200, "image/png", png.toByteArray());
	}
}
