package stubserver.areas;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;

import javax.imageio.ImageIO;

import stubserver.Area;
import stubserver.Call;

/**
 * The start of the app:
 * - config.example/api/?act=104 (POST): the app config, from data/start/app_config.json; the
 *   rating prompt (the file's "appraiseOffer") goes into app.appraise only for a user who upgraded
 *   (the posted praise info has "isNew": 2; 1 is a fresh install).
 * - weather.example/api/?act=117&placeId=P[&city=C][&rslt=WxH]: the splash ad (a plain ad stand-in):
 *   {"items":[{id,title,logo,countdown,skip,act,bundleId}]} with the places of data/start/splash_ads.tsv
 *   for placeId P and city C (or any city); logo points at the picture below.
 * - weather.example/ad/ID.png?rslt=WxH: the ad's picture, a PNG in the ad's colour at the size asked.
 * - calendar.example/api/?act=305: the living-index comments that the upgrade check refreshes,
 *   [{zsname,zsvalue,prgood,prbad}] from data/start/index_comments.tsv.
 * - calendar.example/api/?act=318: the splash's campaign backgrounds and logos (LoadingManager),
 *   {"backgrounds":[{image,act,beginTime,endTime,showTime,lable,btnText,btnStyle,btnAct}],
 *   "logos":[{icon,act,beginTime,endTime,lable}]} from data/start/campaigns.tsv (times in epoch seconds);
 *   image and icon point at calendar.example/loading/ID.png, the row's colour at its size with a light sun.
 * - config.example/help/NAME.html: the help pages the config's "personal" block names (how to add a
 *   widget, what to do when widgets stop), data/start/help/NAME.html with {manufacturer} replaced by the
 *   request's Manufacturer (the app adds it to the second); an unknown page: 404.
 */
public class StartArea implements Area {

	static final String WEATHER = "weather.example";

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("config.example", "/api/", "104")) {
			appConfig(call);
			return true;
		}
		if (call.is("calendar.example", "/api/", "305")) {
			JsonArray rows = new JsonArray();
			for (String[] r : Call.rows("start/index_comments.tsv")) {
				JsonObject o = new JsonObject();
				o.addProperty("zsname", r[0]);
				o.addProperty("zsvalue", r[1]);
				o.addProperty("prgood", r[2]);
				o.addProperty("prbad", r[3]);
				rows.add(o);
			}
			call.json(rows.toString());
			return true;
		}
		if (call.is(WEATHER, "/api/", "117")) {
			splashAd(call);
			return true;
		}
		if (call.host.equals(WEATHER) && call.path.startsWith("/ad/") && call.path.endsWith(".png")) {
			adPicture(call);
			return true;
		}
		if (call.is("calendar.example", "/api/", "318")) {
			campaigns(call);
			return true;
		}
		if (call.host.equals("calendar.example") && call.path.matches("/loading/\\d+\\.png")) {
			campaignPicture(call);
			return true;
		}
		if (call.host.equals("config.example") && call.path.matches("/help/[a-z_]+\\.html")) {
			helpPage(call);
			return true;
		}
		return false;
	}

	private void appConfig(Call call) throws IOException {
		String text = new String(Files.readAllBytes(Call.dataFile("start/app_config.json").toPath()),
				StandardCharsets.UTF_8);
		JsonObject config = JsonParser.parseString(text).getAsJsonObject();
		JsonObject posted = null;
		try {
			if (!call.body.isEmpty()) {
				posted = JsonParser.parseString(call.body).getAsJsonObject();
			}
		} catch (RuntimeException e) {
			call.error(400, "body is not a JSON object");
			return;
		}
		JsonObject offer = config.has("appraiseOffer") ? config.getAsJsonObject("appraiseOffer") : null;
		config.remove("appraiseOffer");
		if (offer != null && posted != null && posted.has("isNew") && posted.get("isNew").getAsInt() == 2
				&& config.has("app")) {
			config.getAsJsonObject("app").add("appraise", offer);
		}
		call.json(config.toString());
	}

	private void helpPage(Call call) throws IOException {
		File page = Call.dataFile("start" + call.path);
		if (!page.isFile()) {
			call.error(404, "no such help page");
			return;
		}
		String maker = call.param("Manufacturer");
		String text = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8)
				.replace("{manufacturer}", maker == null || maker.isEmpty() ? "您的" : maker);
		call.reply(200, "text/html; charset=utf-8", text);
	}

	private void splashAd(Call call) throws IOException {
		String place = call.param("placeId");
		if (place == null) {
			call.error(400, "placeId required");
			return;
		}
		String city = call.param("city");
		String rslt = call.param("rslt");
		JsonArray items = new JsonArray();
		for (String[] r : Call.rows("start/splash_ads.tsv")) {
			if (!r[0].equals(place) || !(r[8].equals("*") || r[8].equals(city))) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("id", r[1]);
			o.addProperty("title", r[2]);
			o.addProperty("logo", "http://" + WEATHER + "/ad/" + r[1] + ".png"
					+ (rslt == null ? "" : "?rslt=" + rslt));
			o.addProperty("countdown", Integer.parseInt(r[4]));
			o.addProperty("skip", r[5].equals("1"));
			if (!r[6].equals("-")) {
				o.addProperty("act", r[6]);
			}
			if (!r[7].equals("-")) {
				o.addProperty("bundleId", r[7]);
			}
			items.add(o);
		}
		JsonObject answer = new JsonObject();
		answer.add("items", items);
		call.json(answer.toString());
	}

	private void adPicture(Call call) throws IOException {
		String id = call.path.substring("/ad/".length(), call.path.length() - ".png".length());
		String colour = null;
		for (String[] r : Call.rows("start/splash_ads.tsv")) {
			if (r[1].equals(id)) {
				colour = r[3];
			}
		}
		if (colour == null) {
			call.error(404, "no ad " + id);
			return;
		}
		int w = 360, h = 640;
		String rslt = call.param("rslt");
		if (rslt != null && rslt.matches("\\d+x\\d+")) {
			String[] wh = rslt.split("x");
			w = Math.max(1, Math.min(2048, Integer.parseInt(wh[0])));
			h = Math.max(1, Math.min(2048, Integer.parseInt(wh[1])));
		}
		picture(call, w, h, colour, false);
	}

	/** A plain PNG of that colour (RRGGBB), with a light disc in its middle when asked. */
	private static void picture(Call call, int w, int h, String colour, boolean disc) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Integer.parseInt(colour, 16)));
		g.fillRect(0, 0, w, h);
		if (disc) {
			g.setColor(new Color(0xFFF59D));
			int d = Math.min(w, h) / 2;
			g.fillOval((w - d) / 2, (h - d) / 2, d, d);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		call.reply(200, "image/png", png.toByteArray());
	}

	private void campaigns(Call call) throws IOException {
		JsonArray backgrounds = new JsonArray();
		JsonArray logos = new JsonArray();
		for (String[] r : Call.rows("start/campaigns.tsv")) {
			JsonObject o = new JsonObject();
			boolean logo = r[0].equals("logo");
			o.addProperty(logo ? "icon" : "image", "http://calendar.example/loading/" + r[1] + ".png");
			o.addProperty("beginTime", LocalDate.parse(r[4]).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
			o.addProperty("endTime", LocalDate.parse(r[5]).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
			String[] names = {"showTime", "act", "lable", "btnText", "btnStyle", "btnAct"};
			for (int i = 0; i < names.length; i++) {
				if (!r[6 + i].equals("-") && !(logo && i != 1 && i != 2)) {
					if (r[6 + i].matches("\\d+")) {
						o.addProperty(names[i], Integer.parseInt(r[6 + i]));
					} else {
						o.addProperty(names[i], r[6 + i]);
					}
				}
			}
			(logo ? logos : backgrounds).add(o);
		}
		JsonObject answer = new JsonObject();
		answer.add("backgrounds", backgrounds);
		answer.add("logos", logos);
		call.json(answer.toString());
	}

	private void campaignPicture(Call call) throws IOException {
		String id = call.path.substring("/loading/".length(), call.path.length() - ".png".length());
		for (String[] r : Call.rows("start/campaigns.tsv")) {
			if (r[1].equals(id)) {
				String[] wh = r[3].split("x");
				picture(call, Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), r[2], true);
				return;
			}
		}
		call.error(404, "no campaign picture " + id);
	}
}
