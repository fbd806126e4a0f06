package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Area;
import stubserver.Call;

/**
 * The More tab's server parts, from data/more:
 * - api.example/api/?act=101&lat=..&lon=..: the grouped list {maxver, items:[{title, items:[{id,title,act,icon,
 *   right:{title,times}}]}]} from mine.tsv; {city}/{cityId} become the city of data/weather/cities.tsv
 *   nearest lat/lon (0,0 or none: 全国 and no id); maxver is the number of items.
 * - api.example/api/?act=521&city=ID: the life services list {title, items:[{title, items:[{title,act,icon}]}]}
 *   from life_services.tsv; {city} becomes the name of city ID (unknown or none: 全国).
 * - calendar.example/api/?act=320&appid=A&cuid=C: {hasNew:1} when feedback_answers.tsv holds an answer for
 *   app A to user C (or to every user, *), else {hasNew:0}; no appid or cuid: 400.
 * Item icons are the almanac area's solid pictures (calendar.example/almanac/img/NAME-RRGGBB.png).
 */
public class MoreArea implements Area {

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("api.example", "/api/", "101")) {
			mine(call);
			return true;
		}
		if (call.is("api.example", "/api/", "521")) {
			lifeServices(call);
			return true;
		}
		if (call.is("calendar.example", "/api/", "320")) {
			newAnswer(call);
			return true;
		}
		return false;
	}

	private static String icon(String name, String colour) {
		return "http://calendar.example/almanac/img/" + name + "-" + colour + ".png";
	}

	/** The row of data/weather/cities.tsv nearest lat/lon, or null (none given, 0,0 or not numbers). */
	private static String[] nearest(String lat, String lon) throws IOException {
		double la, lo;
		try {
			la = Math.toRadians(Double.parseDouble(lat));
			lo = Math.toRadians(Double.parseDouble(lon));
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
		if (la == 0 && lo == 0) {
			return null;
		}
		String[] best = null;
		double bestD = Double.MAX_VALUE;
		for (String[] r : Call.rows("weather/cities.tsv")) {
			double rla = Math.toRadians(Double.parseDouble(r[2]));
			double rlo = Math.toRadians(Double.parseDouble(r[3]));
			double d = Math.acos(Math.min(1, Math.sin(la) * Math.sin(rla) + Math.cos(la) * Math.cos(rla) * Math.cos(lo - rlo)));
			if (d < bestD) {
				bestD = d;
				best = r;
			}
		}
		return best;
	}

	private static JsonArray groups(Map<String, JsonArray> byGroup) {
		JsonArray out = new JsonArray();
		for (Map.Entry<String, JsonArray> e : byGroup.entrySet()) {
			JsonObject g = new JsonObject();
			g.addProperty("title", e.getKey());
			g.add("items", e.getValue());
			out.add(g);
		}
		return out;
	}

	private void mine(Call call) throws IOException {
		String[] city = nearest(call.param("lat"), call.param("lon"));
		String name = city == null ? "全国" : city[1];
		String id = city == null ? "" : city[0];
		Map<String, JsonArray> byGroup = new LinkedHashMap<String, JsonArray>();
		int count = 0;
		for (String[] r : Call.rows("more/mine.tsv")) {
			JsonObject item = new JsonObject();
			item.addProperty("id", r[1]);
			item.addProperty("title", r[2].replace("{city}", name));
			item.addProperty("act", r[3].replace("{city}", name).replace("{cityId}", id));
			item.addProperty("icon", icon(r[1], r[4]));
			if (!r[5].equals("-")) {
				JsonObject right = new JsonObject();
				right.addProperty("title", r[5]);
				right.addProperty("times", Integer.parseInt(r[6]));
				item.add("right", right);
			}
			byGroup.computeIfAbsent(r[0], k -> new JsonArray()).add(item);
			count++;
		}
		JsonObject out = new JsonObject();
		out.addProperty("maxver", count);
		out.add("items", groups(byGroup));
		call.json(out.toString());
	}

	private void lifeServices(Call call) throws IOException {
		String id = call.param("city");
		String name = "全国";
		for (String[] r : Call.rows("weather/cities.tsv")) {
			if (r[0].equals(id)) {
				name = r[1];
			}
		}
		Map<String, JsonArray> byGroup = new LinkedHashMap<String, JsonArray>();
		int n = 0;
		for (String[] r : Call.rows("more/life_services.tsv")) {
			JsonObject item = new JsonObject();
			item.addProperty("title", r[1].replace("{city}", name));
			item.addProperty("act", r[2].replace("{city}", name));
			item.addProperty("icon", icon("life" + (++n), r[3]));
			byGroup.computeIfAbsent(r[0], k -> new JsonArray()).add(item);
		}
		JsonObject out = new JsonObject();
		out.addProperty("title", name + "生活服务");
		out.add("items", groups(byGroup));
		call.json(out.toString());
	}

	private void newAnswer(Call call) throws IOException {
		String app = call.param("appid");
		String cuid = call.param("cuid");
		if (app == null || app.isEmpty() || cuid == null || cuid.isEmpty()) {
			call.error(400, "appid and cuid required");
			return;
		}
		int hasNew = 0;
		for (String[] r : Call.rows("more/feedback_answers.tsv")) {
			if (r[0].equals(app) && (r[1].equals("*") || r[1].equals(cuid))) {
				hasNew = 1;
			}
		}
		call.json("{\"hasNew\":" + hasNew + "}");
	}
}
