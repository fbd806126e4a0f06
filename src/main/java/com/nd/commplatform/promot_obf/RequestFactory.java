/*
 * Builds the two game center requests as anonymous BaseRequest subclasses. Each supplies a URL, an
 * optional form body and a JSON parser, and is sent at once and then returned. init stores the app
 * id and key in static fields that sign reads, so init must run before any request; otherwise the
 * signs are made from the default values.
 */
package com.nd.commplatform.promot_obf;

import android.content.Context;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Builds and sends the game center requests. Each carries the app id and a sign, the MD5 of
 * app id, app key and the request's own key value.
 */
public final class RequestFactory {
	/**
	 * Static state shared by every request. getUrl and getBody read it when they run, not when the
	 * request is built.
	 */
	private static int appId;
	private static String appKey = "";

	private RequestFactory() {
	}

	public static void init(int id, String key) {
		appId = id;
		appKey = key;
	}

	static int getAppId() {
		return appId;
	}

	/**
	 * Hashes the decimal app id, the key and value concatenated as UTF-8, then prints the digest
	 * as 32 lowercase hex digits. %032x restores leading zeros that BigInteger would drop. For
	 * example, appId 7, key "k" and value "abc" hash the string "7kabc".
	 */
	static String sign(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((appId + appKey + value).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Asks for the game list and its ads, giving the lastModified values of the copies shown.
	 */
	public static BaseRequest<UpdateResult> requestConfig(Context context, final String appLastModified,
			final String adsLastModified, ResponseListener<UpdateResult> listener) {
		// The request is already sent when returned, and the listener gets the UpdateResult built
		// by parse.
		return new BaseRequest<UpdateResult>(listener) {
			@Override
			protected String getUrl() {
				// Both lastModified values travel in the query and their concatenation is signed:
				// appModified "a1" with adsModified "b2" signs "a1b2".
				return Uri.parse(ServiceConfig.baseUrl + "config").buildUpon()
						.appendQueryParameter("appId", String.valueOf(appId))
						.appendQueryParameter("appModified", appLastModified)
						.appendQueryParameter("adsModified", adsLastModified)
						.appendQueryParameter("sign", sign(appLastModified + adsLastModified)).build().toString();
			}

			@Override
			protected HttpEntity getBody() {
				// No form body; all parameters are in the URL.
				return null;
			}

			@Override
			protected UpdateResult parse(JSONObject result) {
				// A missing "apps" or "ads" block arrives here as null, and UpdateResult replaces
				// it with an empty object.
				return new UpdateResult(result.optJSONObject("apps"), result.optJSONObject("ads"));
			}
		}.send();
	}

	/**
	 * Reports that a game was downloaded.
	 */
	public static BaseRequest<UserActionResult> requestUserAction(Context context, final long gameId,
			final String gameName, final String ticket, final String packageUri,
			ResponseListener<UserActionResult> listener) {
		return new BaseRequest<UserActionResult>(listener) {
			@Override
			protected String getUrl() {
				return ServiceConfig.baseUrl + "action";
			}

			@Override
			protected HttpEntity getBody() {
				// The form is URL-encoded as UTF-8. Only gameId goes into the sign, so name,
				// ticket and packageUri are not covered by it.
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("appId", String.valueOf(appId)));
				form.add(new BasicNameValuePair("id", String.valueOf(gameId)));
				form.add(new BasicNameValuePair("name", gameName));
				form.add(new BasicNameValuePair("ticket", ticket));
				form.add(new BasicNameValuePair("packageUri", packageUri));
				form.add(new BasicNameValuePair("action", "download"));
				form.add(new BasicNameValuePair("sign", sign(String.valueOf(gameId))));
				try {
					return new UrlEncodedFormEntity(form, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			protected UserActionResult parse(JSONObject result) {
				return new UserActionResult(result);
			}
		}.send();
	}
}
