package com.ralrazo.UI1;

/**
 * Attribute sets for custom views. Each int[] holds attribute resource IDs in ascending order, and
 * each Name_attr constant is a position in that array. Reading a TypedArray at Name_attr returns
 * the value of the attribute stored at that position. Reordering an array without renumbering its
 * index constants reads the wrong attribute.
 */
public final class R$styleable {
    /**
     * This set has one attribute, so radius is at index 0.
     */
    public static final int[] BlurView = {2130771983};
    public static final int BlurView_radius = 0;
    /**
     * Framework attributes (0x0101xxxx) sort before app attributes (0x7F01xxxx). That is why
     * android_orientation, 16842948 = 0x010100C4, is at index 0 and android_background is at index
     * 1, ahead of the custom attributes.
     */
    public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772030, 2130772032, 2130772034, 2130772035, 2130772036, 2130772037};
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_snap = 6;
    public static final int CirclePageIndicator_strokeColor = 7;
    public static final int CirclePageIndicator_strokeWidth = 3;
    /**
     * The value 2130771968 also heads DetailAirBar. The same textSize attribute is shared by both
     * sets, and it sits at index 0 in each.
     */
    public static final int[] CoronaDecipherView = {2130771968, 2130771976};
    public static final int CoronaDecipherView_lineSpacing = 1;
    public static final int CoronaDecipherView_textSize = 0;
    public static final int[] DetailAirBar = {2130771968, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997};
    public static final int DetailAirBar_max = 5;
    public static final int DetailAirBar_roundColor = 1;
    public static final int DetailAirBar_roundProgressColor = 2;
    public static final int DetailAirBar_roundWidth = 3;
    public static final int DetailAirBar_style = 7;
    public static final int DetailAirBar_textColor = 4;
    public static final int DetailAirBar_textIsDisplayable = 6;
    public static final int DetailAirBar_textSize = 0;
    public static final int DetailAirBar_time = 8;
    public static final int[] ExpandableTextView = {2130771988, 2130771989};
    public static final int ExpandableTextView_expanded = 0;
    public static final int ExpandableTextView_minLines = 1;
    /**
     * CirclePageIndicator also contains 2130772030 and 2130772032. Each set keeps its own index
     * for a shared attribute: centered is 2 there and 1 here.
     */
    public static final int[] LinePageIndicator = {16842964, 2130772030, 2130772031, 2130772032, 2130772033, 2130772038, 2130772039};
    public static final int LinePageIndicator_android_background = 0;
    public static final int LinePageIndicator_centered = 1;
    public static final int LinePageIndicator_gapWidth = 6;
    public static final int LinePageIndicator_lineWidth = 5;
    public static final int LinePageIndicator_selectedColor = 2;
    public static final int LinePageIndicator_strokeWidth = 3;
    public static final int LinePageIndicator_unselectedColor = 4;
    public static final int[] MaskImage = {2130772003, 2130772004};
    public static final int MaskImage_image = 0;
    public static final int MaskImage_mask = 1;
    /**
     * This set has 23 attributes, and the index constants below cover 0 to 22 with each used
     * exactly once.
     */
    public static final int[] PullToRefresh = {2130771998, 2130771999, 2130772000, 2130772001, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023};
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_ptrAdapterViewBackground = 20;
    public static final int PullToRefresh_ptrAnimationStyle = 16;
    public static final int PullToRefresh_ptrDrawable = 10;
    public static final int PullToRefresh_ptrDrawableBottom = 22;
    public static final int PullToRefresh_ptrDrawableEnd = 12;
    public static final int PullToRefresh_ptrDrawableStart = 11;
    public static final int PullToRefresh_ptrDrawableTop = 21;
    public static final int PullToRefresh_ptrHeaderBackground = 5;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 14;
    public static final int PullToRefresh_ptrHeaderTextColor = 6;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 18;
    public static final int PullToRefresh_ptrMode = 8;
    public static final int PullToRefresh_ptrOverScroll = 13;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 4;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 19;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;
    public static final int PullToRefresh_ptrShowIndicator = 9;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15;
    public static final int PullToRefresh_pull_mode = 3;
    public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130772031, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050};
    public static final int TitlePageIndicator_android_background = 2;
    public static final int TitlePageIndicator_android_textColor = 1;
    public static final int TitlePageIndicator_android_textSize = 0;
    public static final int TitlePageIndicator_clipPadding = 4;
    public static final int TitlePageIndicator_footerColor = 5;
    public static final int TitlePageIndicator_footerIndicatorHeight = 8;
    public static final int TitlePageIndicator_footerIndicatorStyle = 7;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
    public static final int TitlePageIndicator_footerLineHeight = 6;
    public static final int TitlePageIndicator_footerPadding = 10;
    public static final int TitlePageIndicator_linePosition = 11;
    public static final int TitlePageIndicator_selectedBold = 12;
    public static final int TitlePageIndicator_selectedColor = 3;
    public static final int TitlePageIndicator_titlePadding = 13;
    public static final int TitlePageIndicator_topPadding = 14;
    public static final int[] UnderlinePageIndicator = {16842964, 2130772031, 2130772051, 2130772052, 2130772053};
    public static final int UnderlinePageIndicator_android_background = 0;
    public static final int UnderlinePageIndicator_fadeDelay = 3;
    public static final int UnderlinePageIndicator_fadeLength = 4;
    public static final int UnderlinePageIndicator_fades = 2;
    public static final int UnderlinePageIndicator_selectedColor = 1;
    /**
     * The indexes follow array order, not name order. vpiTitlePageIndicatorStyle is 9 and
     * vpiTabPageIndicatorStyle is 10 because their IDs sort that way.
     */
    public static final int[] ViewPagerIndicator = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029};
    public static final int ViewPagerIndicator_background = 0;
    public static final int ViewPagerIndicator_paddingBottom = 4;
    public static final int ViewPagerIndicator_paddingLeft = 1;
    public static final int ViewPagerIndicator_paddingRight = 2;
    public static final int ViewPagerIndicator_paddingTop = 3;
    public static final int ViewPagerIndicator_textAppearance = 5;
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 6;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 7;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 8;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 10;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 9;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 11;
    public static final int[] pandaCustomWidget = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
    public static final int pandaCustomWidget_layout = 5;
    public static final int pandaCustomWidget_layoutRes = 6;
    public static final int pandaCustomWidget_packageName = 1;
    public static final int pandaCustomWidget_previewName = 2;
    public static final int pandaCustomWidget_spanX = 3;
    public static final int pandaCustomWidget_spanY = 4;
    public static final int pandaCustomWidget_title = 0;
}
