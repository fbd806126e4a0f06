package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import stubserver.Area;
import stubserver.Call;

/**
 * Stands in for the Baidu app store (百度手机助手), an outside service:
 * - POST http://m.baidu.com/api?action=update&from=F&token=T&type=app, body a JSON array
 *   [{package,versioncode,signmd5,md5}] (the app's BaiduAssistantManager): an XML list of the packages
 *   asked for that data/baidu/apps.tsv holds in a newer version, each
 *   {package,sname,versionname,versioncode,size,download_url,icon,updatetime,changelog,signmd5} and, when a
 *   patch from the asked version is held, patch and patch_size (the 省流量 upgrade). A package whose
 *   signature id is missing (-1) is not offered: the store only upgrades a package signed as its own.
 * - GET http://downpack.baidu.com/appsearch_AndroidPhone_F.apk: the store's own package
 *   (data/baidu/appsearch.apk), whichever channel id F.
 */
public class BaiduStoreArea implements Area {
	private static final String CHECK_HOST = "m.baidu.com";
	private static final String DOWN_HOST = "downpack.baidu.com";

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is(CHECK_HOST, "/api", null) && "update".equals(call.param("action"))) {
			update(call);
		} else if (call.is(DOWN_HOST, null, null) && call.path.matches("/appsearch_AndroidPhone_\\w+\\.apk")) {
			call.reply(200, "application/vnd.android.package-archive",
					Files.readAllBytes(Call.dataFile("baidu/appsearch.apk").toPath()));
		} else {
			return false;
		}
		return true;
	}

	/** The store's row for the package, or null. */
	static String[] app(String pkg) throws IOException {
		for (String[] row : Call.rows("baidu/apps.tsv")) {
			if (row[0].equals(pkg)) {
				return row;
			}
		}
		return null;
	}

	private void update(Call call) throws IOException {
		JsonArray asked;
		try {
			asked = JsonParser.parseString(call.body).getAsJsonArray();
		} catch (RuntimeException e) {
			call.error(400, "body: a JSON array of {package,versioncode,signmd5,md5}");
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<result>");
		for (JsonElement e : asked) {
			JsonObject o = e.getAsJsonObject();
			String pkg = o.has("package") ? o.get("package").getAsString() : "";
			int from = o.has("versioncode") ? o.get("versioncode").getAsInt() : 0;
			String sign = o.has("signmd5") ? o.get("signmd5").getAsString() : "-1";
			String[] row = app(pkg);
			if (row == null || Integer.parseInt(row[1]) <= from || "-1".equals(sign)) {
				continue;
			}
			xml.append("<app>");
			tag(xml, "package", pkg);
			tag(xml, "sname", row[3]);
			tag(xml, "versionname", row[2]);
			tag(xml, "versioncode", row[1]);
			tag(xml, "size", row[4]);
			tag(xml, "download_url", "http://" + DOWN_HOST + "/" + pkg + "_" + row[1] + ".apk");
			for (String patch : row[7].split(",")) {
				String[] p = patch.split(":");
				if (Integer.parseInt(p[0]) == from) {
					tag(xml, "patch", "http://" + DOWN_HOST + "/patch/" + pkg + "_" + from + "_" + row[1] + ".patch");
					tag(xml, "patch_size", p[1]);
				}
			}
			tag(xml, "icon", "http://" + DOWN_HOST + "/icon/" + pkg + ".png");
			tag(xml, "updatetime", row[5]);
			tag(xml, "changelog", row[6]);
			tag(xml, "signmd5", sign);
			xml.append("</app>");
		}
		call.reply(200, "text/xml; charset=utf-8", xml.append("</result>").toString());
	}

	private static void tag(StringBuilder xml, String name, String text) {
		xml.append('<').append(name).append('>')
				.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}
}
