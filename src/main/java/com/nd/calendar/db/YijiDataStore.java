package com.nd.calendar.db;

import android.database.Cursor;

import com.nd.calendar.almanac.AlmanacProvider;
import com.nd.calendar.almanac2.CalendarUtil;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiExplainInfo;
import com.ralrazo.CommData.YjcInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Reads the bundled almanac database (CustomResult.db): the yi/ji of each day officer (建除十二神)
 * with the Pengzu taboos of the day's stem and branch, the aliases of the searchable words, and the
 * explanations of the almanac terms. The day's gods (黄道/黑道, 月德, 月破) and the foetus god
 * (胎神) follow from its stems and branches.
 */
public class YijiDataStore {
    private static final String[] DAY_GODS = { "青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈" };
    private static final boolean[] YELLOW_PATH = { true, true, false, false, true, true, false, true, false, false, true, false };
    /** 胎神: the place of the day stem (甲己 门, 乙庚 碓磨, ...) and of the day branch (子午 碓, ...). */
    private static final String[] FOETUS_STEM = { "门", "碓磨", "厨灶", "仓库", "房床" };
    private static final String[] FOETUS_BRANCH = { "碓", "厕", "炉", "门", "栖", "床" };
    /** 月德: the day stem of each month branch's triple (寅午戌 丙, 申子辰 壬, 亥卯未 甲, 巳酉丑 庚). */
    private static final int[] MONTH_VIRTUE_STEM = { 8, 6, 2, 0, 8, 6, 2, 0, 8, 6, 2, 0 };

    private SqlDatabase database = null;

    public void init(SqlDatabase db) {
        database = db;
    }

    public SqlDatabase getDatabase() {
        return database;
    }

    /** The stored word for a word the screens search with (举办婚礼 → 嫁娶); false when it has none. */
    public boolean getRealName(String name, StringBuffer sb) {
        Cursor c = query("SELECT word FROM yiji_alias WHERE name=?", name);
        if (c == null) {
            return false;
        }
        try {
            if (c.moveToFirst()) {
                sb.append(c.getString(0));
                return true;
            }
            return false;
        } finally {
            c.close();
        }
    }

    /** Fills the day's yi and ji; true when it matches the word on the yi side (isYi) or the ji side. */
    public boolean matchDay(DateInfo date, YjcInfo info, String word, boolean isYi) {
        if (!fillYiJi(date, info)) {
            return false;
        }
        List<String> words = isYi ? info.getArrayYi() : info.getArrayJi();
        return words.contains(word);
    }

    /** The day's yi and ji: those of its day officer, with its stem's and branch's taboos moved to ji. */
    public boolean fillYiJi(DateInfo date, YjcInfo info) {
        Day day = Day.of(date);
        if (day == null) {
            return false;
        }
        Cursor c = query("SELECT yi, ji FROM yiji_officer WHERE officer=?", day.officer);
        if (c == null) {
            return false;
        }
        ArrayList<String> yi = new ArrayList<String>();
        ArrayList<String> ji = new ArrayList<String>();
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            addWords(yi, c.getString(0));
            addWords(ji, c.getString(1));
        } finally {
            c.close();
        }
        c = query("SELECT word FROM yiji_taboo WHERE ganzhi=? OR ganzhi=?", day.stem, day.branch);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String word = c.getString(0);
                    yi.remove(word);
                    if (!ji.contains(word)) {
                        ji.add(word);
                    }
                }
            } finally {
                c.close();
            }
        }
        info.setStrYi(join(yi));
        info.setStrJi(join(ji));
        return true;
    }

    /** Yi and ji plus the day's good and bad gods, the foetus god and the week of the year. */
    public boolean fillDayDetail(DateInfo date, YjcInfo info) {
        if (!fillYiJi(date, info)) {
            return false;
        }
        Day day = Day.of(date);
        ArrayList<String> good = new ArrayList<String>();
        ArrayList<String> bad = new ArrayList<String>();
        int god = (day.branchIndex - (8 + 2 * day.monthBranchIndex) + 36) % 12;
        (YELLOW_PATH[god] ? good : bad).add(DAY_GODS[god]);
        if (MONTH_VIRTUE_STEM[day.monthBranchIndex] == day.stemIndex) {
            good.add("月德");
        }
        if ("破".equals(day.officer)) {
            bad.add("月破");
        }
        info.setStrJiSheng(good.isEmpty() ? "无" : join(good));
        info.setStrXiongSheng(bad.isEmpty() ? "无" : join(bad));
        info.setStrTaiSheng("占" + FOETUS_STEM[day.stemIndex % 5] + FOETUS_BRANCH[day.branchIndex % 6]);
        info.setWeekOfYear(AlmanacProvider.formatWeekLabel(true, date, null));
        return true;
    }

    /** The explanation of one term of a kind (streamType); false when there is none. */
    public boolean getExplain(int streamType, String filter, HuangLiExplainInfo info) {
        Cursor c = query("SELECT noun, orig, modern, describe, detail, common, context, context_id, rowid FROM explain WHERE type=? AND noun=?",
                String.valueOf(streamType), filter);
        if (c == null) {
            return false;
        }
        try {
            if (!c.moveToFirst()) {
                return false;
            }
            read(c, info);
            return true;
        } finally {
            c.close();
        }
    }

    /**
     * The explanations of several terms, in order; a term without one is left out. texts are the
     * terms as the screen shows them (the filters are their lookup keys).
     */
    public boolean getExplains(int streamType, String[] filters, String[] texts, Vector<HuangLiExplainInfo> vYJC) {
        if (filters == null) {
            return false;
        }
        boolean found = false;
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] == null) {
                continue;
            }
            HuangLiExplainInfo info = new HuangLiExplainInfo();
            if (getExplain(streamType, filters[i].trim(), info)) {
                if (texts != null && i < texts.length && texts[i] != null && !texts[i].equals(filters[i])) {
                    info.setContextName(texts[i]);
                }
                vYJC.add(info);
                found = true;
            }
        }
        return found;
    }

    /** The yi/ji words one can search for, the common ones first. */
    public int getYijiWords(Vector<String> vWords) {
        Cursor c = query("SELECT noun FROM explain WHERE type=? ORDER BY common DESC, rowid", "0");
        if (c == null) {
            return 0;
        }
        try {
            while (c.moveToNext()) {
                vWords.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return vWords.size();
    }

    private static void read(Cursor c, HuangLiExplainInfo info) {
        info.setNoun(c.getString(0));
        info.setOrigName(c.getString(1));
        info.setModernName(c.getString(2));
        info.setDescribe(c.getString(3));
        info.setDetailDescribe(c.getString(4));
        info.setCommonUse(c.getInt(5));
        info.setContextName(c.getString(6));
        info.setContextId(c.getString(7));
        info.setAutoCode(c.getString(8));
    }

    private Cursor query(String sql, String... args) {
        if (database == null) {
            return null;
        }
        return database.rawQuery(sql, args);
    }

    private static void addWords(List<String> list, String words) {
        if (words == null) {
            return;
        }
        for (String w : words.split(" ")) {
            if (w.length() > 0) {
                list.add(w);
            }
        }
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(w);
        }
        return sb.toString();
    }

    /** A day's stem, branch, month branch and day officer. */
    private static class Day {
        String stem;
        String branch;
        int stemIndex;
        int branchIndex;
        int monthBranchIndex;
        String officer;

        static Day of(DateInfo date) {
            CalendarUtil cu = CalendarUtil.getInstance();
            String dayGz = cu.getDayGanZhi(date);
            String monthGz = cu.getMonthGanZhi(date);
            if (dayGz == null || monthGz == null || dayGz.length() < 2 || monthGz.length() < 2) {
                return null;
            }
            Day d = new Day();
            d.stem = dayGz.substring(0, 1);
            d.branch = dayGz.substring(1, 2);
            d.stemIndex = CalendarUtil.getTianGanIndex(d.stem);
            d.branchIndex = CalendarUtil.getDiZhiIndex(d.branch);
            d.monthBranchIndex = CalendarUtil.getDiZhiIndex(monthGz.substring(1, 2));
            if (d.stemIndex < 0 || d.branchIndex < 0 || d.monthBranchIndex < 0) {
                return null;
            }
            d.officer = CalendarUtil.getJianChu(d.monthBranchIndex, d.branchIndex);
            return d;
        }
    }
}
