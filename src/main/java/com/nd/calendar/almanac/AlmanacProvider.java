/*
 * Serves almanac data for a calendar: each day's almanac fields, searches for days that suit an
 * activity, explanation lookups, city queries and a server refresh of the index comments. init(db)
 * must run before any method that reads stored data, because it creates the yi-ji store and the
 * city store and points both at the database. Day fields start from the day's stem-branch pair
 * from CalendarUtil. The branch picks the clash text and one taboo; the stem picks the other taboo
 * and every god direction. Day searches walk dates one at a time, ask the yi-ji store whether each
 * day matches, and append each hit to two parallel vectors, one of details and one of dates.
 * Explanation lookups split a title by stream type and derive filter keys from the pieces before
 * querying the store.
 */
package com.nd.calendar.almanac;

import android.content.Context;

import com.ralrazo.CommData.CityStruct;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.IndexCommentInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.YjcInfo;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.core.CalendarTables;
import com.nd.calendar.db.CityStructStore;
import com.nd.calendar.db.DataLoader;
import com.nd.calendar.db.DataManager;
import com.nd.calendar.db.HolidayStoreFactory;
import com.nd.calendar.db.SqlDatabase;
import com.nd.calendar.db.YijiDataStore;

import com.nd.calendar.request.HolidayClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacProvider implements CalendarApi {
    /**
     * Created on the first init call and reused after that; day matching, explanations and yi-ji
     * lookups all read it without a null check, so those calls need init first.
     */
    private YijiDataStore yijiData = null;
    /**
     * Obtained from DataLoader on the first init call only; later init calls re-init this same
     * object with the new database.
     */
    private CityStructStore cityData = null;
    /** For updateIndexComments (the server and the user database); null with the plain constructor. */
    private Context context = null;

    /**
     * Leaves context null, so updateIndexComments returns false without contacting the server.
     */
    public AlmanacProvider() {
    }

    public AlmanacProvider(Context context) {
        this.context = context;
    }

    /**
     * Fetches the living-index comments ({zsname, zsvalue, prgood, prbad} rows) from the calendar server
     * and stores them in the user database's IndexCommentInfo table. True only when every row was stored.
     */
    @Override
    public boolean updateIndexComments() {
        // Receives the raw response text from fetchIndexComments; it is parsed only when that call
        // reports success.
        StringBuffer out = new StringBuffer();
        // A null context is checked first, so the short-circuit never builds a HolidayClient with
        // it.
        if (context == null || !new HolidayClient(context).fetchIndexComments(out)) {
            return false;
        }
        try {
            JSONArray rows = new JSONArray(out.toString());
            DataManager store = HolidayStoreFactory.getInstance(context, null);
            // Starts true, so an empty JSON array stores nothing and still reports success.
            boolean stored = true;
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                IndexCommentInfo comment = new IndexCommentInfo();
                // getString throws JSONException when zsname or zsvalue is missing, which ends the
                // loop and returns false; rows saved before that one stay saved.
                comment.zsName = row.getString("zsname");
                comment.zsValue = row.getString("zsvalue");
                // optString yields an empty string when prgood or prbad is absent, so these two
                // keys are optional.
                comment.prGood = row.optString("prgood");
                comment.prBad = row.optString("prbad");
                // The non-short-circuit &= still calls saveIndexComment after a failed save, so
                // one bad row does not stop the rest from being stored.
                stored &= store.saveIndexComment(comment);
            }
            return stored;
        } catch (JSONException e) {
            return false;
        }
    }
    /**
     * Ten stem taboos followed by twelve branch taboos. getDayAlmanac reads index ganIndex for the
     * stem and index branch + 10 for the branch, so branch index 0 gives entry 10, "子不问卜".
     */
    private static final String[] dayTabooNames = { "甲不开仓", "乙不栽植", "丙不修灶", "丁不剃头", "戊不受田", "己不破券", "庚不经络",
            "辛不合酱", "壬不汲水", "癸不词讼", "子不问卜", "丑不冠带", "寅不祭祀", "卯不穿井", "辰不哭泣", "巳不远行", "午不苫盖", "未不服药", "申不安床",
            "酉不宴客", "戌不吃犬", "亥不嫁娶" };
    /**
     * Each of these five direction arrays has ten entries indexed by the day's stem index (0 to
     * 9). getDayAlmanac and getGodDirections read them as display text.
     */
    private static final String[] xiShenDirections = { "东北", "西北", "西南", "正南", "东南", "东北", "西北", "西南", "正南",
            "东南" };
    private static final String[] fuShenDirections = { "东南", "东南", "正东", "正东", "正北", "正南", "西南", "西南", "西北", "正西" };
    private static final String[] caiShenDirections = { "东北", "东北", "西南", "西南", "正北", "正北", "正东", "正东", "正南", "正南" };
    private static final String[] menShenDirections = { "西南", "西南", "正西", "西北", "东北", "正北", "东北", "东北", "正东", "东南" };
    private static final String[] womenShenDirections = { "东北", "正北", "西北", "正西", "西南", "西南", "西南", "正南", "东南", "正东" };
    private static final int[] indexShift = { 0, 2, 3, 4, 5, 6, 7, 8 };
    /**
     * Returned as the pieces for stream type 10, so that type ignores the title text entirely.
     */
    private static final String[] fortuneGodNames = { "财神", "喜神", "福神", "贵人" };

    /**
     * Combines the week-of-year number and the weekday name: week 5 gives "第5周 " followed by the
     * name.
     */
    public static String formatWeekLabel(boolean mondayFirst, DateInfo d, Context context) {
        int week = CalendarUtil.getInstance().getWeekOfYear(mondayFirst, d);
        String s = CalendarUtil.getWeekName(d);
        s = String.format("第%d周 %s", week, s);
        return s;
    }

    /**
     * Turns an explanation title into the pieces to look up, by stream type. It returns null for
     * an unlisted type, and getExplains then returns false.
     */
    private static String[] splitByType(int streamType, String text) {
        String[] textSplits = null;
        switch (streamType) {
        case 0:
        case 2:
        case 3:
        case 5:
        case 11:
        case 12:
        case 13:
        {
            // Splits on single spaces only, so two spaces in a row produce an empty piece.
            // filterByType for type 5 needs every piece to be non-empty.
            textSplits = text.split(" ");
        }
            break;
        case 1:
        {
            // Type 1 ignores the text and returns the shared almanacTerms table itself.
            textSplits = CalendarTables.almanacTerms;
        }
            break;

        case 4:
        case 6:
        case 8:
        {
            // The whole trimmed title becomes a single piece.
            textSplits = new String[1];
            textSplits[0] = text.trim();
        }
            break;
        case 7:
        {
            String[] ssSplits = text.split(" ");
            if (ssSplits != null && ssSplits.length >= 2) {
                // With at least two space-separated parts, the first is kept unless it ends with
                // "距", in which case the second is kept: "X距 Y" gives {"Y"}, "X Y" gives {"X"}.
                // The break inside the if leaves the switch. With fewer parts, control falls into
                // case 9.
                int index = ssSplits[0].endsWith("距") ? 1 : 0;
                textSplits = new String[1];
                textSplits[0] = ssSplits[index];
                break;
            }
        }
            // 不足两段时按下一种类型分割
        case 9:
            // The regex splits on each single space or comma: "A,B C" gives {"A", "B", "C"}.
            textSplits = text.split(" |,");
            break;
        case 10:
            textSplits = fortuneGodNames;
            break;
        default:
            break;
        }

        return textSplits;
    }

    /**
     * Derives the filter keys that getExplains passes next to the raw pieces. Most types pass the
     * pieces through unchanged, and an unlisted type yields null.
     */
    private static String[] filterByType(int streamType, String[] textSplits) {
        switch (streamType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 6:
        case 7:
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
            break;
        case 4:
            if (textSplits.length > 0) {
                // Keeps only the second character of the first piece, so that piece needs at least
                // two characters: "ABC" gives {"B"}.
                textSplits = new String[] { textSplits[0].substring(1, 2) };
            } else {
                textSplits = null;
            }
            break;
        case 5:
            if (textSplits.length > 0) {
                // Keeps the first character of each piece, so each piece must be non-empty: {"AB",
                // "CD"} gives {"A", "C"}.
                String[] newSplits1 = new String[textSplits.length];
                for (int j = 0; j < textSplits.length; j++) {
                    newSplits1[j] = textSplits[j].substring(0, 1);
                }
                textSplits = newSplits1;
            } else {
                textSplits = null;
            }
            break;
        case 9:
            // Edits a clone so that textSplits, which getExplains also passes on, keeps the
            // original wording.
            String[] newSplits = textSplits.clone();
            for (int j = 0; j < textSplits.length; j++) {
                if (textSplits[j] == null || textSplits[j].length() <= 1)
                    continue;
                // Pieces whose second character is '九' become "九九天" and those with '伏' become
                // "三伏天": "一九" becomes "九九天", "初伏" becomes "三伏天". Pieces of one character or null
                // are left as they are.
                if (textSplits[j].charAt(1) == '九') {
                    newSplits[j] = "九九天";
                }
                else if (textSplits[j].charAt(1) == '伏') {
                    newSplits[j] = "三伏天";
                }
            }
            textSplits = newSplits;
            break;
        default:
            textSplits = null;
            break;
        }

        return textSplits;
    }

    // 获取宜举办婚礼的日子，并排除冲到cantClean或cantIn的日子
    @Override
    public int getWeddingDays(DateInfo sStartDate, DateInfo sEndDate, String cantClean, String cantIn, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo) {
        // Always returns 1, whatever the number of days found. Results are appended to the
        // caller's vectors, at matching indexes.
        int nRet = 0;
        Vector<YjcInfo> vData = new Vector<YjcInfo>();
        Vector<DateInfo> vDate = new Vector<DateInfo>();
        // Searches into private vectors first, so that only days passing the clash filter reach
        // the caller. The caller's sStartDate is advanced in place by this search.
        findDaysInRange(sStartDate, sEndDate, "举办婚礼", true, vData, vDate);
        for (int i = 0; i < vData.size(); i++) {
            YjcInfo info = vData.get(i);
            String yiStr = info.getStrChong();
            // Keeps a day only when its clash text contains neither string. An empty cantClean or
            // cantIn is found at index 0 in any text, so nothing would be kept.
            if (yiStr.indexOf(cantClean, 0) == -1 && yiStr.indexOf(cantIn, 0) == -1) {
                vYJCDateInfo.add(info);
                vDateInfo.add(vDate.get(i));
            }
        }
        // vData and vDate are filled together, so index i in each refers to the same day.
        nRet = 1;
        return nRet;
    }

    // 在起止日期之间查找符合条件的日子，并添加到vYJCDateInfo和vDateInfo
    @Override
    public int findDaysInRange(DateInfo sStartDate, DateInfo sEndDate, String fileName, boolean needParts, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo) {
        // Checks every day from sStartDate to sEndDate. For each day that matchDay accepts, it
        // appends the filled YjcInfo and a copy of the date.
        int nRet = 0;
        StringBuffer sb = new StringBuffer();
        // When getRealName reports true, the name it writes into sb replaces fileName; otherwise
        // the given name is used.
        if (yijiData.getRealName(fileName, sb)) {
            fileName = sb.toString();
        }
        // This aliases the caller's object rather than copying it. The caller's start date ends
        // one day past sEndDate, with its hour and minute changed.
        DateInfo eachStart = sStartDate;

        CalendarUtil utils = CalendarUtil.getInstance();
        // The loop visits daysTotal + 1 days, both ends included: a range from the 1st to the 3rd
        // gives 2, so 3 days are checked, and a one-day range checks that day. A negative span runs
        // no iterations.
        int daysTotal = (int)(CalendarUtil.getDayNumber(sEndDate) - CalendarUtil.getDayNumber(eachStart));
        // Each day is evaluated at 22:59, the same time getDayAlmanac uses for days other than
        // today.
        eachStart.setHour(22);
        eachStart.setMinute(59);
        for (int j = 0; j < daysTotal + 1; j++) {
            YjcInfo yjcInfo = new YjcInfo();
            if (yijiData.matchDay(eachStart, yjcInfo, fileName, needParts)) {
                String strNianZhi = utils.getDayGanZhi(eachStart);

                // The second character of the day's stem-branch pair gives the branch index.
                int daugnshu = CalendarUtil.getDiZhiIndex(strNianZhi.substring(1));
                if (daugnshu == -1) {
                    // Returns 0 at once, but matches already appended stay in the caller's
                    // vectors.
                    return 0;
                }
                // (index + 18) % 12 equals (index + 6) % 12, the branch six places away: index 0
                // gives entry 6, and index 7 gives entry 1.
                yjcInfo.setStrChong(CalendarTables.clashDescriptions[(daugnshu + 18) % 12]);
                LunarInfo lunarInfo = utils.getLunarInfo(eachStart);
                String sTemp;
                // Builds text such as "<year pair>年  <month pair>月  <day pair>日", with two spaces
                // between the parts.
                sTemp = "" + lunarInfo.getTiangan() + lunarInfo.getDizhi() + "年  " + utils.getMonthGanZhi(eachStart) + "月  " + strNianZhi
                        + "日";
                yjcInfo.setStrChineseEra(sTemp);
                LunarInfo daystartlunar = utils.getLunarInfo(eachStart);
                DateInfo daystartNlDateInfo = utils.toLunarDate(eachStart);
                // The month length comes from the leap-month days when the lunar month is a leap
                // month, and from the regular month otherwise. Exactly 30 days is labeled "(大)"
                // and any other length "(小)".
                int nTemp = (daystartlunar.isLeepMonth()) ? CalendarUtil.getInstance()
                        .getLeapMonthDays(daystartNlDateInfo.getYear()) : utils.getLunarMonthDays(daystartNlDateInfo
                        .getYear(), daystartNlDateInfo.getMonth());
                sTemp = (lunarInfo.isLeepMonth()) ? "闰" : "";
                sTemp += lunarInfo.getMonthname() + "月";
                sTemp += (nTemp == 30) ? "(大) " : "(小) ";
                sTemp += lunarInfo.getDayname() + " ";
                yjcInfo.setStrNoliInfo(sTemp);
                vYJCDateInfo.add(yjcInfo);
                // A fresh DateInfo is stored because eachStart keeps advancing; storing eachStart
                // itself would leave every entry showing the final date.
                DateInfo d = new DateInfo();
                d.year = eachStart.year;
                d.month = eachStart.month;
                d.day = eachStart.day;
                vDateInfo.add(d);
            }
            // daysOfMonth takes a zero-based month, hence month - 1. The day rolls to 1 of the
            // next month, then the month rolls past 12 into January of the next year.
            if (eachStart.day < CalendarUtil.daysOfMonth(eachStart.year, eachStart.month - 1)) {
                eachStart.day += 1;
            } else {
                eachStart.day = 1;
                eachStart.month += 1;
            }
            if (eachStart.month > 12) {
                eachStart.month = 1;
                eachStart.year += 1;
            }
        }
        // Reports the vector's total size, which includes any entries it held before the call.
        nRet = vYJCDateInfo.size();
        return nRet;
    }

    // 从起始日期往后查找符合条件的日子，直到找到minReqSize个或查满730天
    @Override
    public int findDaysFrom(DateInfo sStartDate, String fileName, boolean needParts, Vector<YjcInfo> vYJCDateInfo, Vector<DateInfo> vDateInfo, int minReqSize) {
        // Walks forward from sStartDate, which it advances in place, until the result vector holds
        // minReqSize entries or 730 days have been checked. Per-day matching and formatting follow
        // findDaysInRange.
        int nRet = 0;
        StringBuffer sb = new StringBuffer();
        if (yijiData.getRealName(fileName, sb)) {
            fileName = sb.toString();
        }
        DateInfo eachStart = sStartDate;

        CalendarUtil utils = CalendarUtil.getInstance();
        eachStart.setHour(22);
        eachStart.setMinute(59);
        int nCount = 0;
        // The do-while always checks the first day, even when minReqSize is 0 or the vector is
        // already full. With minReqSize 3, it stops right after the day that adds the third entry.
        do {
            nCount++;
            YjcInfo yjcInfo = new YjcInfo();

            if (yijiData.matchDay(eachStart, yjcInfo, fileName, needParts)) {
                String strNianZhi = utils.getDayGanZhi(eachStart);

                int daugnshu = CalendarUtil.getDiZhiIndex(strNianZhi.substring(1));
                if (daugnshu == -1) {
                    // nRet is still 0 here, so a branch-lookup failure reports 0 even when earlier
                    // matches were appended.
                    return nRet;
                }
                yjcInfo.setStrChong(CalendarTables.clashDescriptions[(daugnshu + 18) % 12]);
                LunarInfo lunarInfo = utils.getLunarInfo(eachStart);
                String sTemp;
                sTemp = "" + lunarInfo.getTiangan() + lunarInfo.getDizhi() + "年  " + utils.getMonthGanZhi(eachStart) + "月  " + strNianZhi
                        + "日";
                yjcInfo.setStrChineseEra(sTemp);

                DateInfo daystartNlDateInfo = utils.toLunarDate(eachStart);
                int nTemp = (lunarInfo.isLeepMonth()) ? utils.getLeapMonthDays(daystartNlDateInfo.getYear())
                        : utils.getLunarMonthDays(daystartNlDateInfo.getYear(), daystartNlDateInfo.getMonth());
                sTemp = (lunarInfo.isLeepMonth()) ? "闰" : "";
                sTemp += lunarInfo.getMonthname() + "月";
                sTemp += (nTemp == 30) ? "(大) " : "(小) ";
                sTemp += lunarInfo.getDayname() + " ";
                yjcInfo.setStrNoliInfo(sTemp);
                vYJCDateInfo.add(yjcInfo);
                DateInfo d = new DateInfo();
                d.year = eachStart.year;
                d.month = eachStart.month;
                d.day = eachStart.day;
                vDateInfo.add(d);
            }
            if (eachStart.day < CalendarUtil.daysOfMonth(eachStart.year, eachStart.month - 1)) {
                eachStart.day += 1;
            } else {
                eachStart.day = 1;
                eachStart.month += 1;
            }
            if (eachStart.month > 12) {
                eachStart.month = 1;
                eachStart.year += 1;
            }

        } while (vYJCDateInfo.size() < minReqSize && nCount < 730);

        // Entries already in the vector before the call count toward both minReqSize and this
        // result.
        nRet = vYJCDateInfo.size();

        return nRet;

    }

    @Override
    public int findCitiesByName(String cityNameHead, Vector<CityStruct> vCS) {
        return cityData.findCitiesByName(cityNameHead, vCS);
    }

    /**
     * Both lists are cleared first. Names of 8 or more characters go to longCityList and shorter
     * ones to shortCityList: a 7-character name is short, an 8-character one is long. The result
     * is the store's count, not the size of either list.
     */
    @Override
    public int getCitiesByZones(List<CityStruct> shortCityList, List<CityStruct> longCityList, String[] cityZones) {
        shortCityList.clear();
        longCityList.clear();
        ArrayList<CityStruct> list = new ArrayList<CityStruct>();
        int nRet = cityData.getCitiesByZones(list, cityZones);
        for (CityStruct struct : list) {
            if (struct.getName().length() >= 8) {
                longCityList.add(struct);
            } else {
                shortCityList.add(struct);
            }
        }
        return nRet;
    }

    @Override
    public int getAllCities(Vector<CityStruct> vCS) {
        return cityData.getAllCities(vCS);
    }

    @Override
    public int getCitiesByFlags(Vector<CityStruct> vCS, String[] flags) {
        return cityData.getCitiesByFlags(vCS, flags);
    }

    /**
     * Returns null until init has created the yi-ji store.
     */
    @Override
    public SqlDatabase getDatabase() {
        if (yijiData != null) {
            return yijiData.getDatabase();
        } else {
            return null;
        }

    }

    /**
     * Safe to call again: the store objects are created only when missing, but both are
     * re-initialised with db on every call.
     */
    @Override
    public void init(SqlDatabase db) {
        if (yijiData == null) {
            yijiData = new YijiDataStore();
        }
        if (cityData == null) {
            cityData = DataLoader.getCityStore(db);
        }
        yijiData.init(db);
        cityData.init(db);
    }

    // 按标题查找详细介绍
    @Override
    public boolean getExplain(int streamType, String filter, HuangLiExplainInfo vYJC) {
        // Surrounding whitespace is trimmed before the lookup; a null filter would throw here.
        filter = filter.trim();
        return yijiData.getExplain(streamType, filter, vYJC);
    }

    @Override
    public boolean getExplains(int streamType, String title, Vector<HuangLiExplainInfo> vYJC) {
        String[] textSplits = splitByType(streamType, title); // 来分割header，找对应的text

        // A null from splitByType means the stream type is unlisted, so the store is not queried.
        if (textSplits != null) {
            String[] filterArray = filterByType(streamType, textSplits);
            // Passes the derived keys together with the raw pieces; for type 9 they differ where a
            // piece was rewritten to "九九天" or "三伏天".
            return yijiData.getExplains(streamType, filterArray, textSplits, vYJC);
        }
        return false;
    }

    // 获取指定日期的黄历
    @Override
    public boolean getDayAlmanac(DateInfo sDate, YjcInfo info) {
        // Fills every almanac field of info for sDate. Fields from the day pillars use curDate,
        // while the solar term, lunar month, 28-star and date text use sDate.
        boolean isToday;
        boolean bRet = false;
        DateInfo curDate = CalendarUtil.getToday();
        if (sDate.getYear() == curDate.getYear() && sDate.getMonth() == curDate.getMonth()
                && sDate.getDay() == curDate.getDay()) {
            isToday = true;

            // From 23:00 today, curDate moves to the next day at hour 0, so the pillars, clash,
            // taboos, directions and detail describe tomorrow while the sDate-based fields still
            // describe today.
            if (curDate.getHour() >= 23) {
                curDate = CalendarUtils.addDays(1, curDate);
                curDate.setHour(0);
            }

        } else {
            isToday = false;
            // Any other day is evaluated at 22:59, so its hour pillar is always the 22-hour one.
            curDate.setYear(sDate.getYear());
            curDate.setMonth(sDate.getMonth());
            curDate.setDay(sDate.getDay());
            curDate.setHour(22);
            curDate.setMinute(59);
        }

        CalendarUtil utils = CalendarUtil.getInstance();
        String strNianZhi = utils.getDayGanZhi(curDate);
        int daugnshu = CalendarUtil.getDiZhiIndex(strNianZhi.substring(1));
        // Returns false before anything in info has been set.
        if (daugnshu == -1) {
            return bRet;
        }
        String text;
        info.setStrChong(CalendarTables.clashDescriptions[(daugnshu + 18) % 12]);
        String strRiGan = strNianZhi.substring(0, 1);
        // The stem index selects the direction entries and the stem taboo at index ganIndex. The
        // branch taboo sits at index daugnshu + 10, since (daugnshu + 32) % 22 is that for 0 to
        // 11.
        int ganIndex = CalendarUtil.getTianGanIndex(strRiGan);
        // 彭祖百忌：按日干和日支各取一条
        text = dayTabooNames[(ganIndex + 22) % 22] + " " + dayTabooNames[(daugnshu + 32) % 22];
        info.setStrPenZu(text);

        // 获取节气
        String jieqiString = "";
        CalendarUtil calendarUtil = CalendarUtil.getInstance();
        // The solar term is looked up for sDate, even when curDate has moved to tomorrow.
        String term = calendarUtil.getSolarTerm(sDate);
        jieqiString = DateTextUtil.formatDayLabel(term, sDate, true);
        info.setStrJieQi(jieqiString);
        info.setStrCaiShen(caiShenDirections[ganIndex]);
        // Each god gets both text from its array and a separate integer code chosen by a switch on
        // ganIndex; changing one does not change the other. A stem index outside 0 to 9 leaves the
        // code at 0.
        int caishenDirection = 0;
        switch (ganIndex) {
        case 0:
        case 1:
            caishenDirection = 1;
            break;
        case 2:
        case 3:
            caishenDirection = 5;
            break;
        case 4:
        case 5:
            caishenDirection = 0;
            break;
        case 6:
        case 7:
            caishenDirection = 2;
            break;
        case 8:
        case 9:
            caishenDirection = 4;
            break;
        }
        info.SetCaiShenDirection(caishenDirection);

        info.setStrXiShen(xiShenDirections[ganIndex]);
        int xiDirection = 0;
        switch (ganIndex) {
        case 0:
        case 5:
            xiDirection = 1;
            break;
        case 1:
        case 6:
            xiDirection = 7;
            break;
        case 2:
        case 7:
            xiDirection = 5;
            break;
        case 3:
        case 8:
            xiDirection = 4;
            break;
        case 4:
        case 9:
            xiDirection = 3;
            break;
        }
        info.SetXiShenDirection(xiDirection);

        /* 获取福神方位 */
        info.setStrFuShen(fuShenDirections[ganIndex]);
        int fuDirection = 0;
        switch (ganIndex) {
        case 0:
        case 1:
            fuDirection = 3;
            break;
        case 2:
        case 3:
            fuDirection = 2;
            break;
        case 4:
            fuDirection = 0;
            break;
        case 5:
            fuDirection = 4;
            break;
        case 6:
        case 7:
            fuDirection = 5;
            break;
        case 8:
            fuDirection = 7;
            break;
        case 9:
            fuDirection = 6;
            break;
        }
        info.SetFuShenDirection(fuDirection);
        info.setStrMenVIP(menShenDirections[ganIndex]);

        int mainDir = 0;
        switch (ganIndex) {
        case 0:
            mainDir = 5;
            break;
        case 1:
            mainDir = 5;
            break;
        case 2:
            mainDir = 6;
            break;
        case 3:
            mainDir = 7;
            break;
        case 4:
            mainDir = 1;
            break;
        case 5:
            mainDir = 0;
            break;
        case 6:
            mainDir = 1;
            break;
        case 7:
            mainDir = 1;
            break;
        case 8:
            mainDir = 2;
            break;
        case 9:
            mainDir = 3;
            break;
        }
        info.SetMenShenDirection(mainDir);

        info.setStrWomenVIP(womenShenDirections[ganIndex]); //女贵神
        int womenDir = 0;
        switch (ganIndex) {
        case 0:
            womenDir = 1;
            break;
        case 1:
            womenDir = 0;
            break;
        case 2:
            womenDir = 7;
            break;
        case 3:
            womenDir = 6;
            break;
        case 4:
            womenDir = 5;
            break;
        case 5:
            womenDir = 5;
            break;
        case 6:
            womenDir = 5;
            break;
        case 7:
            womenDir = 4;
            break;
        case 8:
            womenDir = 3;
            break;
        case 9:
            womenDir = 2;
            break;
        }
        info.SetWomenShenDirection(womenDir);

        // Builds the Gregorian date as year年month月day日 with a trailing space, then appends the
        // lunar date text.
        text = Integer.toString(sDate.getYear()) + "年";
        text += Integer.toString(sDate.getMonth()) + "月";
        text += Integer.toString(sDate.getDay()) + "日 ";
        text += CalendarUtil.getLunarDateText(sDate);
        info.setStrDateXin(text);
        text = CalendarUtil.getWeekName(sDate);
        info.setStrWeekDay(text);

        LunarInfo lunarInfo = utils.getLunarInfo(curDate);
        String nianGans = String.valueOf(lunarInfo.getTiangan()) + lunarInfo.getDizhi();
        String monthGans = utils.getMonthGanZhi(curDate);
        // The hour pillar is derived from the day stem and curDate's hour.
        String timeGans = utils.getHourGanZhi(strRiGan, curDate.getHour());
        StringBuilder sb = new StringBuilder();
        sb.append(nianGans + "年  ");
        sb.append(monthGans + "月  ");
        sb.append(strNianZhi + "日");
        // The hour pillar joins the era line only for today; setStrTianGanTime below sets it on
        // every day.
        if (isToday) {
            sb.append("  " + timeGans + "时");
        }
        info.setStrChineseEra(sb.toString());

        info.setStrTianGanYear(nianGans + "年");
        info.setStrTianGanMonth(monthGans + "月");
        info.setStrTianGanDay(strNianZhi + "日");
        info.setStrTianGanTime(timeGans + "时");

        // Lunar month and day come from sDate, not curDate.
        LunarInfo daystartlunar = utils.getLunarInfo(sDate);
        DateInfo daystartNlDateInfo = utils.toLunarDate(sDate);

        int nTemp = (daystartlunar.isLeepMonth()) ? CalendarUtil.getInstance()
                .getLeapMonthDays(daystartNlDateInfo.getYear()) : utils.getLunarMonthDays(daystartNlDateInfo
                .getYear(), daystartNlDateInfo.getMonth());
        sb.delete(0, sb.length());
        sb.append((daystartlunar.isLeepMonth()) ? "闰" : "");
        sb.append(daystartlunar.getMonthname() + "月");
        sb.append((nTemp == 30) ? "(大) " : "(小) ");
        sb.append(daystartlunar.getDayname() + " ");
        info.setStrNoliInfo(sb.toString());

        info.setStrNongliYear(daystartNlDateInfo.getYear() + "年");
        info.setStrNongliMonth(daystartlunar.getMonthname() + "月");
        info.setStrNongliDay(daystartlunar.getDayname());

        // Today's bazi has four pillars; any other day has three, each followed by a space. It is
        // stored after the jian-chu step, which does not touch sb.
        sb.delete(0, sb.length());
        if (isToday) {
            sb.append(nianGans + " ");
            sb.append(monthGans + " ");
            sb.append(strNianZhi + " ");
            sb.append(timeGans);
        } else {
            sb.append(nianGans + " ");
            sb.append(monthGans + " ");
            sb.append(strNianZhi + " ");
        }

        info.setStr28Star(CalendarUtil.get28Star(sDate));

        // The month's branch index comes from the second character of the month pillar. If the
        // lookup fails, strJianChu is left unset.
        int monthIndex = CalendarUtil.getDiZhiIndex(monthGans.substring(1));
        if (monthIndex != -1) {
            text = CalendarUtil.getJianChu(monthIndex, daugnshu);
            info.setStrJianChu(text + "日");
        }
        info.setStrBaZi(sb.toString());

        String[] arrayJiXHour = new String[12]; //12时辰
        int j = 0;
        // Hours 0, 2, … 22 give the twelve two-hour periods, each paired with the day stem.
        for (int i = 0; i < 23; i += 2) {
            arrayJiXHour[j++] = utils.getHourGanZhi(strRiGan, i);
        }
        info.setArrayJiXHours(arrayJiXHour);
        // getJiXiongList may return null; the list on info is then left as it was.
        ArrayList<String> list = getJiXiongList(curDate);
        if (list != null) {
            info.setArrayJiXiong(list);
        }
        // The result reflects only this detail fill; every field set above stays in place even
        // when it returns false.
        bRet = yijiData.fillDayDetail(curDate, info);
        return bRet;
    }

    /**
     * Asks CalendarUtil for the luck of each two-hour period of the given day.
     */
    public ArrayList<String> getJiXiongList(DateInfo calendar) {
        return CalendarUtil.getInstance().getShichenLuck(calendar);
    }

    // 只获取指定日期各神的方位
    @Override
    public YjcInfo getGodDirections(DateInfo sDate) {
        YjcInfo info = new YjcInfo();
        // Today uses the same 23:00 roll-over as getDayAlmanac.
        DateInfo curDate = CalendarUtil.getToday();
        if (sDate.getYear() == curDate.getYear() && sDate.getMonth() == curDate.getMonth()
                && sDate.getDay() == curDate.getDay()) {
            if (curDate.getHour() >= 23) {
                curDate = CalendarUtils.addDays(1, curDate);
                curDate.setHour(0);
            }
        } else {
            curDate.setYear(sDate.getYear());
            curDate.setMonth(sDate.getMonth());
            curDate.setDay(sDate.getDay());
            // Other days use hour 0 here, whereas getDayAlmanac uses 22:59; only the day stem is
            // read afterwards.
            curDate.setHour(0);
        }
        // Only the five direction texts are set; the integer direction codes and the remaining
        // fields of the new YjcInfo stay unset.
        int ganIndex = CalendarUtil.getTianGanIndex(CalendarUtil.getInstance().getDayGanZhi(curDate).substring(0, 1));
        info.setStrCaiShen(caiShenDirections[ganIndex]);
        info.setStrXiShen(xiShenDirections[ganIndex]);
        info.setStrFuShen(fuShenDirections[ganIndex]);
        info.setStrMenVIP(menShenDirections[ganIndex]);
        info.setStrWomenVIP(womenShenDirections[ganIndex]);
        return info;
    }

    @Override
    public boolean getYiJi(DateInfo dd, YjcInfo info) {
        return yijiData.fillYiJi(dd, info);
    }

    @Override
    public boolean getYiJiWithChong(DateInfo sDate, YjcInfo yijiInfo) {
        boolean bRet = false;
        CalendarUtil utils = CalendarUtil.getInstance();
        // Unlike getDayAlmanac, sDate is used as given, with no 23:00 roll-over and no change to
        // its time.
        String strNianZhi = utils.getDayGanZhi(sDate);
        int daugnshu = CalendarUtil.getDiZhiIndex(strNianZhi.substring(1));
        if (daugnshu == -1) {
            return bRet;
        }

        // The clash is set before fillYiJi, so it is present even when the fill returns false.
        yijiInfo.setStrChong(CalendarTables.clashDescriptions[(daugnshu + 18) % 12]);
        bRet = yijiData.fillYiJi(sDate, yijiInfo);

        return bRet;
    }

    @Override
    public int findCitiesByNameHead(String cityNameHead, Vector<CityStruct> vCS) {
        return cityData.findCitiesByNameHead(cityNameHead, vCS);
    }

    @Override
    public int getYijiWords(Vector<String> vWords) {
        return yijiData.getYijiWords(vWords);
    }

    @Override
    public int findCountyCities(String CityNameHead, Vector<CityStruct> vCS) {
        return cityData.findCountyCities(CityNameHead, vCS);
    }

    /**
     * The path is passed straight to the city store, which appends any matches to vCS.
     */
    @Override
    public int findCitiesInFile(String filePathName, Vector<CityStruct> vCS) {
        return cityData.findCitiesInFile(filePathName, vCS);
    }

    @Override
    public int findDistrictCities(String CityNameHead, Vector<CityStruct> vCS) {
        return cityData.findDistrictCities(CityNameHead, vCS);
    }

    @Override
    public int findCitiesExactInFile(String filePathName, Vector<CityStruct> vCS) {
        return cityData.findCitiesExactInFile(filePathName, vCS);
    }

    @Override
    public boolean findCityExact(String CityName, Vector<CityStruct> vCS) {
        return cityData.findCityExact(CityName, vCS);
    }

    /**
     * Loading is left entirely to the city store, which fills the caller's list.
     */
    @Override
    public boolean loadCityFile(String strFileName, ArrayList<CityStruct> list) {
        return cityData.loadCityFile(strFileName, list);
    }

}
