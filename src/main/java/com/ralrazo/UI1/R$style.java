/*
 * Gives each visual style and theme a named integer identifier, one public static final int per
 * style, so that other code can name a style instead of writing its raw number. The class has no
 * methods, no instance state and no required order of calls; a reader takes a value directly as
 * R$style.NAME. Every field is a compile-time constant, so the Java compiler copies the number
 * into each class that reads it. Editing a value here therefore reaches only callers that are
 * compiled again, and already-built classes keep the old number.
 */
package com.ralrazo.UI1;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would hold nothing because every member is static.
 */
public final class R$style {
    /**
     * Fields are ordered by name, not by value. AlmChongTitleStyle holds 2131427507 yet comes
     * before AlmJiLineStyle at 2131427499, so neighbouring lines say nothing about neighbouring
     * numbers. Search by name when adding or changing an entry, and compare numbers across the
     * whole list.
     */
    public static final int AlmChongTitleStyle = 2131427507;
    public static final int AlmJiLineStyle = 2131427499;
    public static final int AlmJiTitleStyle = 2131427502;
    public static final int AlmLyAdBtnStyle = 2131427503;
    public static final int AlmNounTextStyle = 2131427496;
    public static final int AlmTableContentStyle = 2131427509;
    public static final int AlmTableTitleStyle = 2131427508;
    public static final int AlmTextColorStyle = 2131427498;
    public static final int AlmTextLightColorStyle = 2131427497;
    public static final int AlmTitleTextG = 2131427510;
    public static final int AlmYiTitleStyle = 2131427501;
    /**
     * AppBaseTheme and AppTheme hold consecutive values, 2131427356 and 2131427357, but no code
     * here relies on any two entries being adjacent. Each field stands alone and can be read
     * without the others.
     */
    public static final int AppBaseTheme = 2131427356;
    public static final int AppTheme = 2131427357;
    /**
     * BtnTopicPostButton (2131427522) and ButtonTopicPostButton (2131427521) differ by a few
     * letters but are separate fields one apart in value. Picking the wrong one still compiles and
     * simply yields the other number.
     */
    public static final int BtnTopicPostButton = 2131427522;
    public static final int ButtonTopicPostButton = 2131427521;
    public static final int CalAddBtnStyle = 2131427518;
    public static final int CalAllToDoListStyle = 2131427516;
    public static final int CalTitleGongLi = 2131427512;
    public static final int CalTitleNongLi = 2131427513;
    public static final int CalToDoListStyle = 2131427517;
    public static final int CalendarBkStyle = 2131427468;
    /**
     * Common and its underscore-joined children Common_TextTitle, Common_TextContent and
     * Common_TextWhen hold 2131427358 through 2131427361. The underscore keeps a parent name and a
     * child name together in one legal Java identifier. Note that Common_TextTitle (2131427359)
     * has a lower value than Common_TextContent (2131427360) even though it sorts after it by
     * name.
     */
    public static final int Common = 2131427358;
    public static final int Common_TextContent = 2131427360;
    public static final int Common_TextTitle = 2131427359;
    public static final int Common_TextWhen = 2131427361;
    public static final int CustomRatingBar = 2131427506;
    public static final int CustomTabPageIndicator = 2131427380;
    public static final int CustomTabPageIndicator_Text = 2131427381;
    /**
     * The DarkTheme family shares a name prefix but not a contiguous block of values. DarkTheme is
     * 2131427487 and DarkTheme_Bg is 2131427488, while DarkTheme_SceneMainBk jumps to 2131427492.
     * A numeric range cannot stand in for the prefix.
     */
    public static final int DarkTheme = 2131427487;
    public static final int DarkTheme_Bg = 2131427488;
    public static final int DarkTheme_SceneMainBk = 2131427492;
    public static final int DarkTheme_TitleHeaderDivider = 2131427489;
    public static final int DashedLineStyle = 2131427505;
    /**
     * Dialog (2131427347) and dialog further down (2131427382) differ only in letter case. Java
     * names are case-sensitive, so these are two separate fields with two separate values, and a
     * reference with the wrong case compiles without any warning.
     */
    public static final int Dialog = 2131427347;
    public static final int FullLineStyle = 2131427504;
    public static final int HeaderTopic = 2131427523;
    public static final int HeaderTopicIvFrame = 2131427524;
    public static final int HeaderTopicShadow = 2131427525;
    public static final int HistoryTopicList = 2131427531;
    public static final int Img_Arrow_4x3 = 2131427542;
    public static final int ItemGridMask = 2131427527;
    public static final int ItemHistoryTopic = 2131427526;
    public static final int ItemHistoryTopicMask = 2131427528;
    public static final int ItemTopicSelected = 2131427529;
    public static final int LL_Widget_Week = 2131427540;
    public static final int LightTheme = 2131427494;
    public static final int LightTheme_DashedLineStyle = 2131427500;
    public static final int LightTheme_TabGroup = 2131427495;
    public static final int NdTheme_CustomDialog = 2131427352;
    public static final int NdTheme_DownTaskDelete_Button = 2131427349;
    public static final int NdTheme_DownTaskDown_Button = 2131427350;
    public static final int NdTheme_DownTaskPause_Button = 2131427348;
    public static final int NdTheme_DownTaskReDown_Button = 2131427351;
    /**
     * PopupAnimation is 2131427383, while the lower-case popupAnimation is 2131427362. As with
     * Dialog and dialog, the case of the first letter alone decides which number a reference
     * receives.
     */
    public static final int PopupAnimation = 2131427383;
    public static final int PullToRefreshListView_view = 2131427558;
    public static final int ScheduleaddviewStyle = 2131427515;
    public static final int Scheduleheight = 2131427511;
    public static final int SchedulesearchbuttonStyle = 2131427514;
    public static final int StyledIndicators = 2131427379;
    public static final int TabGroup = 2131427532;
    /**
     * TabPageIndicatorTextAppearance (2131427482) and TextAppearance_TabPageIndicator (2131427574)
     * use the same words in a different order, and they hold unrelated values. A change to one
     * does not affect the other.
     */
    public static final int TabPageIndicatorTextAppearance = 2131427482;
    public static final int TextAppearance_TabPageIndicator = 2131427574;
    public static final int Text_Widget_Dates = 2131427539;
    public static final int Text_Widget_DaysOfWeek = 2131427543;
    public static final int Text_Widget_MonthYear = 2131427541;
    public static final int Text_Widget_Task = 2131427544;
    public static final int Text_Widget_Week = 2131427545;
    public static final int Theme_NoBackground = 2131427443;
    public static final int Theme_PageIndicatorDefaults = 2131427571;
    public static final int TopMenuAnimation = 2131427384;
    public static final int TopicListView = 2131427530;
    public static final int Widget = 2131427572;
    public static final int Widget_IconPageIndicator = 2131427575;
    public static final int Widget_TabPageIndicator = 2131427573;
    /**
     * From here on, names start with a lower-case letter. The order follows character codes, and
     * in those codes every upper-case letter comes before every lower-case one. That is why
     * Widget_TabPageIndicator precedes add_city_grid_view_style, and why CustomRatingBar and
     * custom_rating_bar_style sit far apart.
     */
    public static final int add_city_grid_view_style = 2131427475;
    public static final int alarm_edit_wheelview = 2131427537;
    public static final int backButton = 2131427420;
    public static final int backButton_w = 2131427423;
    public static final int caishen_radio_button_style = 2131427459;
    public static final int calendar_split_line_style = 2131427555;
    public static final int calendar_week_text = 2131427409;
    public static final int city_radio_group_style = 2131427444;
    public static final int commentRatingBarLittle = 2131427346;
    /**
     * custom_rating_bar_style is 2131427442, while CustomRatingBar is 2131427506 and
     * commentRatingBarLittle is 2131427346. The three rating-bar names are separate entries with
     * separate values.
     */
    public static final int custom_rating_bar_style = 2131427442;
    public static final int dateButton = 2131427413;
    public static final int dateButton_black = 2131427414;
    public static final int day_temp_info_txt_style = 2131427434;
    public static final int day_temp_txt_style = 2131427427;
    public static final int day_weather_image_style = 2131427439;
    public static final int day_weather_info_style = 2131427440;
    public static final int day_week_style = 2131427441;
    public static final int delete_btn_orange = 2131427536;
    public static final int detailButton = 2131427363;
    public static final int dialog = 2131427382;
    public static final int dot_radio_button_state = 2131427456;
    public static final int editButton = 2131427559;
    public static final int family_share_imagebtn_stle = 2131427564;
    public static final int fortune_detail_info_style = 2131427450;
    public static final int fortune_detail_item_layout_style = 2131427561;
    public static final int fortune_detail_title_style = 2131427449;
    public static final int fortune_item_divider = 2131427452;
    public static final int fortune_item_divider_bg = 2131427453;
    public static final int fortune_personal_info_bg = 2131427566;
    public static final int fortune_personal_info_item = 2131427565;
    public static final int fortune_personal_info_item_arrow = 2131427570;
    public static final int fortune_personal_info_item_key = 2131427567;
    public static final int fortune_personal_info_item_tip = 2131427569;
    public static final int fortune_personal_info_item_value = 2131427568;
    public static final int fortune_specail_title_style = 2131427451;
    public static final int hlItemClick = 2131427400;
    public static final int hlItemContent = 2131427402;
    public static final int hlItemJiContent = 2131427403;
    public static final int hlItemTitle = 2131427401;
    public static final int hlSreachItemTitle = 2131427404;
    public static final int huangli_search_item_style = 2131427557;
    public static final int huangli_table_content_style = 2131427407;
    public static final int huangli_table_frame_style = 2131427408;
    public static final int huangli_table_title_style = 2131427406;
    public static final int index_living_dot_radio_button_state = 2131427519;
    public static final int leftButton = 2131427418;
    public static final int likeButton = 2131427364;
    public static final int live_index_air_seekbar_style = 2131427474;
    public static final int live_index_comment_img_style = 2131427473;
    public static final int live_index_detail_text_style = 2131427471;
    public static final int live_index_item_text_style = 2131427470;
    public static final int live_index_title_text_style = 2131427472;
    public static final int main_tab_button_style = 2131427486;
    public static final int moreButton = 2131427366;
    public static final int more_back_imageview_style = 2131427546;
    public static final int name_btn_blue = 2131427534;
    public static final int name_btn_blue_alarm_edit = 2131427535;
    public static final int nd_button_margin_style = 2131427342;
    public static final int nd_check_version_style = 2131427341;
    public static final int nd_goods_item_style = 2131427340;
    public static final int nd_margin_style_20 = 2131427345;
    public static final int nd_option_edittext_style = 2131427334;
    public static final int nd_option_item_margin_style = 2131427338;
    public static final int nd_option_item_padding_style = 2131427339;
    public static final int nd_option_margin_padding_style = 2131427336;
    public static final int nd_option_margin_style = 2131427337;
    public static final int nd_option_textview_style = 2131427335;
    public static final int nd_photo_margin_style = 2131427343;
    public static final int nd_screenshot_dialog = 2131427355;
    public static final int nd_text_margin_style_25 = 2131427344;
    /**
     * nd_textview_0 through nd_textview_5 rise by one in step with their digit suffix. For
     * example, suffix 3 gives 2131427328 + 3 = 2131427331. At 2131427328, nd_textview_0 also holds
     * the smallest value in the class.
     */
    public static final int nd_textview_0 = 2131427328;
    public static final int nd_textview_1 = 2131427329;
    public static final int nd_textview_2 = 2131427330;
    public static final int nd_textview_3 = 2131427331;
    public static final int nd_textview_4 = 2131427332;
    public static final int nd_textview_5 = 2131427333;
    /**
     * The nd_ and NdTheme_ names all fall between 2131427328 and 2131427355. That span also holds
     * commentRatingBarLittle (2131427346) and Dialog (2131427347), so a value inside the span does
     * not prove that a style carries either prefix.
     */
    public static final int nd_title_bar_button = 2131427354;
    public static final int nd_title_bar_label = 2131427353;
    public static final int newBackButton = 2131427560;
    public static final int newshareButton = 2131427421;
    public static final int night_temp_info_txt_style = 2131427435;
    public static final int night_temp_txt_style = 2131427426;
    public static final int notification_text = 2131427458;
    public static final int notification_title = 2131427457;
    public static final int pm_title_textview_style = 2131427448;
    public static final int pm_value_textview_style = 2131427447;
    public static final int pop_context_text_style = 2131427484;
    public static final int pop_delete_button_style = 2131427485;
    public static final int pop_title_text_style = 2131427483;
    public static final int popupAnimation = 2131427362;
    public static final int postButton = 2131427367;
    public static final int query_radio_button = 2131427455;
    public static final int query_tool_context_text_style = 2131427480;
    public static final int query_tool_lable_text_style = 2131427479;
    public static final int query_tool_result_text_style = 2131427481;
    public static final int rightButton = 2131427419;
    /**
     * The scene_ entries mostly sit between 2131427368 (scene_post_tv_length) and 2131427377
     * (scene_tab_new_flag). Exceptions include scene_topic_shadow at 2131427493 and
     * scene_post_bottom_tool_text_style at 2131427520, so the prefix does not bound the value.
     */
    public static final int scene_btn_tab = 2131427375;
    public static final int scene_detail_list_indicator = 2131427538;
    public static final int scene_divider = 2131427371;
    public static final int scene_ellipse_tv = 2131427369;
    public static final int scene_post_bottom_tool_text_style = 2131427520;
    public static final int scene_post_share_imagebtn_stle = 2131427533;
    public static final int scene_post_tv_length = 2131427368;
    public static final int scene_tab_dot = 2131427373;
    public static final int scene_tab_new_flag = 2131427377;
    public static final int scene_title_tv = 2131427370;
    public static final int scene_topic_shadow = 2131427493;
    public static final int scene_tv_list_nickname = 2131427374;
    public static final int scene_tv_no_data = 2131427376;
    public static final int scene_tv_tag = 2131427372;
    public static final int setting_catalog_title = 2131427396;
    public static final int setting_item_arrow_style = 2131427553;
    public static final int setting_item_check = 2131427395;
    public static final int setting_item_checkbox_slide_style = 2131427548;
    public static final int setting_item_checkbox_style = 2131427547;
    public static final int setting_item_divider = 2131427390;
    public static final int setting_item_group_layout_style = 2131427549;
    public static final int setting_item_image_style = 2131427551;
    public static final int setting_item_layout_style = 2131427550;
    public static final int setting_item_multiple_ll = 2131427388;
    public static final int setting_item_new_dot = 2131427491;
    public static final int setting_item_open_image = 2131427391;
    public static final int setting_item_single_ll = 2131427389;
    public static final int setting_item_split_style = 2131427554;
    public static final int setting_item_state_textview = 2131427394;
    public static final int setting_item_sub_ll = 2131427387;
    /**
     * The setting_item_ names are spread widely. setting_item_sub_ll holds 2131427387 while
     * setting_item_split_style holds 2131427554, so code cannot turn this prefix into a simple
     * numeric range check.
     */
    public static final int setting_item_title = 2131427392;
    public static final int setting_item_title_base_textview = 2131427490;
    public static final int setting_item_title_style = 2131427552;
    public static final int setting_item_title_textview = 2131427393;
    public static final int shadow_black = 2131427385;
    public static final int shadow_gray = 2131427386;
    public static final int shareButton = 2131427422;
    public static final int shengxiao_text = 2131427460;
    public static final int sns_hinttext = 2131427378;
    public static final int soft_ad_radio_button_check = 2131427454;
    public static final int soft_download_button = 2131427425;
    public static final int task_filter_radio_button = 2131427438;
    public static final int task_group_item_divider = 2131427437;
    public static final int task_item_divider = 2131427436;
    public static final int task_remark_style = 2131427445;
    public static final int task_titletext_style = 2131427446;
    /**
     * The six temp_ styles form one consecutive run, from temp_week_txt_style at 2131427428 up to
     * temp_info_txt_style at 2131427433. Their order by name differs from their order by value:
     * temp_yesterday_txt_style is 2131427430 and temp_today_txt_style is 2131427431.
     */
    public static final int temp_info_txt_style = 2131427433;
    public static final int temp_today_txt_style = 2131427431;
    public static final int temp_tonight_txt_style = 2131427432;
    public static final int temp_week_txt_style = 2131427428;
    public static final int temp_week_wind_txt_style = 2131427429;
    public static final int temp_yesterday_txt_style = 2131427430;
    public static final int temperatureButton_w = 2131427424;
    public static final int temperature_titletext_style = 2131427399;
    public static final int titleButton = 2131427412;
    public static final int titleButton_w = 2131427415;
    public static final int titleText_w = 2131427398;
    public static final int title_shadow_style = 2131427397;
    public static final int tv_detail_bottom = 2131427365;
    public static final int voice_intro_button = 2131427417;
    public static final int warn_context_text_style = 2131427478;
    public static final int warn_title_text_style = 2131427477;
    public static final int wea_air_title_text_style = 2131427464;
    public static final int wea_forecast_text_style = 2131427465;
    public static final int wea_forecast_text_style_ex = 2131427562;
    public static final int wea_home_bar_text = 2131427462;
    public static final int wea_home_page_horizontal = 2131427463;
    public static final int wea_home_page_vertical = 2131427461;
    public static final int wheel_layout_style = 2131427476;
    public static final int white_style_bg = 2131427563;
    public static final int white_style_bk = 2131427467;
    public static final int white_style_bk_nomargin = 2131427469;
    public static final int window_content_style = 2131427466;
    public static final int wskin_intro_button = 2131427416;
    public static final int wskin_intro_info_content = 2131427411;
    public static final int wskin_intro_info_title = 2131427410;
    public static final int yellow_btn_style = 2131427556;
    /**
     * yujichong_txt_style_new sorts last by name, but its value is 2131427405. The largest value
     * in the class is 2131427575, held by Widget_IconPageIndicator. Java does not require
     * constants to be distinct, so any new entry must be checked by hand against every existing
     * number.
     */
    public static final int yujichong_txt_style_new = 2131427405;
}
