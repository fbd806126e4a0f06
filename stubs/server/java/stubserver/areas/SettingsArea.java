package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import stubserver.Area;
import stubserver.Call;

/**
 * The settings screens (issue 14):
 * - calendar.example/api/?act=321&page=P&size=N: page P (from 0) of N widget skins of the skin store,
 *   {nBaseHost, arrSkinList:[{nId,sName,sDesc,sDownPath,sPreviewPath,nSize,nVer,fRating,nDownCount}]}
 *   from data/settings/skins.tsv, newest first; an empty list past the end.
 */
public class SettingsArea implements Area {

	@Override
	public boolean handle(Call call) throws IOException {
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

	private static int number(String text, int otherwise) {
		try {
			return text == null ? otherwise : Math.max(0, Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
