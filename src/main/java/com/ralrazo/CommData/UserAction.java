/*
 * Defines a flat table of int codes for clicks, views, load results, pushes, ads, widgets and
 * downloads, grouped under block headings by screen or feature. UserAction has no methods and no
 * instance state, only fields to be read by name. Every field is a public static final int set
 * from a literal, so javac copies the value into each class that reads it, and a changed value
 * takes effect only in classes compiled again. Several names carry the same value, so a number
 * alone cannot always be traced back to one name.
 */
package com.ralrazo.CommData;

/**
 * Most values have six digits and share their first two digits within a block, such as 180001 to
 * 180713 under the scene heading; the exceptions are the four-digit enter-detail codes 1001 to
 * 1004 and the eight-digit counting codes from 49000000 to 53000000. Values are not declared in
 * numeric order, so the whole class has to be searched before a new value is chosen.
 */
public class UserAction {
	/*****************************主页********************************************/
	// 定时更新单个城市
	public static final int WEATHER_AUTO_UPDATE_ONE_CITY_ID = 140007;
	// 手动更新单个城市
	public static final int WEATHER_NOTAUTO_UPDATE_ONE_CITY_ID = 140008;
	// 定时更新全部城市
	public static final int WEATHER_AUTO_UPDATE_ALL_CITY_ID = 140010;
	// 手动更新全部城市
	public static final int WEATHER_NOTAUTO_UPDATE_ALL_CITY_ID = 140009;
	// 日历
	public static final int WEATHER_TO_CALENDA_ID = 140012;
	// 黄历
	public static final int WEATHER_TO_HUANGLI_ID = 140013;
	// 切换城市
	public static final int WEATHER_SWITCH_CITY_ID = 140014;
	// 切换城市右滑
	public static final int WEATHER_SWITCH_CITY_ID2 = 140015;
	// 城市滚动点击进入切换城市界面
	public static final int WEATHER_TO_CITY_MANAGER_11 = 140011;
	// 六点预报
	public static final int WEATHER_SIX_HOUR_ID = 140016;
	// 语音播报
	public static final int VOICE_START_CLICK = 140017;
	// 生活指数
	public static final int INDEX_LIVING_CLICK = 140018;
	// 24小时预报
	public static final int WEATHER_TWENTYFOUR_HOUR_ID = 140019;
	// 污染指数
	public static final int WEATHER_PM_ID = 140020;
	
	
	/*****************************滑动主页********************************************/
		// 日历
	public static final int SLIDING_CALENDA_ID = 130301;
	// 农历
	public static final int SLIDING_HUANGLI_ID = 130101;
	// 我的节假日
	public static final int SLIDING_MYHOLIDAY_ID = 130304;
	/**
	 * SLIDING_JHJR_ID belongs to the run 130101 to 130109, where every value is held by one of
	 * nine SLIDING_* names spread over this block; the next free value in that run is 130110.
	 */
	public static final int SLIDING_JHJR_ID = 130105;
	// 农历查询
	public static final int SLIDING_HLCX_ID = 130102;
	/**
	 * SLIDING_XMCS_ID at 130107 and SLIDING_XMPD_ID at 130108 are declared before SLIDING_LYYS_ID
	 * at 130106, one of several places where source order and numeric order differ.
	 */
	public static final int SLIDING_XMCS_ID = 130107;
	public static final int SLIDING_XMPD_ID = 130108;
	public static final int SLIDING_LYYS_ID = 130106;
	// 节假日搜索
	public static final int SLIDING_HOLIDAY_SEARCH_ID = 130303;
	// 进入日历
	public static final int SLIDING_TO_CALENDAR_ID = 130302;
	
	// 周历
	public static final int WIDGET_WEEK_CALENDAR_USE_4X2 = 420006;
	// 周历
	public static final int WIDGET_WEEK_CALENDAR_USE_5X2 = 420007;
	// 月历
	public static final int WIDGET_MONTH_CALENDAR_USE_4X4 = 420106;
	/**
	 * The 4X4 and 5X5 month-widget codes, 420106 and 420107, extend the 4201xx run whose other
	 * members, 420101 to 420105, are declared under the month calendar heading near the widget
	 * blocks; the week-widget 4X2 and 5X2 codes above do the same after 420001 to 420005.
	 */
	public static final int WIDGET_MONTH_CALENDAR_USE_5X5 = 420107;

	/**
	 * SLIDING_JHKY_ID fills 130104, between SLIDING_JSFW_ID at 130103 and SLIDING_JHJR_ID at
	 * 130105.
	 */
	public static final int SLIDING_JHKY_ID = 130104;
	// 发现
	public static final int SLIDING_DISCOURVER_ID = 130201;
	// 我的发现
	public static final int SLIDING_MINE_DISCOURVER_ID = 130205;
	// 话题
	public static final int SLIDING_TOPIC_ID = 130204;
	// 热门照片
	public static final int SLIDING_HOT_PHOTO_ID = 130203;
	// 生日提醒
	public static final int SLIDING_BIRTHDAY_REMINDER_ID = 130305;

	/**
	 * SLIDING_UPLOAD_ID takes 130202 in the 1302xx run, beside 130201, 130203, 130204 and 130205,
	 * which are declared above it in a different order.
	 */
	public static final int SLIDING_UPLOAD_ID = 130202;

	public static final int SLIDING_JSFW_ID = 130103;

	/**
	 * SLIDING_MHZB_ID closes the 1301xx run at 130109; the weather codes after it restart at
	 * 130001 and go up by one to SLIDING_TIPS_ID at 130007.
	 */
	public static final int SLIDING_MHZB_ID = 130109;
	// 天气
	public static final int SLIDING_WEATHER_ID = 130001;
	// 更新
	public static final int SLIDING_WEATHER_UP_ID = 130002;
	// 管理城市
	public static final int SLIDING_CITY_MANAGE_ID = 130003;
	// 生活指数
	public static final int SLIDING_INDEX_ID = 130004;
	// 曲线图
	public static final int SLIDING_CURVE_ID = 130005;
	// 分享
	public static final int SLIDING_SHARE_ID = 130006;
	// 顶部提示条。
	public static final int SLIDING_TIPS_ID = 130007;
	//工具首页
	public static final int SLIDING_TOOL_ID = 130401;
	//更多首页
	public static final int SLIDING_SET_ID = 130402;
	/*****************************滑动主页********************************************/

	// 内容详情界面-用户点击不匹配TIP上下文切换滑动，缺省传此ID
	public static final int DETAIL_TIP_SLIDER_CLICK = 140101;
	// 内容详情界面-用户点击不匹配TIP上下文切换，点击缺省传此ID.
	public static final int WEATHER_TIP_CLICK = 140102;
	// 内容详情界面-用户点击家庭TIP
	public static final int WEATHER_FAMILY_TIP_CLICK = 140103;

	// 用户手动更新数据
	public static final int WEATHER_NECESSARY_ID = 140001;
	// 查看曲线图
	public static final int WEATHER_LOOK_CURVE_ID1 = 140002;
	/**
	 * The second curve code, 140003, differs from WEATHER_LOOK_CURVE_ID1 at 140002, so the two can
	 * be told apart when received; WEATHER_LOOK_INDEX_ID1 and WEATHER_LOOK_INDEX_ID2 below pair
	 * 140004 and 140005 the same way.
	 */
	public static final int WEATHER_LOOK_CURVE_ID2 = 140003;
	// 查看指数
	public static final int WEATHER_LOOK_INDEX_ID1 = 140004;
	public static final int WEATHER_LOOK_INDEX_ID2 = 140005;
	// 查看预警
	public static final int WEATHER_WARNING_ID = 140006;

	// 天气动态包md5验证
	public static final int WEATHER_DYNAMIC_MD5 = 140206;
	// 天气动态包解压
	public static final int WEATHER_DYNAMIC_UNZIP = 140207;
	
	// 没有网络
	public static final int WEATHER_NO_NETWORK=140201;
	//请求失败
	public static final int WEATHER_REQUEST_FIALED=140202;
	//请求首页数据失败
	public static final int WEATHER_HOME_REQUEST_FIALED=140203;
	
	//天气背景下载失败
	public static final int WEATHERBG_DOWNLOAD_ERROR=140204;
	// 天气请求超时
	public static final int WEATHER_HOME_210_REQUEST_TIME=140210;
	/**
	 * Pairs with WEATHER_HOME_210_REQUEST_TIME just above it: 140210 for the timeout entry and
	 * 140211 for the failure entry.
	 */
	public static final int WEATHER_HOME_210_REQUEST_FIALED=140211;

	/*****************************天气统计********************************************/
	// 15日
	public static final int WEATHER_15DAYS_ACTIONMOVE = 140025;
	/**
	 * Unlike WEATHER_15DAYS_ACTIONMOVE at 140025, the other three 15-day codes use the 1504xx run,
	 * 150401 to 150403, next to the city codes that also start with 15.
	 */
	public static final int WEATHER_15DAYS_FROM_TOMORROW=150401;
	public static final int WEATHER_15DAYS_FROM_DAYS=150402;
	public static final int WEATHER_15DAYS_SCORLL=150403;
	/*****************************天气统计********************************************/

	/*****************************天气城市********************************************/
	// gps地址解析失败
	public static final int CLIENT_DECODE_FAIL = 150101;
	// 服务端gps定位结果有误
	public static final int SERVER_LOCATION_RESULT = 150102;
	// 没开gps
	public static final int CLIENT_GPS_LOCATION_FAIL = 150103;
	// 搜索城市
	public static final int SEARCH_CITY =150201;
	// 添加城市
	public static final int CITY_ADD= 150200;
	// 城市数量
	public static final int CITYNUM_ID=150000;
	// 家庭
	public static final int CITY_FAMILY_BTN_CLICK=150301;
	/**
	 * The family codes run 150301 to 150304 in declaration order, starting with
	 * CITY_FAMILY_BTN_CLICK; SHARE_FAMILY_ITEM_CLICK and SHARE_EDIT_FAMILY_BTN_CLICK use separate
	 * values, 220102 and 220101.
	 */
	public static final int FAMILY_ITEM_CLICK=150302;
	public static final int EDIT_FAMILY_BTN_CLICK=150303;
	public static final int EDIT_FAMILY_ADD_BTN_CLICK=150304;
	/*****************************天气城市********************************************/
	/*****************************同步********************************************/
	// 自动同步
	public static final int SYNCHRO_AUTO_ID = 120001;
	// 用户登陆后将个人信息同步
	public static final int SYNCHRO_NOTAUTO_PERSONALl_INFO_ID = 120002;
	// 手动更新日程
	public static final int SYNCHRO_NOTAUTO_SCHEDULE_ID = 120003;
	/*****************************同步********************************************/

	/*****************************左滑********************************************/
	// 老皇历
	public static final int MENU_HUANGLI_ID = 100002;
	// 日历
	public static final int MENU_CALENDA_ID = 100003;
	// 场景
	public static final int MENU_SCENE_ID = 100004;
	// 更多
	public static final int MENU_MORE_ID = 100005;
	// 天气
	public static final int MENU_WEATHER_ID = 100001;
	// loading
	public static final int MENU_LODING_ID = 100008;
	/*****************************左滑********************************************/
	/*****************************场景********************************************/
	public static final int SCENE_MAIN_ID = 180001;// 场景首页
	/**
	 * SCENE_MAIN_ID at 180001 and this load-more code at 180002 open the scene home run, which
	 * continues without a gap to SCENE_MAIN_SWICH_PHOTO2_ID at 180011.
	 */
	public static final int SCENE_MAIN_LOAD_MORE_ID = 180002;// 场景首页加载更多照片

	public static final int SCENE_MAIN_LOOK_DETAIL_ID = 180003;// 查看详情
	public static final int SCENE_MAIN_LOOK_LARGE_PHOT_ID = 180004;// 查看大图
	public static final int SCENE_MAIN_SWICH_PHOTO_ID = 180005;
	public static final int SCENE_MAIN_HOTLIST_ID=180006;
	/**
	 * The second home set is offset from the first: 180002 becomes 180007, 180003 becomes 180008
	 * and 180004 becomes 180009, but the photo switch goes from 180005 to 180011 because
	 * SCENE_MAIN_LOOK_LIKE_LIST_ID holds 180010 in between.
	 */
	public static final int SCENE_MAIN_LOAD_MORE2__ID = 180007;// 场景首页加载更多照片
	public static final int SCENE_MAIN_LOOK_DETAIL2_ID = 180008;// 查看详情
	public static final int SCENE_MAIN_LOOK_LARGE_PHOT2_ID = 180009;// 查看大图
	public static final int SCENE_MAIN_LOOK_LIKE_LIST_ID = 180010;
	public static final int SCENE_MAIN_SWICH_PHOTO2_ID = 180011;

	
	
	
	/**
	 * The topic, mine and other sets share one layout in their last two digits, 01 LOOK, 02
	 * LOAD_MORE, 03 LOOK_DETAIL, 04 LOOK_LARGE_PHOTO and 05 SWICH_PHOTO, under the bases 1804xx,
	 * 1802xx and 1803xx; SCENE_TOPIC_LIST_ID adds 180406 to the topic set only.
	 */
	public static final int SCENE_TOPIC_LOOK_ID = 180401;// 话题
	public static final int SCENE_TOPIC_LOAD_MORE_ID = 180402;// 话题加载更多照片
	public static final int SCENE_TOPIC_LOOK_DETAIL_ID = 180403;// 查看详情
	public static final int SCENE_TOPIC_LOOK_LARGE_PHOTO_ID = 180404;// 查看大图
	public static final int SCENE_TOPIC_SWICH_PHOTO_ID = 180405;
	public static final int SCENE_TOPIC_LIST_ID=180406;


	public static final int SCENE_MINE_LOOK_ID = 180201;// 我的场景
	public static final int SCENE_MINE_LOAD_MORE_ID = 180202;// 我的场景加载更多照片
	public static final int SCENE_MINE_LOOK_DETAIL_ID = 180203;// 查看详情
	public static final int SCENE_MINE_LOOK_LARGE_PHOTO_ID = 180204;// 查看大图
	public static final int SCENE_MINE_SWICH_PHOTO_ID = 180205;

	
	
	public static final int SCENE_OTHER_LOOK_ID = 180301;// 其他人的场景
	public static final int SCENE_OTHER_LOAD_MORE_ID = 180302;// 其他人的场景加载更多照片
	public static final int SCENE_OTHER_LOOK_DETAIL_ID = 180303;// 查看详情
	public static final int SCENE_OTHER_LOOK_LARGE_PHOTO_ID = 180304;// 查看大图
	public static final int SCENE_OTHER_SWICH_PHOTO_ID = 180305;

	/**
	 * The comment and like-list codes take 180101 to 180107 in declaration order, one code each,
	 * with no numbered variants as the home photo codes have.
	 */
	public static final int SCENE_LOADMORE_LIKE_ID = 180101;// 加载更多点赞人数
	public static final int SCENE_LOADMORE_COMMENT_ID = 180102;// 加载更多评论
	public static final int SCENE_COMMENT_REPORT_ID = 180103;// 举报评论
	public static final int SCENE_COMMENT_REVIEW_ID = 180104;// 回复评论
	public static final int SCENE_COMMENT_DELETE_ID = 180105;// 删除自己的评论
	public static final int SCENE_COMMENT_OPEN_ID = 180106;// 展开评论
	public static final int SCENE_COMMENT_CLOSE_ID = 180107;// 收起评论

	/**
	 * The posting and per-photo codes run 180501 to 180512 in order, with SCENE_TO_POST_ID and
	 * SCENE_TO_POST2_ID as two separate values, 180501 and 180502.
	 */
	public static final int SCENE_TO_POST_ID = 180501;
	public static final int SCENE_TO_POST2_ID = 180502;
	public static final int SCENE_POST_SUCESS_ID = 180503;
	public static final int SCENE_POST_FAIL_ID = 180504;
	public static final int SCENE_DELETE_ID = 180505;// 删除自己的场景
	public static final int SCENE_LIKE_ID = 180506;// 点赞
	public static final int SCENE_COMMENT_ID = 180507;// 评论
	public static final int SCENE_TO_CAMERA_ID = 180508;// 点击相机
	public static final int SCENE_TO_ALNUM_ID = 180509;// 点击相册
	public static final int SCENE_WEATHER_MARK_ID = 180510;// 选择天气
	public static final int SCENE_WEATHER_INFO_ID = 180511;// 天气信息
	public static final int SCENE_PHOTO_TAG_ID = 180512;// 点击标签照片输入框

	/**
	 * The 1807xx run continues past this group: 180701 to 180706 here, 180707 to 180711 for the
	 * message codes and 180712 to 180714 for SCENE_SET_ID and the report codes, fourteen values
	 * with no gap.
	 */
	public static final int SCENE_LIKE_SUCESS_ID = 180701;// 点赞成功
	public static final int SCENE_LIKE_FAIL_ID = 180702;// 点赞失败
	public static final int SCENE_COMMENT_SUCESS_ID = 180703;// 评论成功
	public static final int SCENE_COMMENT_FAIL_ID = 180704;// 评论失败
	public static final int SCENE_TO_SHARE_ID = 180705;// 点击分享按钮
	public static final int SCENE_SHARE_SUCESS_ID = 180706;// 分享成功

	/**
	 * The message codes take 180707 to 180711, one per message kind, between SCENE_SHARE_SUCESS_ID
	 * at 180706 and SCENE_SET_ID at 180712.
	 */
	public static final int SCENE_LOOK_MSG_ID = 180707;// 查看消息
	public static final int SCENE_LOOK_MSG_COMMENT_ID = 180708;// 评论消息
	public static final int SCENE_LOOK_MSG_LIKE_ID = 180709;// 顶消息
	public static final int SCENE_LOOK_MSG_NOTYFAY_ID = 180710;// 通知消息
	public static final int SCENE_LOOK_MSG_REVIEW_ID = 180711;// 回复消息

	public static final int SCENE_SET_ID = 180712;
	public static final int SCENE_REPORT_ID = 180713;
	public static final int SCENE_REPORT_SUCESS_ID = 180714;

	/**
	 * SCENE_PHOTO_SAVE_ID, SCENE_PHOTO_SETBG_ID and SCENE_PHOTO_REPORT_ID use 180601 to 180603,
	 * apart from SCENE_REPORT_ID at 180713 and SCENE_COMMENT_REPORT_ID at 180103.
	 */
	public static final int SCENE_PHOTO_SAVE_ID = 180601;
	public static final int SCENE_PHOTO_SETBG_ID = 180602;
	public static final int SCENE_PHOTO_REPORT_ID = 180603;
	/*****************************场景********************************************/

	/*****************************万年历********************************************/
	/**
	 * 进入详情
	 */
	public static final int CALENDAR_UI_ENTER_DETAIL = 1004;
	// 切换到当前月
	public static final int CALENDA_SWICH_TO_CUR_MONTH_ID = 170001;
	// 切换月份
	public static final int CALENDA_SWICH_TO_MONTH_ID2 = 170002;
	// 点击日期
	public static final int CALENDA_CLIK_DAY_ID = 170201;
	/**
	 * Second day-click code, 170202, beside CALENDA_CLIK_DAY_ID at 170201; the 1702xx run carries
	 * on to 170204, and HUANGLI_ID204 and HUANGLI_ID205 in the almanac block use 170204 and
	 * 170205.
	 */
	public static final int CALENDA_CLIK_DAY2_ID = 170202;
	// 点击节日
	public static final int CALENDA_CLIK_HOLIDAY_ID = 170203;
	// 查看全部
	public static final int CALENDA_CLIK_LOOK_ALL_ID = 170204;
	// 日程
	public static final int CALENDA_SCHEDULE_DETAIL_ID = 170301;
	/**
	 * The schedule codes run 170301 to 170305; 170301 and 170302 are also the values of
	 * HUANGLI_ID301 and HUANGLI_ID302, so a received 170301 or 170302 cannot show whether the
	 * calendar name or the almanac name was used.
	 */
	public static final int CALENDA_SCHEDULE_ADD_ID = 170302;
	public static final int CALENDA_SCHEDULE_DELETE_ID = 170303;
	public static final int CALENDA_SCHEDULE_UPDATE_ID = 170304;
	public static final int CALENDA_SCHEDULE_SUCCESS_ID = 170305;
	/*****************************万年历********************************************/

	/*****************************老黄历********************************************/
	public static final int HUANGLI_ID01 = 160001;
	/**
	 * HUANGLI_ID01, HUANGLI_ID02, HUANGLI_ID03, HUANGLI_ID06 and HUANGLI_ID08 hold 160001, 160002,
	 * 160003, 160006 and 160008, the same values as HUANGLI_JRDJ_ID01, HUANGLI_QHRQ_ID02,
	 * HUANGLI_QHRQ_ID03, HUANGLI_GRYS_ID06 and HUANGLI_SFW_ID08 below.
	 */
	public static final int HUANGLI_ID02 = 160002;
	public static final int HUANGLI_ID03 = 160003;
	public static final int HUANGLI_ID06 = 160006;
	public static final int HUANGLI_ID17 = 160017;
	public static final int HUANGLI_ID08 = 160008;
	public static final int HUANGLI_ID22 = 160022;
	/**
	 * HUANGLI_ID204 equals CALENDA_CLIK_LOOK_ALL_ID at 170204; because equal constants make equal
	 * case labels, a switch listing both names does not compile, and the same holds for
	 * HUANGLI_ID301 and HUANGLI_ID302 against the schedule codes.
	 */
	public static final int HUANGLI_ID204 = 170204;
	public static final int HUANGLI_ID205 = 170205;
	public static final int HUANGLI_ID301 = 170301;
	public static final int HUANGLI_ID302 = 170302;
	/**
	 * HUANGLI_ID210105 is the only 21xxxx value in the almanac block and matches no other field;
	 * the other almanac codes start with 16 or 17, apart from HUANGLI_MORE_YIJI_AD at 460010.
	 */
	public static final int HUANGLI_ID210105 = 210105;
	// 宜忌详情
	public static final int HUANGLI_MORE_DETAIL_YIJI = 160210;
	// 时辰吉凶
	public static final int ENTER_SHICHEN_JIXIONG = 160023;
	// 时辰吉凶切换日期
	public static final int SHICHEN_JIXIONG_SWITCH_DATE = 161001;
	// 时辰吉凶今日
	public static final int SHICHEN_JIXIONG_CLICK_TODAY = 161002;
	// 冲煞标题
	public static final int HUANGLI_MORE_DETAIL_JISHENGXIONGSHA_TITLE = 160213;
	// 冲煞内容
	public static final int HUANGLI_MORE_DETAIL_JISHENGXIONGSHA_CONTENT = 160214;
	// 黄历吉凶
	public static final int HUANGLI_MORE_DETAIL_JIXIONG = 160215;
	// 工具
	public static final int HUANGLI_TOOL_ITEM = 160401;
	// 宜 Tab标签
	public static final int HUANGLI_MORE_TAB_YI = 160201;
	// 忌Tab标签
	public static final int HUANGLI_MORE_TAB_JI = 160202;

	// 宜忌广告
	public static final int HUANGLI_MORE_YIJI_AD = 460010;

	// 新闻
	public static final int HUANGLI_NEWS_ITEM = 160301;

	//点击日历日期
	public static final int HUANGLI_ID170101 = 170101;
	
	/**
	 * HUANGLI_ID170001 and HUANGLI_ID170002 equal CALENDA_SWICH_TO_CUR_MONTH_ID and
	 * CALENDA_SWICH_TO_MONTH_ID2, while 170003 and 170004 appear under no other name.
	 */
	public static final int HUANGLI_ID170001 = 170001;
	public static final int HUANGLI_ID170002 = 170002;
	public static final int HUANGLI_ID170003 = 170003;
	public static final int HUANGLI_ID170004 = 170004;

	public static final int HUANGLI_JRDJ_ID01 = 160001;
	// 切换日期
	public static final int HUANGLI_QHRQ_ID02 = 160002;
	// 切换日期
	public static final int HUANGLI_QHRQ_ID03 = 160003;
	// 个人运势
	public static final int HUANGLI_GRYS_ID06 = 160006;
	// 忌
	public static final int HUANGLI_JI_ID05 = 160005;
	// 凶神
	public static final int HUANGLI_XIONGSHEN_ID11 = 160011;
	// 宜
	public static final int HUANGLI_YI_ID04 = 160004;

	// 节日
	public static final int HUANGLI_HOLIDEY_ID07 = 160007;
	// 冲煞
	public static final int HUANGLI_CHONG_ID09 = 160009;
	// 神方位
	public static final int HUANGLI_SFW_ID08 = 160008;
	// 吉神
	public static final int HUANGLI_JISHENG_ID10 = 160010;

	/**
	 * With the named entries above and the four below, the almanac detail codes fill every value
	 * from 160004 to 160016; the next value, 160017, is HUANGLI_ID17, and 160018 and 160019 are
	 * held by no field.
	 */
	public static final int HUANGLI_TAISHENG_ID12 = 160012;

	public static final int HUANGLI_XINGSU_ID13 = 160013;

	public static final int HUANGLI_SHENG12_ID14 = 160014;

	public static final int HUANGLI_BAZHI_ID15 = 160015;

	public static final int HUANGLI_PENGZHU_ID16 = 160016;

	// 老皇历首页点击今日吉兇
	public static final int HUANGLI_ID20 = 160020;

	// 老皇历首页点击查看老黄历
	public static final int HUANGLI_ID21 = 160021;

	// 黄历详情明日宜忌
	public static final int HUANGLI_FORTUNE_NEXTDAY_ID = 160102;
	// 黄历详情本月吉凶
	public static final int HUANGLI_FORTUNE_THIS_MONTH_ID = 160103;
	// 黄历详情今年吉凶
	public static final int HUANGLI_FORTUNE_THIS_YEAR_ID = 160104;
	// 黄历详情查询生肖运势
	public static final int HUANGLI_TO_SHENGXIAO_FORTUNE_ID = 160105;
	// 设置个人信息
	public static final int HUANGLI_SETINFO_ID = 160106;
	// 老皇历详情今日宜忌
	public static final int HUANGLI_FORTUNE_TODAY_ID = 160101;
	/*****************************老黄历********************************************/

	
	
	/*****************************分享********************************************/
	// 分享天气详情
	public static final int SHARE_WEATHER_ID = 210001;
	/**
	 * SHARE_WEATHER_ID at 210001 equals WEATHER_SHARE further down, and these four follow it in
	 * steps of one up to SHARE_DETEL_INDEX_ID at 210005.
	 */
	public static final int SHARE_TEM_CURVE_ID = 210002;
	public static final int SHARE_WIND_CURVE_ID = 210003;
	public static final int SHARE_WEATHER_INDEX_ID = 210004;
	public static final int SHARE_DETEL_INDEX_ID = 210005;
	// 分享-明日宜忌
	public static final int SHARE_FORTUNE_NEXTDAY_ID = 210102;
	// 分享-本月吉凶
	public static final int SHARE_FORTUNE_THIS_MONTH_ID = 210103;
	// 分享-今年吉凶
	public static final int SHARE_FORTUNE_THIS_YEAR_ID = 210104;
	// 分享-今日宜忌
	public static final int SHARE_FORTUNE_TODAY_ID = 210101;
	/**
	 * SHARE_NECESSARY_210201 at 210201 and SHARE_NECESSARY_ID at 210006 are different values
	 * despite the shared part of their names.
	 */
	public static final int SHARE_NECESSARY_210201 = 210201;

	// 新浪微博分享
	public static final int SHARE_SINA_ID = 220001;
	// 腾讯微博分享
	public static final int SHARE_TENCENT_ID = 220002;
	// 人人网
	public static final int SHARE_RENREN_ID = 220003;
	// 微信朋友圈
	public static final int SHARE_WECHAT_MOMENT_220005 = 220005;
	// 微信朋友
	public static final int SHARE_WECHAT_220004 = 220004;
	// QQ好友
	public static final int SHARE_QQ_220006 = 220006;
	// 短信
	public static final int SHARE_SMS_220007 = 220007;

	// 系统分享
	public static final int SHARE_SYSTEM_SHARE = 210009;

	// 天气页截图宜忌信息
	public static final int WEATHER_SHARE = 210001;

	// 命名评测
	public static final int SHARE_NAME_TEST_ID = 210401;
	// 匹配名字
	public static final int SHARE_NAME_MATCH_ID = 210402;
	// 占卜
	public static final int SHARE_DIVINATION_ID = 210403;

	/**
	 * The five SHARE_JSFW codes count up from 210301 to 210305 in their numbered order, ID1 to
	 * ID5.
	 */
	public static final int SHARE_JSFW_ID1 = 210301;
	public static final int SHARE_JSFW_ID2 = 210302;
	public static final int SHARE_JSFW_ID3 = 210303;
	public static final int SHARE_JSFW_ID4 = 210304;
	public static final int SHARE_JSFW_ID5 = 210305;

	/**
	 * HUANGLI_ID160216 sits under the share heading, but its value, 160216, continues the 1602xx
	 * almanac run of 160201, 160202, 160210 and 160213 to 160215.
	 */
	public static final int HUANGLI_ID160216 = 160216;
	// 进入分享截图页面
	public static final int HUANGLI_ID170206 = 170206;

	// 分享截图页面点击进入分享截图主页面
	public static final int SHARE_NECESSARY_ID = 210006;

	// 进入描述详情页面
	public static final int SHARE_FAMILY_ITEM_CLICK = 220102;
	/**
	 * SHARE_EDIT_FAMILY_BTN_CLICK at 220101 is one below SHARE_FAMILY_ITEM_CLICK at 220102, while
	 * the share-platform codes above use 220001 to 220007.
	 */
	public static final int SHARE_EDIT_FAMILY_BTN_CLICK = 220101;

	/**
	 * In these eight failure codes the fifth digit is 1 for REQUEST and 2 for CACHE, and the last
	 * digit is 1 for MAIN with MAINLAND, 2 for MAIN with ABRORD, 3 for MORE with MAINLAND and 4
	 * for MORE with ABRORD; WEATHER_MORE_CACHE_FIALED_ABRORD is therefore 520024.
	 */
	public static final int WEATHER_MAIN_REQUEST_FIALED_MAINLAND = 520011;
	public static final int WEATHER_MAIN_CACHE_FIALED_MAINLAND = 520021;
	public static final int WEATHER_MORE_REQUEST_FIALED_MAINLAND = 520013;
	public static final int WEATHER_MORE_CACHE_FIALED_MAINLAND = 520023;
	public static final int WEATHER_MAIN_REQUEST_FIALED_ABRORD = 520012;
	public static final int WEATHER_MAIN_CACHE_FIALED_ABRORD = 520022;
	public static final int WEATHER_MORE_REQUEST_FIALED_ABRORD = 520014;
	public static final int WEATHER_MORE_CACHE_FIALED_ABRORD = 520024;
	/**
	 * CALENDAR_SO_LOAD_FAIL and CALENDAR_DB_LOAD_FAIL use 5201xx, 520101 and 520102, which keeps
	 * the calendar load failures apart from the 5200xx weather ones.
	 */
	public static final int CALENDAR_SO_LOAD_FAIL = 520101;
	public static final int CALENDAR_DB_LOAD_FAIL = 520102;
	/***************************** New Push Statistics （push）******************************/
	public static final int NOTIFY_UPDATE_CLICK = 510001;
	/**
	 * The push click codes follow NOTIFY_UPDATE_CLICK in steps of one, 510002 to 510005, in
	 * declaration order.
	 */
	public static final int NOTIFY_JIEQI_CLICK = 510002;
	public static final int NOTIFY_WEATHER_WARNING_CLICK = 510003;
	public static final int NOTIFY_WEATHER_CLICK = 510004;
	public static final int NOTIFY_ADD_CITY = 510005;
	/****************************** 统计2 (LOADING页点击做下载统计) ********************************/
	public static final int LOADING_CALENDA_ID = 110003;
	/**
	 * The loading codes cover 110001 to 110005 but are declared in the order 110003, 110002,
	 * 110001, 110004, 110005.
	 */
	public static final int LOADING_HUANGLI_ID = 110002;
	public static final int LOADING_WEATHER_ID = 110001;
	public static final int LOADING_MORE_ID = 110004;
	public static final int LOADING_SET_ID = 110005;
	
	/****************************** 统计3（loading与logo页新用户和老用户统计）********************************/
	public static final int LOADING_CLICKABLE_DOWN = 100015;/**<新注册用户  第二个 可点击 loading页展现>*/
	/**
	 * Each SHOW code further down is its DOWN code plus 4: LOADING_CLICKABLE_DOWN 100015 pairs
	 * with LOADING_CLICKABLE_SHOW 100019, LOGO_CLICKABLE_DOWN 100016 with 100020,
	 * LOADING_NOCLICKABLE_DOWN 100017 with 100021 and LOGO_NOCLICKABLE_DOWN 100018 with 100022.
	 */
	public static final int LOADING_NOCLICKABLE_DOWN = 100017;/**<已经注册用户 第二个  不可点击 loading页展现>*/
	/**
	 * LOADING_DOWNLOAD_JQ and LOADING_DOWNLOAD_OTHER take 100013 and 100014, directly after
	 * LOADING_OTHER_SHOW and LOADING_OTHER_CLICK at 100011 and 100012 further down.
	 */
	public static final int LOADING_DOWNLOAD_JQ = 100013;/**<下载》 第一个  loading页 点击>*/
	public static final int LOADING_DOWNLOAD_OTHER = 100014;/**< 下载》》 第二个 loading页点击>*/
	public static final int LOGO_CLICKABLE_DOWN = 100016;/**<新注册用户  第二个 可点击  logo页展现>*/
	public static final int LOGO_NOCLICKABLE_DOWN = 100018;/**< 已经注册用户 第二个  不可点击 logo页展现>*/
	
	public static final int LOGO_CLICKABLE_SHOW = 100020;/**<新注册用户  第二个 可点击  logo页展现>*/
	public static final int LOADING_CLICKABLE_SHOW = 100019;/**<新注册用户  第二个 可点击 loading页展现>*/
	public static final int LOADING_NOCLICKABLE_SHOW = 100021;/**<已经注册用户 第二个  不可点击 loading页展现>*/
	public static final int LOGO_NOCLICKABLE_SHOW = 100022;/**< 已经注册用户 第二个  不可点击 logo页展现>*/
	/*********************************************************************************/
	/***************************** 统计4 千变万化广告统计********************************/
	public static final int LOADING_CLICKED = 100023;/**< 首页pop弹窗作为默认弹窗展现 点击> */
	/**
	 * Together with the menu codes, the 1000xx values reach 100024 with no repeats; 100006 and
	 * 100007 are the only numbers below that held by no field.
	 */
	public static final int LOGO_CLICKED = 100024;/**<启动页业务方选择无弹窗或者缺省弹窗时候展现 点击>*/
	public static final int LOADING_NORMAL_SHOW = 100009;/**<首页pop弹窗无法捞取到存储的弹窗，即弹窗展现失败 展示量>*/
	public static final int LOADING_NORMAL_CLICK = 100010;/**<首页pop弹窗展现 点击>*/
	public static final int LOADING_OTHER_SHOW = 100011;/**<首页pop弹窗为构造弹窗 展示量（没有下载过JAR包之类） >*/
	public static final int LOADING_OTHER_CLICK = 100012;/**<首页pop弹窗为构造弹窗 点击 （没有下载过JAR包之类） >*/

	/***************************** 统计4 千变万化广告统计********************************/

	/*********************************广告********************************/
	public static final int AD_CLICK = 460003;
	/**
	 * Codes starting with 46 are spread across blocks: 460003 and 460011 here, 460001, 460002,
	 * 460004, 460020 and 460021 in the more block, 460006 to 460009 for the common banner and
	 * 460010 under the almanac heading; 460005 is held by no field.
	 */
	public static final int AD_ICON_DOWN = 460011;

	// 应用数据化统计
	// 闹钟
	public static final int VOICE_MODEL1 = 340101;
	// 天气语音
	public static final int VOICE_MODEL2 = 340102;
	// 新增闹钟
	public static final int VOICE_ALARM_NEW = 340103;
	// 闹钟完成
	public static final int VOICE_ALARM_FINISH = 340104;

	/**
	 * 进入详情
	 */
	public static final int HUANGLI_UI_ENTER_DETAIL = 1002;
	/**
	 * 进入详情
	 */
	public static final int WEATHER_UI_ENTER_DETAIL = 1001;
	/**
	 * 进入详情
	 */
	public static final int PICTURE_UI_ENTER_DETAIL = 1003;

	/**
	 * SHOW_APP_RAISE and APP_RAISE_EVENT, 240013 and 240014, continue the 2400xx run that the more
	 * block fills from 240002 to 240012.
	 */
	public static final int SHOW_APP_RAISE = 240013;

	public static final int APP_RAISE_EVENT = 240014;

	// 计数统计
	public static final int VOICE_COUNT_USE = 50000000;// 调用记录
	/**
	 * The counting codes are multiples of one million from 49000000 to 53000000, far from every
	 * six-digit value; the largest, 53000000, is well under the int limit of 2147483647, so
	 * further steps of one million still fit up to 2147000000.
	 */
	public static final int VOICE_COUNT_DOWNLOAD = 49000000;// 下载次数
	public static final int VOICE_COUNT_TEST = 51000000;// 测试记录
	public static final int VOICE_COUNT_UPDATE = 52000000;// 升级记录
	public static final int VOICE_COUNT_STOP = 53000000;// 停止记录
	// 计数统计

	// 语音分析
	public static final int VOICE_ALARM_COUNT = 340002;// 闹钟次数

	/*****************挂件*******************/
	public static final int WIDGET_ADD_TUTORIAL_CLICKED = 370009;
	/**
	 * The widget codes run 370009 to 370013 but are declared in the order 370009, 370011, 370013,
	 * 370012, 370010.
	 */
	public static final int WIDGET_STAGNATION_EVENT = 370011;
	public static final int WIDGET_STAGNATION_SHOW_GUIDE_EVENT = 370013;
	public static final int WIDGET_STAGNATION_SHOW_NOTICE_EVENT = 370012;
	public static final int WIDGET_UNUSED_SOLUTION_CLICKED = 370010;
	/*****************挂件*******************/



	/**
	 * 4X1 widget统计
	 */
	public static final int WIDGET_WEATHER_4X1_1_INNER = 390001;
	/**
	 * For 4X1 slot n the INNER code is 390000 + 2n - 1 and the OUTSIDE code is 390000 + 2n, so
	 * slot 3 gives 390005 and 390006; WIDGET_WEATHER_4X1_APP_AMOUNT takes the next value, 390007.
	 */
	public static final int WIDGET_WEATHER_4X1_1_OUTSIDE = 390002;
	public static final int WIDGET_WEATHER_4X1_2_INNER = 390003;
	public static final int WIDGET_WEATHER_4X1_2_OUTSIDE = 390004;
	public static final int WIDGET_WEATHER_4X1_3_INNER = 390005;
	public static final int WIDGET_WEATHER_4X1_3_OUTSIDE = 390006;
	public static final int WIDGET_WEATHER_4X1_APP_AMOUNT = 390007;


	/**
	 * 4X2 widget统计
	 */
	public static final int WIDGET_WEATHER_4X2_1_INNER = 390101;
	/**
	 * The 4X2 codes use the same rule from 390100: slot 5 gives 390109 for INNER and 390110 for
	 * OUTSIDE, then WIDGET_WEATHER_4X2_APP_AMOUNT at 390111 and START_FROM_CAMERA at 390112.
	 */
	public static final int WIDGET_WEATHER_4X2_1_OUTSIDE = 390102;
	public static final int WIDGET_WEATHER_4X2_2_INNER = 390103;
	public static final int WIDGET_WEATHER_4X2_2_OUTSIDE = 390104;
	public static final int WIDGET_WEATHER_4X2_3_INNER = 390105;
	public static final int WIDGET_WEATHER_4X2_3_OUTSIDE = 390106;
	public static final int WIDGET_WEATHER_4X2_4_INNER = 390107;
	public static final int WIDGET_WEATHER_4X2_4_OUTSIDE = 390108;
	public static final int WIDGET_WEATHER_4X2_5_INNER = 390109;
	public static final int WIDGET_WEATHER_4X2_5_OUTSIDE = 390110;
	public static final int WIDGET_WEATHER_4X2_APP_AMOUNT = 390111;
	public static final int START_FROM_CAMERA = 390112;

	/**
	 * 400 yunshi小组件统计
	 */
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_SETTING = 400001;
	/**
	 * The 4X2 yunshi codes count from 400001 to 400006, while the 4X3 set below starts at 400100
	 * rather than 400101.
	 */
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_YUNSHI = 400002;
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_USE = 400003;
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_WEATHER = 400004;
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_START_APP = 400005;
	public static final int WIDGET_YUNSHI_4X2_TODAYLUCKY_ALMANAC = 400006;
	
	
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_WEATHER = 400100;
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_YUNSHI = 400101;
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_ALMANAC = 400102;
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_CLOCK = 400103;
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_START_APP = 400104;
	public static final int WIDGET_YUNSHI_4X3_TODAYLUCKY_USE = 400105;
	
	//周历
	public static final int WIDGET_WEEK_CALENDAR_WEEKCHANGE= 420001;
	/**
	 * Each month-widget code equals the week-widget code with the same suffix plus 100, for
	 * example WIDGET_WEEK_CALENDAR_WEEKCHANGE 420001 and WIDGET_MONTH_CALENDAR_WEEKCHANGE 420101;
	 * the USE codes keep the same step, 420006 and 420007 against 420106 and 420107.
	 */
	public static final int WIDGET_WEEK_CALENDAR_ADD= 420002;
	public static final int WIDGET_WEEK_CALENDAR_DATE= 420003;
	public static final int WIDGET_WEEK_CALENDAR_TASKS= 420004;
	public static final int WIDGET_WEEK_CALENDAR_UNDOTASK= 420005;
	
	//月历
	public static final int WIDGET_MONTH_CALENDAR_WEEKCHANGE= 420101;
	public static final int WIDGET_MONTH_CALENDAR_ADD= 420102;
	public static final int WIDGET_MONTH_CALENDAR_DATE= 420103;
	public static final int WIDGET_MONTH_CALENDAR_TASKS= 420104;
	public static final int WIDGET_MONTH_CALENDAR_UNDOTASK= 420105;
	
	/*****************推送挂件统计*******************/
	
	//天气通知
	public static final int Notify_Show_Weather = 530103;
	/**
	 * Where a push has both, its Show code is its click code plus 100: 530003 and 530103 for
	 * weather, 530004 and 530104 for family, 530005 and 530105 for warning, 530006 and 530106 for
	 * advert and 530008 and 530108 for activity; Notify_click_Alarm, Notify_click_Jieqi and
	 * Notify_click_Jieqi_Push have no Show code.
	 */
	public static final int Notify_click_Weather = 530003;
	public static final int Notify_click_Alarm = 530001;
	public static final int Notify_click_Jieqi = 530002;
	public static final int Notify_click_Jieqi_Push = 530007;
	
	//家庭
	public static final int Notify_Show_Family = 530104;
	public static final int Notify_click_Family = 530004;
	
	//预警
	public static final int Notify_Show_Warning = 530105;
	public static final int Notify_click_Warning = 530005;
	
	//广告
	public static final int Notify_Show_Advert = 530106;
	public static final int Notify_click_Advert = 530006;
	
	// comon banner
	/**
	 * 公共展示
	 */
	public static final int COMMON_AD_SHOW = 460007;
	/**
	 * 公共APP下载
	 */
	public static final int COMMON_AD_APP_CLICK = 460009;
	/**
	 * 公共交互
	 */
	public static final int COMMON_AD_CLICK = 460006;
	/**
	 * 公共下载
	 */
	public static final int COMMON_AD_DOWNLOAD = 460008;

	/**
	 * NEWS_ONCLICK at 470001 is apart from the information list codes, 470010 to 470013, declared
	 * further down.
	 */
	public static final int NEWS_ONCLICK = 470001;
	//活动推送挂件统计
	public static final int Notify_Show_Activity = 530108;
	public static final int Notify_click_Activity = 530008;
	/*****************更多*******************/
	public static final int More_Item_Beginning = 230108;
	/**
	 * The more block mixes values starting with 23, 24, 25, 26, 46 and 21, so the leading digits
	 * of a value do not show which block declares it.
	 */
	public static final int More_Message_Notify = 240003;
	public static final int More_Weather_Notify = 240002;
	public static final int More_Scene_Message = 240005;
	public static final int More_Tips_Manage = 240004;
	public static final int More_Calendar_Manage = 240006;
	public static final int More_Submit_Suggestion = 240007;
	public static final int More_Submit_Evaluation = 240008;
	public static final int More_About = 240009;
	public static final int More_Voice_Manage = 240010;
	public static final int More_Clear_Cache = 240011;
	public static final int More_Persional_Fortune = 240012;
	public static final int More_Setting = 230013;
	public static final int More_Login = 230014;
	public static final int More_Life_Tools = 230015;
	public static final int More_Discover_Apps = 230016;
	public static final int More_Play_Games = 230017;
	public static final int More_Nong_Gong_Transform = 250007;
	public static final int More_Wedding_Lucky_Day = 250006;
	public static final int More_Weather_Clock = 250008;
	public static final int More_Skin_Manage = 250009;
	public static final int More_Huangli_Query = 250010;
	public static final int More_God_Position = 250011;
	public static final int More_Holiday_Query = 250012;
	public static final int More_Hot_Area_Setting = 250102;
	public static final int More_Custom_Background = 250103;
	public static final int More_Plug_Skin = 250101;
	public static final int More_Custom_Background_Choose = 250105;
	public static final int More_Weather_Background = 250104;
	/**
	 * WEATHER_SET_DYNAMIC at 250106 continues the 2501xx run, 250101 to 250105, held by
	 * More_Plug_Skin, More_Hot_Area_Setting, More_Custom_Background, More_Weather_Background and
	 * More_Custom_Background_Choose.
	 */
	public static final int WEATHER_SET_DYNAMIC = 250106;
	/**
	 * OPEN_PUSH and SHUTDOWN_PUSH, 260201 and 260202, are the only values in the class that start
	 * with 26.
	 */
	public static final int OPEN_PUSH = 260201;
	public static final int SHUTDOWN_PUSH = 260202;
	public static final int BANNER_BTN_PRESS = 460020;
	public static final int LOADING_BTN_PRESS = 460021;
	public static final int LOADING_AD_SHOW = 460001;
	public static final int LOADING_AD_CLICK = 460002;
	/**
	 * DETAIL_SHARE at 210008 sits between SHARE_NECESSARY_ID at 210006 and SHARE_SYSTEM_SHARE at
	 * 210009; 210007 is held by no field.
	 */
	public static final int DETAIL_SHARE = 210008;
	//广告下载
	public static final int LOADING_DOWNLOAD_AD = 460004;
	//-InMobi广告位
	public static final int HUANGLI_INMOBI_BANNER_SHOW = 490201;
	/**
	 * The InMobi banner codes end in 01 for SHOW and 02 for CLICK, with 4901 for WEATHER, 4902 for
	 * HUANGLI and 4903 for DISCOVERY, so the HUANGLI pair is 490201 and 490202.
	 */
	public static final int HUANGLI_INMOBI_BANNER_CLICK = 490202;
	public static final int WEATHER_INMOBI_BANNER_SHOW = 490101;
	public static final int WEATHER_INMOBI_BANNER_CLICK = 490102;
	public static final int DISCOVERY_INMOBI_BANNER_SHOW = 490301;
	public static final int DISCOVERY_INMOBI_BANNER_CLICK = 490302;
	//loading页InMobi广告统计
	public static final int LOADING_INMOBI_117_REQUEST = 490001;
	/**
	 * The loading InMobi codes count up by one from LOADING_INMOBI_117_REQUEST at 490001 to
	 * LOADING_INMOBI_CLICK at 490014, in declaration order.
	 */
	public static final int LOADING_INMOBI_117_REQUEST_SUCCESS = 490002;
	public static final int LOADING_INMOBI_117_REQUEST_FAIL= 490003;
	public static final int LOADING_INMOBI_117_REQUEST_TIME = 490004;
	public static final int LOADING_INMOBI_BITMAP_REQUEST = 490005;
	public static final int LOADING_INMOBI_BITMAP_DOWNLOAD_SUCCESS = 490006;
	public static final int LOADING_INMOBI_BITMAP_DOWNLOAD_FAIL = 490007;
	public static final int LOADING_INMOBI_BITMAP_DOWNLOAD_TIME = 490008;
	public static final int LOADING_INMOBI_BITMAP_SIZE = 490009;
	public static final int LOADING_INMOBI_TIME = 490010;
	public static final int LOADING_INMOBI_DEFAULT_DOWNLOAD = 490011;
	public static final int LOADING_INMOBI_TIME_OUT = 490012;
	public static final int LOADING_INMOBI_SHOW = 490013;
	public static final int LOADING_INMOBI_CLICK = 490014;
	//信息异步请求统计
	public static final int WEATHER_INFORMATION_ASYNCREQUEST_SUCCESS  = 490602;
	/**
	 * Each async group uses a base, the base plus 1 for SUCCESS and the base plus 2 for FAILED:
	 * 490601 to 490603 for weather information, 490621 to 490623 for HUANGLI and 490501 to 490503
	 * for weather ads, though SUCCESS is declared first in each group.
	 */
	public static final int WEATHER_INFORMATION_ASYNCREQUEST  = 490601;
	public static final int WEATHER_INFORMATION_ASYNCREQUEST_FAILED = 490603;
	public static final int HUANGLI_INFORMATION_ASYNCREQUEST_SUCCESS = 490622;
	public static final int HUANGLI_INFORMATION_ASYNCREQUEST  = 490621;
	public static final int HUANGLI_INFORMATION_ASYNCREQUEST_FAILED = 490623;
	public static final int WEATHER_AD_ASYNCREQUEST_SUCCESS= 490502;
	public static final int WEATHER_AD_ASYNCREQUEST= 490501;
	public static final int WEATHER_AD_ASYNCREQUEST_FAILED = 490503;
	//软件安装
	public static final int DOWNLOAD_APP_START = 600000;
	/**
	 * The download and install codes run 600000 to 600003 and are the only values that start with
	 * 60.
	 */
	public static final int DOWNLOAD_APP_SUCCESS = 600001;
	public static final int DOWNLOAD_APP_FAIL = 600002;
	public static final int INSTALL_APP_START = 600003;
	/**
	 * UPDATE_DIALOG_SHOW at 480103 belongs numerically with UPDATE_APP_BAIDU at 480101,
	 * UPDATE_APP_SYTTEM at 480102 and ASSISTANT_DOWNLOAD_STAT at 480104 below.
	 */
	public static final int UPDATE_DIALOG_SHOW = 480103;
	//资讯
	public static final int INFORMATION_LIST_SHOW=470010;
	/**
	 * The information list codes follow INFORMATION_LIST_SHOW in steps of one up to
	 * INFORMAITON_LIST_SELECT at 470013.
	 */
	public static final int INFORMATION_LIST_LABLE_CLICK=470011;
	public static final int INFORMAITON_LIST_SCOLLE=470012;
	public static final int INFORMAITON_LIST_SELECT=470013;
	//软件更新统计
	public static final int UPDATE_APP_BAIDU=480101;
	public static final int UPDATE_APP_SYTTEM=480102;
	//助手下载
	public static final int ASSISTANT_DOWNLOAD_STAT = 480104;
	/**
	 * The commercial banner image codes follow the same base pattern as the async groups: 490701
	 * for the load, 490702 for success and 490703 for failure.
	 */
	public static final int COMMERCIAL_BANNER_LOADIMAGE = 490701;
	public static final int COMMERCIAL_BANNER_LOADIMAGE_SUCCESS = 490702;
	public static final int COMMERCIAL_BANNER_LOADIMAGE_FAILED = 490703;
	
}
