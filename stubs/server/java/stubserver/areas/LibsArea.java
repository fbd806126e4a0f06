package stubserver.areas;

import stubserver.Area;
import stubserver.Call;
import stubserver.weather.WeatherModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

/**
 * The update library's server (sjupdate.vendor.example: the update check and the package files)
 * and the share text service (weather.example/api/?act=116).
 */
public class LibsArea implements Area {
	private static final String UPDATE_HOST = "sjupdate.vendor.example";
	private static final String ASSISTANT = "com.belnevio.android.pandaspace";
	private WeatherModel weather;

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(UPDATE_HOST, "/smartupdate/check", null)) {
			check(call);
		} else if (call.is(UPDATE_HOST, "/smartupdate/apk", null)) {
			apk(call);
		} else if (call.is("weather.example", "/api/", "116")) {
			share(call);
		} else {
			return false;
		}
		return true;
	}

	private static String[] version(String pkg) throws IOException {
		for (String[] row : Call.rows("libs/update_versions.tsv")) {
			if (row[0].equals(pkg)) {
				return row;
			}
		}
		return null;
	}

	private static String apkUrl(String pkg, String versionCode) {
		return "http://" + UPDATE_HOST + "/smartupdate/apk?pkg=" + pkg + "&versionCode=" + versionCode;
	}

	/**
	 * status 0 when the client has the latest version (or the package is unknown), 1 when it is
	 * below the lowest supported one, else 2; type from the package's smart update mode and whether
	 * the client has the assistant.
	 */
	private void check(Call call) throws IOException {
		String pkg = call.param("pkg");
		String[] row = pkg == null ? null : version(pkg);
		int client = toInt(call.param("versionCode"));
		StringBuilder json = new StringBuilder("{");
		if (row == null || client >= Integer.parseInt(row[1])) {
			json.append("\"status\":0,\"type\":0,\"message\":")
					.append(quote(row == null ? "未找到该应用的版本信息" : "已经是最新版本"));
		} else {
			int latest = Integer.parseInt(row[1]);
			int status = client < Integer.parseInt(row[3]) ? 1 : 2;
			int smart = Integer.parseInt(row[4]);
			int type = smart == 2 ? ("1".equals(call.param("assistant")) ? 3 : 2) : smart;
			json.append("\"status\":").append(status)
					.append(",\"type\":").append(type)
					.append(",\"versionCode\":").append(latest)
					.append(",\"versionName\":").append(quote(row[2]))
					.append(",\"message\":").append(quote("发现新版本" + row[2] + (status == 1 ? "（必须升级）" : "") + "：" + row[5]))
					.append(",\"url\":").append(quote(apkUrl(pkg, row[1])));
			String[] assistant = version(ASSISTANT);
			if (assistant != null) {
				json.append(",\"assistantUrl\":").append(quote(apkUrl(ASSISTANT, assistant[1])));
			}
		}
		call.json(json.append('}').toString());
	}

	private void apk(Call call) throws IOException {
		String pkg = call.param("pkg");
		if (pkg == null || pkg.contains("/") || pkg.contains("..") || version(pkg) == null
				|| !Call.dataFile("libs/update/" + pkg + ".apk").isFile()) {
			call.error(404, "no package " + pkg);
			return;
		}
		String content = new String(Files.readAllBytes(Call.dataFile("libs/update/" + pkg + ".apk").toPath()),
				StandardCharsets.UTF_8);
		call.reply(200, "application/vnd.android.package-archive", content);
	}

	/**
	 * code 0 with title, text, icon and url for the city (city id; cityName is used when the city
	 * is not known) and shareType; code 1 without a city, 2 for an unknown share type.
	 */
	private void share(Call call) throws IOException {
		String cityId = call.param("city");
		String cityName = call.param("cityName");
		String shareType = call.param("shareType");
		if (weather == null) {
			weather = new WeatherModel();
		}
		WeatherModel.City city = cityId == null ? null : weather.city(cityId);
		if (city == null && (cityName == null || cityName.isEmpty() || "null".equals(cityName))) {
			call.json("{\"code\":1,\"msg\":\"分享失败：没有城市信息\"}");
			return;
		}
		String name = city != null ? city.name : cityName;
		String[] type = null;
		for (String[] row : Call.rows("libs/share_types.tsv")) {
			if (row[0].equals(shareType)) {
				type = row;
			}
		}
		if (type == null) {
			call.json("{\"code\":2,\"msg\":\"不支持的分享类型\"}");
			return;
		}
		String text;
		LocalDate today = WeatherModel.now().toLocalDate();
		if (city == null) {
			text = name + "：暂无该城市的天气信息。";
		} else if ("2".equals(shareType)) {
			List<WeatherModel.Warning> warnings = weather.warnings(city, today);
			StringBuilder sb = new StringBuilder();
			for (WeatherModel.Warning w : warnings) {
				sb.append("【").append(w.weather).append(w.color).append("预警】").append(w.content).append(w.guide);
			}
			text = warnings.isEmpty() ? name + "今天没有天气预警。" : sb.toString();
		} else if ("3".equals(shareType)) {
			int aqi = WeatherDetailArea.aqi(city, weather.day(city, today));
			text = name + "今天空气质量指数" + aqi + "，" + WeatherDetailArea.airLevel(aqi) + "，来自MoMo天气";
		} else {
			WeatherModel.Day day = weather.day(city, today);
			text = name + "今天" + day.climate + "，" + day.low + "~" + day.high + "℃，" + day.windDir
					+ day.windGrade + "级，来自MoMo天气";
		}
		String link = "http://weather.example" + type[2] + "?city=" + (city != null ? city.id : "")
				+ "&cityName=" + URLEncoder.encode(name, "UTF-8");
		call.json("{\"code\":0,\"title\":" + quote(type[1].replace("{city}", name))
				+ ",\"text\":" + quote(text)
				+ ",\"icon\":" + quote("http://weather.example/share/icon_" + shareType + ".png")
				+ ",\"url\":" + quote(link) + "}");
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
