package stubserver.weather;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.sqlite.SQLiteConfig;

import stubserver.Call;
import stubserver.StubServer;

/**
 * The weather of the cities in data/weather/cities.tsv, computed for any day from each city's monthly
 * climate normals: the same city and day always give the same weather. The other cities of the app's
 * own city table (the city table of its bundled src/main/res/raw/almanac_notify_center_zh_cn.db) take
 * the normals of the known city nearest to their province's capital (data/weather/provinces.tsv).
 */
public class WeatherModel {

	public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	public static final int GMT = 8;

	public static class City {
		public String id, name;
		public double lat, lon;
		int humidity;
		int[] highs, lows, wetDays;
	}

	public static class Day {
		public LocalDate date;
		public int high, low, climateId, nightId, windGrade, humidity;
		public String climate, night, windDir;
	}

	private static final String[] DIRS = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };

	private final List<City> cities = new ArrayList<City>();
	/** The app's city table below its provinces: {code, name, province, parent}, in table order. */
	private final List<String[]> table = new ArrayList<String[]>();
	/** Each level-1 code of the table (a province or a country) to the latitude and longitude of its capital. */
	private final Map<String, double[]> capitals = new HashMap<String, double[]>();
	/** The table's level-1 codes by the codes of its other rows. */
	private final Map<String, String> provinceOf = new HashMap<String, String>();

	public WeatherModel() throws IOException {
		for (String[] r : Call.rows("weather/cities.tsv")) {
			City c = new City();
			c.id = r[0];
			c.name = r[1];
			c.lat = Double.parseDouble(r[2]);
			c.lon = Double.parseDouble(r[3]);
			c.humidity = Integer.parseInt(r[4]);
			c.highs = ints(r[5]);
			c.lows = ints(r[6]);
			c.wetDays = ints(r[7]);
			cities.add(c);
		}
		for (String[] r : Call.rows("weather/provinces.tsv")) {
			capitals.put(r[0], new double[] { Double.parseDouble(r[2]), Double.parseDouble(r[3]) });
		}
		File db = new File(StubServer.dataDir(), "../../../src/main/res/raw/almanac_notify_center_zh_cn.db");
		SQLiteConfig config = new SQLiteConfig();
		config.setReadOnly(true);
		Map<String, String> parents = new HashMap<String, String>();
		try (Connection con = config.createConnection("jdbc:sqlite:" + db.getPath());
				ResultSet rs = con.createStatement().executeQuery("SELECT code, name, prov, level, parent FROM city ORDER BY id")) {
			while (rs.next()) {
				if (rs.getInt(4) > 1) {
					table.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(5) });
					parents.putIfAbsent(rs.getString(1), rs.getString(5)); // a code given twice (亚龙湾 and 三亚): its first row
				}
			}
		} catch (SQLException e) {
			throw new IOException("city table of " + db + ": " + e, e);
		}
		for (String code : parents.keySet()) {
			String p = code;
			while (parents.containsKey(p)) {
				p = parents.get(p);
			}
			provinceOf.put(code, p);
		}
	}

	/** The rows {code, name, province, parent} of the app's city table whose name contains word. */
	public List<String[]> search(String word) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] r : table) {
			if (r[1].contains(word)) {
				found.add(r);
			}
		}
		return found;
	}

	private static int[] ints(String csv) {
		String[] parts = csv.split(",");
		int[] v = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			v[i] = Integer.parseInt(parts[i].trim());
		}
		return v;
	}

	public City city(String id) {
		// a scenic spot's code (the add dialog's 景点) is 3, its city's code and the spot's number:
		// 黄山 3101221001001 has the weather of the city 101221001
		if (id != null && id.length() == 13 && id.startsWith("3")) {
			return city(id.substring(1, 10));
		}
		for (City c : cities) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		for (String[] r : table) {
			double[] at = r[0].equals(id) ? capitals.get(provinceOf.get(id)) : null;
			if (at != null) {
				City near = nearest(at[0], at[1]);
				City c = new City();
				c.id = id;
				c.name = r[1];
				c.lat = at[0];
				c.lon = at[1];
				c.humidity = near.humidity;
				c.highs = near.highs;
				c.lows = near.lows;
				c.wetDays = near.wetDays;
				return c;
			}
		}
		return null;
	}

	/** The city nearest to lat/lon (great-circle distance). */
	public City nearest(double lat, double lon) {
		City best = null;
		double bestDist = Double.MAX_VALUE;
		for (City c : cities) {
			double d = distanceKm(lat, lon, c.lat, c.lon);
			if (d < bestDist) {
				bestDist = d;
				best = c;
			}
		}
		return best;
	}

	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static LocalDateTime now() {
		return LocalDateTime.now(ZONE);
	}

	/** A monthly normal at date, blended linearly between the mid-points of the months. */
	static double normal(int[] monthly, LocalDate date) {
		int m = date.getMonthValue() - 1;
		double pos = (date.getDayOfMonth() - 0.5) / date.lengthOfMonth() - 0.5;
		int other = pos < 0 ? (m + 11) % 12 : (m + 1) % 12;
		double w = Math.abs(pos);
		return monthly[m] * (1 - w) + monthly[other] * w;
	}

	public Day day(City c, LocalDate date) {
		Random r = new Random(c.id.hashCode() * 1000003L + date.toEpochDay());
		Day d = new Day();
		d.date = date;
		d.high = (int) Math.round(normal(c.highs, date) + r.nextGaussian() * 2.5);
		d.low = (int) Math.round(normal(c.lows, date) + r.nextGaussian() * 2.0);
		double wetChance = normal(c.wetDays, date) / date.lengthOfMonth();
		double u = r.nextDouble();
		if (r.nextDouble() < wetChance) {
			d.high -= 2;
			if (d.high <= 3 && d.low <= 0) {
				d.climateId = u < 0.6 ? 14 : u < 0.9 ? 15 : u < 0.97 ? 16 : 17;
			} else if (d.high >= 28 && u < 0.3) {
				d.climateId = 4;
			} else {
				d.climateId = u < 0.55 ? 7 : u < 0.8 ? 8 : u < 0.93 ? 9 : 10;
			}
			d.humidity = c.humidity + 15;
		} else {
			d.climateId = u < 0.45 ? 0 : u < 0.8 ? 1 : 2;
			d.humidity = c.humidity - 5;
		}
		if (d.high < d.low + 2) {
			d.high = d.low + 2;
		}
		d.humidity = Math.max(15, Math.min(100, d.humidity + (int) Math.round(r.nextGaussian() * 5)));
		d.nightId = d.climateId == 0 || d.climateId == 1 ? (r.nextBoolean() ? 0 : 1) : d.climateId;
		d.climate = climateName(d.climateId);
		d.night = climateName(d.nightId);
		d.windGrade = Math.min(8, 1 + (int) Math.abs(r.nextGaussian() * 1.5) + (d.climateId >= 7 ? 1 : 0));
		d.windDir = DIRS[r.nextInt(DIRS.length)];
		return d;
	}

	public static String climateName(int id) {
		switch (id) {
		case 0: return "晴";
		case 1: return "多云";
		case 2: return "阴";
		case 4: return "雷阵雨";
		case 7: return "小雨";
		case 8: return "中雨";
		case 9: return "大雨";
		case 10: return "暴雨";
		case 14: return "小雪";
		case 15: return "中雪";
		case 16: return "大雪";
		case 17: return "暴雪";
		default: return "多云";
		}
	}

	/**
	 * The temperature at a time: rising from the day's low at 5:00 to its high at 14:00, then
	 * falling to the next day's low.
	 */
	public int temperature(City c, LocalDateTime t) {
		int h = t.getHour();
		if (h < 5) {
			Day prev = day(c, t.toLocalDate().minusDays(1));
			Day cur = day(c, t.toLocalDate());
			return fall(prev.high, cur.low, h + 24 - 14);
		}
		Day cur = day(c, t.toLocalDate());
		if (h <= 14) {
			double x = (h - 5) / 9.0;
			return (int) Math.round(cur.low + (cur.high - cur.low) * (1 - Math.cos(Math.PI * x)) / 2);
		}
		Day next = day(c, t.toLocalDate().plusDays(1));
		return fall(cur.high, next.low, h - 14);
	}

	private static int fall(int high, int nextLow, int hoursAfter14) {
		double x = hoursAfter14 / 15.0;
		return (int) Math.round(high + (nextLow - high) * (1 - Math.cos(Math.PI * x)) / 2);
	}

	/** A warning of the day: {weather, weatherNo, color}, or null. */
	public static class Warning {
		public String weather, weatherNo, color, content, guide;
	}

	public List<Warning> warnings(City c, LocalDate date) {
		List<Warning> list = new ArrayList<Warning>();
		Day d = day(c, date);
		Day before = day(c, date.minusDays(1));
		if (d.high >= 35) {
			list.add(warning("高温", "07", d.high >= 40 ? "红色" : d.high >= 37 ? "橙色" : "黄色",
					c.name + "今天最高气温将达" + d.high + "℃。", "减少户外活动，注意防暑降温。"));
		}
		if (d.climateId == 10) {
			list.add(warning("暴雨", "02", "黄色", c.name + "今天有暴雨。", "避免在低洼地带停留，注意防范城市内涝。"));
		}
		if (d.climateId == 17) {
			list.add(warning("暴雪", "03", "黄色", c.name + "今天有暴雪。", "减少外出，注意交通安全。"));
		}
		if (before.low - d.low >= 8) {
			list.add(warning("寒潮", "04", "蓝色", c.name + "今天最低气温将降至" + d.low + "℃，较昨天下降"
					+ (before.low - d.low) + "℃。", "注意添衣保暖。"));
		}
		if (d.windGrade >= 6) {
			list.add(warning("大风", "05", d.windGrade >= 8 ? "黄色" : "蓝色",
					c.name + "今天有" + d.windDir + d.windGrade + "级。", "妥善安置易受大风影响的室外物品。"));
		}
		return list;
	}

	private static Warning warning(String weather, String no, String color, String content, String guide) {
		Warning w = new Warning();
		w.weather = weather;
		w.weatherNo = no;
		w.color = color;
		w.content = content;
		w.guide = guide;
		return w;
	}
}
