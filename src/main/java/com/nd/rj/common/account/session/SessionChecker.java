/*
 * Asks the remote user service whether a session id is valid. checkSession appends the sid to the
 * checksession path and issues a GET through the shared HTTP client. A 200 reply becomes status 0.
 * Any other status is returned as is, and a JSON error body is rewritten to its msg text.
 */
package com.nd.rj.common.account.session;

import android.content.Context;

import com.nd.rj.common.http.HttpRequestClient;
import com.nd.rj.common.http.RemoteService;

import org.json.JSONObject;

public class SessionChecker {
    private static SessionChecker instance = null;
    private RemoteService client;
    private final String baseUrl = "http://uap.service.example/";
    private final String chargePath = "login/charge?sid=%s";
    private final String userPath = "user/%d?sid=%s";
    private final String sessionPath = "checksession?sid=%s";
    private final String wlLoginPath = "login/wllogin";

    private SessionChecker(Context context) {
        this.client = HttpRequestClient.getInstance(context);
    }

    /**
     * The context from the first call builds the client, and later calls ignore their argument.
     */
    public static SessionChecker getInstance(Context context) {
        if(instance == null) {
            instance = new SessionChecker(context);
        }

        return instance;
    }

    private String getBaseUrl() {
        return "http://uap.service.example/";
    }

    // Replaces a JSON error body with its "msg" text
    private void parseErrorMessage(StringBuilder response) {
        // A body that is empty, is not JSON or lacks msg is left unchanged.
        if(response.length() > 0) {
            try {
                JSONObject json = new JSONObject(response.toString());
                if(json.has("msg")) {
                    response.delete(0, response.length());
                    response.append(json.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * On success returns 0 with the raw reply in response. Otherwise it returns the HTTP status,
     * for example 404, with the msg text in response.
     */
    public int checkSession(String sessionId, StringBuilder response) {
        int status = 0;
        String url = this.getBaseUrl() + String.format("checksession?sid=%s", new Object[]{sessionId});
        status = this.client.get(url, response);
        if(status != 200) {
            this.parseErrorMessage(response);
        } else {
            status = 0;
        }

        return status;
    }
}
