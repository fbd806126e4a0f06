package com.nd.rj.common.http;

import org.json.JSONObject;

/**
 * 远程服务接口定义
 *
 */
public interface RemoteService {
    /**
     * 向远程服务器请求数据
     *
     * @param url    服务器地址
     * @param result 服务器响应结果
     * @return 错误代码
     */
    int get(String url, StringBuilder result);

    /**
     * 向远程服务器提交数据
     *
     * @param url     服务器地址
     * @param postObj 提交的数据
     * @param result  服务器响应结果
     * @return 错误代码
     */
    int post(String url, JSONObject postObj, StringBuilder result);

    /**
     * 向远程服务器提交资源
     *
     * @param url     服务器地址
     * @param postObj 提交的数据
     * @param result  服务器响应结果
     * @return 错误代码
     */
    int put(String url, String postObj, StringBuilder result);

    /**
     * 向远程服务器删除资源
     *
     * @param url    服务器地址
     * @param result 服务器响应结果
     * @return 错误代码
     */
    int delete(String url, StringBuilder result);

    /**
     * 向远程服务器修改指定资源
     *
     * @param url     服务器地址
     * @param postObj 提交的数据
     * @param result  服务器响应结果
     * @return 错误代码
     */
    int patch(String url, JSONObject postObj, StringBuilder result);
}
