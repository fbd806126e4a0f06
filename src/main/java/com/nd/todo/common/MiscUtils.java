package com.nd.todo.common;

import android.database.Cursor;

import java.math.BigDecimal;
import java.util.UUID;

public class MiscUtils {

    /**
     * 四舍五入
     *
     * @param value 数值
     * @param nd    保留小数位数
     * @return 结果
     */
    public static double round(double value, int nd) {
        // The double's decimal string form is rounded, so round(2.675, 2) gives 2.68 even though
        // 2.675 is stored slightly below.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        bigDecimal = bigDecimal.setScale(nd, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.doubleValue();
    }

    /**
     * 生成UUID
     * @return UUID 字符串
     */
    public static String randomUuid(){
        String uuid = UUID.randomUUID().toString();

        return uuid;
    }

    /**
     * 获取异常错误信息，如果异常信息为null，则返回异常的字符串表示
     * @param ex 异常
     * @return 错误信息
     */
    public static String getErrorMessage(Exception ex) {
        // Never returns null for a non-null exception.
        String result = ex.getMessage();
        if (result == null) {
            result = ex.toString();
        }

        return result;
    }

	public static void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
			cursor = null;
		}
	}
}
