/*
 * Handles the server reply to PushChecker's request: on success it parses each element of the
 * "body" array into a PushMessage and passes the messages, in order, to
 * PushChecker.handlePushMessage. A failed call, a null result, or a missing or empty body does
 * nothing. "pushCheckDate" is updated only when at least one message was parsed.
 */
package com.ralrazo.UI1.baidu.push;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.nd.calendar.request.ResultCallback;

class PushListCallback implements ResultCallback {
	final PushChecker checker;
	PushListCallback(PushChecker checker) {
		this.checker = checker;
	}

	@Override
    public void onResult(boolean ok, JSONObject result) {
        if (ok && result != null) {
            try {
                List<PushMessage> pushMessages = new ArrayList<PushMessage>();
                if (!result.isNull("body")) {
                    JSONArray jsonItems = result.optJSONArray("body");
                    if (jsonItems == null || jsonItems.length() == 0) {
                        return;
                    }
                    // All messages are parsed before any is handled, so a parse exception on one
                    // element skips the whole batch.
                    for (int i = 0; i < jsonItems.length(); i++) {
                        PushMessage gm = new PushMessage();
                        gm.parse(jsonItems.getJSONObject(i));
                        pushMessages.add(gm);
                    }
                    checker.settings.putLong("pushCheckDate", System.currentTimeMillis());
                    checker.settings.commit();
                }
                if (pushMessages.size() != 0) {
                    for (PushMessage pushMessage : pushMessages) {
                    	checker.handlePushMessage(pushMessage);
                    }
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    }
}
