/*
 * Shared HTTP client whose addDefaultHeaders adds an Authorization bearer header to each request
 * once a non-empty token has been set.
 */
package com.ralrazo.UI1.weather.family;

import android.content.Context;
import android.text.TextUtils;

import com.nd.rj.common.http.HttpRequestClient;

import org.apache.http.client.methods.HttpRequestBase;

public class TokenHttpClient extends HttpRequestClient {

    private static TokenHttpClient instance = null;

    private TokenHttpClient(Context context) {
        super(context);

    }

    /**
     * Creates the shared instance on the first call; later calls ignore their context argument.
     */
    public static TokenHttpClient isWapNetwork(Context context) {
        if (instance==null){
            instance = new TokenHttpClient(context);
        }
        return instance;
    }

    private String token;


    /**
     * The token is shared by every user of the instance. WeatherPoster sets it before each
     * request.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void addDefaultHeaders(HttpRequestBase httpRequestBase) {
        super.addDefaultHeaders(httpRequestBase);

        if (!TextUtils.isEmpty(this.token)) {
            httpRequestBase.addHeader("Authorization", "Bearer " + this.token);

        }
    }

}
