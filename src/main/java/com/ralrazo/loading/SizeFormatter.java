/*
 * Turns a byte count into a one-decimal MB or KB string, rounding up.
 */
package com.ralrazo.loading;

import java.math.BigDecimal;

public class SizeFormatter {

    /**
     * MB is chosen only when the rounded-up value exceeds 1: 1048577 bytes gives 1.1, shown as
     * "1.1MB", while 1048576 gives exactly 1.0 and falls through to "1024.0KB".
     */
    public static String formatSize(long size) {
        BigDecimal b1 = new BigDecimal(size);
        String ret = "";
        float result = b1.divide(new BigDecimal(1048576), 1, BigDecimal.ROUND_UP).floatValue();
        if (result > 1) {
            ret = result + "MB";
        } else {
            result = b1.divide(new BigDecimal(1024), 1, BigDecimal.ROUND_UP).floatValue();
            ret = result + "KB";
        }
        return ret;
    }
}
