/*
 * Builds the request for one game's detail. createRequest constructs the request and sends it,
 * BaseRequest calls getUrl to form the query, and because there is no body it issues a GET, then
 * passes the server's Result object to parse, which wraps it in an AppDetail.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * Asks for one game's detail, giving the lastModified value of the cached copy.
 */
public final class AppDetailRequest extends BaseRequest<AppDetail> {
	private final long gameId;
	private final String ticket;
	private final String modified;

	private AppDetailRequest(long gameId, String ticket, String modified, ResponseListener<AppDetail> listener) {
		super(listener);
		this.gameId = gameId;
		this.ticket = ticket;
		this.modified = modified;
	}

	/** Sends the request and returns it, so that the caller can cancel it. */
	public static BaseRequest<AppDetail> createRequest(Context context, long gameId, String ticket,
			String modified, ResponseListener<AppDetail> listener) {
		return new AppDetailRequest(gameId, ticket, modified, listener).send();
	}

	@Override
	protected String getUrl() {
		// The sign parameter is computed from the game id only; ticket and modified are sent but
		// are not part of what is signed.
		return Uri.parse(ServiceConfig.baseUrl + "detail").buildUpon()
				.appendQueryParameter("appId", String.valueOf(RequestFactory.getAppId()))
				.appendQueryParameter("id", String.valueOf(gameId))
				.appendQueryParameter("ticket", ticket)
				.appendQueryParameter("modified", modified)
				.appendQueryParameter("sign", RequestFactory.sign(String.valueOf(gameId))).build().toString();
	}

	@Override
	protected HttpEntity getBody() {
		// A null body makes BaseRequest.send issue a GET instead of a POST.
		return null;
	}

	@Override
	protected AppDetail parse(JSONObject result) {
		return new AppDetail(result);
	}
}
