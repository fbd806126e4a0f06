package com.ralrazo.CommData;

/**
 * Every value here is a stored key. Two constants with the same string would read and write one
 * entry, so keep each string unique and never change one that is already in use.
 */
public final class ComDataDef$ConfigSet{
	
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
	/**
	 * This uses camelCase unlike most keys. Lookups are case-sensitive, so it must be matched
	 * exactly.
	 */
	public static final String CONFIG_NAME_KEY_PUSH_CHECK_DATE = "pushCheckDate";
	/** 检测广告时间存储的Key值。 */
	public final static String CONFIG_KEY_LOADING_CHECK = "loading_check_date";
	/** 检测广告版本存储的Key值。 */
	public final static String CONFIG_KEY_LOADING_MAXVAR = "loading_check_maxver";
	/** 检测广告Logo存储的Key值。 */
	public final static String CONFIG_KEY_LOADING_LOGO = "loading_logo";
	
	/**
	 * There is no underscore in this string. The string, not the constant name, is what gets
	 * stored.
	 */
	public final static String CONFIG_KEY_LOADING_TIMEOUT = "loadingtimeout";//修改loading页面停留时间
    
	/**是否显示通知栏上推送天气*/
	public static final String CONFIG_KEY_SHOW_NOTIFY_WEATHER = "show_notity_weather";
	/**
	 * Here too the stored string is spelled differently from the constant name. Changing it would
	 * lose values already saved under it.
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
	/**
	 * The version lives only in the string. Changing it leaves old entries behind under the
	 * previous key.
	 */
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
	public static final String CONFIG_NAME_CITY_INDEX_COMMENT = "cityLivingIndex";
	/**
	 * These start with an underscore and are suffixes, not full keys. For example, "abc" plus
	 * "_date" gives "abc_date".
	 */
	public final static String CONFIG_KEY_CITY_INDEX_DATE = "_date";
	public final static String CONFIG_KEY_CITY_INDEX_COMMENT_VALUE = "_value";
	public final static String CONFIG_KEY_CITY_INDEX_COMMENT_TOTAL = "_total";
	
	public final static String CONFIG_KEY_IMPORT_WIDGET_CFG = "import_widget_cfg";

	/**
	 * This string is upper-case unlike most keys, so it must be matched exactly.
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
	/**
	 * The string says tips_ad_check_maxver although the constant name leaves out "check".
	 */
	public final static String CONFIG_KEY_TIPS_AD_MAXVAR = "tips_ad_check_maxver";

	/** 设置是否显示inmobi的网络广告*/
	public final static String CONFIG_KEY_INMOBI_ENABLE = "inmobi_enable";
}
