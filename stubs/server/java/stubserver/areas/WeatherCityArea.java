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
 * The weather tab's city calls: api.example/api/?act=107&word=W searches the cities of the app's
 * city table by name (see WeatherModel; tip: 中国 or the country abroad);
 * weather.example/api/?act=212 (PATCH {"new":[{city,cityName,family[{name,id}]}]}) takes the family members linked to the user's cities and answers the
 * family tip of the first city that has members, computed from that city's weather today;
 * weather.example/bg/... the weather backgrounds (see background).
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
		if (call.is("weather.example", null, null) && call.path.startsWith("/bg/")) {
			background(call);
			return true;
		}
		return false;
	}

	/**
	 * Weather backgrounds: /bg/static/C/clear.jpg and fuzzy.jpg, a picture for climate C (its
	 * colour from the climate, the fuzzy one darker); /bg/ae/info?type=T&id=I&version=V, the
	 * descriptor of animation package T_I_V {climeId,size,md5,name,fileUrl,unzipFiles,version,type,
	 * id}; /bg/ae/T_I_V.zip, that package (frames and a config, fixed entry times, so the same
	 * bytes each time).
	 */
	private void background(Call call) throws IOException {
		String[] parts = call.path.substring(4).split("/");
		if (parts.length == 3 && parts[0].equals("static") && parts[2].matches("(clear|fuzzy)\\.jpg")) {
			int climate;
			try {
				climate = Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				call.error(404, "unknown climate");
				return;
			}
			call.reply(200, "image/jpeg", picture(climate, parts[2].startsWith("fuzzy")));
		} else if (parts.length == 2 && parts[0].equals("ae") && parts[1].equals("info")) {
			String type = call.param("type"), id = call.param("id"), version = call.param("version");
			if (type == null || id == null || version == null || !id.matches("\\d+") || !type.matches("\\d+")) {
				call.error(400, "type, id and version required");
				return;
			}
			String tag = type + "_" + id + "_" + version;
			byte[] zip = animation(tag, Integer.parseInt(id));
			JsonObject o = new JsonObject();
			o.addProperty("climeId", Integer.parseInt(id));
			o.addProperty("size", zip.length);
			o.addProperty("md5", md5(zip));
			o.addProperty("name", WeatherModel.climateName(Integer.parseInt(id)));
			o.addProperty("fileUrl", "http://weather.example/bg/ae/" + tag + ".zip");
			o.addProperty("unzipFiles", FRAMES + 1);
			o.addProperty("version", version);
			o.addProperty("type", Integer.parseInt(type));
			o.addProperty("id", Integer.parseInt(id));
			call.json(o.toString());
		} else if (parts.length == 2 && parts[0].equals("ae") && parts[1].matches("\\d+_\\d+_[^_/]+\\.zip")) {
			String tag = parts[1].substring(0, parts[1].length() - 4);
			call.reply(200, "application/zip", animation(tag, Integer.parseInt(tag.split("_")[1])));
		} else {
			call.error(404, "no such background");
		}
	}

	private static final int FRAMES = 4;

	private static byte[] picture(int climate, boolean fuzzy) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(90, 160,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rgb = climateColour(climate);
		if (fuzzy) {
			rgb = ((rgb >> 17 & 0x7f) << 16) | ((rgb >> 9 & 0x7f) << 8) | (rgb >> 1 & 0x7f);
		}
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** Sunny blue, cloudy grey-blue, overcast grey, rain dark blue, snow white. */
	static int climateColour(int climate) {
		return climate == 0 ? 0x3d8fe0 : climate == 1 ? 0x6f95bd : climate == 2 ? 0x8a9099
				: climate < 13 ? 0x35507a : 0xdfe6ee;
	}

	private static byte[] animation(String tag, int climate) throws IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (int i = 0; i <= FRAMES; i++) {
				java.util.zip.ZipEntry e = new java.util.zip.ZipEntry(i == FRAMES ? "config.json"
						: "frame_" + i + ".jpg");
				e.setTime(0L);
				zip.putNextEntry(e);
				zip.write(i == FRAMES ? ("{\"name\":\"" + tag + "\",\"frames\":" + FRAMES + "}")
						.getBytes(java.nio.charset.StandardCharsets.UTF_8) : picture(climate, i % 2 == 1));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"items":[{name,id,tip}]}: the cities whose name contains the word (tip: 中国 or the country abroad). */
	private void search(Call call) throws IOException {
		String word = call.param("word");
		if (word == null || word.trim().isEmpty()) {
			call.error(400, "word required");
			return;
		}
		JsonArray items = new JsonArray();
		for (String[] r : model.search(word.trim())) {
			JsonObject o = new JsonObject();
			o.addProperty("name", r[1]);
			o.addProperty("id", r[0]);
			o.addProperty("tip", r[0].startsWith("101") ? "中国" : r[2]);
			items.add(o);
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
			// the app stores the text as a tip, and reads it as the weather's 500 card
			item.addProperty("text", WeatherArea.tip(city, d, today, names + "所在的" + city.name + "今天" + d.climate + "，"
					+ d.low + "~" + d.high + "°").toString());
			item.addProperty("publishAt", WeatherArea.publishAt(city, today));
			item.addProperty("expireAt", today.plusDays(1).atStartOfDay().format(STAMP));
			item.addProperty("act", "http://weather.example/api/?act=214&cAct=1&city=" + city.id + "&isfamily=1");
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
