package stubserver.areas;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;

import stubserver.Area;
import stubserver.Call;

/**
 * The calendar server's account and fortune calls (calendar.example/api/, the app's AlarmDataSourceImpl):
 * act=310 the server time {time}; act=311 the user check, 200 for a mainland mobile number (11 digits
 * starting with 1) or a live session of the sign-in service (SignInArea), else 410; act=312 rs=5025
 * a person's day luck for the posted FortuneParam {pepInfo, dateInfo}: the lucky number, colour and
 * position and a luck grade 1..5, computed from the days between birth and the asked day (colours
 * and positions from data/calendar/lucky.tsv);
 * rs=5012/5011/5010 the day/month/year stream (FortuneStreamInfo: period title, bazi and ziwei star
 * of the birth data, twelve palace values, the period's parts - 12 shichen, the days of the lunar month
 * or the months of the lunar year holding the asked day (data/calendar/lunar_months.tsv), as the app's
 * charts read them - each with a grade, and the texts), rs=5022/5023 the day/month title (TITLE_EXP),
 * rs=5027 seven days of palace values from the asked day (WeeklyLuck). Every number comes from the
 * days between birth and the period's first day, the sex and the part's index.
 * act=314 (uid: an id, or a live session standing for its account's uid; ver) the user's people
 * records of a version above ver, a JSON array; act=315 (uid as for 314, posted {data:[records]})
 * stores the posted records by their dGuid (iDelFlag 2 marks one deleted), raises the user's version
 * by one, gives the posted records that version and answers with all of the user's records.
 * weather.example/api/?act=304&tag=1..4 (today, tomorrow, month, year tab): the ads of places 231 (the
 * download strip) and 232 (the banner) from data/calendar/fortune_ads.tsv, the first row of each place
 * whose tag is the one asked or *, {tab} in its title becoming the tab's name; the logo is one of the
 * solid pictures AlmanacArea serves.
 */
public class FortuneArea implements Area {
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SOLAR = DateTimeFormatter.ofPattern("'公历'yyyy年MM月dd日");

	@Override
	public boolean handle(Call call) throws IOException {
		if (call.is("weather.example", "/api/", "304")) {
			ads(call);
			return true;
		}
		if (!call.is("calendar.example", "/api/", null)) {
			return false;
		}
		String act = call.param("act");
		if ("310".equals(act)) {
			JsonObject o = new JsonObject();
			o.addProperty("time", LocalDateTime.now().format(STAMP));
			call.json(o.toString());
		} else if ("311".equals(act)) {
			String mobile = call.param("mobile");
			boolean known = mobile != null && (mobile.matches("1\\d{10}") || SignInArea.uidOf(mobile) != null);
			call.reply(known ? 200 : 410, "application/json; charset=utf-8", known ? "{\"code\":0}" : "{\"code\":410}");
		} else if ("312".equals(act)) {
			fortune(call);
		} else if ("314".equals(act) || "315".equals(act)) {
			people(call, act);
		} else {
			return false;
		}
		return true;
	}

	private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] STARS = {"紫微", "天机", "太阳", "武曲", "天同", "廉贞", "天府", "太阴", "贪狼", "巨门", "天相", "天梁", "七杀", "破军"};
	private static final String[] GRADES = {"大凶", "凶", "平", "吉", "大吉"};
	private static final String[] PALACES = {"iFlowMingGValue", "iFlowFuMuGValue", "iFlowFuDeGValue", "iFlowTianZaiGValue",
			"iFlowGuanLuGValue", "iFlowPuYiGValue", "iFlowQianYiGValue", "iFlowJiErGValue", "iFlowCaiBoGValue",
			"iFlowZiNvGValue", "iFlowFuQiGValue", "iFlowXiongDiGValue"};
	/** The parts the app shows in rows 0-3 (FortuneStreamInfo.EXP_INDEX_*). */
	private static final String[] ASPECTS = {"综合运势", "身体健康", "事业运势", "感情运势"};
	private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	/** A value 0..99 for one part of a period: from the days since birth, the sex and the part's index. */
	private static int score(long n, int sexBit, int part) {
		return (int) ((n * 7 + sexBit * 13 + part * 29) % 100);
	}

	private static String grade(int score) {
		return GRADES[Math.min(4, score / 20)];
	}

	private static JsonObject titleExp(String title, int score, String period) {
		JsonObject t = new JsonObject();
		t.addProperty("sTitle", title);
		t.addProperty("sExplain", period + title + "：" + grade(score) + "（" + score + "分）");
		t.addProperty("sLoveResult", "感情" + grade((score + 37) % 100));
		t.addProperty("sWorkResult", "工作" + grade((score + 61) % 100));
		return t;
	}

	/** Rows of data/calendar/lunar_months.tsv: the lunar year's months holding day (rs 5010), else its lunar month. */
	private static List<String[]> lunarMonths(String rs, LocalDate day) throws IOException {
		List<String[]> rows = Call.rows("calendar/lunar_months.tsv");
		String[] at = null;
		for (String[] r : rows) {
			at = LocalDate.parse(r[1]).isAfter(day) ? at : r;
		}
		List<String[]> out = new java.util.ArrayList<String[]>();
		for (String[] r : rows) {
			if ("5010".equals(rs) ? r[0].equals(at[0]) : r == at) {
				out.add(r);
			}
		}
		return out;
	}

	private static void stream(Call call, String rs, JsonObject pep, LocalDate birth, LocalDate day) throws IOException {
		int sexBit = "男".equals(pep.has("sSex") ? pep.get("sSex").getAsString() : "") ? 1 : 0;
		LocalDate from = "5010".equals(rs) ? day.withDayOfYear(1) : "5011".equals(rs) || "5023".equals(rs) ? day.withDayOfMonth(1) : day;
		long n = Math.abs(ChronoUnit.DAYS.between(birth, from));
		String period = "5010".equals(rs) ? from.getYear() + "年"
				: "5011".equals(rs) || "5023".equals(rs) ? from.getYear() + "年" + from.getMonthValue() + "月"
				: from.getYear() + "年" + from.getMonthValue() + "月" + from.getDayOfMonth() + "日";
		if ("5022".equals(rs) || "5023".equals(rs)) {
			call.json(titleExp(period + "运势", score(n, sexBit, 0), "").toString());
			return;
		}
		if ("5027".equals(rs)) {
			JsonObject o = new JsonObject();
			o.addProperty("iErrType", 0);
			com.google.gson.JsonArray days = new com.google.gson.JsonArray();
			for (int i = 0; i < 7; i++) {
				LocalDate d = day.plusDays(i);
				long m = Math.abs(ChronoUnit.DAYS.between(birth, d));
				JsonObject v = new JsonObject();
				for (int p = 0; p < PALACES.length; p++) {
					v.addProperty(PALACES[p], score(m, sexBit, p));
				}
				v.addProperty("KEY_DATE", d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
				v.addProperty("WEEK_NAME", WEEK[d.getDayOfWeek().getValue() - 1]);
				days.add(v);
			}
			o.add("vecJxValue", days);
			call.json(o.toString());
			return;
		}
		JsonObject o = new JsonObject();
		o.addProperty("sTimeTitle", period);
		int y = birth.getYear() - 4;
		JsonObject fate = new JsonObject();
		fate.addProperty("sBzFate", STEMS[Math.floorMod(y, 10)] + BRANCHES[Math.floorMod(y, 12)] + "年生");
		fate.addProperty("sBzFateExp", "生于" + birth.getYear() + "年" + birth.getMonthValue() + "月" + birth.getDayOfMonth() + "日"
				+ (pep.has("sLlHour") ? pep.get("sLlHour").getAsString() : "") + "，" + period + "八字运势" + grade(score(n, sexBit, 12)));
		String star = STARS[(birth.getMonthValue() + birth.getDayOfMonth()) % STARS.length];
		fate.addProperty("sZwStar", star);
		fate.addProperty("sZwStarExp", star + "坐命，" + period + "紫微运势" + grade(score(n, sexBit, 13)));
		o.add("dzFateInfo", fate);
		JsonObject palace = new JsonObject();
		for (int p = 0; p < PALACES.length; p++) {
			palace.addProperty(PALACES[p], score(n, sexBit, p));
		}
		o.add("palaceValue", palace);
		List<String[]> lunar = "5012".equals(rs) ? null : lunarMonths(rs, day);
		if (lunar != null) { // the lunar month or year and its solar days, in the form the app's FortuneDateParser reads
			String[] last = lunar.get(lunar.size() - 1);
			o.addProperty("sTimeTitle", period + "（农历" + ("5010".equals(rs) ? last[0] + "年" : last[3] + "月") + "（" + SOLAR.format(LocalDate.parse(lunar.get(0)[1]))
					+ "到" + SOLAR.format(LocalDate.parse(last[1]).plusDays(Integer.parseInt(last[2]) - 1)) + "）");
		}
		int parts = "5010".equals(rs) ? lunar.size() : "5011".equals(rs) ? Integer.parseInt(lunar.get(0)[2]) : 12;
		com.google.gson.JsonArray children = new com.google.gson.JsonArray();
		for (int i = 0; i < parts; i++) {
			String tile = "5010".equals(rs) ? lunar.get(i)[3] + "月" : "5011".equals(rs) ? (i + 1) + "日" : BRANCHES[i] + "时";
			int v = score(n, sexBit, 20 + i);
			JsonObject c = new JsonObject();
			c.addProperty("sDateTile", tile);
			c.addProperty("sDateTileExp", tile + grade(v));
			c.addProperty("iJxValue", v);
			children.add(c);
		}
		o.add("vecChildJxValue", children);
		com.google.gson.JsonArray texts = new com.google.gson.JsonArray();
		for (int i = 0; i < ASPECTS.length; i++) {
			texts.add(titleExp(ASPECTS[i], score(n, sexBit, 40 + i), period));
		}
		o.add("vecYunShiExp", texts);
		call.json(o.toString());
	}

	/** Each user's people records by guid, as posted. */
	private final java.util.Map<String, java.util.LinkedHashMap<String, JsonObject>> people = new java.util.HashMap<>();

	private synchronized void people(Call call, String act) throws IOException {
		String uid = call.param("uid");
		if (SignInArea.uidOf(uid) != null) {
			uid = SignInArea.uidOf(uid);
		}
		if (uid == null) {
			call.error(400, "uid required");
			return;
		}
		java.util.LinkedHashMap<String, JsonObject> mine = people.computeIfAbsent(uid, k -> new java.util.LinkedHashMap<>());
		int high = 0;
		for (JsonObject o : mine.values()) {
			high = Math.max(high, o.get("iVersion").getAsInt());
		}
		int since = 0;
		if ("315".equals(act)) {
			com.google.gson.JsonArray data;
			try {
				data = JsonParser.parseString(call.body).getAsJsonObject().getAsJsonArray("data");
			} catch (RuntimeException e) {
				call.error(400, "data required");
				return;
			}
			high++;
			for (com.google.gson.JsonElement e : data) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				o.addProperty("iVersion", high);
				o.addProperty("iSynchronize", 1);
				mine.put(o.get("dGuid").getAsString(), o);
			}
			since = -1;
		} else {
			try {
				since = Integer.parseInt(call.param("ver"));
			} catch (RuntimeException e) {
				since = 0;
			}
		}
		com.google.gson.JsonArray out = new com.google.gson.JsonArray();
		for (JsonObject o : mine.values()) {
			if (o.get("iVersion").getAsInt() > since) {
				out.add(o);
			}
		}
		call.json(out.toString());
	}

	private static final String[] TABS = {"今日", "明日", "本月", "今年"};

	private void ads(Call call) throws IOException {
		int tag;
		try {
			tag = Integer.parseInt(call.param("tag"));
		} catch (RuntimeException e) {
			tag = 0;
		}
		com.google.gson.JsonArray ads = new com.google.gson.JsonArray();
		List<String> placed = new java.util.ArrayList<String>();
		for (String[] r : tag < 1 || tag > TABS.length ? new java.util.ArrayList<String[]>() : Call.rows("calendar/fortune_ads.tsv")) {
			if (placed.contains(r[0]) || !(r[1].equals("*") || r[1].equals(String.valueOf(tag)))) {
				continue;
			}
			placed.add(r[0]);
			ads.add(AlmanacArea.onePlace(r[0], TABS[tag - 1] + "运势", r[2], r[3].replace("{tab}", TABS[tag - 1]), r[4], r[5]));
		}
		JsonObject out = new JsonObject();
		out.add("ads", ads);
		call.json(out.toString());
	}

	private void fortune(Call call) throws IOException {
		String rs = call.param("rs");
		if (!"5025".equals(rs) && !java.util.Arrays.asList("5010", "5011", "5012", "5022", "5023", "5027").contains(rs)) {
			call.error(404, "no such fortune");
			return;
		}
		JsonObject pep;
		LocalDate birth, day;
		try {
			JsonObject param = JsonParser.parseString(call.body).getAsJsonObject();
			pep = param.getAsJsonObject("pepInfo");
			JsonObject date = param.getAsJsonObject("dateInfo");
			birth = LocalDate.of(pep.get("iYear").getAsInt(), pep.get("iMonth").getAsInt(), pep.get("iDay").getAsInt());
			day = date != null && date.has("year")
					? LocalDate.of(date.get("year").getAsInt(), date.get("month").getAsInt(), date.get("day").getAsInt())
					: LocalDate.parse(call.param("date"));
		} catch (RuntimeException e) {
			call.error(400, "pepInfo and dateInfo required");
			return;
		}
		if (!"5025".equals(rs)) {
			stream(call, rs, pep, birth, day);
			return;
		}
		long n = Math.abs(ChronoUnit.DAYS.between(birth, day));
		List<String[]> lucky = Call.rows("calendar/lucky.tsv");
		String[] row = lucky.get((int) (n % lucky.size()));
		JsonObject o = new JsonObject();
		o.addProperty("iKyType", (int) (n % 5) + 1);
		o.addProperty("sLuckyNumber", String.valueOf(n % 9 + 1));
		o.addProperty("sLuckyColor", row[0]);
		o.addProperty("sLuckyPosition", row[1]);
		call.json(o.toString());
	}
}
