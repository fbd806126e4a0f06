/*
 * Maps each layout resource name to the int ID that Android's resource calls expect, so code can
 * write R$layout.main_activity wherever a layout ID is needed, for instance in
 * Activity.setContentView or LayoutInflater.inflate. There are no methods and no mutable state:
 * the class is a table of 507 static final int fields that callers read directly. Every value
 * keeps the upper half 0x7f03, and the lower half rises by exactly one from each field to the
 * next, from 0x0000 on ad_banner_item to 0x01fa on yujiselect, so no two names share an ID. Each
 * field is a constant variable, so Java copies its value into every class that reads it, and a
 * changed number reaches those callers only once they are rebuilt.
 */
package com.ralrazo.UI1;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would hold nothing, because every member is static, and all reads go through the class
 * name. Nothing here checks an ID against anything. A value works with Resources or LayoutInflater
 * only if the packaged resource table holds a layout under that same number; if it does not,
 * Android throws Resources.NotFoundException when the layout is inflated.
 */
public final class R$layout {
    /**
     * Opens the run at low half zero. Any field can be checked by its position: the field n places
     * below this one holds 0x7f030000 + n, so the tenth field after this one holds 0x7f03000a. The
     * top byte 0x7f is the package slot Android reserves for an app's own resources. This keeps
     * every ID here apart from the platform's android.R values, whose top byte is 0x01.
     */
    public static final int ad_banner_item = 0x7f030000;
    public static final int add_city_select_view = 0x7f030001;
    public static final int add_city_view = 0x7f030002;
    public static final int add_foreign_country_view = 0x7f030003;
    public static final int adrecommend = 0x7f030004;
    /**
     * advertise_advance_bigstyle_layout and its six suffixed variants take 0x7f030005 through
     * 0x7f03000b, seven consecutive IDs. They are independent constants: nothing in this class
     * picks a variant, so whichever one a caller passes is the one that gets inflated, and each
     * variant must exist in the resource table in its own right.
     */
    public static final int advertise_advance_bigstyle_layout = 0x7f030005;
    public static final int advertise_advance_bigstyle_layout_2k = 0x7f030006;
    public static final int advertise_advance_bigstyle_layout_9250 = 0x7f030007;
    public static final int advertise_advance_bigstyle_layout_bbk = 0x7f030008;
    public static final int advertise_advance_bigstyle_layout_honor = 0x7f030009;
    public static final int advertise_advance_bigstyle_layout_xiaomi = 0x7f03000a;
    public static final int advertise_advance_bigstyle_layout_xiaomi_1s = 0x7f03000b;
    /**
     * The picture and normal groups continue the run with no gap. The three picture variants take
     * low halves 0x0c to 0x0e, and the five normal variants take 0x0f to 0x13. The whole
     * advertise_ block therefore spans fifteen IDs, from 0x05 to 0x13.
     */
    public static final int advertise_advance_picture_layout = 0x7f03000c;
    public static final int advertise_advance_picture_layout_honor = 0x7f03000d;
    public static final int advertise_advance_picture_layout_xiaomi = 0x7f03000e;
    public static final int advertise_normal_layout = 0x7f03000f;
    public static final int advertise_normal_layout_bbk = 0x7f030010;
    public static final int advertise_normal_layout_honor = 0x7f030011;
    public static final int advertise_normal_layout_xiaomi = 0x7f030012;
    public static final int advertise_normal_layout_xiaomi_1s = 0x7f030013;
    /**
     * app_praise_cancel_button, app_praise_dialog and app_praise_normal_button take low halves
     * 0x14, 0x15 and 0x16. The dialog ID sits between the two button IDs, so code must not infer
     * how layouts relate from the order of their values.
     */
    public static final int app_praise_cancel_button = 0x7f030014;
    public static final int app_praise_dialog = 0x7f030015;
    public static final int app_praise_normal_button = 0x7f030016;
    /**
     * The bdl_ entries run from 0x7f030017 to 0x7f030028, eighteen IDs. Their low halves, 23 to 40
     * in decimal, follow directly from app_praise_normal_button at 22. Inserting a field anywhere
     * above this point would mean raising every later value by one to keep the run gap-free, and
     * the table the IDs are looked up in would have to agree.
     */
    public static final int bdl_theme_shop_v6_loading_style_mid = 0x7f030017;
    public static final int bdl_theme_shop_v6_ranking_grid_items_three = 0x7f030018;
    public static final int bdl_tme_activity_bottom = 0x7f030019;
    public static final int bdl_tme_catagory_list = 0x7f03001a;
    public static final int bdl_tme_catagory_list_grid_item = 0x7f03001b;
    public static final int bdl_tme_detail = 0x7f03001c;
    public static final int bdl_tme_detail_activity_preview = 0x7f03001d;
    public static final int bdl_tme_detail_large_image_item = 0x7f03001e;
    public static final int bdl_tme_dialog = 0x7f03001f;
    public static final int bdl_tme_list = 0x7f030020;
    public static final int bdl_tme_list_activity = 0x7f030021;
    public static final int bdl_tme_list_item = 0x7f030022;
    public static final int bdl_tme_loading_style_bottom = 0x7f030023;
    public static final int bdl_tme_main = 0x7f030024;
    public static final int bdl_tme_neterror = 0x7f030025;
    public static final int bdl_tme_nodata = 0x7f030026;
    public static final int bdl_tme_tab_title_item = 0x7f030027;
    public static final int bdl_tme_widget_download_notify = 0x7f030028;
    /**
     * beginpageset takes 0x7f030029, low half 41, closing the gap between the bdl_ block, which
     * ends at 40, and the calendar-related names, which start at 42.
     */
    public static final int beginpageset = 0x7f030029;
    public static final int caleadaritemcon = 0x7f03002a;
    /**
     * calendar is 0x7f03002b, and caleadaritemcon just above it is 0x7f03002a. The two names are a
     * few letters apart and the values are one apart. A reference that picks the wrong one of them
     * still compiles and inflates the other layout instead of failing.
     */
    public static final int calendar = 0x7f03002b;
    public static final int calendar_grid_yiji_item = 0x7f03002c;
    public static final int calendar_grid_yiji_item_all = 0x7f03002d;
    public static final int calendar_huangli_info_date = 0x7f03002e;
    public static final int calendar_huangli_info_second = 0x7f03002f;
    public static final int calendar_huangli_info_shengxiao = 0x7f030030;
    public static final int calendar_huangli_info_third = 0x7f030031;
    public static final int calendar_huangli_info_yiji_all = 0x7f030032;
    /**
     * The calendar_task_ entries, group item, item, list and view, take 0x34 through 0x37. The
     * group item and the item are separate IDs, so code that inflates both kinds of row must
     * reference both constants.
     */
    public static final int calendar_set_task = 0x7f030033;
    public static final int calendar_task_group_item = 0x7f030034;
    public static final int calendar_task_item = 0x7f030035;
    public static final int calendar_task_list = 0x7f030036;
    public static final int calendar_task_view = 0x7f030037;
    public static final int calendar_week_view = 0x7f030038;
    public static final int calendarhuanliinfo = 0x7f030039;
    public static final int calendarinfolistitem = 0x7f03003a;
    public static final int card_weather_info = 0x7f03003b;
    public static final int circle_imageview = 0x7f03003c;
    /**
     * The city_ entries fill 0x7f03003d to 0x7f03004d, seventeen IDs. Each item layout, such as
     * city_add_hot_item at 0x41, has its own ID, separate from the layout named without the
     * suffix, city_add_hot at 0x40.
     */
    public static final int city_add = 0x7f03003d;
    public static final int city_add_family = 0x7f03003e;
    public static final int city_add_family_item = 0x7f03003f;
    public static final int city_add_hot = 0x7f030040;
    public static final int city_add_hot_item = 0x7f030041;
    public static final int city_add_more = 0x7f030042;
    public static final int city_add_more_item = 0x7f030043;
    public static final int city_add_search = 0x7f030044;
    public static final int city_grid_item = 0x7f030045;
    public static final int city_manager_item_family_view = 0x7f030046;
    public static final int city_manager_item_view = 0x7f030047;
    public static final int city_share_family = 0x7f030048;
    public static final int city_weather_air = 0x7f030049;
    public static final int city_weather_forecast_info = 0x7f03004a;
    public static final int city_weather_forecast_item = 0x7f03004b;
    public static final int city_weather_page = 0x7f03004c;
    public static final int city_weather_warn = 0x7f03004d;
    public static final int common_webview = 0x7f03004e;
    public static final int commonyijiitem = 0x7f03004f;
    public static final int couple_ad_layout = 0x7f030050;
    public static final int curve_chart = 0x7f030051;
    public static final int datectrl = 0x7f030052;
    public static final int datectrlyearmonth = 0x7f030053;
    public static final int datelunarctrl = 0x7f030054;
    public static final int datetimectrl = 0x7f030055;
    /**
     * The detail_ entries fill 0x7f030056 to 0x7f030068, nineteen IDs. The detail_center_ names at
     * 0x58 to 0x5d and their plain counterparts, such as detail_index at 0x5f, are distinct
     * values, so passing one where the other is meant loads a different layout without any error.
     */
    public static final int detail_ad = 0x7f030056;
    public static final int detail_bottom = 0x7f030057;
    public static final int detail_center_index = 0x7f030058;
    public static final int detail_center_normal_index = 0x7f030059;
    public static final int detail_center_pm = 0x7f03005a;
    public static final int detail_center_slider = 0x7f03005b;
    public static final int detail_center_special_index = 0x7f03005c;
    public static final int detail_center_tip = 0x7f03005d;
    public static final int detail_exception = 0x7f03005e;
    public static final int detail_index = 0x7f03005f;
    public static final int detail_normal_index = 0x7f030060;
    public static final int detail_pm = 0x7f030061;
    public static final int detail_pm_item = 0x7f030062;
    public static final int detail_refresh = 0x7f030063;
    public static final int detail_slider_item = 0x7f030064;
    public static final int detail_special_index = 0x7f030065;
    public static final int detail_tip = 0x7f030066;
    public static final int detail_tip_list = 0x7f030067;
    public static final int detail_top = 0x7f030068;
    /**
     * Because each field is a compile-time constant, it can serve as a case label in a switch on a
     * layout ID. Every value here is unique, so two of these constants can never produce a
     * duplicate-label error in the same switch. dialog_alarm, for example, matches only
     * 0x7f030069.
     */
    public static final int dialog_alarm = 0x7f030069;
    public static final int dialog_family_edit = 0x7f03006a;
    public static final int divider_gray_onedp = 0x7f03006b;
    public static final int family_edit_list = 0x7f03006c;
    public static final int family_share_head = 0x7f03006d;
    public static final int family_share_item = 0x7f03006e;
    public static final int filpitemview = 0x7f03006f;
    public static final int five_day_weather = 0x7f030070;
    public static final int five_day_weather_item = 0x7f030071;
    public static final int five_night_weather = 0x7f030072;
    public static final int five_night_weather_item = 0x7f030073;
    /**
     * The fortune_ entries take 0x74 through 0x78, five IDs. fortune_not_tom_data sits among them
     * by value like any other layout and needs no special handling here.
     */
    public static final int fortune_day_view = 0x7f030074;
    public static final int fortune_main_view = 0x7f030075;
    public static final int fortune_month_or_year_item = 0x7f030076;
    public static final int fortune_not_tom_data = 0x7f030077;
    public static final int fortune_personal_info = 0x7f030078;
    public static final int four_ad_item = 0x7f030079;
    public static final int four_ad_layout = 0x7f03007a;
    /**
     * gregorian_lunar_picker, gregorian_lunar_switch and gregorian_lunar_switch_result take 0x7b,
     * 0x7c and 0x7d. After them come the guide_ entries at 0x7e through 0x82.
     */
    public static final int gregorian_lunar_picker = 0x7f03007b;
    public static final int gregorian_lunar_switch = 0x7f03007c;
    public static final int gregorian_lunar_switch_result = 0x7f03007d;
    public static final int guide_app_item = 0x7f03007e;
    public static final int guide_first_view = 0x7f03007f;
    public static final int guide_last_view = 0x7f030080;
    public static final int guide_second_view = 0x7f030081;
    public static final int guide_view = 0x7f030082;
    public static final int helpinfo = 0x7f030083;
    /**
     * The hl_ entries take 0x7f030084 to 0x7f03009b, twenty-four IDs, with low halves 132 to 155
     * in decimal. Unlike the earlier groups, they include item, cell, row and explain layouts side
     * by side, and each needs its own constant.
     */
    public static final int hl_date = 0x7f030084;
    public static final int hl_day = 0x7f030085;
    public static final int hl_explain = 0x7f030086;
    public static final int hl_explain_item = 0x7f030087;
    public static final int hl_fortune = 0x7f030088;
    public static final int hl_god_direction = 0x7f030089;
    public static final int hl_guide = 0x7f03008a;
    public static final int hl_jixiong = 0x7f03008b;
    public static final int hl_jixiong_item = 0x7f03008c;
    public static final int hl_main = 0x7f03008d;
    public static final int hl_month_cell_item = 0x7f03008e;
    public static final int hl_month_item = 0x7f03008f;
    public static final int hl_month_row_item = 0x7f030090;
    public static final int hl_month_week = 0x7f030091;
    public static final int hl_pop_task_edit = 0x7f030092;
    public static final int hl_task = 0x7f030093;
    public static final int hl_task_item = 0x7f030094;
    public static final int hl_task_view = 0x7f030095;
    public static final int hl_top = 0x7f030096;
    public static final int hl_week_item = 0x7f030097;
    public static final int hl_yiji = 0x7f030098;
    public static final int hl_yiji_explain = 0x7f030099;
    public static final int hl_yiji_explain_item = 0x7f03009a;
    public static final int hl_yiji_table = 0x7f03009b;
    /**
     * The holiday entries, holiday_detail through holidayctrl, take 0x9c to 0xa0.
     * holo_alert_dialog follows at 0xa1 with no gap.
     */
    public static final int holiday_detail = 0x7f03009c;
    public static final int holiday_detail_item = 0x7f03009d;
    public static final int holiday_query = 0x7f03009e;
    public static final int holiday_single_result = 0x7f03009f;
    public static final int holidayctrl = 0x7f0300a0;
    public static final int holo_alert_dialog = 0x7f0300a1;
    public static final int hot_area_app_item = 0x7f0300a2;
    public static final int hot_area_app_list = 0x7f0300a3;
    /**
     * The huangli_ entries take 0x7f0300a4 to 0x7f0300b0, thirteen IDs. huangli_shengxiao_webview
     * at 0xab and huangli_shenxiao at 0xac are two different names with two different values, and
     * both exist.
     */
    public static final int huangli_bottom_jixiong_item = 0x7f0300a4;
    public static final int huangli_configure = 0x7f0300a5;
    public static final int huangli_detail_yiji = 0x7f0300a6;
    public static final int huangli_info_yiji_all_gridview = 0x7f0300a7;
    public static final int huangli_information_service_header = 0x7f0300a8;
    public static final int huangli_information_service_item = 0x7f0300a9;
    public static final int huangli_information_service_item_split = 0x7f0300aa;
    public static final int huangli_shengxiao_webview = 0x7f0300ab;
    public static final int huangli_shenxiao = 0x7f0300ac;
    public static final int huangli_shichen_jixiong = 0x7f0300ad;
    public static final int huangli_tool_gridview = 0x7f0300ae;
    public static final int huangli_tool_service_item = 0x7f0300af;
    public static final int huangliinfo_all_aty = 0x7f0300b0;
    /**
     * The index and indexliving entries take 0xb1 through 0xbc, twelve IDs.
     * index_living_detail_air_view and index_living_detail_air_view1 are consecutive at 0xb1 and
     * 0xb2. The trailing digit gives no other link between them.
     */
    public static final int index_living_detail_air_view = 0x7f0300b1;
    public static final int index_living_detail_air_view1 = 0x7f0300b2;
    public static final int index_living_tip_item = 0x7f0300b3;
    public static final int index_of_living_list_item_comment = 0x7f0300b4;
    public static final int indexliving_ad_card_item = 0x7f0300b5;
    public static final int indexliving_air_card_item = 0x7f0300b6;
    public static final int indexliving_card_item = 0x7f0300b7;
    public static final int indexliving_card_sun = 0x7f0300b8;
    public static final int indexliving_cards_layout = 0x7f0300b9;
    public static final int indexliving_family_tip_layout = 0x7f0300ba;
    public static final int indexliving_row_item = 0x7f0300bb;
    public static final int indexliving_tip_layout = 0x7f0300bc;
    public static final int information_detail_pager = 0x7f0300bd;
    public static final int information_list_activity = 0x7f0300be;
    public static final int information_tab_item = 0x7f0300bf;
    public static final int initloading = 0x7f0300c0;
    public static final int item_alarm_setting = 0x7f0300c1;
    public static final int item_family_edit = 0x7f0300c2;
    public static final int item_shengxiao = 0x7f0300c3;
    public static final int list_view_footer = 0x7f0300c4;
    public static final int lunaryearctrl = 0x7f0300c5;
    /**
     * The parts of an ID can be pulled out with shifts and masks. Taking main_activity,
     * 0x7f0300c6: id & 0xffff gives 0xc6, or 198; (id >>> 16) & 0xff gives 3, the byte every field
     * in this class shares; and id >>> 24 gives 0x7f, or 127. All values have a clear sign bit, so
     * they are positive ints. The first, 0x7f030000, is 2130903040, and signed order matches hex
     * order.
     */
    public static final int main_activity = 0x7f0300c6;
    public static final int main_ad_layout = 0x7f0300c7;
    public static final int main_other_info = 0x7f0300c8;
    public static final int main_scroll_header = 0x7f0300c9;
    public static final int main_splash = 0x7f0300ca;
    public static final int menuitem = 0x7f0300cb;
    public static final int more_aty = 0x7f0300cc;
    public static final int more_life_service_header = 0x7f0300cd;
    public static final int more_life_service_item = 0x7f0300ce;
    public static final int more_life_service_item_split = 0x7f0300cf;
    public static final int more_life_services_aty = 0x7f0300d0;
    public static final int more_life_tools_aty = 0x7f0300d1;
    public static final int morehuanliinfo = 0x7f0300d2;
    public static final int moreweddingdayinfo = 0x7f0300d3;
    /**
     * The nd_ entries take 0x7f0300d4 to 0x7f030132, ninety-five IDs, with low halves 212 to 306
     * in decimal. This is the first run to pass 255 in the low half, so the byte above it changes
     * partway through the group.
     */
    public static final int nd_account_bind = 0x7f0300d4;
    public static final int nd_account_bind_bind = 0x7f0300d5;
    public static final int nd_account_bind_register = 0x7f0300d6;
    public static final int nd_account_email_item = 0x7f0300d7;
    public static final int nd_account_list_item = 0x7f0300d8;
    public static final int nd_account_login = 0x7f0300d9;
    public static final int nd_account_login_item = 0x7f0300da;
    public static final int nd_account_login_land = 0x7f0300db;
    public static final int nd_account_login_other_item = 0x7f0300dc;
    public static final int nd_account_login_portrait = 0x7f0300dd;
    public static final int nd_account_manage = 0x7f0300de;
    public static final int nd_account_oauth_bind = 0x7f0300df;
    public static final int nd_account_official = 0x7f0300e0;
    public static final int nd_account_official_landscape = 0x7f0300e1;
    public static final int nd_account_official_portrait = 0x7f0300e2;
    public static final int nd_account_other_login = 0x7f0300e3;
    public static final int nd_account_register = 0x7f0300e4;
    public static final int nd_account_register_agreement = 0x7f0300e5;
    public static final int nd_account_register_phone = 0x7f0300e6;
    public static final int nd_account_register_quick = 0x7f0300e7;
    public static final int nd_account_secret_find = 0x7f0300e8;
    public static final int nd_account_secret_set = 0x7f0300e9;
    public static final int nd_account_sina = 0x7f0300ea;
    public static final int nd_assistant_noitifyview = 0x7f0300eb;
    public static final int nd_banner_layout = 0x7f0300ec;
    public static final int nd_bind_phone_lottery = 0x7f0300ed;
    public static final int nd_bind_phone_number = 0x7f0300ee;
    public static final int nd_bind_phone_number_result = 0x7f0300ef;
    public static final int nd_bind_phone_number_tip = 0x7f0300f0;
    public static final int nd_bind_phone_number_unactivity_tip = 0x7f0300f1;
    public static final int nd_blank_listview = 0x7f0300f2;
    public static final int nd_check_version = 0x7f0300f3;
    public static final int nd_control_center = 0x7f0300f4;
    public static final int nd_detail_base_info = 0x7f0300f5;
    public static final int nd_detail_content_page = 0x7f0300f6;
    public static final int nd_detail_content_title = 0x7f0300f7;
    public static final int nd_detail_screenshot = 0x7f0300f8;
    public static final int nd_empty_listview = 0x7f0300f9;
    public static final int nd_file_progress_download = 0x7f0300fa;
    public static final int nd_find_password = 0x7f0300fb;
    public static final int nd_frame = 0x7f0300fc;
    public static final int nd_game_content = 0x7f0300fd;
    public static final int nd_game_hall = 0x7f0300fe;
    public static final int nd_game_list_item = 0x7f0300ff;
    /**
     * nd_game_main is 0x7f030100, directly after nd_game_list_item at 0x7f0300ff, so the low half
     * carries into its second byte here. Code that kept only id & 0xff would read zero for
     * nd_game_main and confuse it with ad_banner_item. Every comparison needs the full int.
     */
    public static final int nd_game_main = 0x7f030100;
    public static final int nd_hilauncher_theme_apply_dialog = 0x7f030101;
    public static final int nd_hilauncher_theme_download_complete_notify = 0x7f030102;
    public static final int nd_hilauncher_theme_main = 0x7f030103;
    public static final int nd_hilauncher_theme_manage_downtask_list_grid_item = 0x7f030104;
    public static final int nd_hilauncher_theme_manage_downtask_list_group = 0x7f030105;
    public static final int nd_hilauncher_theme_manage_downtask_list_group_item = 0x7f030106;
    public static final int nd_hilauncher_theme_manage_downtask_notask_bg = 0x7f030107;
    public static final int nd_hilauncher_theme_neterror_setting = 0x7f030108;
    public static final int nd_hilauncher_theme_widget_download_notify = 0x7f030109;
    public static final int nd_listview_footer_ext = 0x7f03010a;
    public static final int nd_listview_template = 0x7f03010b;
    public static final int nd_listview_template_no_divider = 0x7f03010c;
    public static final int nd_loading_view = 0x7f03010d;
    public static final int nd_more_about = 0x7f03010e;
    public static final int nd_more_account = 0x7f03010f;
    public static final int nd_more_bean_recharge = 0x7f030110;
    public static final int nd_more_consume_detail = 0x7f030111;
    public static final int nd_more_consumes = 0x7f030112;
    public static final int nd_more_info = 0x7f030113;
    /**
     * nd_more_info at 0x113 and nd_more_info_edit_head_dialog at 0x114 are consecutive, but the
     * shared prefix ties them together in no way; each is inflated on its own.
     */
    public static final int nd_more_info_edit_head_dialog = 0x7f030114;
    public static final int nd_more_more = 0x7f030115;
    public static final int nd_more_more_item = 0x7f030116;
    public static final int nd_more_no_password = 0x7f030117;
    public static final int nd_more_password = 0x7f030118;
    public static final int nd_more_permission = 0x7f030119;
    public static final int nd_more_recharge_detail = 0x7f03011a;
    public static final int nd_more_recharges = 0x7f03011b;
    public static final int nd_more_records = 0x7f03011c;
    public static final int nd_more_records_item = 0x7f03011d;
    public static final int nd_network_error = 0x7f03011e;
    public static final int nd_pay_password_check = 0x7f03011f;
    public static final int nd_person_info_detail = 0x7f030120;
    public static final int nd_personinfo = 0x7f030121;
    public static final int nd_progressbar = 0x7f030122;
    public static final int nd_recharge_record = 0x7f030123;
    public static final int nd_set_password = 0x7f030124;
    public static final int nd_share_bind_account_item = 0x7f030125;
    public static final int nd_share_sina = 0x7f030126;
    public static final int nd_share_unbind_account_item = 0x7f030127;
    public static final int nd_sysmessage_detail_action = 0x7f030128;
    public static final int nd_sysmessage_detail_no_action = 0x7f030129;
    public static final int nd_sysmessage_head_reg = 0x7f03012a;
    public static final int nd_thirdplatform_item = 0x7f03012b;
    public static final int nd_title_bar = 0x7f03012c;
    public static final int nd_unbind_phone_number = 0x7f03012d;
    public static final int nd_user_item = 0x7f03012e;
    public static final int nd_user_item_divider = 0x7f03012f;
    public static final int nd_user_message = 0x7f030130;
    public static final int nd_user_message_switcher = 0x7f030131;
    public static final int nd_version_update = 0x7f030132;
    public static final int new_guide = 0x7f030133;
    /**
     * news_card_1 through news_card_4 take 0x134 through 0x137, so news_card_k holds 0x7f030133 +
     * k. That holds only while the four stay consecutive in this table.
     */
    public static final int news_card_1 = 0x7f030134;
    public static final int news_card_2 = 0x7f030135;
    public static final int news_card_3 = 0x7f030136;
    public static final int news_card_4 = 0x7f030137;
    public static final int news_list = 0x7f030138;
    /**
     * The notification_ entries take 0x7f030139 to 0x7f030146, fourteen IDs. Layouts used by
     * RemoteViews in notifications take an ID the same way. For these too, a missing table entry
     * only shows up when the view is inflated.
     */
    public static final int notification = 0x7f030139;
    public static final int notification_custom_builder = 0x7f03013a;
    public static final int notification_jieqi = 0x7f03013b;
    public static final int notification_push_activity = 0x7f03013c;
    public static final int notification_push_ad = 0x7f03013d;
    public static final int notification_push_icon_weather = 0x7f03013e;
    public static final int notification_push_image_weather = 0x7f03013f;
    public static final int notification_push_normal_weather = 0x7f030140;
    public static final int notification_push_weather = 0x7f030141;
    public static final int notification_update = 0x7f030142;
    public static final int notification_urgent = 0x7f030143;
    public static final int notification_weather = 0x7f030144;
    public static final int notification_weather_alarm = 0x7f030145;
    public static final int notification_weather_na = 0x7f030146;
    public static final int panda_widget_skin_mgr = 0x7f030147;
    /**
     * The pop_ entries take 0x7f030148 to 0x7f030154, thirteen IDs. pop_tips_config and
     * pop_tips_config_item, at 0x14e and 0x14f, are separate layouts.
     */
    public static final int pop_all_tips = 0x7f030148;
    public static final int pop_good_days_tips = 0x7f030149;
    public static final int pop_has_more_tips = 0x7f03014a;
    public static final int pop_homewidget_tips = 0x7f03014b;
    public static final int pop_pandahome_recommend_tips = 0x7f03014c;
    public static final int pop_taobao_caipiao_tips = 0x7f03014d;
    public static final int pop_tips_config = 0x7f03014e;
    public static final int pop_tips_config_item = 0x7f03014f;
    public static final int pop_tips_manager = 0x7f030150;
    public static final int pop_tomorrow_fortune_share_tips = 0x7f030151;
    public static final int pop_tomorrow_fortune_tips = 0x7f030152;
    public static final int pop_widget_disenable_tips = 0x7f030153;
    public static final int pop_wx_transmit_mode = 0x7f030154;
    public static final int post_topic_item = 0x7f030155;
    public static final int pull_refresh_webview = 0x7f030156;
    public static final int pull_to_load_footer = 0x7f030157;
    public static final int pull_to_refresh_header = 0x7f030158;
    public static final int pull_to_refresh_header2 = 0x7f030159;
    /**
     * The scene_ entries take 0x7f03015a to 0x7f0301a1, seventy-two IDs, with low halves 346 to
     * 417 in decimal. Activity, fragment, item and pull-to-refresh layouts sit side by side in
     * this run with no separate numbering for each kind.
     */
    public static final int scene_activity_cur_topic = 0x7f03015a;
    public static final int scene_activity_history_topic_list = 0x7f03015b;
    public static final int scene_activity_hot = 0x7f03015c;
    public static final int scene_activity_hot_list = 0x7f03015d;
    public static final int scene_activity_like_list = 0x7f03015e;
    public static final int scene_activity_msg = 0x7f03015f;
    /**
     * The six scene_activity_post_prepare_ variants, bottom, horizantal and portrait, each with
     * and without _2, take 0x160 through 0x165. A name and its _2 twin are always adjacent here.
     * Nothing in this class decides which of the pair is used.
     */
    public static final int scene_activity_post_prepare_bottom = 0x7f030160;
    public static final int scene_activity_post_prepare_bottom_2 = 0x7f030161;
    public static final int scene_activity_post_prepare_horizantal = 0x7f030162;
    public static final int scene_activity_post_prepare_horizantal_2 = 0x7f030163;
    public static final int scene_activity_post_prepare_portrait = 0x7f030164;
    public static final int scene_activity_post_prepare_portrait_2 = 0x7f030165;
    public static final int scene_activity_post_v2 = 0x7f030166;
    public static final int scene_activity_report = 0x7f030167;
    public static final int scene_activity_scene = 0x7f030168;
    public static final int scene_activity_scene_detail = 0x7f030169;
    public static final int scene_activity_scene_new = 0x7f03016a;
    public static final int scene_activity_topic_detail = 0x7f03016b;
    public static final int scene_activity_uploading = 0x7f03016c;
    public static final int scene_activity_userscene = 0x7f03016d;
    public static final int scene_bottom_popup = 0x7f03016e;
    public static final int scene_click_love_hint = 0x7f03016f;
    public static final int scene_detail_header = 0x7f030170;
    public static final int scene_detail_item = 0x7f030171;
    public static final int scene_footer_no_data = 0x7f030172;
    public static final int scene_fragment_city_datagrid = 0x7f030173;
    public static final int scene_fragment_comment_bar = 0x7f030174;
    public static final int scene_fragment_hot_datagrid = 0x7f030175;
    public static final int scene_fragment_hot_list = 0x7f030176;
    public static final int scene_fragment_msg_comment = 0x7f030177;
    public static final int scene_fragment_msg_favor_sys = 0x7f030178;
    public static final int scene_fragment_post_button = 0x7f030179;
    public static final int scene_fragment_post_comment = 0x7f03017a;
    public static final int scene_fragment_post_tag = 0x7f03017b;
    public static final int scene_fragment_post_topic_list = 0x7f03017c;
    public static final int scene_fragment_post_weather = 0x7f03017d;
    public static final int scene_fragment_topic_grid = 0x7f03017e;
    public static final int scene_fragment_topic_history = 0x7f03017f;
    public static final int scene_fragment_topic_post_button = 0x7f030180;
    public static final int scene_fragment_user_datagrid = 0x7f030181;
    public static final int scene_fragment_user_post_button = 0x7f030182;
    public static final int scene_history_topic_header = 0x7f030183;
    public static final int scene_item_comment = 0x7f030184;
    public static final int scene_item_history_topic = 0x7f030185;
    public static final int scene_item_like_user = 0x7f030186;
    public static final int scene_item_list_col2 = 0x7f030187;
    public static final int scene_item_list_col3 = 0x7f030188;
    public static final int scene_item_msg = 0x7f030189;
    public static final int scene_item_pager_image = 0x7f03018a;
    public static final int scene_item_post = 0x7f03018b;
    public static final int scene_item_scene_grid = 0x7f03018c;
    public static final int scene_item_topic = 0x7f03018d;
    public static final int scene_item_uploading = 0x7f03018e;
    public static final int scene_item_user_bottom = 0x7f03018f;
    public static final int scene_item_user_data = 0x7f030190;
    public static final int scene_item_user_nodata = 0x7f030191;
    public static final int scene_item_user_top = 0x7f030192;
    public static final int scene_layout_mark = 0x7f030193;
    public static final int scene_layout_topic_upload = 0x7f030194;
    public static final int scene_loading = 0x7f030195;
    public static final int scene_mask_indicator = 0x7f030196;
    public static final int scene_mask_indicator_vertical = 0x7f030197;
    public static final int scene_popup_sort = 0x7f030198;
    /**
     * The four scene_pull_to_refresh_ entries, footer_vertical, header_horizontal, header_simple
     * and header_vertical, take 0x199 through 0x19c. They are distinct from pull_to_refresh_header
     * and pull_to_refresh_header2 further up at 0x158 and 0x159.
     */
    public static final int scene_pull_to_refresh_footer_vertical = 0x7f030199;
    public static final int scene_pull_to_refresh_header_horizontal = 0x7f03019a;
    public static final int scene_pull_to_refresh_header_simple = 0x7f03019b;
    public static final int scene_pull_to_refresh_header_vertical = 0x7f03019c;
    public static final int scene_round_btn_black = 0x7f03019d;
    public static final int scene_scrollbarpanel = 0x7f03019e;
    public static final int scene_tag_item = 0x7f03019f;
    public static final int scene_topic_header = 0x7f0301a0;
    public static final int scene_user_msg_setting = 0x7f0301a1;
    public static final int seachlist_item = 0x7f0301a2;
    public static final int select_popwindow = 0x7f0301a3;
    public static final int selectbkitem = 0x7f0301a4;
    public static final int set_voice_alarm_edit = 0x7f0301a5;
    public static final int set_voice_alarm_list = 0x7f0301a6;
    public static final int setcalendarbk = 0x7f0301a7;
    /**
     * The setting entries take 0x7f0301a8 to 0x7f0301b9, eighteen IDs. setting itself is 0x1a8,
     * and setting_about follows at 0x1a9. A longer name built on the same root still gets its own
     * value.
     */
    public static final int setting = 0x7f0301a8;
    public static final int setting_about = 0x7f0301a9;
    public static final int setting_account_mng = 0x7f0301aa;
    public static final int setting_bk_mng = 0x7f0301ab;
    public static final int setting_calendar = 0x7f0301ac;
    public static final int setting_hot_area = 0x7f0301ad;
    public static final int setting_notification_mgr = 0x7f0301ae;
    public static final int setting_notification_textcolor = 0x7f0301af;
    public static final int setting_notify_bar_weather = 0x7f0301b0;
    public static final int setting_page_2 = 0x7f0301b1;
    public static final int setting_page_3 = 0x7f0301b2;
    public static final int setting_plug_transparency_aty = 0x7f0301b3;
    public static final int setting_pm_source = 0x7f0301b4;
    public static final int setting_skin_manage_aty = 0x7f0301b5;
    public static final int setting_start_tab = 0x7f0301b6;
    public static final int setting_textcolor_item = 0x7f0301b7;
    public static final int setting_weather = 0x7f0301b8;
    public static final int setting_widget_mgr = 0x7f0301b9;
    public static final int share_popup_window = 0x7f0301ba;
    public static final int sharechannelitem = 0x7f0301bb;
    public static final int shengxiaoitem = 0x7f0301bc;
    public static final int shenxiaoselect = 0x7f0301bd;
    public static final int shichen_item = 0x7f0301be;
    public static final int shichen_item_list = 0x7f0301bf;
    public static final int shichen_jixiong_view = 0x7f0301c0;
    /**
     * These two names match platform layouts in android.R.layout, but the values here carry top
     * byte 0x7f and point at the app's own copies. The platform ones use top byte 0x01. Importing
     * the wrong R class therefore silently inflates a different layout.
     */
    public static final int simple_list_item_multiple_choice = 0x7f0301c1;
    public static final int simple_list_item_single_choice = 0x7f0301c2;
    public static final int single_select_pop = 0x7f0301c3;
    public static final int six_day_wind = 0x7f0301c4;
    public static final int six_night_wind = 0x7f0301c5;
    public static final int sns_authorized = 0x7f0301c6;
    public static final int sns_edit = 0x7f0301c7;
    public static final int sns_set = 0x7f0301c8;
    public static final int sns_setlist_item = 0x7f0301c9;
    public static final int soft_game_webview = 0x7f0301ca;
    public static final int soft_good_view = 0x7f0301cb;
    public static final int soft_introduction = 0x7f0301cc;
    public static final int software_recommended = 0x7f0301cd;
    public static final int submitopinion = 0x7f0301ce;
    public static final int suggest_item = 0x7f0301cf;
    public static final int temperature_curve_info = 0x7f0301d0;
    /**
     * time_select_pop and time_select_pop_alarm take 0x1d1 and 0x1d2. single_select_pop, at 0x1c3,
     * belongs to the same family of popup layouts yet is not next to them.
     */
    public static final int time_select_pop = 0x7f0301d1;
    public static final int time_select_pop_alarm = 0x7f0301d2;
    public static final int tiplist_item_city = 0x7f0301d3;
    public static final int tips_item_adinfo = 0x7f0301d4;
    public static final int tips_list_adinfo = 0x7f0301d5;
    public static final int title_bar_layout = 0x7f0301d6;
    public static final int topic_header = 0x7f0301d7;
    public static final int topic_list_item = 0x7f0301d8;
    public static final int upgrade_layout = 0x7f0301d9;
    public static final int voice_downlist_item = 0x7f0301da;
    public static final int voice_list_mgr = 0x7f0301db;
    public static final int warning_detail = 0x7f0301dc;
    public static final int warning_detail_item = 0x7f0301dd;
    public static final int wealthy_direction = 0x7f0301de;
    /**
     * The weather_ entries from weather_detail_activity to weather_widget_4x1 take 0x1df to 0x1e8,
     * ten IDs. weatherset follows at 0x1e9 under a name without the underscore.
     */
    public static final int weather_detail_activity = 0x7f0301df;
    public static final int weather_detail_bottom_layout = 0x7f0301e0;
    public static final int weather_detail_info_layout = 0x7f0301e1;
    public static final int weather_detail_pager = 0x7f0301e2;
    public static final int weather_home = 0x7f0301e3;
    public static final int weather_home_bar = 0x7f0301e4;
    public static final int weather_main_layout = 0x7f0301e5;
    public static final int weather_tab_item = 0x7f0301e6;
    public static final int weather_twentyfourth = 0x7f0301e7;
    /**
     * weather_widget_4x1 at 0x7f0301e8 and widget_4x1 at 0x7f0301ea end in the same size suffix
     * but are two IDs apart, with weatherset between them. Each one names a separate layout.
     */
    public static final int weather_widget_4x1 = 0x7f0301e8;
    public static final int weatherset = 0x7f0301e9;
    /**
     * The widget_ entries take 0x7f0301ea to 0x7f0301f5, twelve IDs. The size-suffixed names, from
     * 4x1 up to 4x4, are separate constants. Each appears in the resource table under its own
     * number.
     */
    public static final int widget_4x1 = 0x7f0301ea;
    public static final int widget_4x2 = 0x7f0301eb;
    public static final int widget_astro_4x2 = 0x7f0301ec;
    public static final int widget_astro_4x3 = 0x7f0301ed;
    public static final int widget_canlendar_week_4x2 = 0x7f0301ee;
    public static final int widget_month_4x4 = 0x7f0301ef;
    public static final int widget_month_item = 0x7f0301f0;
    public static final int widget_panda_4x1 = 0x7f0301f1;
    public static final int widget_panda_4x2 = 0x7f0301f2;
    public static final int widget_skin_introduction = 0x7f0301f3;
    public static final int widget_skin_item = 0x7f0301f4;
    public static final int widget_skin_mgr = 0x7f0301f5;
    /**
     * windstrength_curve_info at 0x1f6 and temperature_curve_info at 0x1d0 appear to be parallel
     * layouts, yet they are far apart in value. Their values follow their places in this table,
     * not any link between them.
     */
    public static final int windstrength_curve_info = 0x7f0301f6;
    public static final int yearctrl = 0x7f0301f7;
    public static final int yujiseachitem = 0x7f0301f8;
    public static final int yujiseachres = 0x7f0301f9;
    /**
     * yujiselect closes the run at 0x7f0301fa. The low half is 0x1fa, or 506, so the table holds
     * exactly 507 IDs, from 0 to 506, with no gaps. In signed decimal the value is 2130903546, and
     * a new entry appended after this one would take 0x7f0301fb.
     */
    public static final int yujiselect = 0x7f0301fa;
}
