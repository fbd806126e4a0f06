package com.ralrazo.UI1;

/**
 * XML resource IDs of type 0x7F05, numbered 0 through 10 in name order, starting at 2131034112
 * (0x7F050000).
 */
public final class R$xml {
    public static final int weather_widget_4x1 = 2131034112;
    public static final int weather_widget_4x2 = 2131034113;
    public static final int widget = 2131034114;
    public static final int widget_calendar_month_conifg_4x4 = 2131034115;
    public static final int widget_calendar_week_conifg_4x2 = 2131034116;
    public static final int widget_conifg_4x1 = 2131034117;
    public static final int widget_conifg_4x2 = 2131034118;
    public static final int widget_conifg_5x1 = 2131034119;
    public static final int widget_conifg_5x2 = 2131034120;
    public static final int widget_provider_4x2 = 2131034121;
    public static final int widget_provider_4x3 = 2131034122;
}
