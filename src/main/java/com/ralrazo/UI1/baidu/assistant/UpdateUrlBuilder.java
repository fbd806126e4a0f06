/*
 * Builds the fixed update-check URL for fetchUpdateInfo from constant query parameters only.
 */
package com.ralrazo.UI1.baidu.assistant;

public class UpdateUrlBuilder {
    public UpdateUrlBuilder() {
    }

    public static String buildUpdateUrl() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("http://m.baidu.com/api").append("?action=update&from=").append("BAIDU_FROM_ID").append("&token=").append("BAIDU_TOKEN").append("&type=app");
        return buffer.toString();
    }
}
