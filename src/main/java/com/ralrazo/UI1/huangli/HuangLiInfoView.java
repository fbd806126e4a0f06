/*
 * Builds and fills one day page of the almanac pager. The constructor inflates hl_day, caches its
 * child views in fields and binds click listeners. Callers then push data in through fillHuangLi,
 * fillTasks, fillJson and updateFortune, or start background loads with loadHuangLiData,
 * loadAdjacentData and loadWeather. fillYiJi is the main renderer: it writes the date header, the
 * good and bad activity chips, the direction gods, the clash text and images, and the twelve hour
 * slots. The public date field must hold the page's day before any fill or load runs, since nearly
 * every method reads it. Clicks either open explanation and detail screens, or flip the
 * full-almanac toggle on every page of the pager and store the choice.
 */
package com.ralrazo.UI1.huangli;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.YjcInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.TITLE_EXP;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.ui.fortune.UIFortuneMainAty;
import com.ralrazo.ui.fortune.UIPersonalInfoAty;
import com.ralrazo.UI1.huangli.feed.ActionGroupView;
import com.ralrazo.UI1.huangli.hlAll.UICalendarHuLiAllAty;
import com.ralrazo.UI1.tools.UIHLShichenJixiongAty;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.UI1.weather.view.card.AdCard;
import com.ralrazo.UI1.weather.view.card.NewsCardView;
import com.ralrazo.UI1.weather.view.card.adfilter.AdFilter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.google.gson.Gson;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.almanac.HolidayManager;
import com.nd.calendar.almanac2.CalendarUtil;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.almanac2.DateTextUtil;
import com.nd.calendar.core.CalendarTables;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestTask;
import com.nd.hilauncherdev.lib.theme.util.ScreenUtil;
import com.nd.todo.task.entity.Schedule;
import com.nd.todo.task.entity.Task;
import com.nd.todo.task.entity.TaskItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单日黄历信息视图控制器。
 */
public class HuangLiInfoView implements View.OnClickListener {

    /**
     * The layout must be inflated first because initViews and initEraData both look up children of
     * rootView. Field initializers such as the click listeners and tabIdGroups have already run
     * when this body starts, so bindClickListeners, called from initEraData, can use them.
     * weekUserManager is set here because the fortune methods read the logged-in id from it.
     */
    public HuangLiInfoView(UICalendarHuLiInfoAty activity, HuangliPageController viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
            rootView = viewPager.inflater.inflate(R.layout.hl_day, null, false);

            weekUserManager = LoginManager.getInstance(this.activity);
            initViews();
            initEraData();
    }

    /**
     * Searches eraList linearly for the entry whose EraName equals era; idx 0 picks the large
     * zodiac drawable and any other idx the small one. It returns 0 when no name matches, and
     * callers treat that as "leave the image as it is". The loop stops at the first match, so with
     * the twelve entries built in initEraData it makes at most twelve comparisons.
     */
    private int getEraImage(String era, int idx) {
        int imgResID = 0;
        for (int i = 0; i < eraList.size(); i++) {
            if (era.equals(eraList.get(i).get("EraName"))) {
                if (0 == idx){
                    imgResID = (Integer)eraList.get(i).get("EraImage0");
                }
                else{
                    imgResID = (Integer)eraList.get(i).get("EraImage1");
                }
                break;
            }
        }
        return imgResID;
    }

    /**
     * Maps full-width characters to their ASCII forms. U+3000 (12288) becomes a plain space, and
     * each char strictly between 65280 and 65375, that is U+FF01 to U+FF5E, is shifted down by
     * 65248. So full-width '！' (65281) becomes '!' (33) and full-width 'Ａ' (65313) becomes 'A'
     * (65). Every other character, Chinese text included, is kept as is. src must not be null.
     */
    public static String toHalfWidth(String src) {
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    /**
     * Opens the full almanac screen for this page's date, with idx passed as hlType to select the
     * section. Inside UICalendarHuLiInfoAty the screen is started for a result under request code
     * 6, so the host can react when it closes; otherwise FLAG_ACTIVITY_NEW_TASK is added before
     * starting.
     */
    void openHuangLiAll(int idx) {
        Intent intent = new Intent(activity, UICalendarHuLiAllAty.class);
        intent.putExtra("dateInfo", this.date);
        intent.putExtra("hlType", idx);
        if (activity instanceof UICalendarHuLiInfoAty) {
            activity.startActivityForResult(intent, 6);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Turns every star off before lighting the first nLevel, so a lower level shown after a higher
     * one leaves no stale lit stars. nLevel must lie between 0 and starList.size(), which is five
     * from initViews. A value of 0 leaves all stars off, and 3 lights indices 0, 1 and 2.
     */
    private void setIndicatorImages(int nLevel, ArrayList<ImageView> starList) {
        for (ImageView starImageView : starList) {
            starImageView.setImageResource(R.drawable.hl_star_off);
        }
        for (int i = 0; i < nLevel; i++) {
            starList.get(i).setImageResource(R.drawable.hl_star_on);
        }
    }


    /**
     * Sets the two clash images from the clash string. Character 1 is the zodiac animal looked up
     * by getZodiacIndex, and the two characters right after the last '(' are branch names passed
     * to getEraImage. The guard requires at least four characters after the '('; otherwise nothing
     * changes and the images keep what the previous day showed.
     */
    private void setChongImages(YjcInfo yjcInfo) {
        String strChong = yjcInfo.getStrChong();

        int offset = strChong.lastIndexOf("(");
        if (offset == -1 || offset + 4 >= strChong.length()) {
            return;
        }
        String zodiacAnimal = strChong.substring(1, 2);
        int index = getZodiacIndex(zodiacAnimal);
        String ganAntithetical = strChong.substring(offset + 1, offset + 2);
        String ganCorresponding = strChong.substring(offset + 2, offset + 3);

        // 地支序号大于5时，两个字的位置互换
        if (index > 5) {
            ganAntithetical = strChong.substring(offset + 2, offset + 3);
            ganCorresponding = strChong.substring(offset + 1, offset + 2);
        }
        int aimage = getEraImage(ganAntithetical, 0);
        if (0 != aimage) {// 只设定有图片的环境
            this.chongImageA.setImageResource(aimage);
        }
        int cimage = getEraImage(ganCorresponding, 1);
        if (0 != cimage) {// 只设定有图片的环境
            this.chongImageB.setImageResource(cimage);
        }
    }

    /**
     * Builds the long clash warning that openChongExplain later passes to UIHLiExplainAty as a
     * prefix. The shared chongDetail builder is created on first use and emptied on each later
     * call, so it only holds the text for the most recent day filled. Ages up to 30 also get a
     * second age one sixty-year cycle later. For chongAge 25 and huangli year Y the text lists
     * ages 25 and 85 and birth years Y - 24 and Y - 84, because each birth year is year minus age
     * plus one.
     */
    private void buildChongWarning(YjcInfo yjcInfo, int chongAge, String strChongNong) {

        String strChong = yjcInfo.getStrChong();
        // 冲煞（对岁）
        if (chongDetail == null)
            chongDetail = new StringBuilder();
        if (chongDetail.length() > 0) {
            chongDetail.delete(0, chongDetail.length());
        }
        // Characters 0 and 1 of the clash string open the sentence and character 1 alone names the
        // animal, so the string needs at least two characters.
        chongDetail.append(strChong.substring(0, 2) + "日将冲到所有的"
                + strChong.substring(1, 2) + "，" + "而" + chongAge);
        if (chongAge <= 30)
            chongDetail.append("、" + (chongAge + 60));
        // The year is read from CalendarUtil.getHuangLiDate for the page date rather than from
        // date.year.
        int hlYear = CalendarUtil.getInstance().getHuangLiDate(date).getYear();
        chongDetail.append("岁" + "（对应" + (hlYear - chongAge + 1));
        if (chongAge <= 30)
            chongDetail.append("、" + (hlYear - 60 - chongAge + 1));
        // strChongNong comes from calendarUtil.getEraName() after fillYiJi has called setEra, and
        // it closes the bracket of birth years.
        chongDetail.append(strChongNong + "年）" + "是更厉害的正冲——即”天克地冲“（天干" +
                "受克，地支受冲）" + "\n\n");
    }


    /**
     * 填充用户查询的日期基本信息：农历年月日、公历月日、节气/节日
     *
     * @param yjcInfo 黄历宜忌信息
     */
    private void fillDateInfo(YjcInfo yjcInfo, String strRunYueInfo) {
        int curYear, curMonth, curDay;
        curYear = date.year;
        curMonth = date.month;
        curDay = date.day;
        // Calendar.getInstance starts from the current moment and only year, month and day are
        // replaced, so the time of day stays at now. The 1-based DateInfo month is converted to
        // Calendar's 0-based month. The resulting Date is passed to AdManager to pick this day's
        // ad for place 201.
        Calendar tDate = Calendar.getInstance();
        tDate.set(Calendar.YEAR, curYear);
        tDate.set(Calendar.MONTH, curMonth - 1);
        tDate.set(Calendar.DAY_OF_MONTH, curDay);

        AdPlaceInfo adPlaceInfo = AdManager.getInstance().getCurrentPlaceInfo(rootView.getContext(), "201", tDate.getTime());



        basicInfoView.setVisibility(View.VISIBLE);
        // strRunYueInfo is inserted in square brackets before the first 年 of the year text, so
        // "XY年" with info "R" becomes "XY[R]年", and an empty info still gives "XY[]年".
        String yearNong = yjcInfo.getStrTianGanYear().replaceFirst("年", "["
                +strRunYueInfo+"]"+ "年");
        TodayTracker.weekLabel(!activity.weekMode, this.date);
        this.weekText.setText(TodayTracker.weekLabel(!activity.weekMode, this.date));
        this.yearGanZhiText.setText(yearNong);
        this.monthGanZhiText.setText(yjcInfo.getStrTianGanMonth());
        this.dayGanZhiText.setText(yjcInfo.getStrTianGanDay());

        // The zodiac shown is the text between the first '(' and the first ')' of the lunar info,
        // wrapped in square brackets. If either bracket is missing the view keeps its previous
        // text.
        String strNoliInfo = yjcInfo.getStrNoliInfo();
        int indexOfLeft = strNoliInfo.indexOf("(");
        int indexOfRight = strNoliInfo.indexOf(")");
        if (indexOfLeft != -1 && indexOfRight != -1) {
            this.lunarZodiacText.setText("[" + strNoliInfo.substring(indexOfLeft + 1, indexOfRight) + "]");
        }
        this.lunarMonthText.setText(yjcInfo.getStrNongliMonth());
        this.lunarDayText.setText(yjcInfo.getStrNongliDay());
        // A null place hides the ad row. Otherwise the container is cleared before adding, so
        // refilling the same page never stacks a second ad. The analytics event 460007 is sent
        // only when AdManager produced a view, labelled with placeId and title.
        if (adPlaceInfo == null){
            this.adContainer.setVisibility(View.GONE);
        }else{
            this.adContainer.setVisibility(View.VISIBLE);
            this.adContainer.removeAllViews();


            this.adView = AdManager.createView(activity, adPlaceInfo, null);
            if (adView != null) {
                CalendarAnalytics.trackEventWithLabel(activity, 460007, adPlaceInfo.placeId + "_" + adPlaceInfo.title);
                this.adContainer.addView(adView.getView());
            }
        }

        // 显示节气。
        String solarTerm = CalendarUtil.getInstance().getSolarTerm(date);
        solarTerm = DateTextUtil.formatDayLabel(solarTerm, date, true);
        // The holiday line joins the formatDateKey text and the Gregorian festival with a comma
        // when both exist. When formatDateKey returns null, the festival is used alone.
        String gongliFestival = CalendarUtil.getInstance().getSolarFestival(date);
        String jieqiJieri = HolidayManager.formatDateKey(this.date);
        if (jieqiJieri != null) {
            if (gongliFestival != null && gongliFestival.length() > 0) {
                jieqiJieri += "," + gongliFestival;
            }

        } else {
            jieqiJieri = gongliFestival;
        }
        this.solarTermText.setText(solarTerm);
        // An empty combined text hides the holiday row. The text is passed through toHalfWidth
        // before it is shown.
        if (jieqiJieri.isEmpty()) {
            holidayContainer.setVisibility(View.GONE);
        } else {
            holidayContainer.setVisibility(View.VISIBLE);
        }
        this.holidayText.setText(toHalfWidth(jieqiJieri));

    }

    /**
     * 设置流日（详细宜忌）的星数和提示语
     *
     * @param fortune 流日信息
     */
    void setChongImagesOf(FortuneStreamInfo fortune) {
        // Shows the fortune stars and the one-line explanation for a loaded FortuneStreamInfo.
        // Palace 1 supplies the star level and getTitleExp(-1) supplies the explanation; a missing
        // explanation clears the text rather than leaving the previous day's. With no fortune, all
        // stars go off, the text is cleared and the empty view replaces the content view. The
        // non-null branch leaves visibility as updateFortune set it.
        if (fortune != null) {
            int nLevel = FortuneManager.getPalaceLevel(fortune, 1);
            setIndicatorImages(nLevel, this.starImages);

            TITLE_EXP titleExp = fortune.getTitleExp(-1);
            if (titleExp != null) {
                this.fortuneExplainText.setText(titleExp.sExplain);
            } else {
                this.fortuneExplainText.setText("");
            }

        } else {
            setIndicatorImages(0, this.starImages);
            this.fortuneExplainText.setText("");

            this.fortuneContentView.setVisibility(View.GONE);
            this.fortuneEmptyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a numeric direction from YjcInfo to a compass arrow. Values 1 to 7 go clockwise from
     * north-east to north-west, and every other value, including 0 and negatives, falls to north.
     */
    private int getDirectionIcon(int directionValue) {
        switch (directionValue) {
            case 1:
                return R.drawable.hl_dir_ne;
            case 2:
                return R.drawable.hl_dir_e;
            case 3:
                return R.drawable.hl_dir_se;
            case 4:
                return R.drawable.hl_dir_s;
            case 5:
                return R.drawable.hl_dir_sw;
            case 6:
                return R.drawable.hl_dir_w;
            case 7:
                return R.drawable.hl_dir_nw;
            default:
                return R.drawable.hl_dir_n;
        }
    }

    /**
     * 填充用户查询的日期对应的宜忌信息
     *
     * @param yjcInfo 宜忌信息。
     */
    private void fillYiJi(YjcInfo yjcInfo, String strRunYueInfo) {
        // 日期基本信息（农历年月日，公历月日，节气/节日）
        fillDateInfo(yjcInfo, strRunYueInfo);
        // The good (yi) and bad (ji) lists are capped and laid into two grids of eight TextViews
        // each, after fillDateInfo has set the header. Up to eight items are shown as they are.
        // Nine or more show the first seven plus a "..." chip, so at most eight chips with titles
        // ever reach the eight slots.
        ArrayList<HuangLiInfo> yiList = new ArrayList<HuangLiInfo>();
        ArrayList<HuangLiInfo> jiList = new ArrayList<HuangLiInfo>();

        ArrayList<String> yiArray = yjcInfo.getArrayYi();
        ArrayList<String> jiArray = yjcInfo.getArrayJi();

        // yiCount and jiCount are how many real items are shown, and yiMore and jiMore are 1 when
        // a "..." chip follows. The fill counts are empty placeholder chips that pad each list to
        // four or eight.
        int yiCount = 0;
        int jiCount = 0;
        int yiMore = 0; // this var is used for '.. more ..' tag
        int jiMore = 0; // this var is used for '.. more ..' tag
        int yiFillCount;
        int jiFillCount;
        if (yiArray != null && yiArray.size() > 0) {
            // Ten items give yiCount 7 and yiMore 1, while six items give yiCount 6 and no "..."
            // chip.
            if (yiArray.size() <= 8) {
                yiCount = yiArray.size();
            } else {
                yiCount = 7;
                yiMore = 1;
            }

            // 填充到4个或8个
            if (yiCount  < 5)
                yiFillCount = 4 - yiCount ;
            else if(5 <= yiCount && yiCount < 7)
                yiFillCount = 8 - yiCount ;
            else
                yiFillCount = 0;
        } else {
            yiFillCount = 0;
        }
        if (jiArray != null && jiArray.size() > 0) {
            if (jiArray.size() <= 8) {
                jiCount = jiArray.size();
            } else {
                jiCount = 7;
                jiMore = 1;
            }

            // 填充到4个或8个
            if (jiCount  < 5)
                jiFillCount = 4 - jiCount;
            else if(5 <= jiCount && jiCount < 7)
                jiFillCount = 8 - jiCount ;
            else
                jiFillCount = 0;
        } else {
            jiFillCount = 0;
        }

        // The shorter side is padded until both lists have the same total length. For example,
        // three yi items pad to 4 and six ji items pad to 8. The ji total of 8 is larger, so
        // yiFillCount becomes 8 - 3 - 0 = 5 and both lists hold eight chips. On a tie the else
        // branch recomputes jiFillCount to the value it already had.
        if(jiCount + jiFillCount + jiMore >  yiCount + yiFillCount + yiMore)
            yiFillCount = jiCount + jiFillCount + jiMore -  yiCount - yiMore;
        else
            jiFillCount = yiCount + yiFillCount + yiMore -  jiCount - jiMore;

        // Real items are added first, then placeholders, then the "..." chip, so the "..." chip
        // always comes after the real titles. Type 1 marks yi chips and type 2 marks ji chips,
        // matching the row tags set in initViews.
        for (int i = 0; i < yiCount; i++) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setTitle(yiArray.get(i));
            chip.setHuangliType(1);
            yiList.add(chip);
        }
        for (int i = 0; i < yiFillCount; i++) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setIsVirtual(true);
            chip.setIsUseful(false);
            chip.setTitle("");
            chip.setHuangliType(1);
            yiList.add(chip);
        }
        if(yiMore > 0) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setIsVirtual(true);
            chip.setTitle("...");
            chip.setHuangliType(1);
            yiList.add(chip);
        }
        // 只显示有标题的条目，其余清空
        int yiIndex = 0;
        // Only chips with a non-empty title take a slot, so the empty placeholders never reach a
        // view and the slots are packed from index 0. Each view's tag keeps its chip for
        // chipClickListener. Because at most eight titled chips exist, yiIndex never runs past the
        // eight-slot array.
        for (HuangLiInfo chip : yiList) {
            if (chip != null && !chip.getTitle().isEmpty()) {
                TextView view = this.yiTexts[yiIndex];
                view.setText(chip.getTitle());
                view.setTag(chip);
                yiIndex++;
            }
        }
        // Slots after the last titled chip are blanked and lose their tag, which clears text left
        // from a previous day.
        for (int i = yiIndex; i < this.yiTexts.length; i++) {
            TextView view = this.yiTexts[i];
            view.setText("");
            view.setTag(null);
        }
        // The second row of four is shown only when more than four slots were filled; five titled
        // chips, for instance, need the second row.
        if (yiIndex > 4) {
            this.yiRows[1].setVisibility(View.VISIBLE);
        } else {
            this.yiRows[1].setVisibility(View.GONE);
        }

        // The ji side repeats the yi steps with type 2 and the jiTexts and jiRows arrays.
        for (int i = 0; i < jiCount; i++) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setTitle(jiArray.get(i));
            chip.setHuangliType(2);
            jiList.add(chip);
        }
        for (int i = 0; i < jiFillCount; i++) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setIsVirtual(true);
            chip.setIsUseful(false);
            chip.setTitle("");
            chip.setHuangliType(2);
            jiList.add(chip);
        }
        if(jiMore > 0) {
            HuangLiInfo chip = new HuangLiInfo();
            chip.setIsVirtual(true);
            chip.setTitle("...");
            chip.setHuangliType(2);
            jiList.add(chip);
        }
        int jiIndex = 0;
        for (HuangLiInfo chip : jiList) {
            if (chip != null && !chip.getTitle().isEmpty()) {
                TextView view = this.jiTexts[jiIndex];
                view.setText(chip.getTitle());
                view.setTag(chip);
                jiIndex++;
            }
        }
        for (int i = jiIndex; i < this.jiTexts.length; i++) {
            TextView view = this.jiTexts[i];
            view.setText("");
            view.setTag(null);
        }
        if (jiIndex > 4) {
            this.jiRows[1].setVisibility(View.VISIBLE);
        } else {
            this.jiRows[1].setVisibility(View.GONE);
        }

        // Each direction god pairs a text with an arrow from getDirectionIcon, and the YjcInfo
        // direction getters supply the numeric codes.
        this.xiShenText.setText(yjcInfo.getStrXiShen());
        this.xiShenImage.setImageResource(this.getDirectionIcon(yjcInfo.GetXiShenDirection()));

        this.fuShenText.setText(yjcInfo.getStrFuShen());
        this.fuShenImage.setImageResource(this.getDirectionIcon(yjcInfo.GetFuShenDirection()));

        this.caiShenText.setText(yjcInfo.getStrCaiShen());
        this.caiShenImage.setImageResource(this.getDirectionIcon(yjcInfo.GetCaiShenDirection()));

        this.menShenText.setText(yjcInfo.getStrMenVIP());
        this.menShenImage.setImageResource(this.getDirectionIcon(yjcInfo.GetMenShenDirection()));

        this.womenShenText.setText(yjcInfo.getStrWomenVIP());
        this.womenShenImage.setImageResource(this.getDirectionIcon(yjcInfo.GetWomenShenDirection()));

        // 冲煞（对象）
        String chongSting = yjcInfo.getStrChong();
        // getChongText turns the raw clash string into the shown text, prefixed with the day name
        // for the clashing branch when one is found.
        String duiXiang = getChongText(chongSting);
        this.chongText.setText(duiXiang);

        // The auspicious and inauspicious spirit lists are space-separated in YjcInfo and are
        // re-laid by joinWrapped with up to two two-character items per line.
        this.jiShengText.setText(joinWrapped(yjcInfo.getStrJiSheng(), " ", 2));
        CalendarUtil calendarUtil = CalendarUtil.getInstance();
        // setEra takes characters 0-1 and 10-11 of the Chinese era string, so that string must be
        // at least twelve characters long. getEraIndex and getEraName are called after it on the
        // same shared CalendarUtil instance.
        calendarUtil.setEra(yjcInfo.getStrChineseEra().substring(0, 2), yjcInfo.getStrChineseEra().substring(10, 12));

        // 冲煞（对岁）
        int chongAge = calendarUtil.getEraIndex();
        // Builds the short clash age line: the bracketed part from getChongBracket, then " / " and
        // the ages, then 岁 and a closing bracket. For chongAge 25 it ends in " / 25,85岁)", and for
        // 40 only " / 40岁)".
        StringBuilder strChongPrev2 = new StringBuilder();
        strChongPrev2.append(getChongBracket(chongSting))
                .append(" / ").append(chongAge);
        if (chongAge <= 30)
            strChongPrev2.append(",").append(chongAge + 60);
        if (strChongPrev2.length() > 0)
            strChongPrev2.append("岁");
        strChongPrev2.append(")");
        this.chongDetailText.setText(strChongPrev2);

        String strChongNong = calendarUtil.getEraName();
        buildChongWarning(yjcInfo, chongAge, strChongNong);


        // getDirectionImage returns -1 for a missing or unrecognised direction. The arrow is then
        // made INVISIBLE, which keeps its space in the layout, while the text is still set.
        int taiShengImageResID = getDirectionImage(yjcInfo.getStrTaiSheng());
        if (taiShengImageResID == -1) {
            this.taiShengImage.setVisibility(View.INVISIBLE);
        } else {
            this.taiShengImage.setVisibility(View.VISIBLE);
            this.taiShengImage.setImageResource(taiShengImageResID);
        }
        this.taiShengText.setText(yjcInfo.getStrTaiSheng());

        this.xiongShengText.setText(joinWrapped(yjcInfo.getStrXiongSheng(), " ", 2));
        this.baZiText.setText(yjcInfo.getStrBaZi());
        this.penZuText.setText(yjcInfo.getStrPenZu());

        this.star28Text.setText(yjcInfo.getStr28Star());
        this.jianChuText.setText(yjcInfo.getStrJianChu());


        // The clash images and the hour slots are filled last. fillJiXiong gets this.date to
        // decide whether to highlight the current two-hour period.
        this.setChongImages(yjcInfo);
        fillJiXiong(this.date, yjcInfo);
    }

    /**
     * Reads the optional "tools" object. The ActionGroupView is built once against rootView and
     * afterwards only given new data, so repeated fills reuse it. When the key is absent nothing
     * changes, title visibility included; an empty or missing title hides the title view.
     */
    private void fillTools(JSONObject allData) {
        JSONObject jsonOjb = allData.optJSONObject("tools");
        if (jsonOjb != null) {
            if (toolsView == null){
                toolsView = new ActionGroupView(activity, rootView, jsonOjb);
            }else{
                toolsView.setData(jsonOjb);
            }


            toolsTitle.setText(jsonOjb.optString("title", ""));
            if (toolsTitle.getText().length() == 0) {
                toolsTitle.setVisibility(View.GONE);
            } else {
                toolsTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the news list from the "infosUrl" array. Old cards are removed first, then each
     * object is mapped with Gson into a NewsEntity and shown in a new NewsCardView. Null entries
     * are skipped. The zero top padding goes to the card at array index 0, so the spacing depends
     * on the index and not on how many cards were added.
     */
    private void fillNews(JSONObject allData) {

        this.newsContainer.removeAllViews();
        JSONArray jsonArray = allData.optJSONArray("infosUrl");
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        Gson gson = new Gson();

        int paddingTop = activity.getResources().getDimensionPixelSize(R.dimen.news_group_spacing);
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.optJSONObject(i);

            if (jsonObject == null)
                continue;

            NewsEntity mNewsEntity = gson.fromJson(jsonObject.toString(), NewsEntity.class);

            NewsCardView newsCardView = new NewsCardView(activity);
            newsCardView.loadNews(mNewsEntity);

            if(i == 0)
                newsCardView.getRootView().setPadding(0,0,0,0);
            else
                newsCardView.getRootView().setPadding(0,paddingTop,0,0);

            this.newsContainer.addView(newsCardView.getRootView());

        }

    }

    /**
     * Only the last two characters of the direction text are matched. The four diagonals map
     * directly, and each cardinal accepts both a 内 and a 正 form. Anything else, or null, yields
     * -1, which fillYiJi uses to hide the arrow.
     */
    private int getDirectionImage(String directionStr) {
        int imageID = -1;
        if (directionStr != null) {
            directionStr = directionStr.substring(directionStr.length() - 2);
            if ("东北".equals(directionStr))
                imageID = R.drawable.hl_dir_ne;
            else if ("东南".equals(directionStr))
                imageID = R.drawable.hl_dir_se;
            else if ("西南".equals(directionStr))
                imageID = R.drawable.hl_dir_sw;
            else if ("西北".equals(directionStr))
                imageID = R.drawable.hl_dir_nw;
            else if ("内北".equals(directionStr) || "正北".equals(directionStr))
                imageID = R.drawable.hl_dir_n;
            else if ("内南".equals(directionStr) || "正南".equals(directionStr))
                imageID = R.drawable.hl_dir_s;
            else if ("内西".equals(directionStr) || "正西".equals(directionStr))
                imageID = R.drawable.hl_dir_w;
            else if ("内东".equals(directionStr) || "正东".equals(directionStr))
                imageID = R.drawable.hl_dir_e;
        }
        return imageID;

    }

    /**
     * Shows the first place of the "ads" array as an AdCard. A missing or empty array, a null
     * first entry, or a place with no items all hide the container. A new AdPlaceInfo is stored on
     * each call, replacing the place that checkAdExposure checks, so exposure tracking follows the
     * new object's own isShowed flag.
     */
    private void fillAds(JSONObject allData) {

        JSONArray jsonArray = allData.optJSONArray("ads");
        if (jsonArray == null || jsonArray.length() <= 0) {
            this.adContainerView.setVisibility(View.GONE);
            return;
        }
        JSONObject obj = jsonArray.optJSONObject(0);
        if (obj == null) {
            this.adContainerView.setVisibility(View.GONE);
            return;
        }

        adPlaceInfo = new AdPlaceInfo();
        adPlaceInfo.setJson(obj);

        if (adPlaceInfo.adItemList.size() == 0) {
            this.adContainerView.setVisibility(View.GONE);
        } else {
            this.adContainerView.removeAllViews();
            AdCard adCard = new AdCard(activity);
            adCard.setPosition(2);
            adCard.showPlaceInfo(adPlaceInfo);
            if (adCard.getRootView() != null) {
                ScreenUtil.dipToPixel(CalendarApp.appContext, 10.0F);
                this.adContainerView.addView(adCard.getRootView());
                this.adContainerView.setVisibility(View.VISIBLE);
                // An AdExposureListener is attached to the container's ViewTreeObserver on each
                // fill that shows a card.
                this.adContainerView.getViewTreeObserver().addOnPreDrawListener(new AdExposureListener(this));
            }

        }

    }

    /**
     * Returns the position 0 to 11 of the animal in CalendarTables.zodiacAnimals, or -1 when it is
     * absent. Since -1 is not above 5, callers then keep the default character order.
     */
    private int getZodiacIndex(String zodiacAnimal) {
        int index = -1;
        for (int i = 0; i < 12; i++) {
            if (CalendarTables.zodiacAnimals[i].equals(zodiacAnimal)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Builds the clash text. The branch character after the last '(' is taken from offset + 2, or
     * from offset + 1 for animals past index 5, as in setChongImages, and matched against
     * CalendarUtil.eraNames. The eraDayNames entry at the same index becomes a prefix followed by
     * 日. The loop does not stop at a match, so the last matching index wins. With no match the
     * prefix is empty and only the text before the last '(' is returned.
     */
    private String getChongText(String strYJChong) {
        String dui = "";
        int offset = strYJChong.lastIndexOf("(");
        if (offset != -1 && offset + 4 < strYJChong.length()) {
            String zodiacAnimal = strYJChong.substring(1, 2);
            int index = getZodiacIndex(zodiacAnimal);
            String strAntithetical = strYJChong.substring(offset + 2, offset + 3);  //地支上的

            if (index > 5) {
                strAntithetical = strYJChong.substring(offset + 1, offset + 2);

            }
            for (int i = 0; i < CalendarUtil.eraNames.length; i++) {
                if (CalendarUtil.eraNames[i].equals(strAntithetical)) {
                    dui = CalendarUtil.eraDayNames[i];
                }
            }
        }
        String prefix = !dui.equals("") ? dui + "日" : dui;
        return prefix + strYJChong.substring(0, offset);
    }

    /**
     * 获取冲煞前半部分信息,带有()干支括号
     *
     * @param strChong
     * @return
     */
    private String getChongBracket(String strChong) {
        // Returns the five characters starting at the last '(', bracket included. It returns an
        // empty string when fewer than five characters run from the '(' to the end.
        int offset = strChong.lastIndexOf("(");
        if (offset == -1 || offset + 4 >= strChong.length())
            return "";
        else
            return strChong.substring(offset, offset + 5);
    }

    /**
     * 初始化干支信息
     */
    private void initEraData() {
        // Click listeners are bound here, after initViews has run in the constructor. eraList
        // pairs each of the twelve CalendarUtil.eraNames with its row of eraIcons, the large icon
        // under EraImage0 and the small one under EraImage1, for getEraImage to search.
        this.bindClickListeners();
        eraList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> itemdata = new HashMap<String, Object>();
            itemdata.put("EraName", CalendarUtil.eraNames[i]);
            itemdata.put("EraImage0", eraIcons[i][0]);
            itemdata.put("EraImage1", eraIcons[i][1]);
            eraList.add(itemdata);
        }
    }

    /**
     * Looks up every view used by the fill methods and wires their listeners, so it must run once
     * before any fill.
     */
    private void initViews() {
        // 日期信息相关（节日，节气等）
        this.yearGanZhiText = (TextView) rootView.findViewById(R.id.hl_day_year_gan_zhi_text);
        this.lunarMonthText = (TextView) rootView.findViewById(R.id.hl_day_lunar_month_text);
        this.lunarZodiacText = (TextView) rootView.findViewById(R.id.hl_day_lunar_zodiac_text);
        this.lunarDayText = (TextView) rootView.findViewById(R.id.hl_day_lunar_day_text);
        this.monthGanZhiText = (TextView) rootView.findViewById(R.id.hl_day_month_gan_zhi_text);
        this.dayGanZhiText = (TextView) rootView.findViewById(R.id.hl_day_day_gan_zhi_text);
        this.weekText = (TextView) rootView.findViewById(R.id.hl_day_week_text);
        this.adContainer = (LinearLayout) rootView.findViewById(R.id.hl_day_ad_container);
        this.basicInfoView = rootView.findViewById(R.id.hl_day_basic_info_view);

        this.holidayContainer = rootView.findViewById(R.id.hl_day_holiday_container);
        this.holidayContainer.setOnClickListener(this);

        View jieqiJieri2 = rootView.findViewById(R.id.hl_day_jieqi_row);
        jieqiJieri2.setOnClickListener(this);

        this.solarTermText = (TextView) rootView.findViewById(R.id.hl_day_solar_term_text);
        this.holidayText = (TextView) rootView.findViewById(R.id.hl_day_holiday_text);
        this.adContainerView = (LinearLayout) rootView.findViewById(R.id.hl_day_ad_container_view);

        this.prevDayView = rootView.findViewById(R.id.hl_day_prev_day_view);
        this.prevDayView.setOnClickListener(new FirstOptionClickListener(this));
        this.nextDayView = rootView.findViewById(R.id.hl_day_next_day_view);
        this.nextDayView.setOnClickListener(new SecondOptionClickListener(this));
        // 黄历（宜忌，流日）
        LinearLayout basic_yi = (LinearLayout) rootView.findViewById(R.id.hl_day_basic_yi);
        // The yi and ji grids are each two LinearLayout rows of four TextViews. Child j of row i
        // goes to slot i * 4 + j, so slots 0-3 are row 0 and slots 4-7 are row 1. That is why
        // fillYiJi toggles row 1 when more than four slots are used.
        for (int i = 0; i < 2; i++) {
            this.yiRows[i] = (LinearLayout) basic_yi.getChildAt(i);
            this.yiRows[i].setTag(1); //1为宜 2为忌
            for (int j = 0; j < 4; j++){
                TextView child = (TextView) this.yiRows[i].getChildAt(j);
                child.setOnClickListener(chipClickListener);
                this.yiTexts[i * 4 + j] = child;
            }

        }
        LinearLayout basic_ji = (LinearLayout) rootView.findViewById(R.id.hl_day_basic_ji);
        for (int i = 0; i < 2; i++) {
            this.jiRows[i] = (LinearLayout) basic_ji.getChildAt(i);
            this.jiRows[i].setTag(2); //1为宜 2为忌
            for (int j = 0; j < 4; j++){
                TextView child = (TextView) this.jiRows[i].getChildAt(j);
                child.setOnClickListener(chipClickListener);
                this.jiTexts[i * 4 + j] = child;
            }

        }
        fortuneGroup = rootView.findViewById(R.id.hl_day_fortune_group);

        // fortuneEnabled is read from the pager's prefs, defaulting to true. When it is off, the
        // whole fortune group is hidden and updateFortune returns at once.
        fortuneEnabled = viewPager.prefs.getBoolean("fortune_enable", true);
        if (!fortuneEnabled){
            fortuneGroup.setVisibility(View.GONE);
        }
        this.fortuneView = rootView.findViewById(R.id.hl_day_fortune_view);
        fortuneView.setOnClickListener(new PersonalInfoClickListener(this));
        this.fortuneContentView = rootView.findViewById(R.id.hl_day_fortune_content_view);
        // The five star views are added in order 0 to 4, which setIndicatorImages relies on to
        // light stars from index 0 upward.
        this.starImages.add(0, (ImageView) rootView.findViewById(R.id.hl_day_star0));
        this.starImages.add(1, (ImageView) rootView.findViewById(R.id.hl_day_star1));
        this.starImages.add(2, (ImageView) rootView.findViewById(R.id.hl_day_star2));
        this.starImages.add(3, (ImageView) rootView.findViewById(R.id.hl_day_star3));
        this.starImages.add(4, (ImageView) rootView.findViewById(R.id.hl_day_star4));

        this.fortuneEmptyView = rootView.findViewById(R.id.hl_day_fortune_empty_view);
        this.fortuneTitleText = (TextView) rootView.findViewById(R.id.hl_day_fortune_title_text);
        this.fortuneTitleText.setOnClickListener(new PersonalInfoGuardClickListener(this));

        this.fortuneContentView.setOnClickListener(new RefreshClickListener(this));
        this.fortuneExplainText = (TextView) rootView.findViewById(R.id.hl_day_fortune_explain_text);
        this.detailDivider = rootView.findViewById(R.id.hl_day_detail_divider);

        this.shichenView = rootView.findViewById(R.id.hl_day_shichen_view);
        this.shichenView.setOnClickListener(new WealthyDirectionClickListener(this));


        this.xiShenText = (TextView) rootView.findViewById(R.id.hl_day_xi_shen_text);
        this.fuShenText = (TextView) rootView.findViewById(R.id.hl_day_fu_shen_text);
        this.caiShenText = (TextView) rootView.findViewById(R.id.hl_day_cai_shen_text);
        this.menShenText = (TextView) rootView.findViewById(R.id.hl_day_men_shen_text);
        this.womenShenText = (TextView) rootView.findViewById(R.id.hl_day_women_shen_text);

        this.xiShenImage = (ImageView) rootView.findViewById(R.id.hl_day_xi_shen_image);
        this.fuShenImage = (ImageView) rootView.findViewById(R.id.hl_day_fu_shen_image);
        this.caiShenImage = (ImageView) rootView.findViewById(R.id.hl_day_cai_shen_image);
        this.menShenImage = (ImageView) rootView.findViewById(R.id.hl_day_men_shen_image);
        this.womenShenImage = (ImageView) rootView.findViewById(R.id.hl_day_women_shen_image);

        this.taskContainer = (LinearLayout) rootView.findViewById(R.id.hl_day_task_container);
        this.taskSection = (LinearLayout) rootView.findViewById(R.id.hl_day_task_section);

        this.jiShengText = (TextView) rootView.findViewById(R.id.hl_day_ji_sheng_text);
        this.taiShengImage = (ImageView) rootView.findViewById(R.id.hl_day_tai_sheng_image);
        this.taiShengText = (TextView) rootView.findViewById(R.id.hl_day_tai_sheng_text);

        this.xiongShengText = (TextView) rootView.findViewById(R.id.hl_day_xiong_sheng_text);
        this.baZiText = (TextView) rootView.findViewById(R.id.hl_day_ba_zi_text);
        this.penZuText = (TextView) rootView.findViewById(R.id.hl_day_pen_zu_text);

        this.star28Text = (TextView) rootView.findViewById(R.id.hl_day_star28_text);
        this.jianChuText = (TextView) rootView.findViewById(R.id.hl_day_jian_chu_text);
        this.jiXiongContainer = rootView.findViewById(R.id.hl_day_ji_xiong_container);

        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.hl_day_ji_xiong_container);
        container.setOnClickListener(new ViewActionClickListener(this));
        // One holder is built per hour slot. The ji-xiong container needs at least
        // jiXiongItems2.length (12) children, each holding the name, value and slot views.
        for (int i = 0; i < this.jiXiongItems2.length; i++) {
            LinearLayout item = (LinearLayout) container.getChildAt(i);
            this.jiXiongItems2[i] = new HuangLiViewHolder(this, (TextView) item.findViewById(R.id.hl_jixiong_name), (TextView) item.findViewById(R.id.hl_jixiong_value),
                    item.findViewById(R.id.hl_jixiong_slot));
        }

        this.detailRowA = rootView.findViewById(R.id.hl_day_detail_row_a);
        this.detailRowB = rootView.findViewById(R.id.hl_day_detail_row_b);
        this.jiXiongRow = rootView.findViewById(R.id.hl_day_ji_xiong_container);
        this.expandButton = (TextView) rootView.findViewById(R.id.hl_day_expand_button);
        // toggleDetail reads the stored switch and sets the button text, tag and detail rows, so
        // detailRowA, detailRowB and detailDivider must already be looked up, as they are above.
        toggleDetail(expandButton);
        this.expandButton.setOnClickListener(this);
        this.chongImageB = (ImageView) rootView.findViewById(R.id.hl_day_chong_image_b);
        this.chongImageA = (ImageView) rootView.findViewById(R.id.hl_day_chong_image_a);
        this.chongText = (TextView) rootView.findViewById(R.id.hl_day_chong_text);
        this.chongDetailText = (TextView) rootView.findViewById(R.id.hl_day_chong_detail_text);

        rootView.findViewById(R.id.hl_day_chong_row).setOnClickListener(new SecondaryActionClickListener(this));

        this.toolsTitle = (TextView) rootView.findViewById(R.id.hl_day_tools_title);
        this.newsContainer = (LinearLayout) rootView.findViewById(R.id.hl_day_news_container);


    }



    /**
     * Finds the logged-in person's profile and, if one exists, the fortune for this page's date;
     * it returns null when no profile is stored. The method is synchronized on this view, so two
     * threads cannot run it at once for the same page.
     */
    final synchronized FortuneStreamInfo getFortuneInfo() {
        long loginId = weekUserManager.getLoggedInId();
        FortuneManager fortuneManager = WeatherBackgroundManager.getInstance(activity).getFortuneManager();
        PeopleInfo peopleInfo = fortuneManager.getPeopleInfo(loginId);
        FortuneStreamInfo fortuneInfo = null;
        if (peopleInfo != null) {
            fortuneInfo = fortuneManager.getTodayFortune(peopleInfo, this.date.toDate());
        }
        return fortuneInfo;
    }

    /**
     * Maps the current hour to a two-hour slot from 0 to 11, where slot 0 covers 23:00 to 00:59.
     * Hour 23 is first folded to 0, then (hour + 1) / 2 gives 0 for 23 and 0, 1 for 1 and 2, and
     * 11 for 21 and 22.
     */
    int getShichenIndex() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour == 23) {
            hour = 0;
        }
        ++hour;
        return hour / 2;
    }

    /* 为各说明条目添加点击事件 */
    private void bindClickListeners() {

        // Each tabIdGroups row holds a label id and a text id, and both get the shared explain
        // listener so tapping either one opens the same entry. An id of 0 is skipped, and the
        // third value of each row is not read here.
        for (int i = 0; i < tabIdGroups.length; i++) {
            int[] tabIdGroup = tabIdGroups[i];
            if (tabIdGroup[0] != 0) {
                rootView.findViewById(tabIdGroup[0]).setOnClickListener(mainClickListener);
            }
            if (tabIdGroup[1] != 0) {
                rootView.findViewById(tabIdGroup[1]).setOnClickListener(mainClickListener);
            }
        }
    }



    public View getView() {
        return rootView;
    }

    /**
     * Builds or rebinds one task row. A new row is inflated against taskContainer without being
     * attached, so it gets LinearLayout params that fillTasks later edits, and the task click
     * listener is set only at inflation. The item is stored as the row's tag for that listener.
     * Task rows show endtime and Schedule rows show end; any other TaskItem type leaves the texts
     * of the reused view unchanged.
     */
    View getTaskView(int position, View convertView, TaskItem taskItem) {
        TextView textView;
        if (convertView == null) {
            LayoutInflater mLInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLInflater.inflate(R.layout.hl_task_item, this.taskContainer, false);
            convertView.setOnClickListener(this.taskClickListener);
        }
        convertView.setTag(taskItem);
        TextView text1 = (TextView) convertView.findViewById(R.id.hl_task_name);
        textView = (TextView) convertView.findViewById(R.id.hl_task_time);
        if (taskItem instanceof Task) {

            Task task = (Task) taskItem;
            text1.setText(task.name);
            textView.setText(TodayTracker.formatTime(task.endtime, activity));

        } else if (taskItem instanceof Schedule) {
            Schedule task = (Schedule) taskItem;
            text1.setText(task.name);
            textView.setText(TodayTracker.formatTime(task.end, activity));
        }
        return convertView;
    }

    /**
     * 将string 拆分，按长度排列，每n个两字条目换行拼接返回
     *
     * @param src   原字符串
     * @param token 切割字符
     * @param n     每行条目数
     * @return 拼接字符串
     */
    public String joinWrapped(String src, String token, int n) {
        // Splits src on token, which String.split treats as a regular expression, and sorts the
        // pieces shortest first. Two-character pieces share a line, separated by two spaces, with
        // a new line before every piece whose index is a multiple of n. A piece of any other
        // length always starts its own line. With n 2, "AB CD EF GHI" gives "AB  CD\nEF\nGHI". An
        // empty src or a null token returns "".
        if (TextUtils.isEmpty(src) || token == null)
            return "";

        String outString = "";
        StringBuilder s = new StringBuilder();
        int length = n - 1;
        String strArray[] = src.split(token);
        // For each position, every later piece shorter than the current one is swapped in, so
        // after the pass that slot holds the shortest remaining piece. Pieces of equal length are
        // never swapped.
        for (int i = 0; i < strArray.length; i++) {
            int min = i;
            for (int j = strArray.length - 1; j > min; j--) {
                if (strArray[min].length() > strArray[j].length()) {
                    String temp = strArray[min];
                    strArray[min] = strArray[j];
                    strArray[j] = temp;
                }
            }
        }

        if (strArray.length > 0)
            s.append(strArray[0]);
        for (int i = 1; i < strArray.length; i++) {
            if (strArray[i].length() == 2) {
                if (i % (length + 1) == 0) {
                    s.append("\n");
                    s.append(strArray[i]);
                    continue;
                }
                s.append("  ");
                s.append(strArray[i]);
            } else {
                s.append("\n");
                s.append(strArray[i]);
                continue;
            }
        }
        outString = s.toString();
        return outString;
    }

    /**
     * Reports ad exposure once the ad's top, shifted by minTop, is above maxBottom. It returns
     * early when no place is loaded, hides the container when AdManager suppresses the place, and
     * ignores an empty or hidden container. isShowed is set before loading, so later calls for the
     * same place do nothing even if filterValid keeps no items.
     */
    public void checkAdExposure(final int minTop, final int maxBottom) {
        if (this.adPlaceInfo == null) {
            return;
        }
        if (AdManager.isSuppressed(this.adPlaceInfo)) {
            this.adContainerView.setVisibility(View.GONE);
            return;
        }

        if (adContainerView == null || this.adContainerView.getChildCount() == 0 || this.adContainerView.getVisibility() != View.VISIBLE) {
            return;
        }

        // The first child's top padding is added so the check uses the point where the card
        // content starts. For example, container top 800, padding 10 and minTop -300 give 510,
        // which counts as exposed for any maxBottom above 510.
        int topYWithPadding = this.adContainerView.getTop() + this.adContainerView.getChildAt(0).getPaddingTop() + minTop;

        if (topYWithPadding < maxBottom) {

            if (this.adPlaceInfo != null && !this.adPlaceInfo.isShowed) {
                this.adPlaceInfo.isShowed = true;
                AdFilter adFilter = new AdFilter();


                List<AdItem> showAdList = adFilter.filterValid(this.adPlaceInfo.adItemList);
                if (showAdList != null && showAdList.size() > 0) {
                    // Valid items are loaded through the application context with the arguments 1
                    // and 490101.
                    adFilter.loadAds(CalendarApp.appContext, showAdList, 1, 490101);
                }
            }

        }

    }

    /**
     * Applies the stored detail switch hl_info_switch, which defaults to 1, when a page is built.
     * A value of 1 collapses the extra rows and labels the button to expand; any other value
     * expands them. The tag holds the state to apply on the next tap: "1" while collapsed and "0"
     * while expanded, and onClick passes it to setDetailState.
     */
    void toggleDetail(View button) {
        ConfigHelper mConfigHelper = ConfigHelper.getInstance(activity.getApplicationContext());
        int isDefaultSet = mConfigHelper.getInt("hl_info_switch", 1);
        if (isDefaultSet == 1) {
            ((TextView) button).setText("查看完整黄历");
            button.setTag("1");
            this.detailRowA.setVisibility(View.GONE);
            this.detailRowB.setVisibility(View.GONE);
            this.detailDivider.setVisibility(View.GONE);

        } else {
            ((TextView) button).setText("收起");
            button.setTag("0");
            this.detailRowA.setVisibility(View.VISIBLE);
            this.detailRowB.setVisibility(View.VISIBLE);
            this.detailDivider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks the activity's todayTracker to load this day's detail in the background, passing a
     * HuangLiMessageHandler bound to this view.
     */
    public void loadHuangLiData(DateInfo oD) {
        activity.todayTracker.loadDayDetailAsync(oD, new HuangLiMessageHandler(this));

    }

    /**
     * Writes the hour slots. Each ji-xiong entry shows the character at index 3 as its verdict, in
     * the yellow colour for 吉 and in blue otherwise, and the entry at the same index of the hour
     * array supplies the name. The ji-xiong list may hold at most the twelve holders, and the hour
     * array needs at least as many entries as that list. jiXiongNames is refilled with the same
     * list on each call.
     */
    public void fillJiXiong(DateInfo tDate, YjcInfo yjcInfo) {
        if (jiXiongNames == null) {
            jiXiongNames = new ArrayList<String>();
        } else {
            jiXiongNames.clear();
        }
        ArrayList<String> srcArray = yjcInfo.getArrayJiXiong();
        jiXiongNames.addAll(srcArray);

        String[] srcHourArray = yjcInfo.getArrayJiXHours();
        boolean isJiXiongToday = tDate.isToday();

        for (int i = 0; i < srcArray.size(); i++) {
            HuangLiViewHolder item = this.jiXiongItems2[i];
            String tValue = srcArray.get(i).substring(3, 4);
            item.valueView.setText(tValue);
            if ("吉".equalsIgnoreCase(tValue))
                item.valueView.setTextColor(activity.getResources().getColor(R.color.hl_color_yellow));
            else
                item.valueView.setTextColor(activity.getResources().getColor(R.color.hl_color_blue));

            item.nameView.setText(srcHourArray[i]);

            // The slot matching getShichenIndex is highlighted only when this page shows today.
            // Every other written slot has its background cleared, so a highlight never survives a
            // change of day.
            if (isJiXiongToday && i == getShichenIndex()) {
                item.rootView.setBackgroundResource(R.drawable.hl_shichen_now_bg);
            } else {
                item.rootView.setBackgroundResource(0);
            }
        }

    }

    /**
     * Delegates to fillYiJi, which renders the whole almanac section for this.date.
     */
    public void fillHuangLi(DateInfo tDate, YjcInfo yiJiInfo, String strRunYueInfo) {
        fillYiJi(yiJiInfo, strRunYueInfo);

    }

    /**
     * Reuses the container's existing rows by position. For each task the row at the same index is
     * shown and rebound, and a new row is inflated and appended only when none exists. Rows beyond
     * the task count are hidden rather than removed, so a later day with more tasks can reuse
     * them.
     */
    public void fillTasks(DateInfo tDate, ArrayList<TaskItem> tasks) {
        int index = 0;
        for (TaskItem task : tasks) {
            View existingView = taskContainer.getChildAt(index);
            if (existingView != null) {
                existingView.setVisibility(View.VISIBLE);
            }
            View task_item = getTaskView(index + 1, existingView, task);
            if (existingView == null && task_item != null) {
                taskContainer.addView(task_item);
            }
            index++;
        }
        for (int i = index; i < taskContainer.getChildCount(); i++) {
            View existingView = taskContainer.getChildAt(i);
            existingView.setVisibility(View.GONE);
        }
        // The last shown row loses its margins so the list ends flush. index - 1 is that row
        // because index equals tasks.size() here. The section is shown only when there is at least
        // one task.
        if (tasks.size() > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) taskContainer.getChildAt(index - 1).getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            taskContainer.getChildAt(index - 1).setLayoutParams(lp);
            if (this.taskSection.getVisibility() != View.VISIBLE) {
                this.taskSection.setVisibility(View.VISIBLE);
            }

        } else {
            if (this.taskSection.getVisibility() != View.GONE) {
                this.taskSection.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Fills the server sections in a fixed order, ads, then news, then tools; a null object leaves
     * all three untouched.
     */
    protected void fillJson(JSONObject json) {
        if (json != null) {
            fillAds(json);
            fillNews(json);
            fillTools(json);
        }
    }

    /**
     * Refreshes the fortune block. index is stored as dateDiff, where -1 means today for
     * updateTitle and openFortune. Without a login, or without a stored profile, the empty view is
     * shown with a dated title. With a profile the content view is shown and a
     * FortuneStreamLoadTask is started.
     */
    public void updateFortune(boolean isLogin, int index) {
        if (!fortuneEnabled) {
            return;
        }
        dateDiff = index;
        if (isLogin) {
            WeatherBackgroundManager backgroundManager;
            backgroundManager = WeatherBackgroundManager.getInstance(this.activity);
            FortuneManager fortuneManager = backgroundManager.getFortuneManager();
            PeopleInfo peopleInfo = fortuneManager.getPeopleInfo(weekUserManager.getLoggedInId());

            if (peopleInfo == null) {

                this.updateTitle();
                this.fortuneContentView.setVisibility(View.GONE);
                this.fortuneEmptyView.setVisibility(View.VISIBLE);
            } else {
                this.fortuneEmptyView.setVisibility(View.GONE);
                this.fortuneContentView.setVisibility(View.VISIBLE);


                (new FortuneStreamLoadTask(this)).execute();


            }

        } else {
            this.updateTitle();
            this.fortuneContentView.setVisibility(View.GONE);
            this.fortuneEmptyView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Starts a background load of the task list for this page's date. A new DateInfo built from
     * date is given both to the loader and to the TaskListMessageHandler.
     */
    public void loadAdjacentData() {
        DateInfo newDate = new DateInfo(date);
        activity.todayTracker.loadDayAsync(newDate, new TaskListMessageHandler(this, newDate));
    }

    /**
     * Opens the clash explanation. In the shown clash text, double spaces and newlines become
     * single spaces, the first two characters are dropped and all spaces are removed, and the
     * result becomes the content under almanacTerms[2]. When chongDetail has been built, it is
     * passed to setDescribePrefix before launch. Any exception, for example from a clash text
     * shorter than two characters, is swallowed and nothing opens.
     */
    void openChongExplain(View v) {
        try {
            HuangLiInfo explain = new HuangLiInfo();
            String chongDes = normalizeSpaces(this.chongText.getText().toString()).substring(2).replaceAll(" ", "");
            explain.setTitle(CalendarTables.almanacTerms[2]);
            explain.setContent(chongDes);
            explain.setHuangliType(3);
            if (chongDetail != null) {
                UIHLiExplainAty.setDescribePrefix(chongDetail.toString());
            }

            CalendarAnalytics.trackEventWithLabel(activity, 160214, explain.getTitle());
            UIHLiExplainAty.launchWithDate(activity, 4, explain, date);
        } catch (Exception e) {

        }

    }

    /**
     * Sets one page's detail rows from a mode string. "0" collapses them and sets the tag to "1";
     * any other value expands them and sets the tag to "0". The tag therefore always holds the
     * state the next tap applies, and onClick calls this on every cached page.
     */
    void setDetailState(String mode) {
        if (mode == "0") {
            this.expandButton.setText("查看完整黄历");
            this.expandButton.setTag("1");
            this.detailRowA.setVisibility(View.GONE);
            this.detailRowB.setVisibility(View.GONE);
            this.detailDivider.setVisibility(View.GONE);

        } else {
            this.expandButton.setText("收起");
            this.expandButton.setTag("0");
            this.detailRowA.setVisibility(View.VISIBLE);
            this.detailRowB.setVisibility(View.VISIBLE);
            this.detailDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces each pair of spaces, and each newline, with a single space, so "AB  CD\nEF" becomes
     * "AB CD EF". Three spaces become two, because only the first pair matches.
     */
    public String normalizeSpaces(String string) {

        Pattern pattern = Pattern.compile("  |\n");
        java.util.regex.Matcher matcher = pattern.matcher(string);
        return matcher.replaceAll(" ");

    }

    /**
     * Requests data for this page's date, formatted as year, month and day with two-digit month
     * and day, so month 3 and day 7 give "-03-07" after the year. Nothing happens when date is
     * null. The request runs asynchronously and its result goes to a JsonResultCallback bound to
     * this view.
     */
    public void loadWeather() {
        if (date != null) {
            String dateStr = String.format("%d-%02d-%02d", date.year, date.month, date.day);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("date", dateStr);
            String strCity = ConfigHelper.getInstance(CalendarApp.appContext).getStringOrDefault("location_city_info", null);
            // The "point" parameter is sent only when a city is stored; fields 1 and 2 of the
            // ";"-separated record are passed to bd09ToGcj02.
            if (strCity != null) {
                String[] cityInfo = strCity.split(";");
                double[] googleLatLng = CalendarUtils.bd09ToGcj02(Double.valueOf(cityInfo[1]), Double.valueOf(cityInfo[2]));
                // A failure while building the point text is ignored, and the request still goes
                // out without a point.
                try {
                    String latLng = Double.toString(googleLatLng[0]) + "," + Double.toString(googleLatLng[1]);
                    params.put("point", latLng);
                } catch (Exception e) {
                }
            }

            RequestTask rm = RequestTask.createWithParams(CalendarApp.appContext, "http://calendar.example/api/?act=301", params);

            // 异步请求
            rm.execute(new JsonResultCallback(this));
        }


    }

    /**
     * Formats the fortune title with the date joined by 年, 月 and 日, so month 3 and day 7 end in
     * "3月7日". When dateDiff is -1, the tracker's today is used instead of the page date. Errors
     * are printed and the title is left unchanged.
     */
    void updateTitle() {
        try {
            DateInfo calSettingDate = this.date;
            if (dateDiff == -1) {
                calSettingDate = activity.todayTracker.today;
            }
            String mStartTimeStr = Integer.toString(calSettingDate.year) + "年" + Integer.toString(calSettingDate.month) + "月" + Integer.toString(calSettingDate.day) + "日";
            String title = activity.getResources().getString(R.string.hl_fortune_title);

            this.fortuneTitleText.setText(String.format(title, mStartTimeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on the fortune area. Without a stored profile, it marks the info activity for
     * reload and opens the personal info screen, with an extra naming the fortune main class when
     * dateDiff is -1, or the day offset otherwise. With a profile it opens the fortune main
     * screen, passing type 0 for today or dateDiff. Both screens start in a new task, and any
     * exception is swallowed.
     */
    public void openFortune() {
        try {
            long loginId = this.weekUserManager.getLoggedInId();
            Intent intent;
            WeatherBackgroundManager backgroundManager = WeatherBackgroundManager.getInstance(this.activity);
            FortuneManager infomanager = backgroundManager.getFortuneManager();
            PeopleInfo peopleInfo = infomanager.getPeopleInfo(loginId);

            if (peopleInfo == null) {
                UICalendarHuLiInfoAty.setReloadPending(true);
                intent = new Intent(this.activity, UIPersonalInfoAty.class);
                if (this.dateDiff == -1)
                    intent.putExtra("finish_start_cls", UIFortuneMainAty.class.getName());
                else
                    intent.putExtra("finish_start_cls_date_diff", this.dateDiff);

            } else {
                intent = new Intent(this.activity, UIFortuneMainAty.class);



                intent.putExtra("type", (dateDiff == -1)?0:dateDiff);

            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Opens the hour-by-hour screen for this page's date.
     */
    void openShichenJixiong(){
        Intent intent = new Intent(activity, UIHLShichenJixiongAty.class);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }

    /**
     * Handles the solar term row, the holiday row and the expand button; other ids do nothing.
     * Exceptions from any of these actions are swallowed.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.hl_day_jieqi_row:
                case R.id.hl_day_holiday_container:
                    // Both rows open the same explanation, type 9, whose content is the formatted
                    // solar term and the Gregorian festival joined by a space.
                    String jieqi = DateTextUtil.formatDayLabel(CalendarUtil.getInstance().getSolarTerm(date), date, true);
                    String jieri = CalendarUtil.getInstance().getSolarFestival(date);
                    HuangLiInfo des = new HuangLiInfo();
                    des.setTitle("节气/节日");
                    des.setContent(jieqi + " " + jieri);
                    UIHLiExplainAty.launchWithDate(activity, 9, des, date);
                    CalendarAnalytics.trackEvent(activity, 170203);
                    break;


                case R.id.hl_day_expand_button:
                    // The tapped button's tag is applied to every non-null page in the adapter so
                    // all pages switch together, then stored. A tag of "1" (expanding) saves 0 and
                    // a tag of "0" (collapsing) saves 1, the values toggleDetail reads for new
                    // pages.
                    String state = v.getTag().toString();
                    for (HuangLiInfoView view : viewPager.dayAdapter.pages) {
                        if (view != null)
                            view.setDetailState(state);
                    }
                    ConfigHelper mConfigHelper = ConfigHelper.getInstance(activity.getApplicationContext());
                    mConfigHelper.putInt("hl_info_switch", state != "0" ? 0 : 1);
                    mConfigHelper.commit();
                    break;

            }
        } catch (Exception e) {

        }
    }

    /**
     * 当前界面对应的黄历数据。
     */
    public DateInfo date = new DateInfo();

    /**
     * Inflated in the constructor and returned by getView; every view field is looked up inside
     * it.
     */
    public View rootView;

    /**
     * Supplies the logged-in id used to find the fortune profile.
     */
    LoginManager weekUserManager;

    /**
     * Five star views, index 0 to 4, lit by setIndicatorImages.
     */
    private ArrayList<ImageView> starImages = new ArrayList<ImageView>();
    public View basicInfoView;
    public View fortuneGroup;
    public LinearLayout adContainerView;
    /**
     * Holds the per-day ad for place 201 set in fillDateInfo, while adContainerView holds the
     * server ad card from fillAds.
     */
    private LinearLayout adContainer;

    /**
     * 天干地支对应的年份
     */
    private TextView yearGanZhiText;
    /**
     * 农历月
     */
    private TextView lunarMonthText;


    /**
     * 农历对应的生肖
     */
    private TextView lunarZodiacText;
    /**
     * 农历日
     */
    private TextView lunarDayText;
    /**
     * 天干地支对应的月份
     */
    private TextView monthGanZhiText;
    /**
     * 干支
     */
    private TextView dayGanZhiText;
    /**
     * 公历和星期
     */
    private TextView weekText;
    /**
     * 节气
     */
    TextView solarTermText;

    TextView holidayText;
    View holidayContainer;
    private View prevDayView;
    private View nextDayView;
    private View fortuneView;

    /**
     * Shown while fortune content is available; fortuneEmptyView takes its place otherwise.
     */
    private View fortuneContentView;
    private TextView fortuneExplainText;
    private View fortuneEmptyView;
    private TextView fortuneTitleText;

    private View shichenView;

    ImageView taiShengImage;

    private TextView xiShenText;
    private ImageView xiShenImage;
    private TextView fuShenText;
    private ImageView fuShenImage;
    private TextView caiShenText;
    private ImageView caiShenImage;
    private TextView menShenText;
    private ImageView menShenImage;
    private TextView womenShenText;
    private ImageView womenShenImage;
    LinearLayout taskContainer;
    LinearLayout taskSection;
    private TextView jiShengText;
    private TextView taiShengText;
    private TextView xiongShengText;
    private TextView baZiText;
    private TextView penZuText;
    private TextView star28Text;
    private TextView jianChuText;

    private AdView adView;
    /**
     * Place from the last fillAds; checkAdExposure returns early while it is null.
     */
    private AdPlaceInfo adPlaceInfo;

    /**
     * Row i holds the large and small icon for the branch at index i of CalendarUtil.eraNames, and
     * initEraData puts both into eraList.
     */
    private final int[][] eraIcons = {{R.drawable.hl_zodiac_0, R.drawable.hl_zodiac_small_0}, {R.drawable.hl_zodiac_1, R.drawable.hl_zodiac_small_1},
            {R.drawable.hl_zodiac_2, R.drawable.hl_zodiac_small_2}, {R.drawable.hl_zodiac_3, R.drawable.hl_zodiac_small_3},
            {R.drawable.hl_zodiac_4, R.drawable.hl_zodiac_small_4}, {R.drawable.hl_zodiac_5, R.drawable.hl_zodiac_small_5},
            {R.drawable.hl_zodiac_6, R.drawable.hl_zodiac_small_6}, {R.drawable.hl_zodiac_7, R.drawable.hl_zodiac_small_7},
            {R.drawable.hl_zodiac_8, R.drawable.hl_zodiac_small_8}, {R.drawable.hl_zodiac_9, R.drawable.hl_zodiac_small_9},
            {R.drawable.hl_zodiac_10, R.drawable.hl_zodiac_small_10}, {R.drawable.hl_zodiac_11, R.drawable.hl_zodiac_small_11}};

    private ArrayList<HashMap<String, Object>> eraList;

    UICalendarHuLiInfoAty activity;
    /**
     * Twelve hour-slot holders, built in initViews and written by fillJiXiong.
     */
    HuangLiViewHolder[] jiXiongItems2 = new HuangLiViewHolder[12];
    /**
     * Shared by all sixteen yi and ji TextViews; each view's tag carries the chip set by fillYiJi,
     * or null for an empty slot.
     */
    View.OnClickListener chipClickListener = new HuangLiItemClickListener(this);
    private View.OnClickListener taskClickListener = new TaskDetailClickListener(this);

    int colorWarmTint = -298661;
    int colorSoftTint = -21490;
    int colorDeepGreen = -15815169;
    int colorMidGreen = -14036123;
    ImageView chongImageB;
    ImageView chongImageA;
    TextView chongText;
    TextView chongDetailText;
    View detailDivider;
    /**
     * Long clash warning, created on first use by buildChongWarning and read by openChongExplain.
     */
    StringBuilder chongDetail = null;
    TextView expandButton;
    View detailRowA;
    View detailRowB;
    View jiXiongContainer;
    /**
     * Day offset stored by updateFortune; the default -1 means today.
     */
    int dateDiff = -1;
    ArrayList<String> jiXiongNames;
    private LinearLayout newsContainer;

    /**
     * Each row holds a label id, a text id and a third number, and bindClickListeners uses the
     * first two.
     */
    final int[][] tabIdGroups = {


            {R.id.hl_day_jishen_label, R.id.hl_day_ji_sheng_text, 9},
            {R.id.hl_day_taishen_label, R.id.hl_day_tai_sheng_text, 7},
            {R.id.hl_day_xiongshen_label, R.id.hl_day_xiong_sheng_text, 10},
            {R.id.hl_day_pengzu_label, R.id.hl_day_pen_zu_text, 8},
            {R.id.hl_day_star28_label, R.id.hl_day_star28_text, 13},
            {R.id.hl_day_jianchu_label, R.id.hl_day_jian_chu_text, 14}

    };

    private View.OnClickListener mainClickListener = new HuangLiExplainClickListener(this);
    /**
     * Stays false until initViews reads the preference.
     */
    private Boolean fortuneEnabled = false;
    LinearLayout[] yiRows = new LinearLayout[2];
    LinearLayout[] jiRows = new LinearLayout[2];
    /**
     * Eight yi slots filled row by row in initViews: slots 0-3 are row 0 and slots 4-7 are row 1.
     */
    TextView[] yiTexts = new TextView[8];
    TextView[] jiTexts = new TextView[8];
    View jiXiongRow;
    TextView toolsTitle;
    ActionGroupView toolsView;


    /**
     * Pager that supplies the inflater, the prefs and the dayAdapter pages.
     */
    HuangliPageController viewPager;

}
