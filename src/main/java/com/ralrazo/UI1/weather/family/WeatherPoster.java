/*
 * Singleton that sends the family-city JSON to the weather service as a PATCH through the shared
 * TokenHttpClient. It returns the status code and fills the caller's builder with the reply body.
 */
package com.ralrazo.UI1.weather.family;

import android.content.Context;

import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;
import com.nd.rj.common.http.RemoteService;

import org.json.JSONObject;

public class WeatherPoster {
	private static WeatherPoster instance = null;

    private RemoteService client;

    private WeatherPoster(Context context) {
        client = TokenHttpClient.isWapNetwork(context);
    }

    public static WeatherPoster getInstance(Context context){
        if(instance == null){
            instance = new WeatherPoster(context);
        }
        return instance;
    }

	public int postRequest(JSONObject payload, String token, StringBuilder response) {
        // The caller's builder is cleared first so that it ends up holding only this reply.
        int len = response.length();
        response.delete(0, len);

        String url = "https://weather.example/api/";

        String action = String.format("?act=212");

        url += action;

        RequestUrl request = new RequestUrl(url);
        NetworkUtil.prepare(request);
        String apiUrl = request.toString();
        ((TokenHttpClient) client).setToken(token);
        // The token was set on the shared client just before this call, so it also applies to
        // later requests until it is set again. The cast works because the constructor always
        // takes the client from TokenHttpClient.
        int statusCode = client.patch(apiUrl, payload, response);

        return statusCode;
	}

}
