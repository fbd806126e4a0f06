/*
 * CppCalendar30: the lunar calendar engine behind com.ralrazo.Jni.CalendarJni.
 * Lunar <-> Gregorian conversion, stem-branch of year/month/day/hour, leap months, month lengths,
 * solar terms, festivals, festival-date search, week number and the luck of the 12 double hours.
 * Day numbers count days since 1900-01-01; the tables are in lunar_data.h.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "lunar_data.h"

static const char *STEMS[10] = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
static const char *BRANCHES[12] = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
static const char *ZODIAC[12] = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
static const char *TERMS[24] = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满",
	"芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };
static const char *MONTH_NAMES[12] = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
static const char *DAY_TENS[4] = { "初", "十", "廿", "三" };
static const char *DAY_UNITS[10] = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

/* Lunar festivals by lunar month/day (month 12, day 0: the last day of the year). */
struct lunar_festival { int month, day; const char *name; };
static const struct lunar_festival LUNAR_FESTIVALS[] = {
	{ 1, 1, "春节" }, { 1, 15, "元宵节" }, { 2, 2, "龙抬头" }, { 3, 15, "姊妹节" }, { 5, 5, "端午节" },
	{ 5, 25, "龙船节" }, { 6, 24, "火把节" }, { 7, 7, "七夕情人节" }, { 7, 15, "中元节" }, { 8, 15, "中秋节" },
	{ 9, 9, "重阳节" }, { 10, 1, "苗年" }, { 10, 15, "下元节" }, { 12, 8, "腊八节" }, { 12, 23, "小年" },
	{ 12, 0, "除夕" } };
#define COLD_FOOD "寒食节" /* the day before 清明 */

/* Gregorian festivals: fixed days, or (week > 0) the week-th given weekday (0 Sunday) of the month. */
struct solar_festival { int month, day, week, weekday, since; const char *name; };
static const struct solar_festival SOLAR_FESTIVALS[] = {
	{ 1, 1, 0, 0, 0, "元旦" }, { 2, 14, 0, 0, 0, "情人节" }, { 3, 8, 0, 0, 0, "妇女节" }, { 3, 12, 0, 0, 0, "植树节" },
	{ 4, 1, 0, 0, 0, "愚人节" }, { 5, 1, 0, 0, 0, "劳动节" }, { 5, 4, 0, 0, 0, "青年节" }, { 5, 0, 2, 0, 0, "母亲节" },
	{ 6, 1, 0, 0, 0, "儿童节" }, { 6, 0, 3, 0, 0, "父亲节" }, { 7, 1, 0, 0, 1921, "中共诞辰" },
	{ 7, 1, 0, 0, 1997, "香港回归纪念日" }, { 8, 1, 0, 0, 1927, "建军节" }, { 9, 10, 0, 0, 1985, "教师节" },
	{ 10, 1, 0, 0, 1949, "国庆节" }, { 10, 10, 0, 0, 1911, "辛亥革命纪念日" }, { 11, 20, 0, 0, 0, "彝族年" },
	{ 11, 0, 4, 4, 0, "感恩节" }, { 12, 24, 0, 0, 0, "平安夜" }, { 12, 25, 0, 0, 0, "圣诞节" } };

#define NONE (-1000000L) /* no such day */
#define COUNT(a) ((int) (sizeof(a) / sizeof((a)[0])))

/* ---- Gregorian day numbers ---- */

static long days_from_civil(long y, int m, int d) {
	y -= m <= 2;
	long era = (y >= 0 ? y : y - 399) / 400;
	long yoe = y - era * 400;
	long doy = (153L * (m + (m > 2 ? -3 : 9)) + 2) / 5 + d - 1;
	long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
	return era * 146097 + doe - 719468 + 25567; /* 0 = 1900-01-01 */
}

static void civil_from_days(long dn, int *py, int *pm, int *pd) {
	long z = dn - 25567 + 719468;
	long era = (z >= 0 ? z : z - 146096) / 146097;
	long doe = z - era * 146097;
	long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
	long y = yoe + era * 400;
	long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
	long mp = (5 * doy + 2) / 153;
	int d = (int) (doy - (153 * mp + 2) / 5 + 1);
	int m = (int) (mp < 10 ? mp + 3 : mp - 9);
	*py = (int) (y + (m <= 2));
	*pm = m;
	*pd = d;
}

static int weekday_of(long dn) { /* 0 Sunday; 1900-01-01 was a Monday */
	return (int) (((dn + 1) % 7 + 7) % 7);
}

static long floor_div(long a, long b) {
	return a >= 0 ? a / b : -((-a + b - 1) / b);
}

/* ---- lunar years ---- */

static int lunar_index(int year) {
	if (year < LUNAR_FIRST_YEAR || year > LUNAR_LAST_YEAR) return -1;
	return year - LUNAR_FIRST_YEAR;
}

static int month_len_at(int i, int pos) { return (lunar_month_bits[i] >> pos) & 1 ? 30 : 29; }

/* Position (0-based, leap month counted) of month m of lunar year index i. */
static int month_pos(int i, int m, int leap) {
	int lm = lunar_leap_month[i];
	if (leap && lm == m) return m;
	return (lm && m > lm) ? m : m - 1;
}

struct lunar_date { int year, month, day, leap, month_len; };

static int to_lunar(long dn, struct lunar_date *out) {
	int n = LUNAR_LAST_YEAR - LUNAR_FIRST_YEAR + 1, i;
	if (dn < lunar_year_start[0] || dn >= lunar_year_start[n]) return 0;
	for (i = 0; i < n && lunar_year_start[i + 1] <= dn; i++)
		;
	long off = dn - lunar_year_start[i];
	int pos = 0, lm = lunar_leap_month[i];
	while (off >= month_len_at(i, pos)) {
		off -= month_len_at(i, pos);
		pos++;
	}
	out->year = LUNAR_FIRST_YEAR + i;
	out->day = (int) off + 1;
	out->month_len = month_len_at(i, pos);
	if (lm == 0 || pos < lm) {
		out->month = pos + 1;
		out->leap = 0;
	} else if (pos == lm) {
		out->month = lm;
		out->leap = 1;
	} else {
		out->month = pos;
		out->leap = 0;
	}
	return 1;
}

/* Day number of a lunar date; NONE when the year is out of range. A leap flag for a month that is not
 * leap in that year is ignored; a day past the month's end is held at its last day. */
static long from_lunar(int year, int month, int day, int leap) {
	int i = lunar_index(year), pos, k;
	if (i < 0 || month < 1 || month > 12) return NONE;
	pos = month_pos(i, month, leap);
	long dn = lunar_year_start[i];
	for (k = 0; k < pos; k++) dn += month_len_at(i, k);
	if (day < 1) day = 1;
	if (day > month_len_at(i, pos)) day = month_len_at(i, pos);
	return dn + day - 1;
}

/* ---- solar terms ---- */

static int term_minute(int year, int k, long *minutes) {
	if (year < TERM_FIRST_YEAR || year > TERM_LAST_YEAR) return 0;
	*minutes = term_minutes[year - TERM_FIRST_YEAR][k];
	return 1;
}

static long term_day(int year, int k) {
	long m;
	if (!term_minute(year, k, &m)) return NONE;
	return floor_div(m, 1440);
}

/* Index k of the solar term falling on day dn, or -1. */
static int term_on_day(long dn) {
	int y, m, d, k;
	civil_from_days(dn, &y, &m, &d);
	for (k = (m - 1) * 2; k <= (m - 1) * 2 + 1; k++)
		if (term_day(y, k) == dn) return k;
	return -1;
}

/* ---- stems and branches ---- */

static int mod(long a, int b) { return (int) ((a % b + b) % b); }

static int day_cycle(long dn) { return mod(dn + 10, 60); } /* 1900-01-01 was 甲戌 */

/* Solar year by 立春 and month number from 寅 (0) for day dn. */
static void solar_month_of(long dn, int *year, int *month_from_yin) {
	int y, m, d, k;
	civil_from_days(dn, &y, &m, &d);
	for (k = 22; k >= 0; k -= 2)
		if (term_day(y, k) <= dn) break;
	if (k < 0) { y -= 1; k = 22; }
	/* k=2 (立春) is 寅 month; k=0 (小寒) is the 丑 month of the previous solar year. */
	*month_from_yin = mod(k / 2 - 1, 12);
	*year = (k >= 2) ? y : y - 1;
}

static void append_pair(char *buf, int stem, int branch) {
	strcat(buf, STEMS[stem]);
	strcat(buf, BRANCHES[branch]);
}

static int index_of(const char *const *names, int count, const char *s) {
	int i;
	for (i = 0; i < count; i++)
		if (strncmp(s, names[i], strlen(names[i])) == 0) return i;
	return -1;
}

/* ---- Java objects ---- */

struct date_fields { jclass cls; jmethodID ctor; jfieldID year, month, day, hour, minute, second, leap; };

static int date_fields(JNIEnv *env, struct date_fields *f) {
	f->cls = (*env)->FindClass(env, "com/ralrazo/CommData/DateInfo");
	if (f->cls == NULL) return 0;
	f->ctor = (*env)->GetMethodID(env, f->cls, "<init>", "()V");
	f->year = (*env)->GetFieldID(env, f->cls, "year", "I");
	f->month = (*env)->GetFieldID(env, f->cls, "month", "I");
	f->day = (*env)->GetFieldID(env, f->cls, "day", "I");
	f->hour = (*env)->GetFieldID(env, f->cls, "hour", "I");
	f->minute = (*env)->GetFieldID(env, f->cls, "minute", "I");
	f->second = (*env)->GetFieldID(env, f->cls, "second", "I");
	f->leap = (*env)->GetFieldID(env, f->cls, "isRunYue", "Z");
	return f->ctor && f->year && f->month && f->day && f->hour && f->minute && f->second && f->leap;
}

struct jdate { int year, month, day, hour, minute, second, leap; };

static int read_date(JNIEnv *env, jobject obj, struct jdate *d) {
	struct date_fields f;
	if (obj == NULL || !date_fields(env, &f)) return 0;
	d->year = (*env)->GetIntField(env, obj, f.year);
	d->month = (*env)->GetIntField(env, obj, f.month);
	d->day = (*env)->GetIntField(env, obj, f.day);
	d->hour = (*env)->GetIntField(env, obj, f.hour);
	d->minute = (*env)->GetIntField(env, obj, f.minute);
	d->second = (*env)->GetIntField(env, obj, f.second);
	d->leap = (*env)->GetBooleanField(env, obj, f.leap) ? 1 : 0;
	return 1;
}

static jobject new_date(JNIEnv *env, const struct jdate *d) {
	struct date_fields f;
	jobject obj;
	if (!date_fields(env, &f)) return NULL;
	obj = (*env)->NewObject(env, f.cls, f.ctor);
	if (obj == NULL) return NULL;
	(*env)->SetIntField(env, obj, f.year, d->year);
	(*env)->SetIntField(env, obj, f.month, d->month);
	(*env)->SetIntField(env, obj, f.day, d->day);
	(*env)->SetIntField(env, obj, f.hour, d->hour);
	(*env)->SetIntField(env, obj, f.minute, d->minute);
	(*env)->SetIntField(env, obj, f.second, d->second);
	(*env)->SetBooleanField(env, obj, f.leap, d->leap ? JNI_TRUE : JNI_FALSE);
	return obj;
}

static void set_string(JNIEnv *env, jobject obj, jclass cls, const char *field, const char *value) {
	jfieldID id = (*env)->GetFieldID(env, cls, field, "Ljava/lang/String;");
	if (id != NULL) (*env)->SetObjectField(env, obj, id, (*env)->NewStringUTF(env, value));
}

static long date_number(const struct jdate *d) { return days_from_civil(d->year, d->month, d->day); }

static void day_name(int day, char *buf) {
	buf[0] = 0;
	if (day == 10) { strcpy(buf, "初十"); return; }
	if (day == 20) { strcpy(buf, "二十"); return; }
	if (day == 30) { strcpy(buf, "三十"); return; }
	strcpy(buf, DAY_TENS[day / 10]);
	strcat(buf, DAY_UNITS[(day % 10) - 1]);
}

static jobject lunar_info(JNIEnv *env, jobject date, int by_spring_start) {
	struct jdate d;
	struct lunar_date ld;
	char buf[32];
	jclass cls;
	jmethodID ctor;
	jobject obj;
	int year;
	long dn;
	if (!read_date(env, date, &d)) return NULL;
	dn = date_number(&d);
	if (!to_lunar(dn, &ld)) return NULL;
	year = ld.year;
	if (by_spring_start) {
		int m;
		solar_month_of(dn, &year, &m);
	}
	cls = (*env)->FindClass(env, "com/ralrazo/CommData/LunarInfo");
	if (cls == NULL) return NULL;
	ctor = (*env)->GetMethodID(env, cls, "<init>", "()V");
	obj = (*env)->NewObject(env, cls, ctor);
	if (obj == NULL) return NULL;
	set_string(env, obj, cls, "tiangan", STEMS[mod(year - 4, 10)]);
	set_string(env, obj, cls, "dizhi", BRANCHES[mod(year - 4, 12)]);
	set_string(env, obj, cls, "shenxiao", ZODIAC[mod(year - 4, 12)]);
	set_string(env, obj, cls, "monthname", MONTH_NAMES[ld.month - 1]);
	day_name(ld.day, buf);
	set_string(env, obj, cls, "dayname", buf);
	(*env)->SetBooleanField(env, obj, (*env)->GetFieldID(env, cls, "isLeepMonth", "Z"), ld.leap ? JNI_TRUE : JNI_FALSE);
	return obj;
}

/* Gregorian festivals of a day, space separated. */
static void solar_festivals(int y, int m, int d, char *buf) {
	int i;
	buf[0] = 0;
	for (i = 0; i < COUNT(SOLAR_FESTIVALS); i++) {
		const struct solar_festival *f = &SOLAR_FESTIVALS[i];
		int day = f->day;
		if (f->month != m || y < f->since) continue;
		if (f->week > 0) {
			int first = weekday_of(days_from_civil(y, m, 1));
			day = 1 + mod(f->weekday - first, 7) + (f->week - 1) * 7;
		}
		if (day != d) continue;
		if (buf[0]) strcat(buf, " ");
		strcat(buf, f->name);
	}
}

static void lunar_festivals(long dn, char *buf) {
	struct lunar_date ld;
	int i, k;
	buf[0] = 0;
	if (to_lunar(dn, &ld) && !ld.leap) {
		for (i = 0; i < COUNT(LUNAR_FESTIVALS); i++) {
			const struct lunar_festival *f = &LUNAR_FESTIVALS[i];
			int day = f->day == 0 ? ld.month_len : f->day;
			if (f->month == ld.month && day == ld.day) {
				if (buf[0]) strcat(buf, " ");
				strcat(buf, f->name);
			}
		}
	}
	k = term_on_day(dn + 1);
	if (k == 6) {
		if (buf[0]) strcat(buf, " ");
		strcat(buf, COLD_FOOD);
	}
}

/* ---- native methods ---- */

JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_Lunar(JNIEnv *env, jobject self, jobject date) {
	struct jdate d, out;
	struct lunar_date ld;
	if (!read_date(env, date, &d) || !to_lunar(date_number(&d), &ld)) return NULL;
	out = d;
	out.year = ld.year;
	out.month = ld.month;
	out.day = ld.day;
	out.leap = ld.leap;
	return new_date(env, &out);
}

JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_GetGlDate(JNIEnv *env, jobject self, jobject date) {
	struct jdate d, out;
	long dn;
	if (!read_date(env, date, &d)) return NULL;
	dn = from_lunar(d.year, d.month, d.day, d.leap);
	if (dn == NONE) return NULL;
	out = d;
	civil_from_days(dn, &out.year, &out.month, &out.day);
	out.leap = 0;
	return new_date(env, &out);
}

JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLunarInfoByYanLi(JNIEnv *env, jobject self, jobject date) {
	return lunar_info(env, date, 0);
}

JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLunarInfoByYanLiEx(JNIEnv *env, jobject self, jobject date) {
	return lunar_info(env, date, 1);
}

JNIEXPORT jstring JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLlGZMonth(JNIEnv *env, jobject self, jobject date) {
	struct jdate d;
	int year, m;
	char buf[16] = "";
	if (!read_date(env, date, &d)) return NULL;
	solar_month_of(date_number(&d), &year, &m);
	append_pair(buf, mod(mod(year - 4, 10) % 5 * 2 + 2 + m, 10), (m + 2) % 12);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLlGZDay(JNIEnv *env, jobject self, jobject date) {
	struct jdate d;
	int c;
	char buf[16] = "";
	if (!read_date(env, date, &d)) return NULL;
	c = day_cycle(date_number(&d));
	append_pair(buf, c % 10, c % 12);
	return (*env)->NewStringUTF(env, buf);
}

/* Hour pillar from the day stem (first character of cLDay) and the hour branch. */
JNIEXPORT jstring JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLlGZHour(JNIEnv *env, jobject self, jstring day, jstring hour) {
	const char *ds, *hs;
	int stem, branch;
	char buf[16] = "";
	if (day == NULL || hour == NULL) return NULL;
	ds = (*env)->GetStringUTFChars(env, day, NULL);
	hs = (*env)->GetStringUTFChars(env, hour, NULL);
	stem = index_of(STEMS, 10, ds);
	branch = index_of(BRANCHES, 12, hs);
	(*env)->ReleaseStringUTFChars(env, day, ds);
	(*env)->ReleaseStringUTFChars(env, hour, hs);
	if (stem < 0 || branch < 0) return (*env)->NewStringUTF(env, "");
	append_pair(buf, (stem % 5 * 2 + branch) % 10, branch);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jint JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLeapMonth(JNIEnv *env, jobject self, jint year) {
	int i = lunar_index(year);
	return i < 0 ? 0 : lunar_leap_month[i];
}

JNIEXPORT jint JNICALL Java_com_ralrazo_Jni_CalendarJni_MonthDays(JNIEnv *env, jobject self, jint year, jint month) {
	int i = lunar_index(year);
	if (i < 0 || month < 1 || month > 12) return 0;
	return month_len_at(i, month_pos(i, month, 0));
}

JNIEXPORT jint JNICALL Java_com_ralrazo_Jni_CalendarJni_GetLeapDays(JNIEnv *env, jobject self, jint year) {
	int i = lunar_index(year);
	if (i < 0 || lunar_leap_month[i] == 0) return 0;
	return month_len_at(i, lunar_leap_month[i]);
}

/* The next solar term on or after the day: "name yyyy/M/d HH:mm" (China Standard Time). */
JNIEXPORT jstring JNICALL Java_com_ralrazo_Jni_CalendarJni_GetBefOrAferJieQi(JNIEnv *env, jobject self, jobject date) {
	struct jdate d;
	long dn, minutes;
	int y, k;
	char buf[64];
	if (!read_date(env, date, &d)) return NULL;
	dn = date_number(&d);
	for (y = d.year; y <= d.year + 1; y++) {
		for (k = 0; k < 24; k++) {
			if (!term_minute(y, k, &minutes) || floor_div(minutes, 1440) < dn) continue;
			{
				int ty, tm, td;
				long day = floor_div(minutes, 1440);
				long rest = minutes - day * 1440;
				civil_from_days(day, &ty, &tm, &td);
				snprintf(buf, sizeof buf, "%s %d/%d/%d %02ld:%02ld", TERMS[k], ty, tm, td, rest / 60, rest % 60);
				return (*env)->NewStringUTF(env, buf);
			}
		}
	}
	return (*env)->NewStringUTF(env, "");
}

/* Festivals of a Gregorian day; the solar-term name is given only when withTerm is set. */
JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_GetFestivalInfo(JNIEnv *env, jobject self, jobject date, jboolean withTerm) {
	struct jdate d;
	jclass cls;
	jobject obj;
	long dn;
	int k;
	char buf[256];
	if (!read_date(env, date, &d)) return NULL;
	dn = date_number(&d);
	cls = (*env)->FindClass(env, "com/ralrazo/CommData/FestivalInfo");
	if (cls == NULL) return NULL;
	obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	if (obj == NULL) return NULL;
	solar_festivals(d.year, d.month, d.day, buf);
	set_string(env, obj, cls, "strGlFtv", buf);
	lunar_festivals(dn, buf);
	set_string(env, obj, cls, "strNlFtv", buf);
	k = withTerm ? term_on_day(dn) : -1;
	set_string(env, obj, cls, "strJqFtv", k >= 0 ? TERMS[k] : "");
	return obj;
}

/* The date of a festival (kind 0 lunar, 1 solar term, 2 Gregorian) in the year of InDate; for a
 * lunar festival that is the lunar year. Year 0 when the name is unknown or out of range. */
JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_FestivalOfDateForType(JNIEnv *env, jobject self, jint kind,
		jstring name, jobject inDate, jint yearOrLunar) {
	struct jdate d, out;
	const char *s;
	long dn = NONE, minutes;
	int i, year;
	memset(&out, 0, sizeof out);
	if (name == NULL || !read_date(env, inDate, &d)) return new_date(env, &out);
	year = d.year;
	s = (*env)->GetStringUTFChars(env, name, NULL);
	/* the kind only says which list the name came from: every list is searched */
	(void) kind;
	(void) yearOrLunar;
	for (i = 0; i < 24 && dn == NONE; i++)
		if (strcmp(s, TERMS[i]) == 0 && term_minute(year, i, &minutes)) {
			dn = floor_div(minutes, 1440);
			out.hour = (int) ((minutes - dn * 1440) / 60);
			out.minute = (int) ((minutes - dn * 1440) % 60);
		}
	if (dn == NONE && strcmp(s, COLD_FOOD) == 0 && term_day(year, 6) != NONE)
		dn = term_day(year, 6) - 1;
	for (i = 0; i < COUNT(LUNAR_FESTIVALS) && dn == NONE; i++) {
		if (strcmp(s, LUNAR_FESTIVALS[i].name) != 0) continue;
		if (LUNAR_FESTIVALS[i].day == 0) {
			long next = from_lunar(year + 1, 1, 1, 0);
			if (next != NONE) dn = next - 1;
		} else {
			dn = from_lunar(year, LUNAR_FESTIVALS[i].month, LUNAR_FESTIVALS[i].day, 0);
		}
	}
	for (i = 0; i < COUNT(SOLAR_FESTIVALS) && dn == NONE; i++) {
		const struct solar_festival *f = &SOLAR_FESTIVALS[i];
		if (strcmp(s, f->name) != 0 || year < f->since) continue;
		if (f->week > 0) {
			int first = weekday_of(days_from_civil(year, f->month, 1));
			dn = days_from_civil(year, f->month, 1 + mod(f->weekday - first, 7) + (f->week - 1) * 7);
		} else {
			dn = days_from_civil(year, f->month, f->day);
		}
	}
	(*env)->ReleaseStringUTFChars(env, name, s);
	if (dn != NONE) civil_from_days(dn, &out.year, &out.month, &out.day);
	return new_date(env, &out);
}

/* A year number, or the year of a stem-branch name nearest to iGzYear; -1 when neither. */
JNIEXPORT jint JNICALL Java_com_ralrazo_Jni_CalendarJni_GetYearByGanZhi(JNIEnv *env, jobject self, jint near, jstring text) {
	const char *s;
	int result = -1, stem, branch, c;
	char *end;
	long v;
	if (text == NULL) return -1;
	s = (*env)->GetStringUTFChars(env, text, NULL);
	while (*s == ' ') s++;
	v = strtol(s, &end, 10);
	if (end != s) {
		result = (int) v;
	} else {
		stem = index_of(STEMS, 10, s);
		branch = stem >= 0 ? index_of(BRANCHES, 12, s + strlen(STEMS[stem])) : -1;
		if (branch >= 0 && stem % 2 == branch % 2) {
			for (c = 0; c < 60; c++)
				if (c % 10 == stem && c % 12 == branch) break;
			/* years with this pair: 4 + c + 60n; take the one nearest to near */
			result = near - mod(near - 4 - c, 60);
			if (near - result > 30) result += 60;
		}
	}
	(*env)->ReleaseStringUTFChars(env, text, s);
	return result;
}

/* Week of the year: week 1 holds 1 January; weeks start on Sunday or on Monday. */
JNIEXPORT jint JNICALL Java_com_ralrazo_Jni_CalendarJni_GetNWeekInYear(JNIEnv *env, jobject self, jboolean sundayFirst, jobject date) {
	struct jdate d;
	long jan1, dn;
	int lead;
	if (!read_date(env, date, &d)) return 0;
	dn = date_number(&d);
	jan1 = days_from_civil(d.year, 1, 1);
	lead = mod(weekday_of(jan1) - (sundayFirst ? 0 : 1), 7);
	return (int) ((dn - jan1 + lead) / 7 + 1);
}

/* The 12 double hours of the day, 子 first: "甲子 吉" - the hour pillar and the verdict of the
 * yellow-path god on duty (青龙 starts at 申 on 子/午 days, two branches later for each next pair). */
JNIEXPORT jobject JNICALL Java_com_ralrazo_Jni_CalendarJni_GetTimeJX(JNIEnv *env, jobject self, jobject date) {
	static const int GOOD[12] = { 1, 1, 0, 0, 1, 1, 0, 1, 0, 0, 1, 0 };
	struct jdate d;
	jclass cls;
	jmethodID add;
	jobject list;
	int c, stem, branch, start, h;
	if (!read_date(env, date, &d)) return NULL;
	c = day_cycle(date_number(&d));
	stem = c % 10;
	branch = c % 12;
	start = (8 + 2 * (branch % 6)) % 12;
	cls = (*env)->FindClass(env, "java/util/ArrayList");
	if (cls == NULL) return NULL;
	list = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
	for (h = 0; h < 12; h++) {
		char buf[32] = "";
		jstring item;
		append_pair(buf, (stem % 5 * 2 + h) % 10, h);
		strcat(buf, GOOD[mod(h - start, 12)] ? " 吉" : " 凶");
		item = (*env)->NewStringUTF(env, buf);
		(*env)->CallBooleanMethod(env, list, add, item);
		(*env)->DeleteLocalRef(env, item);
	}
	return list;
}
