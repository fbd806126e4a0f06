package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import stubserver.Area;
import stubserver.Call;

/**
 * The settings screens:
 * - calendar.example/api/?act=321&page=P&size=N: page P (from 0) of N widget skins of the skin store,
 *   {nBaseHost, arrSkinList:[{nId,sName,sDesc,sDownPath,sPreviewPath,nSize,nVer,fRating,nDownCount}]}
 *   from data/settings/skins.tsv, newest first; an empty list past the end.
 * - calendar.example/skins/ID.zip: skin ID's package, the widget layouts of data/settings/skin/ with
 *   their text colour ($color) taken from the id; ID.png: its preview, a picture of that colour.
 * - calendar.example/api/?act=319&appid=A&city=C: the app's upgrade check from settings "about",
 *   {Result:{versionCode,versionName,updateContent,size,fileUrl,iconUrl,updateTime,smartUpdateType}}
 *   from the app's row of data/libs/update_versions.tsv; the file is the update server's package;
 *   smartUpdateType 5 (upgrade through the Baidu app store) when that store holds this version (BaiduStoreArea).
 * - calendar.example/api/?act=317 (POST {userid,warning,weather,family}): the notification switches;
 *   code 0, or code 1 for a missing user or a switch not "0"/"1".
 */
public class SettingsArea implements Area {

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("calendar.example", "/api/", "319")) {
			upgrade(call);
			return true;
		}
		if (call.is("calendar.example", "/api/", "317")) {
			notifySettings(call);
			return true;
		}
		if (call.is("calendar.example", null, null) && call.path.matches("/skins/\\d+\\.(zip|png)")) {
			skinFile(call);
			return true;
		}
		if (!call.is("calendar.example", "/api/", "321")) {
			return false;
		}
		int page = number(call.param("page"), 0);
		int size = number(call.param("size"), 8);
		List<String[]> rows = Call.rows("settings/skins.tsv");
		JsonArray skins = new JsonArray();
		for (int i = rows.size() - 1 - page * size, n = 0; i >= 0 && n < size; i--, n++) {
			String[] r = rows.get(i);
			JsonObject o = new JsonObject();
			o.addProperty("nId", Integer.parseInt(r[0]));
			o.addProperty("sName", r[1]);
			o.addProperty("sDesc", r[2]);
			o.addProperty("sDownPath", r[0] + ".zip");
			o.addProperty("sFileName", r[0] + ".zip");
			o.addProperty("sPreviewPath", r[0] + ".png");
			o.addProperty("nVer", Integer.parseInt(r[3]));
			o.addProperty("nSize", Long.parseLong(r[4]));
			o.addProperty("fRating", Double.parseDouble(r[5]));
			o.addProperty("nDownCount", Integer.parseInt(r[6]));
			skins.add(o);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("nBaseHost", "http://calendar.example/skins/");
		answer.add("arrSkinList", skins);
		call.json(answer.toString());
		return true;
	}

	private void skinFile(Call call) throws IOException {
		String name = call.path.substring("/skins/".length());
		String id = name.substring(0, name.indexOf('.'));
		boolean held = false;
		for (String[] r : Call.rows("settings/skins.tsv")) {
			held |= r[0].equals(id);
		}
		if (!held) {
			call.error(404, "no skin " + id);
			return;
		}
		int rgb = (Integer.parseInt(id) * 0x5F3A27) & 0xFFFFFF | 0x404040;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (name.endsWith(".png")) {
			BufferedImage img = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ImageIO.write(img, "png", bytes);
			call.reply(200, "image/png", bytes.toByteArray());
			return;
		}
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (File f : Call.dataFile("settings/skin").listFiles()) {
				String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				zip.putNextEntry(new ZipEntry(f.getName()));
				zip.write(xml.replace("$color", String.format("%06x", rgb)).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		call.reply(200, "application/zip", bytes.toByteArray());
	}

	private void upgrade(Call call) throws IOException {
		for (String[] r : Call.rows("libs/update_versions.tsv")) {
			if (!r[0].equals(APP)) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("versionCode", Integer.parseInt(r[1]));
			o.addProperty("versionName", r[2]);
			o.addProperty("updateContent", r[5]);
			o.addProperty("size", Call.dataFile("libs/update/" + APP + ".apk").length());
			o.addProperty("fileUrl", "http://sjupdate.vendor.example/smartupdate/apk?pkg=" + APP + "&versionCode=" + r[1]);
			o.addProperty("iconUrl", "http://calendar.example/skins/icon.png");
			o.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(Call.dataFile("libs/update_versions.tsv").lastModified())));
			String[] store = BaiduStoreArea.app(APP);
			o.addProperty("smartUpdateType", store != null && store[1].equals(r[1]) ? 5 : Integer.parseInt(r[4]));
			JsonObject answer = new JsonObject();
			answer.add("Result", o);
			call.json(answer.toString());
			return;
		}
		call.error(404, "no version of " + APP);
	}

	private void notifySettings(Call call) throws IOException {
		JsonObject body = JsonParser.parseString(call.body == null || call.body.isEmpty() ? "{}" : call.body).getAsJsonObject();
		String user = body.has("userid") ? body.get("userid").getAsString() : "";
		JsonObject answer = new JsonObject();
		String[] keys = {"warning", "weather", "family"};
		for (String k : keys) {
			if (!body.has(k) || !body.get(k).getAsString().matches("[01]")) {
				user = "";
			}
		}
		if (user.isEmpty()) {
			answer.addProperty("code", 1);
			answer.addProperty("msg", "参数错误");
		} else {
			answer.addProperty("code", 0);
		}
		call.json(answer.toString());
	}

	private static final String APP = "com.ralrazo.UI1";

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Math.max(0, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
