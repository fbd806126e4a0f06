/*
 * Holds app-wide constants plus a little mutable static state: package names and download
 * locations of companion apps, arrays of color and drawable resource ids picked by an air-quality
 * or warning level index, preference key strings, notification ids and alarm request codes. The
 * nested CalendarData class wraps an app id kept in AppConstants, a channel string and a banner-ad
 * flag, all in plain static fields with no synchronization. A value set there is seen by every
 * later reader in the same process until set again. The level arrays are read side by side, so one
 * index selects matching entries across them.
 */
package com.ralrazo.CommData;

import com.ralrazo.UI1.R;
import java.util.HashMap;
import com.nd.calendar.core.AppConstants;

/**
 * 所有关于本地设置,都放到这里
 */
public final class ComDataDef {
    public static final String PACKAGE_NAME = "com.ralrazo.UI1";
    /**
     * Each companion app has a *_PACKAGE_NAME paired by prefix with a *_DOWN_URL, which holds the
     * download location for that same package.
     */
    public static final String BIRTHDAY_PACKAGE_NAME = "com.nd.birthday.reminder.main";
    public static final String BIRTHDAY_DOWN_URL = "http://api.vendor.example/dictfile/mobile/BirthdayReminder.apk";
    public static final String LY_PACKAGE_NAME = "com.Astro.UI";
    public static final String LY_DOWN_URL = "http://down.vendor.example/download/rj/divine_android.apk";
    public static final String TODO_PACKAGE_NAME = "com.nd.android.todo";
    public static final String TODO_DOWN_URL = "http://todo.vendor.example/Download/Todo_Android_Weather.apk";

    /**
     * Seven slots, where the sixth and seventh both hold the level-6 resource, so index 5 and
     * index 6 give the same color; valid indices are 0 to 6, and 7 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] PM_AIR_LEVEL_COLOR = new int[] { R.color.pm_air_level_1, R.color.pm_air_level_2, R.color.pm_air_level_3, R.color.pm_air_level_4,
            R.color.pm_air_level_5, R.color.pm_air_level_6, R.color.pm_air_level_6 };
    /**
     * Parallel to PM_AIR_LEVEL_COLOR with the same seven slots: index 0 and indices 4 to 6 give
     * white, 1 and 2 share pm_text_color_1, and 3 uses pm_text_color_2.
     */
    public static final int[] PM_TEXT_COLOR = new int[] { R.color.white, R.color.pm_text_color_1, R.color.pm_text_color_1, R.color.pm_text_color_2,
            R.color.white, R.color.white, R.color.white };
    /**
     * Same seven-slot layout as the color arrays, with the last two slots again repeating the
     * level-6 drawable.
     */
    public static final int[] PM_ICON_BG = new int[] { R.drawable.pm_icon_bg_1, R.drawable.pm_icon_bg_2, R.drawable.pm_icon_bg_3, R.drawable.pm_icon_bg_4,
            R.drawable.pm_icon_bg_5, R.drawable.pm_icon_bg_6, R.drawable.pm_icon_bg_6 };

    /**
     * Four entries ordered blue, yellow, orange, red, so valid indices are 0 to 3;
     * WARN_DETAIL_ICON_BG below follows the same order, so one warning index picks matching
     * entries in both.
     */
    public static final int[] WARN_BG = new int[] { R.drawable.warn_bg_blue, R.drawable.warn_bg_yellow, R.drawable.warn_bg_orange, R.drawable.warn_bg_red };
    public static final int[] WARN_DETAIL_ICON_BG = new int[] { R.drawable.warn_detail_icon_bg_blue, R.drawable.warn_detail_icon_bg_yellow, R.drawable.warn_detail_icon_bg_orange, R.drawable.warn_detail_icon_bg_red };

    public static final int NOTIFY_TEXT_DEFAULT_COLOR = 9999;

    /**
     * Same seven-slot layout, so an index valid for PM_AIR_LEVEL_COLOR picks the matching icon
     * here.
     */
    public static final int[] PM_ICON = new int[] { R.drawable.pm_icon_1, R.drawable.pm_icon_2, R.drawable.pm_icon_3, R.drawable.pm_icon_4, R.drawable.pm_icon_5,
            R.drawable.pm_icon_6, R.drawable.pm_icon_6 };

    /**
     * Declared as a HashMap from package name to resource id, but the object is an IconResMap
     * built once when this class loads; the final modifier fixes only the reference.
     */
    public static final HashMap<String/*package_nme*/, Integer/* resource_id*/> APK_BK_IMAGE = new IconResMap();

    public static final class CalendarData {

    	/**
    	 * A fixed constant, separate from the app id that the methods below read and write through
    	 * AppConstants.
    	 */
    	public static final int   APP_ID_AD_BACKROUND = 8052;
    	/**
    	 * GET_AD_APPID and GET_APPID both return AppConstants.appId, so a SET_APPID call changes
    	 * what both of them return.
    	 */
    	public static       int GET_AD_APPID()   {  return AppConstants.appId; }
    	public static void  SET_APPID(int appId) { AppConstants.appId = appId;  }
    	public static final int    GET_APPID()      { return AppConstants.appId; }

    	/**
    	 * Starts with a default value; setChannel replaces it without any check, so passing null
    	 * makes getChannel return null from then on.
    	 */
    	private static String  CHANNEL        = "91mobile";

    	/**
    	 * 获取当前渠道号.目前91mobile
    	 */
    	public static String     getChannel(){ return CHANNEL; }

    	/**
    	 * Stays true until setShowBannerAd(false) is called; there is no other writer in this
    	 * class.
    	 */
    	private static boolean SHOW_BANNER_AD = true;

    	/**
    	 * 设置当前渠道号
    	 */
    	public static void setChannel(String channel){
    		CHANNEL = channel;
    	}

    	/**
    	 * 设置是否显示banner广告。
    	 */
    	public static void setShowBannerAd(boolean show){
    		SHOW_BANNER_AD = show;
    	}

    	/**
    	 * 获取当前banner广告状态。
    	 */
    	public static boolean showBannerAd(){
    		return SHOW_BANNER_AD;
    	}
    }

    /**
     * Only names of stored settings live here, not their values; changing one of these strings
     * stops reads from finding values saved under the old name.
     */
    public static final class ConfigSet{

    	/**
    	 * 检测E评论时间存储的Key值。
    	 */
    	public final static String CONFIG_KEY_E_COMM_CHECK = "e_comm_check_date";

    	/**
    	 * 检测E评论版本存储的Key值。
    	 */
    	public final static String CONFIG_KEY_E_COMM_MAXVAR = "e_comm_check_maxver";

    	/**
    	 * 设置节气通知的Key值。
    	 */
    	public final static String CONFIG_KEY_JIEQI_NOTIFY = "jieqi_notify";
    	public static final String CONFIG_NAME_KEY_PUSH_CHECK_DATE = "pushCheckDate";
    	/** 检测广告时间存储的Key值。 */
    	public final static String CONFIG_KEY_LOADING_CHECK = "loading_check_date";
    	/** 检测广告版本存储的Key值。 */
    	public final static String CONFIG_KEY_LOADING_MAXVAR = "loading_check_maxver";
    	/** 检测广告Logo存储的Key值。 */
    	public final static String CONFIG_KEY_LOADING_LOGO = "loading_logo";

    	/**
    	 * Key under which the time the loading page stays on screen is stored.
    	 */
    	public final static String CONFIG_KEY_LOADING_TIMEOUT = "loadingtimeout";//修改loading页面停留时间

    	/**是否显示通知栏上推送天气*/
    	public static final String CONFIG_KEY_SHOW_NOTIFY_WEATHER = "show_notity_weather";
    	/**
    	 * Unlike most keys here, these four have no doc comment; their names are the only hint of
    	 * what is stored.
    	 */
    	public static final String CONFIG_KEY_NOTIFY_SWICH_POST = "notify_swich_post";
    	public static final String CONFIG_KEY_NOTIFY_WEATHER_COLOR = "notify_weather_color";
    	public static final String CONFIG_KEY_FAMILY_NOTIFY = "family_notify";
    	public final static String CONFIG_KEY_LAST_SHARE_DATE = "last_share_date";
    	public static final String CONFIG_KEY_TIP_SEX = "tip_sex";

    	public final static String CONFIG_KEY_DOWNLOAD = "web_download";

    	public static final String CONFIG_KEY_GAMESOFT_STOP = "gamesoft_stop";

    	public static final String CONFIG_KEY_WEATHER_NOTIFY = "weather_notify";

    	public static final String CONFIG_KEY_WARNING_NOTIFY = "warning_notify";

    	public static final String CONFIG_KEY_HL_INFO_SWITCH = "hl_info_switch";

    	public final static String CONFIG_KEY_RECOMMEND_MAX_VERSION = "recommend_max_version";

    	public final static String CONFIG_KEY_RECOMMEND_JSON_STRING = "recommend_json_string";

    	public final static String CONFIG_KEY_HL_TOOL_RIGHT_INFO = "hl_tool_right_info";

    	public final static String CONFIG_KEY_MINE_RIGHT_INFO = "mine_right_info";

    	public final static String CONFIG_KEY_WIDGET_CHECK = "widget_skin_check";

    	public final static String CONFIG_KEY_WIDGET_NEW = "widget_skin_new";

    	public final static String CONFIG_KEY_WIDGET_UNUSED_SOLUTION = "widget_unused_solution";

    	public final static String CONFIG_KEY_RUN_COUNT = "run_count";

    	/** 记录上次弹出tips的时间. */
    	public final static String CONFIG_KEY_LAST_SHOW_OTHER_TIPS_DATE = "last_show_other_tips_date";

    	/** 记录是否已弹出过tips. */
    	public final static String CONFIG_KEY_LAST_SHOW_TIPS_DATE = "last_show_tips_date";

    	/** 占卜tips. */
    	public final static String CONFIG_KEY_FORTUNE_TIPS_MONTH = "fortune_tips_month";

    	public final static String CONFIG_KEY_FORTUNE_ENABLE = "fortune_enable";

    	/** 分享占卜tips.*/
    	public final static String CONFIG_KEY_SHARE_FORTUNE_TIPS_MONTH = "share_fortune_tips_month";

    	/** 记录是否已弹hint. */
    	public final static String CONFIG_KEY_RECEIVER_DISABLED_HINT = "receiver_disabled_hint";
    	public final static String CONFIG_KEY_RECEIVER_DISABLED_HINT_TIME = "receiver_disabled_hint_time";

    	//  push 注册存的值
    	public final static String CONFIG_KEY_PUSH_ID = "push_id";
    	public final static String CONFIG_KEY_PUSH_TAG_VERSION = "push_tag_version";
    	public final static String CONFIG_KEY_PUSH_USERID = "push_userid";
    	public final static String CONFIG_KEY_PUSH_TIME_ID = "push_time_id";
    	public final static String CONFIG_NAME_KEY_PUSH_TIME = "push_time";

    	/**记录是否需要弹出熊猫推荐Tips*/
    	public final static String CONFIG_KEY_SHOW_PANDA_RECOMMEND_TIPS = "show_panda_recommend_tips";

    	/** 动画效果文件路径 */
    	public final static String CONFIG_KEY_ANIMATION_PATH = "animation_path";
    	/** 动画背景路径 */
    	public final static String CONFIG_KEY_ANIMATION_BK_PATH = "animation_bk_path";

    	/**
    	 * 开启\关闭广告
    	 */
    	public final static String CONFIG_KEY_FILTER_ENABLE = "filter_ad";
    	/**
    	 * 广告配置版本
    	 */
    	public final static String CONFIG_KEY_AD_VER = "soft_ad_ver";
    	/**是否需要强制使用自启动页面*/
    	public final static String CONFIG_KEY_ZHU_SHEN_TIPS="zhu_shen_tips";
    	public final static String CONFIG_KEY_HL_CACHE_JSON = "hl_cache_json_v2";

    	public final static String CONFIG_KEY_MINE_CACHE_JSON = "mine_cache_json";

    	/**TAB的新图标显示次数.*/
    	public final static String CONFIG_KEY_91SKIN_TAB = "91skin_tab";

    	/**
    	 * 上次弹出sdcard提示时间
    	 */
    	public final static String CONFIG_KEY_INSTALL_SDCARD_HINT = "install_sdcard_hint";

    	public final static String CONFIG_KEY_WIDGET_ADD_TIPS = "add_widget_tips";

    	/** 城市相关的指数和预警*/
    	public static final String CONFIG_NAME_CITY_WARN_ALERT = "cityWarnAlert";
    	/**
    	 * CONFIG_NAME_CITY_WARN_ALERT and CONFIG_NAME_CITY_INDEX_COMMENT are named CONFIG_NAME
    	 * rather than CONFIG_KEY, unlike the keys around them.
    	 */
    	public static final String CONFIG_NAME_CITY_INDEX_COMMENT = "cityLivingIndex";
    	/**
    	 * These three start with an underscore, so when appended to another string the separator
    	 * is already there, for example "abc" plus CONFIG_KEY_CITY_INDEX_DATE gives "abc_date".
    	 */
    	public final static String CONFIG_KEY_CITY_INDEX_DATE = "_date";
    	public final static String CONFIG_KEY_CITY_INDEX_COMMENT_VALUE = "_value";
    	public final static String CONFIG_KEY_CITY_INDEX_COMMENT_TOTAL = "_total";

    	public final static String CONFIG_KEY_IMPORT_WIDGET_CFG = "import_widget_cfg";

    	/**
    	 * Written in upper case unlike the other keys; key strings are case-sensitive, so
    	 * lower-casing it would address a different stored entry.
    	 */
    	public final static String CONFIG_KEY_CITY_WEATHERPAGE_314 = "CITY_WEATHERPAGE_314";

    	/*
    	 * 最近一次开启切换桌面隐藏城市的提示
    	 */
    	public final static String CONFIG_KEY_SHOW_HOME_WIDGET_TIPS = "show_home_widget_tips";

    	public final static String CONFIG_KEY_FIRST_TO_WEATHER = "first_to_weather";

    	/** ly*/
    	public final static String CONFIG_KEY_LY_TIPS_DATE  = "ly_tips_date";
    	public final static String CONFIG_KEY_LY_TIPS_AGAIN = "ly_tips_again";

    	/** tips*/
    	public final static String CONFIG_KEY_TIPS_CHECK = "tips_check_date";
    	public final static String CONFIG_KEY_TIPS_AD_MAXVAR = "tips_ad_check_maxver";

    	/** 设置是否显示inmobi的网络广告*/
    	public final static String CONFIG_KEY_INMOBI_ENABLE = "inmobi_enable";
    }

    /**
     * These fields are public static but not final, so any code can reassign them; each starts out
     * holding its own name as its value.
     */
    public static final class HLiMall{
    	public static String URL = "URL";
    	public static String TITLE = "TITLE";
    	public static String POST_RESULT = "POST_RESULT";
    	public static String NAME_TO_MATCH = "NAME_TO_MATCH";
    }

    /**
     * 通知ID 每个不一样
     */
    public static final class NOTIFY_ID{
    	/**
    	 * Ids run from 3001 to 3012 with no repeats; posting a notification with an id already in
    	 * use replaces the shown notification with that id, so a new entry needs a fresh number.
    	 */
    	public static final int NOTIFY = 3001;
    	public static final int CALENDAR = 3002;
    	public static final int TODO = 3003;
    	public static final int LYYS = 3004;
    	public static final int BIRTHDAY = 3005;
    	public static final int PANDADESK = 3006;
    	public static final int WARNING = 3007;
    	public static final int JIEQI = 3008;
    	public static final int WEATHER = 3009;
    	public static final int ADVICE = 3010;
    	public static final int ACTIVITY = 3011;
    	public static final int BAIDU_ASSISTANT = 3012;
    }

    /**
     * 所有IntentStart 部分
     *
     */
    public static final class REQUEST_CODE{
    	/**
    	 * 节气日出发Intent值
    	 */
    	public static final int JIEQI_ALARM = 5678;
    	/**
    	 * 节气日出发Intent值
    	 */
    	public static final int JIEQI_ALARM_OT_HULIVIEW = 5679;
    	/**
    	 * 天气出发Intent值
    	 */
    	public static final int WEATHER_ALARM = 5680;
    	/**
    	 * Request codes run from 5678 to 5682 with no repeats; distinct codes keep PendingIntents
    	 * built from otherwise equal intents from matching and replacing one another.
    	 */
    	public static final int WEATHER_ALARM_TO_WEATHERVIEW = 5681;

    	/**
    	 * 针对快捷键开关时间出发
    	 */
    	public static final int RESTART_TIME_SERVICES = 5682;
    }
}
