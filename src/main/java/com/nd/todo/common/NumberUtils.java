/*
 * Parses amount text to a double rounded half-up, to two decimals by default.
 */
package com.nd.todo.common;

public class NumberUtils {
    public static double parseAmount(String text) {
        return parseAmount(text, 2);
    }

    /**
     * 转换文本为数值
     *
     * @param text 文本
     * @param nd   保留小数点位数
     * @return 数值
     */
    public static double parseAmount(String text, int nd) {
        double result = 0;

        // Empty, "." or "-" give 0, and commas are removed, so 1,234.567 gives 1234.57. text must
        // be non-null.
        if (!(text.equals("") || text.equals(".") || text.equals("-"))) {
            result = Double.parseDouble(text.replace(",", ""));
            result = MiscUtils.round(result, nd);
        }

        return result;
    }
}
