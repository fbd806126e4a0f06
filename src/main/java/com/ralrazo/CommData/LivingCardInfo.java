/*
 * Describes one living card read from JSON, whose Gson field names match the JSON keys except for
 * act. A static helper maps a short index code to a bundled default icon.
 */
package com.ralrazo.CommData;

import com.google.gson.annotations.SerializedName;
import com.nd.calendar.R;

public class LivingCardInfo {
    /**
     * Compares the code against fixed short codes and returns the matching drawable id, or 0 when
     * none matches. hz and mr share il_co, and cl and yd share il_cl. A null code throws
     * NullPointerException.
     */
    public static int getDefaultIconResId(String code) {
        if (code.equals("ag")) {
            return R.drawable.il_ag;
        }
        else if (code.equals("cl")) {
            return R.drawable.il_cl;
        }
        else if (code.equals("cy")) {
            return R.drawable.il_cy;
        }
        else if (code.equals("gm")) {
            return R.drawable.il_tr;
        }
        else if (code.equals("hz")) {
            return R.drawable.il_co;
        }
        else if (code.equals("mr")) {
            return R.drawable.il_co;
        }
        else if (code.equals("ly")) {
            return R.drawable.il_ly;
        }
        else if (code.equals("ssd")) {
            return R.drawable.il_ssd;
        }
        else if (code.equals("uv")) {
            return R.drawable.il_uv;
        }
        else if (code.equals("tyj")) {
            return R.drawable.il_tyj;
        }
        else if (code.equals("xc")) {
            return R.drawable.il_xc;
        }
        else if (code.equals("yd")) {
            return R.drawable.il_cl;
        }
        else if (code.equals("ys")) {
            return R.drawable.il_ls;
        }
        return 0;
    }

    public int type = 0;
    public int icon_resid= 0;

    public int level;
    public String id;
    public String title;
    public String color;
    public String icon;

    /**
     * Gson fills act_url from the JSON key "act".
     */
    @SerializedName("act")
    public String act_url;

    public String text;
    public String info;

    public int animation;
    public String icon_url;
}
