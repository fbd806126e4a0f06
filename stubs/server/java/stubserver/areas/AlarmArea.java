package stubserver.areas;

import stubserver.Area;
import stubserver.Call;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The voice weather alarm's server (api.weather.example/voice): the pack list (act=201, paged), a
 * pack's download info (act=202&id=), the pack zip (/voice/pack/ID.zip) and the city-name clips
 * (act=203 lists one zip per asked city, /voice/city/SEX/CODE.zip). Packs come from
 * data/alarm/voice_packs.tsv, clip names from data/alarm/clips.txt, city names from
 * data/weather/cities.tsv; the clips are silent MP3 frames, a count per clip computed from its name (a pack is
 * about 1.2 MB unpacked, as VoiceDownloadManager.hasCityData expects of the voice folder).
 */
public class AlarmArea implements Area {
	private static final String HOST = "api.weather.example";

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(HOST, "/voice", "201")) {
			list(call);
		} else if (call.is(HOST, "/voice", "202")) {
			downInfo(call);
		} else if (call.is(HOST, "/voice", "203")) {
			cities(call);
		} else if (call.host.equals(HOST) && call.path.startsWith("/voice/pack/") && call.path.endsWith(".zip")) {
			packZip(call);
		} else if (call.host.equals(HOST) && call.path.startsWith("/voice/city/") && call.path.endsWith(".zip")) {
			cityZip(call);
		} else {
			return false;
		}
		return true;
	}

	private static String base() {
		return "http://" + HOST + "/voice";
	}

	private static String packJson(String[] r) {
		int id = Integer.parseInt(r[0]);
		return "{\"id\":" + id + ",\"name\":" + q(r[1]) + ",\"downAct\":" + q(base() + "?act=202&id=" + id)
				+ ",\"star\":" + r[2] + ",\"size\":" + packBytes(r).length + ",\"hits\":" + r[3]
				+ ",\"verName\":" + q(r[4]) + ",\"icon\":" + q("") + ",\"sex\":" + r[5]
				+ ",\"fileUrl\":" + q(base() + "/pack/" + id + ".zip") + "}";
	}

	private static String[] pack(String id) throws IOException {
		for (String[] r : Call.rows("alarm/voice_packs.tsv")) {
			if (r[0].equals(id)) {
				return r;
			}
		}
		return null;
	}

	/** Page P (0-based) of N packs, most downloaded first as the file holds them; [] past the end. */
	private void list(Call call) throws IOException {
		List<String[]> rows = Call.rows("alarm/voice_packs.tsv");
		int page = toInt(call.param("page"), 0);
		int size = Math.max(1, toInt(call.param("size"), 8));
		StringBuilder json = new StringBuilder("[");
		for (int i = page * size; i >= 0 && i < rows.size() && i < (page + 1) * size; i++) {
			json.append(json.length() > 1 ? "," : "").append(packJson(rows.get(i)));
		}
		call.json(json.append(']').toString());
	}

	private void downInfo(Call call) throws IOException {
		String[] r = pack(call.param("id"));
		if (r == null) {
			call.error(404, "no voice pack " + call.param("id"));
			return;
		}
		call.json("{\"id\":" + r[0] + ",\"fileUrl\":" + q(base() + "/pack/" + r[0] + ".zip") + "}");
	}

	private static byte[] packBytes(String[] r) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			String json = "{\"id\":" + r[0] + ",\"name\":" + q(r[1]) + ",\"star\":" + r[2] + ",\"hits\":" + r[3]
					+ ",\"verName\":" + q(r[4]) + ",\"sex\":" + r[5] + ",\"downAct\":" + q(base() + "?act=202&id=" + r[0]) + "}";
			put(zip, r[0] + ".json", json.getBytes(StandardCharsets.UTF_8));
			for (String clip : Files.readAllLines(Call.dataFile("alarm/clips.txt").toPath(), StandardCharsets.UTF_8)) {
				if (!clip.trim().isEmpty()) {
					put(zip, clip.trim() + ".mp3", silentMp3(clip.trim()));
				}
			}
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void packZip(Call call) throws IOException {
		String id = call.path.substring("/voice/pack/".length(), call.path.length() - 4);
		String[] r = pack(id);
		if (r == null) {
			call.error(404, "no voice pack " + id);
			return;
		}
		call.reply(200, "application/zip", packBytes(r));
	}

	/** [{id,name,fileUrl}] for each asked city code the weather data knows. */
	private void cities(Call call) throws IOException {
		String sex = call.param("sex") == null ? "0" : call.param("sex");
		String asked = call.param("citys") == null ? "" : call.param("citys");
		StringBuilder json = new StringBuilder("[");
		for (String code : asked.split(",")) {
			String name = cityName(code.trim());
			if (name != null) {
				json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(q(code.trim()))
						.append(",\"name\":").append(q(name))
						.append(",\"fileUrl\":").append(q(base() + "/city/" + sex + "/" + code.trim() + ".zip")).append('}');
			}
		}
		call.json(json.append(']').toString());
	}

	private void cityZip(Call call) throws IOException {
		String[] parts = call.path.substring("/voice/city/".length(), call.path.length() - 4).split("/");
		if (parts.length != 2 || cityName(parts[1]) == null) {
			call.error(404, "no city clip " + call.path);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		put(zip, parts[1] + ".mp3", silentMp3(cityName(parts[1]) + parts[0]));
		zip.close();
		call.reply(200, "application/zip", out.toByteArray());
	}

	private static String cityName(String code) throws IOException {
		for (String[] r : Call.rows("weather/cities.tsv")) {
			if (r[0].equals(code)) {
				return r[1];
			}
		}
		return null;
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(0L);
		zip.putNextEntry(e);
		zip.write(data);
		zip.closeEntry();
	}

	/**
	 * Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz mono, 417 bytes, ~26 ms each): a spoken clip
	 * 8-23 of them by name, the opening music (bgmusic_begin_*) 3 s, the background music 20 s.
	 */
	static byte[] silentMp3(String name) {
		int frames = name.startsWith("otherbgmusic") ? 766 : name.contains("bgmusic") ? 115 : 8 + Math.abs(name.hashCode() % 16);
		byte[] out = new byte[frames * 417];
		for (int f = 0; f < frames; f++) {
			out[f * 417] = (byte) 0xFF;
			out[f * 417 + 1] = (byte) 0xFB;
			out[f * 417 + 2] = (byte) 0x90;
			out[f * 417 + 3] = (byte) 0xC4;
		}
		return out;
	}

	private static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
