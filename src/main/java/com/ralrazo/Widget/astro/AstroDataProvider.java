/*
 * Gathers the almanac, weather and personal-fortune data an astrology widget displays, and renders
 * its luck-curve and hour-dial images to PNG files in app-private storage. The constructor takes
 * the fortune manager and weather store from the shared WeatherBackgroundManager, and the lunar
 * calendar singleton. Person-dependent calls go through loadPerson, which loads the logged-in
 * account, fetches server time and caches personName and isMale as a side effect. Callers
 * therefore get current name and sex only after getWeeklyLuck, getFortuneTitle or createCurveImage
 * has run. Most public methods catch their own exceptions and return placeholders, empty values or
 * null instead of throwing.
 */
package com.ralrazo.Widget.astro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrazo.R;
import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.CommData.CityWeatherJson;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.FestivalInfo;
import com.ralrazo.CommData.LunarInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.TITLE_EXP;
import com.ralrazo.CommData.fortune.WeeklyLuck;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.huangli.HuangLiDayItem;
import com.ralrazo.dialog.LoginManager;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AstroDataProvider {

    private Context context;

    private FortuneManager calendarHelper;

    /**
     * Today's date, taken once in the constructor and not refreshed afterwards; getFortuneInfo
     * compares server time against it.
     */
    private DateInfo today;

    private CalendarUtil lunarManager;

    CityStore weatherHelper;

    /**
     * Today's point on the weekly luck curve; reset to 0 before each render, so it stays 0 if
     * rendering throws.
     */
    private int curveValue = 0;

    private WeatherBackgroundManager controller;

    private String personName;

    private boolean isMale = true;

    /**
     * Allow-list for getFestivalText: a lunar festival string is shown only if it exactly equals
     * one of these names.
     */
    private String[] festivalNames = {"春节", "元宵节", "寒食节", "端午节", "中元节", "中秋节", "重阳节",
            "苗年", "下元节", "腊八节", "小年", "除夕"};

    /**
     * Allow-list of the 24 solar terms, matched exactly by filterSolarTerm.
     */
    private String[] solarTermNames = {"立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑",
            "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬",
            "小雪", "大雪", "冬至", "小寒", "大寒",
    };

    /**
     * Holds the last_share_date preference that fillFortuneWithShare compares with today's date
     * string.
     */
    private ConfigHelper preferences;

    public AstroDataProvider(Context context) {
        this.context = CalendarUtils.getAppContext(context);

        controller = WeatherBackgroundManager.getInstance(this.context);

        calendarHelper = controller.getFortuneManager();
        weatherHelper = controller.getWeatherStore();
        lunarManager = CalendarUtil.getInstance();
        today = CalendarUtil.getToday();
        preferences = ConfigHelper.getInstance(context);
    }

    /**
     * Shortens a space-separated word list to its first three words, or first two if the
     * three-word result exceeds 10 characters. Example: "a b c d" becomes "a b c". Input with
     * three or fewer words is returned unchanged.
     */
    private String formatTitle(String in) {
        String ret = in;

        String[] splitX = in.split(" ");

        if (splitX != null && splitX.length > 3) {
            ret = splitX[0] + " " + splitX[1] + " " + splitX[2];
            if (ret.length() > 10)
                ret = splitX[0] + " " + splitX[1];

        }

        return ret;
    }

    /**
     * Writes into luckLevel: slot 0 and slot 2 become 吉 when the current or next hour's text
     * contains 吉, otherwise 凶. Slot 1 takes the first two characters of the current text. That
     * substring throws on text shorter than two characters, and getHourLuck absorbs the exception.
     */
    private void setLuckLevels(String curDayLuck, String nextdayLuck,
            String[] luckLevel) {
        if (curDayLuck.indexOf("吉") == -1) {
            luckLevel[0] = "凶";
        } else {
            luckLevel[0] = "吉";
        }
        if (nextdayLuck.indexOf("吉") == -1) {
            luckLevel[2] = "凶";
        } else {
            luckLevel[2] = "吉";
        }
        luckLevel[1] = curDayLuck.substring(0, 2);
    }

    /**
     * Fills item from the person's fortune for the given date. If no fortune or title is
     * available, it falls back to a "view this date's fortune" prompt with the advanced label.
     */
    private void fillFortune(Date date, PeopleInfo pi, HuangLiDayItem item) {
        FortuneStreamInfo fsi = calendarHelper.getTodayFortune(pi, date);
        boolean ok = false;

        if (fsi != null) {
            TITLE_EXP te = fsi.getTitleExp(-1);
            if (te != null) {
                item.text = te.sExplain;
                item.weight = FortuneManager.getPalaceLevel(fsi, 1);
                ok = true;
                item.label = "";
            }
        }
        if (!ok) {
            item.text = "查看 " + CalendarUtils.formatDate(date) + " 运势";
            item.label = context.getResources().getString(R.string.astro_advanced);
        }
    }

    /**
     * Tomorrow's fortune is fetched only for a logged-in user (id > 0) or one whose last share
     * date is today. Otherwise, or when no title comes back, the text asks a logged-out user to
     * log in or share. A logged-in user gets a dated prompt with the advanced label instead.
     */
    private void fillFortuneWithShare(Date today, Date tomorrow,
            PeopleInfo pi, HuangLiDayItem item) {
        boolean ok = false;

        LoginManager lm = LoginManager.getInstance(context);

        // 是否分享用户
        String lastShareDate = preferences.getStringOrDefault(
                "last_share_date", null);
        boolean isShareUser = false;
        if (!TextUtils.isEmpty(lastShareDate)) {
            isShareUser = lastShareDate.equals(CalendarUtils.getTodayString());
        }

        if (lm.getLoggedInId() > 0L || isShareUser) {
            FortuneStreamInfo fsi = calendarHelper.getTomorrowFortune(pi,
                    today);
            if (fsi != null) {
                TITLE_EXP te = fsi.getTitleExp(-1);
                if (te != null) {
                    item.text = te.sExplain;
                    item.weight = FortuneManager.getPalaceLevel(fsi,
                            1);
                    item.label = "";
                    ok = true;
                }
            }
        }

        if (!ok) {
            if (lm.getLoggedInId() <= 0L) {
                item.text = "注册/登录Example通行证，或者 点击分享，可获得明日运势";
                item.label = "";
            } else {
                item.text = "查看 " + CalendarUtils.formatDate(tomorrow) + " 运势";
                item.label = context.getString(R.string.astro_advanced);
            }
        }

    }

    /**
     * Maps a clock hour to a two-hour period index: 23 and 24 fold to 0. So 0→0, 1→1, 2→1, 3→2,
     * 21→11, 22→11.
     */
    private int hourToShichen(int hour) {
        if (hour == 23 || hour == 24)
            hour = 0;
        return (hour + 1) / 2;
    }

    private String filterFestival(String festival) {
        if (Arrays.asList(festivalNames).contains(festival))
            return festival;
        else
            return "";
    }

    private String filterSolarTerm(String sm) {
        if (Arrays.asList(solarTermNames).contains(sm))
            return sm;
        else
            return "";
    }

    /**
     * Any exception clears personName and returns null, but leaves isMale at its previous value.
     * Dashes are removed from the stored name.
     */
    private PeopleInfo loadPerson() {
        PeopleInfo peopleInfo = null;
        try {
            LoginManager lm = LoginManager.getInstance(context);
            lm.loadAccount(true);
            long id = lm.getLoggedInId();

            // 获取个人信息
            peopleInfo = calendarHelper.getPeopleInfo(id);

            // 获取服务器时间
            calendarHelper.fetchServerDate();

            if (peopleInfo != null) {
                personName = peopleInfo.sPersonName.replace("-", "");
                isMale = "男".equals(peopleInfo.sSex);
            }
        } catch (Exception e) {
            personName = "";
            peopleInfo = null;
        }
        return peopleInfo;
    }

    // if city weather is null, return a empty weather
    public CityWeatherInfo getCityWeather() {
        CityWeatherInfo cwInfo = new CityWeatherInfo(1);
        boolean needUpdate = false;

        // A false return from loadCityWeather attaches an empty CityWeatherJson, so callers always
        // get a non-null weather object with JSON set.
        needUpdate = !weatherHelper.loadCityWeather(context, 0, cwInfo);

        if (needUpdate) {
            cwInfo.setCityJson(new CityWeatherJson());
        }

        return cwInfo;
    }

    /**
     * 农历节日，过长时截断
     */
    public String getFestivalSummary(DateInfo date) {
        String festivalSummary = getLunarFestival(date);
        // Strings longer than 10 characters are cut to 8 plus "...", so a 12-character name
        // becomes 11 characters.
        if (festivalSummary.length() > 10) {
            festivalSummary = festivalSummary.substring(0, 8);
            festivalSummary += "...";
        }
        return festivalSummary;
    }

    /**
     * Returns the file name relative to the app's files directory, not a full path, or null if
     * writing fails. The millisecond timestamp keeps successive renders from overwriting each
     * other. Closing sits in finally so the stream is released even when compress throws.
     */
    String saveBitmap(String filePrefix, Bitmap bmp) {
        String fileName = null;

        try {
            fileName = filePrefix + System.currentTimeMillis() + ".png";

            FileOutputStream out = context.openFileOutput(fileName,
                    Context.MODE_WORLD_READABLE);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            fileName = null;
        }

        return fileName;
    }

    /**
     * sizeCatalog 0 gives a long month/day form and long weekday; 1 gives a numeric month/day and
     * short weekday. Any other value leaves slots 0 and 1 null. Slot 2 always holds the lunar
     * month and day, prefixed for a leap month.
     */
    public String[] getDateStrings(int sizeCatalog) {
        String[] ret = new String[3];

        DateInfo ci = CalendarUtil.getToday();

        if (sizeCatalog == 0) {
            ret[0] = ci.month + "月" + ci.day + "日 ";
            ret[1] = CalendarUtil.getWeekNameLong(ci);
        } else if (sizeCatalog == 1) {
            ret[0] = ci.month + "/" + ci.day;
            ret[1] = CalendarUtil.getWeekName(ci);
        }

        LunarInfo li = lunarManager.getLunarInfo(ci);

        ret[2] = (li.isLeepMonth() ? "闰" : "") + li.getMonthname() + "月"
                + li.getDayname();

        return ret;
    }

    public String createCurveImage() {
        String res = null;
        try {
            WeeklyLuckChart chart = new WeeklyLuckChart(context);
            curveValue = 0;

            // getWeeklyLuck runs loadPerson, which updates isMale, so it must come before
            // setUseSimpleBars reads isMale.
            WeeklyLuck weeklyLuck = getWeeklyLuck();

            chart.setUseSimpleBars(isMale);

            Bitmap bitmap = chart.renderChart(weeklyLuck);

            curveValue = chart.getTodayValue();
            if (bitmap != null) {
                String fileName = saveBitmap("astro_curve_", bitmap);
                bitmap.recycle();
                // Converts the relative name from saveBitmap into an absolute path. Returns null
                // when no bitmap was produced, and "" when any step throws.
                res = context.getFileStreamPath(fileName).getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = "";
        }

        return res;
    }

    String getLunarFestival(DateInfo ci) {
        String ftvSummary = "";
        FestivalInfo fs = lunarManager.getFestivalInfo(ci);

        if (!TextUtils.isEmpty(fs.strNlFtv))
            ftvSummary = fs.strNlFtv;

        return ftvSummary;
    }

    /**
     * Returns null when no person is stored or no fortune title is available. Otherwise it returns
     * today's fortune explanation for the person, using server time.
     */
    public String getFortuneTitle() {
        String title = null;

        PeopleInfo peopleInfo = loadPerson();

        if (peopleInfo != null) {
            Date date = calendarHelper.fetchServerDate();
            TITLE_EXP txp = new TITLE_EXP();

            FortuneStreamInfo fsi = calendarHelper.getTodayFortune(
                    peopleInfo, date);
            if (fsi != null) {
                txp = fsi.getTitleExp(-1);
                if (txp != null)
                    title = txp.sExplain;
            }
        }

        return title;
    }

    public String getSolarTermFestival(DateInfo ci) {
        String ftvSummary = "";
        FestivalInfo fs = lunarManager.getFestivalInfo(ci);

        if (!TextUtils.isEmpty(fs.strJqFtv))
            ftvSummary = fs.strJqFtv;

        return ftvSummary;
    }

    public boolean isMale() {
        return isMale;
    }

    public String createClockImage() {
        try {
            ZodiacWheelRenderer zodiacWheel = new ZodiacWheelRenderer(context);
            DateInfo today = CalendarUtil.getToday();
            // Zeroing the hour first means yesterday and tomorrow are also at hour 0. Each is
            // built from its own copy of today.
            today.setHour(0);

            DateInfo yesterday = CalendarUtils.addDays(-1, new DateInfo(today));
            DateInfo tomorrow = CalendarUtils.addDays(1, new DateInfo(today));

            zodiacWheel.setData(lunarManager.getShichenLuck(today),
                    lunarManager.getShichenLuck(yesterday),
                    lunarManager.getShichenLuck(tomorrow));

            Bitmap bitmap = zodiacWheel.renderDial(isMale);

            if (bitmap != null) {
                String fileName = saveBitmap("astro_clock_", bitmap);
                bitmap.recycle();

                return context.getFileStreamPath(fileName).getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 今日节日和节气名称
     */
    public String getFestivalText() {
        DateInfo ci = CalendarUtil.getToday();
        String strLunner = getLunarFestival(ci);
        String strCommon = getSolarTermFestival(ci);

        String ftvName = filterFestival(strLunner);
        String ftvName2 = filterSolarTerm(strCommon);
        return ftvName + " " + ftvName2;
    }

    public String[] getHourLuck() {

        // Full-width spaces are the defaults that stay in place when any lookup below throws.
        String[] ss = new String[3];

        ss[0] = "　";
        ss[1] = "　　";
        ss[2] = "　";

        try {
            DateInfo fourth = CalendarUtil.getToday();

            int hour = fourth.hour;
            int index = hourToShichen(hour);
            ArrayList<String> curDayLuck = lunarManager.getShichenLuck(fourth);
            ArrayList<String> nextDayLuck = curDayLuck;
            // Hours 21 and 22 map to the last period (11). The following period, (11+1) % size,
            // then wraps to the next day, so the next day's list is loaded. With 12 entries that
            // is index 0.
            if (hour == 21 || hour == 22) {
                fourth = CalendarUtils.addDays(1, new DateInfo(fourth));
                fourth.setHour(0);
                nextDayLuck = lunarManager.getShichenLuck(fourth);
            }
            setLuckLevels(curDayLuck.get(index),
                    nextDayLuck.get((index + 1) % nextDayLuck.size()), ss);
        } catch (Exception e) {

        }
        return ss;
    }

    /**
     * Returns suitable, avoid and clash texts for today. The loading placeholders remain if the
     * lookup throws.
     */
    public String[] getYiJi() {
        String[] ss = new String[]{"正在加载...", "正在加载...", "正在加载..."};
        YjcInfo yi = new YjcInfo();
        try {

            controller.getCalendarApi().getYiJiWithChong(CalendarUtil.getToday(), yi);
            ss[0] = yi.getStrYi();
            ss[1] = yi.getStrJi();
            ss[2] = yi.getStrChong();
        } catch (Exception e) {
        }
        return ss;
    }

    /**
     * Same lookup as getYiJi, but suitable and avoid are shortened by formatTitle; the clash text
     * is kept whole.
     */
    public String[] getYiJiShort() {
        String[] strOfYiJi = new String[]{"正在加载...", "正在加载...", "正在加载..."};
        YjcInfo yi = new YjcInfo();

        try {
            controller.getCalendarApi().getYiJiWithChong(CalendarUtil.getToday(), yi);
            strOfYiJi[0] = formatTitle(yi.getStrYi());
            strOfYiJi[1] = formatTitle(yi.getStrJi());
            strOfYiJi[2] = yi.getStrChong();
        } catch (Exception e) {
        }
        return strOfYiJi;
    }

    public String getPersonName() {
        return personName;
    }

    public WeeklyLuck getWeeklyLuck() {
        WeeklyLuck res = new WeeklyLuck();
        PeopleInfo pi = loadPerson();

        // Code 999 with a prompt is returned when there is no person or the id is -1.
        if (pi == null || pi.iPeopleId == -1) {
            res.iErrType = 999;
            res.sCause = "输入命造查看运势";
        } else {
            DateInfo ci = CalendarUtil.getToday();
            ci = CalendarUtils.getWeekStartDate(ci);
            Date date = ci.toDate();

            res = calendarHelper.getWeeklyLuck(pi, date);
            // A missing result, or a non-999 result without luck values, is replaced by a 999
            // error asking for a network connection.
            if (res == null || (res.iErrType != 999 && res.vecJxValue == null)) {
                res = new WeeklyLuck();
                res.iErrType = 999;
                res.sCause = "获取数据失败(需要联网)";
            }
        }

        return res;
    }

    /**
     * Splits the era text on double spaces. Returns an empty array if the lookup throws.
     */
    public String[] getChineseEra() {
        YjcInfo yi = new YjcInfo();
        String[] eraWords = new String[0];
        try {
            controller.getCalendarApi().getDayAlmanac(CalendarUtil.getToday(), yi);
            eraWords = yi.getStrChineseEra().split("  ");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return eraWords;
    }

    // 获取农历当天，生肖
    public String getZodiac() {
        DateInfo todayInfo = CalendarUtil.getToday();
        return CalendarUtil.getInstance().getLunarInfo(todayInfo).getShenxiao();
    }

    // 获取运势
    final synchronized HuangLiDayItem getFortuneInfo() {

        HuangLiDayItem ret = new HuangLiDayItem();

        ret.date = new DateInfo(today);
        ret.weight = -1;
        ret.flag = 0;

        // 步骤：1. 获取用户,人物信息 （为空提示录入用户信息）
        // 2. 获取服务器时间
        // 3. 查询运势
        try {

            Resources res = context.getResources();

            LoginManager loginManager = LoginManager
                    .getInstance(context.getApplicationContext());
            long id = loginManager.getLoggedInId();

            PeopleInfo peopleInfo = calendarHelper.getPeopleInfo(id);

            // With no person stored, the item prompts the user to enter their details.
            if (peopleInfo == null) {
                ret.text = "想知道今日的运势？点击获取吧";
                ret.label = res
                        .getString(R.string.astro_advanced_open_astro_lead);

            } else {
                Date date = calendarHelper.getServerDate();
                boolean bNetwork = NetworkUtil.isNetworkAvailable(context);

                // A missing cached server date shows a loading message when the network is up.
                // Offline, a fetch is tried, and only if that also fails does a dated prompt
                // appear.
                if (date == null) {
                    if (bNetwork) {
                        ret.text = "正在获取个人运势...";
                        ret.label = "";
                    } else {
                        date = calendarHelper.fetchServerDate();
                        if (date == null) {
                            ret.text = "查看 " + CalendarUtils.formatDate(new Date(System.currentTimeMillis()))
                                    + " 运势";
                            ret.label = bNetwork ? res
                                    .getString(R.string.astro_advanced) : "";

                        }
                    }
                }

                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Server date equals the local today, so today's fortune is filled in.
                    if (today.year == calendar.get(Calendar.YEAR)
                            && today.month == calendar.get(Calendar.MONTH) + 1
                            && today.day == calendar.get(Calendar.DATE)) {
                        // 是查看当天运势
                        ret.text = "正在获取个人运势...";
                        ret.label = "";
                        fillFortune(date, peopleInfo, ret);
                    } else {

                        // Server date plus one day equals the local today, so the server is a day
                        // behind. The item gets flag 1 and is filled through the login/share path,
                        // with the server date as the query date and the next day as the shown
                        // date.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        if (today.year == calendar.get(Calendar.YEAR)
                                && today.month == calendar.get(Calendar.MONTH) + 1
                                && today.day == calendar.get(Calendar.DATE)) {
                            // 是查看明天运势
                            ret.flag = 1;
                            ret.text = "正在获取个人运势...";
                            ret.label = "";
                            // 是否有分享,登录
                            fillFortuneWithShare(date, calendar.getTime(),
                                    peopleInfo, ret);
                        } else {
                            // Any other gap between server and local dates gives only a dated
                            // prompt with no label.
                            ret.text = 
                                    "查看 " + CalendarUtils.formatDate(date) + " 运势";
                            ret.label =
                                    "";

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
