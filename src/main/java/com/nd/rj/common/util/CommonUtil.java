/*
 * Static helpers: the platform line separator with a newline fallback, the web user agent cached
 * in the DeviceParams shared preferences, and MD5 hex digests.
 */
package com.nd.rj.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 公共工具类
 *
 */
public class CommonUtil {
    public static String lineSeparator() {
        String result;
        try {
            result = System.getProperty("line.separator");
        } catch (NoSuchMethodError ex) {
            ex.printStackTrace();
            result = "\n";
        }
        return result;
    }

    // 获取 web useragent
    public static String getUserAgent(Context context) {
        String result = "";

        try {
            SharedPreferences preference = context.getSharedPreferences("DeviceParams", Context.MODE_PRIVATE);
            // Returns an empty string when the key is absent or the preferences cannot be read.
            result = preference.getString("web-useragent", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * md5加密
     *
     * @param value     待加密的明文密码
     * @param upperCase 是否将加密结果转换为大写
     * @return md5加密后的密文
     */
    public static String md5(String value, boolean upperCase) {
        String result = "";

        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(value.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; e.g. -16 becomes
                // 240, which is hex f0.
                int v = (int) messageDigest[i];
                if (v < 0) {
                    v += 256;
                }
                // Values below 16 get a leading zero so each byte gives two hex digits (10 becomes
                // 0a), making the digest 32 characters. The result is empty if MD5 is unavailable.
                if (v < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(v));
            }

            result = hexString.toString();
            if (upperCase) result = result.toUpperCase();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
