/*
 * Turns an action URL into an Android Intent by reading its integer cAct parameter and switching
 * on it. createIntentForUrl parses the string into a RequestUrl and asks getActionCode for the
 * code. Some codes go to private builders that read further parameters such as date, tag, title,
 * city or id. Other codes act at once instead: they start a download or a browser, or save a city
 * code to ConfigHelper. Several branches remove parameters from the RequestUrl before calling
 * req.toString(), so the string passed on no longer has them.
 */
package com.ralrazo.Control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.ufosdk.UfoSDK;
import com.ralrazo.CommData.DateInfo;
import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.UI1.UIWarningDetailAty;
import com.ralrazo.UI1.UIWelcome;
import com.ralrazo.UI1.detail.index.DetailIndexAty;
import com.ralrazo.UI1.detail.pm.DetailPmAty;
import com.ralrazo.UI1.detail.tip.DetailTipAty;
import com.ralrazo.ui.fortune.UIFortuneMainAty;
import com.ralrazo.ui.fortune.UIPersonalInfoAty;
import com.ralrazo.UI1.huangli.UICalendarHuLiInfoAty;
import com.ralrazo.UI1.huangli.UIHLiExplainAty;
import com.ralrazo.UI1.huangli.UIHLiYiJiAty;
import com.ralrazo.UI1.huangli.hlAll.UICalendarHuLiAllAty;
import com.ralrazo.UI1.information.InformationListActivity;
import com.ralrazo.UI1.more.UILifeToolsAty;
import com.ralrazo.UI1.more.UIMoreLifeServicesAty;
import com.ralrazo.UI1.news.NewsListActivity;
import com.ralrazo.UI1.tools.UICalendarHuLiMoreInfoAty;
import com.ralrazo.UI1.tools.UIGregorianLunarSwitchAty;
import com.ralrazo.UI1.tools.UIHLShichenJixiongAty;
import com.ralrazo.UI1.tools.UIHolidayQueryAty;
import com.ralrazo.UI1.tools.UIWealthyDirectionAty;
import com.ralrazo.UI1.tools.UIWeddingDayMoreInfoAty;
import com.ralrazo.UI1.weather.UIWeatherHomeAty;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.SceneHotActivity;
import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.activity.web.BaseJavaScript;
import com.ralrazo.scenelib.activity.web.BrowserWebViewClient;
import com.ralrazo.scenelib.activity.web.WebViewActivityForJS;
import com.ralrazo.scenelib.model.SceneInfo;
import com.belnevio.mobomarket.download.helper.AppDownloader;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;
import com.nd.hilauncherdev.ui.ThemeMainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

public class ActionUrlRouter
{
	private static final String emptyValue = (String) null;

	/**
	 * Builds the UfoSDK feedback intent after three SDK setup calls, then resets the stored
	 * "has_new_answer" flag to false and commits it each time.
	 */
	public static Intent buildFeedbackIntent(Context context)
	{
		UfoSDK.a(-1);
		UfoSDK.b(-1);
		UfoSDK.c(-1);
		Intent i = UfoSDK.getFeedbackIntent(context);
		ConfigHelper ch = ConfigHelper.getInstance(context);
		ch.putBoolean("has_new_answer", false);
		ch.commit();
		return i;
	}

	/**
	 * Returns null unless id, creator_id and photo_id are all present and creator_id parses as an
	 * int. For example, creator_id=42 gives creatorId 42, while creator_id=x returns null. The
	 * SceneInfo describes one active photo whose cover is photo_id.
	 */
	private static Intent buildSceneDetailIntent(Context context, RequestUrl req) {
		Intent i = null;
		String sceneId = req.getParam("id");
		String createTime = req.getParam("creator_id");
		String pic = req.getParam("photo_id");
		if ((sceneId == null) || (createTime == null) || (pic == null))
			return null;
		SceneInfo sceneInfo = new SceneInfo();
		try {
			sceneInfo.creatorId = Integer.valueOf(createTime).intValue();
		} catch (NumberFormatException e) {
			return null;
		}
		sceneInfo.photoCount = 1;
		sceneInfo.sceneId = sceneId;
		sceneInfo.cover = pic;
		sceneInfo.state = SceneInfo.STATE_ACTIVE;
		i = new Intent(context, SceneDetailActivity.class);
		i.putExtra("PARAM_SCENE", sceneInfo);
		return i;
	}

	/**
	 * Returns null for an empty URL, for a missing or non-numeric cAct, for codes 510 to 512, 777
	 * and 17, and when a builder rejects its parameters. Any code not listed falls through to the
	 * default branch.
	 */
	public static Intent createIntentForUrl(Context context, String actionUrl) {
		Intent intent = null;
		if (!TextUtils.isEmpty(actionUrl)) {
			RequestUrl req = new RequestUrl(actionUrl);
			int cAct = getActionCode(req);
			if (cAct != -1) {
				switch (cAct) {
				case 2:
					intent = new Intent(context, DetailIndexAty.class);
					// Codes 1 to 3 pass the raw actionUrl, not req.toString(), so the detail
					// screen gets the URL exactly as received.
					intent.putExtra("detailUrl", actionUrl);
					break;
				case 3:
					intent = new Intent(context, DetailPmAty.class);
					intent.putExtra("detailUrl", actionUrl);
					break;
				case 1:
					intent = new Intent(context, DetailTipAty.class);
					intent.putExtra("detailUrl", actionUrl);
					break;
				case 5:
					// The intent has no component, so the system chooses which app opens the
					// cleaned URL.
					intent = new Intent("android.intent.action.VIEW", Uri.parse(cleanUrl(req)));	
					break;
				case 4:
				case 9:
				case 522:
					intent = new Intent(context, WebViewActivityForJS.class);
					// This runs before req.toString() is read on the next line.
					BaseJavaScript.setEventsUrlParam(req, context);
					intent.putExtra("URL", req.toString());
					break;
				case 10:
					intent = new Intent(context, ThemeMainActivity.class);
					break;
				case 201:
					// Every route through buildMainIntent shares one target class, so only the
					// action string set here tells the routes apart.
					intent = buildMainIntent(context);
					intent.setAction("show_huli");
					intent.putExtra("URL", req.toString());
					break;
				case 11:
					intent = buildFeedbackIntent(context);
					break;
				case 777:
					// Opens or downloads directly, so no intent is returned.
					BrowserWebViewClient.openDownloadOrBrowser(req.toString(),
							context);
					break;
				case 401:
					intent = buildMainIntent(context);
					intent.setAction("show_calendar");
					intent.putExtra("URL", req.toString());
					break;
				case 501:
					intent = buildMainIntent(context);
					intent.setAction("show_more");
					intent.putExtra("URL", req.toString());
					break;
				case 502:
					intent = new Intent(context, UILifeToolsAty.class);
					intent.putExtra("URL", req.toString());
					break;
				case 510:
				case 511:
				case 512:
					intent = null;
					break;
				case 301:
					intent = buildMainIntent(context);
					intent.setAction("show_scene_camera");
					intent.putExtra("URL", req.toString());
					break;
				case 321:
					intent = buildSceneDetailIntent(context, req);
					break;
				case 311:
					intent = new Intent(context, SceneHotActivity.class);
					break;
				case 312:
					intent = new Intent(context, SceneTopicActivity.class);
					intent.putExtra("ActionUrl", req.toString());
					break;
				case 6:
					intent = new Intent(context, UIWarningDetailAty.class);
					intent.putExtra("URL", req.toString());
					break;
				case 7:
					String cityCode = req.getParam("city");
					// With no city, the pending city index is reset to 0 and the welcome screen is
					// sent "show_first_city#11". With a city, the code is committed as
					// "notify_cityCode" before the intent is returned.
					if (TextUtils.isEmpty(cityCode)) {
						UIWeatherHomeAty.setPendingCityIndex(0);
						intent = new Intent(context, UIWelcome.class);
						intent.setAction("show_first_city#11");
						intent.putExtra("URL", req.toString());
					} else {
						intent = new Intent(context, UIMainActivity.class);
						intent.setAction("show_notify_city#11");
						intent.putExtra("URL", req.toString());
						ConfigHelper ch = ConfigHelper.getInstance(context);
						ch.putString("notify_cityCode", cityCode);
						ch.commit();
					}
					break;
				case 212:
					intent = buildHuangliIntent(context, req);
					break;
				case 211:
					intent = buildHuliAllIntent(context, req);
					break;
				case 221:
					intent = buildFortuneIntent(context);
					break;
				case 232:
					intent = new Intent(context, UICalendarHuLiMoreInfoAty.class);
					break;
				case 231:
					intent = UIHLShichenJixiongAty.createIntent(context, req.getParam("date"));
					break;
				case 410:
					intent = new Intent(context, UIHLiExplainAty.class);
					break;
				case 233:
					intent = new Intent(context, UIWeddingDayMoreInfoAty.class);
					break;
				case 235:
					intent = new Intent(context, UIHolidayQueryAty.class);
					break;
				case 234:
					intent = UIWealthyDirectionAty.createIntent(context, req.getParam("date"));
					break;
				case 236:
					intent = new Intent(context, UIGregorianLunarSwitchAty.class);
					break;
				case 601:
					intent = NewsListActivity.createIntent(context, req.toString());
					break;
				case 603:
					intent = new Intent(context, InformationListActivity.class);
					intent.putExtra("infoAct", req.toString());
					break;
				case 521:
					intent = new Intent(context, UIMoreLifeServicesAty.class);
					intent.putExtra("URL", actionUrl);
					break;
				case 17:
					boolean isShowDialog = true;
					if (req.hasParam("isShowDialog")
							&& req.getParam("isShowDialog").equals("false")) {
						req.removeParam("isShowDialog");
						isShowDialog = false;
					}
					AppDownloader.downloadWithPrompt(req.toString(), context,
							isShowDialog);
					break;
				default:
					// Handles unlisted codes such as cAct=8 the same way as code 7.
					String cityCodeDefault = req.getParam("city");
					if (TextUtils.isEmpty(cityCodeDefault)) {
						UIWeatherHomeAty.setPendingCityIndex(0);
						intent = new Intent(context, UIWelcome.class);
						intent.setAction("show_first_city#11");
						intent.putExtra("URL", req.toString());
					} else {
						intent = new Intent(context, UIMainActivity.class);
						intent.setAction("show_notify_city#11");
						intent.putExtra("URL", req.toString());
						ConfigHelper ch = ConfigHelper.getInstance(context);
						ch.putString("notify_cityCode", cityCodeDefault);
						ch.commit();
					}
					break;
				}
			}
		}
		return intent;
	}

	// Drops the parameters listed in "del" (and "del" itself) before building the URL
	public static String cleanUrl(RequestUrl req) {
		// Changes req in place, so the caller's RequestUrl loses these parameters. For example,
		// del=a,b removes a, b and del. NetworkUtil.prepare then runs on the trimmed request
		// before it is turned into a string.
		String del = req.getParam("del");
		if (!TextUtils.isEmpty(del)) {
			String[] delArray = del.split(",");
			for (int i = 0; i < delArray.length; i++) {
				req.removeParam(delArray[i]);
			}
			req.removeParam("del");
		}
		NetworkUtil.prepare(req);
		return req.toString();
	}

	/**
	 * Trims the value, so " 7 " gives 7. A null request, an empty value or text such as "abc"
	 * leaves the result at -1, which callers treat as no action.
	 */
	public static int getActionCode(RequestUrl req) {
		int cAct = -1;
		try {
			if (req != null) {
				String _cAct = req.getParam("cAct");
				if (!TextUtils.isEmpty(_cAct))
					cAct = Integer.valueOf(_cAct.trim()).intValue();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return cAct;
	}

	private static Intent buildFortuneIntent(Context context)
	{
		// Shows the fortune screen only when the fortune manager has person info for this
		// logged-in id.
		long userId = LoginManager.getInstance(context).getLoggedInId();
		Intent intent;
		if (WeatherBackgroundManager.getInstance(context)
				.getFortuneManager().getPeopleInfo(userId) != null) {
			intent = new Intent(context, UIFortuneMainAty.class);
		} else {
			// No personal info yet: ask for it first, then continue to the fortune screen
			UICalendarHuLiInfoAty.setReloadPending(true);
			intent = new Intent(context, UIPersonalInfoAty.class);
			intent.putExtra("finish_start_cls", UIFortuneMainAty.class.getName());
		}
		// Both branches add FLAG_ACTIVITY_NEW_TASK, which allows the intent to be started from a
		// non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Returns null without a title parameter. The title is decoded as UTF-8, and the raw text is
	 * kept if decoding fails. The date is read as yyyy-MM-dd and defaults to now. The tag defaults
	 * to 1, and any other value becomes 2; for example, tag=5 gives 2.
	 */
	private static Intent buildHuangliIntent(Context context, RequestUrl req) {
		if (!req.hasParam("title")) {
			return null;
		}
		DateInfo now = new DateInfo(new Date());
		String _date = req.getParam("date");
		int _tag = req.getInt("tag", 1);
		String _title = req.getParam("title");
		if (_title != null)
			try {
				_title = URLDecoder.decode(_title, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		DateInfo date = (_date != null) ? new DateInfo(_date, "yyyy-MM-dd") : now;
		int tag = _tag == 1 ? 1 : 2;
		HuangLiInfo data = new HuangLiInfo();
		if (_title != null) data.setTitle(_title);
		data.setHuangliType(tag);
		Intent i = new Intent(context, UIHLiYiJiAty.class);
		Bundle b = new Bundle();
		// The bundle's hlType is always 0. The 1-or-2 type travels inside the HuangLiInfo under
		// "data".
		b.putInt("hlType", 0);
		b.putSerializable("hlDate", date);
		b.putSerializable("data", data);
		i.putExtras(b);		
		return i;
	}

	/**
	 * Uses UIMainActivity when its static isRun flag is set and UIWelcome otherwise. Callers set
	 * the action afterwards.
	 */
	private static Intent buildMainIntent(Context context) {
		Intent i;
		if (UIMainActivity.isRun)
			i = new Intent(context, UIMainActivity.class);
		else {
			i = new Intent(context, UIWelcome.class);
		}
		return i;
	}

	/**
	 * Uses the same date and tag rules as buildHuangliIntent but needs no title. It passes the
	 * 1-or-2 tag straight through as "hlType": a missing tag gives 1, and tag=3 gives 2.
	 */
	private static Intent buildHuliAllIntent(Context context, RequestUrl req) {
		Intent i = new Intent(context, UICalendarHuLiAllAty.class);
		DateInfo now = new DateInfo(new Date());
		String _date = req.getParam("date");
		int _tag = req.getInt("tag", 1);
		DateInfo date = (_date != null) ? new DateInfo(_date, "yyyy-MM-dd") : now;
		int tag = _tag == 1 ? 1 : 2;
		i.putExtra("dateInfo", date);
		i.putExtra("hlType", tag);
		return i;
	}
}
