/*
 * Shows the logged-in user's fortune for one of four periods, picked by a tab bar whose index is
 * also the fortune type: 0 today, 1 tomorrow, 2 month and 3 year, matching tabTitles. onCreate
 * loads the person's profile and, when there is none, opens the personal-info screen instead of
 * building any views. Otherwise initViews wires the clickable views to onClick, and initData reads
 * the starting type from the intent and starts a FortuneLoadThread. Tab and refresh clicks go
 * through requestFortune and showTab, and showFortune then rebuilds the page for fortuneType from
 * a FortuneStreamInfo. The fields fortuneType, streamInfo and downloadUrl are shared with the
 * share and download click paths.
 */
package com.ralrazo.ui.fortune;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.CommData.fortune.FortuneStreamInfo;
import com.ralrazo.CommData.fortune.PeopleInfo;
import com.ralrazo.CommData.fortune.TITLE_EXP;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.Control.ManagerProvider;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.dialog.ShareHelper;
import com.nd.calendar.almanac.FortuneManager;
import com.nd.calendar.request.HttpExecutorFactory;
import com.nd.calendar.request.RequestUrl;
import com.nd.calendar.request.NetworkUtil;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIFortuneMainAty extends UIBaseAty implements android.view.View.OnClickListener {
	private ViewGroup headerContainer;
	private TextView titleView;
	private View closeView, shareView;
	private TextView refreshView;
	private View refreshIconView;
	
	/**
	 * Indexed by fortune type: showFortune sets the header title from the entry for the current
	 * type, and initViews starts on entry 0.
	 */
	private final String[] tabTitles = {"今日运势", "明日运势", "本月运势", "今年运势"};
	View shareContainer;
	private View loadingView = null; 
	private ViewGroup resultContainer = null;
	private View summaryContainer;
	private TextView summaryLabel;
	private TextView summaryText;
	private FortuneCardView dayFortunePage = null;
	private LunarFortuneBinder monthFortunePage = null;
	private MonthFortuneBinder yearFortunePage = null;
	private View errorView = null;
	/**
	 * Each tab's tag holds its index, 0 to 3, so onClick can pass the tag straight to
	 * requestFortune as the fortune type.
	 */
	private TextView[] tabViews = new TextView[4];
	private View tabIndicatorView;
	ScrollView scrollView;
	private TextView titleExpView0;
	private TextView titleExpView1;
	private TextView titleExpView2;
	private TextView titleExpView3;
	private TextView bzFateView;
	private TextView zwStarView;
	private Button moreButton;
	private TextView downloadLinkView;
	/**
	 * Set on the first window focus, so the first showTab call runs only once for each activity
	 * instance.
	 */
	private boolean hasLoaded = false;
	PeopleInfo peopleInfo = null;
	FortuneManager fortuneManager;
	private boolean isDirty = false;
	/**
	 * Current fortune type, 0 to 3. It starts from the intent extra "type" and is read by
	 * showFortune, sharing and refresh.
	 */
	int fortuneType = 0;
	FortuneStreamInfo streamInfo = null;
	LinearLayout adLayout;
	Context context;
	/**
	 * getAdInfo stores a holder here for every type it fetches, so later calls for the same type
	 * reuse it and make no new request.
	 */
	Hashtable<Integer, AdPlaceHolder> adCache = new Hashtable<Integer, AdPlaceHolder>();
	View downloadView;
	/**
	 * While this is empty, a click on view_download does nothing. loadStream clears it at the
	 * start of each load.
	 */
	String downloadUrl;
	TextView downloadHintView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalendarAnalytics.trackEvent(this, 160006);
		context = this;
		LoginManager loginMgr = LoginManager.getInstance(this.getApplicationContext());
		long id = loginMgr.getLoggedInId();
		fortuneManager = controller.getFortuneManager();
		// A null result means no profile is stored for this id. The activity starts
		// UIPersonalInfoAty and finishes before setContentView, and the return stops initViews
		// from running on a layout that was never set.
		peopleInfo = fortuneManager.getPeopleInfo(id);
		if (peopleInfo == null) {
		    Intent intent = new Intent(this, UIPersonalInfoAty.class);
            startActivity(intent);
            finish();
			return;
		}
		setContentView(R.layout.ui_fortune_main_aty);
		
		
		initViews();
		initData();
	}
	/**
	 * A field initializer runs while the instance is built, so the handler exists before onCreate.
	 * requestFortune posts message 500 to it with the type in arg1.
	 */
	Handler handler = new FortuneMainHandler(this);

	
	private void initViews() {
		headerContainer = (ViewGroup) findViewById(R.id.top_panel);
		refreshView = (TextView) findViewById(R.id.refresh_text);
		refreshIconView = findViewById(R.id.refresh_icon);
        shareContainer = findViewById(R.id.fortune_share_container);

		refreshIconView.setOnClickListener(this);
		refreshView.setOnClickListener(this);
		
		titleView = (TextView) headerContainer.findViewById(R.id.tv_title);
		closeView = headerContainer.findViewById(R.id.close);
		shareView = headerContainer.findViewById(R.id.share);
		closeView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		
		titleView.setText(tabTitles[0]);
		
		resultContainer = (ViewGroup) findViewById(R.id.fortune_page_container);
		summaryContainer = findViewById(R.id.summary_container);
		summaryLabel = (TextView) findViewById(R.id.summary_label);
		summaryText = (TextView) findViewById(R.id.summary_body);
		titleExpView0 = (TextView) findViewById(R.id.day_fortune_level);
		titleExpView1 = (TextView) findViewById(R.id.fashion_fortune_level);
		titleExpView2 = (TextView) findViewById(R.id.all_fortune_level);
		titleExpView3 = (TextView) findViewById(R.id.love_fortune_level);
		bzFateView = (TextView) findViewById(R.id.bzFateView);
		zwStarView = (TextView) findViewById(R.id.zwStarView);
		moreButton = (Button) findViewById(R.id.more_fortune_button);
		scrollView = (ScrollView) findViewById(R.id.fortune_container);
		adLayout = (LinearLayout) findViewById(R.id.ad_container);
        // The ad area stays hidden until a load fills it. loadStream hides and clears it again
        // before each new load.
        adLayout.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		tabViews[0] = (TextView) findViewById(R.id.fortune_tab_1);
		tabViews[1] = (TextView) findViewById(R.id.fortune_tab_2);
		tabViews[2] = (TextView) findViewById(R.id.fortune_tab_3);
		tabViews[3] = (TextView) findViewById(R.id.fortune_tab_4);
		tabIndicatorView = findViewById(R.id.tab_indicator);
		// These tags are the fortune types that onClick reads back as Integer.
		tabViews[0].setTag(0);
		tabViews[1].setTag(1);
		tabViews[2].setTag(2);
		tabViews[3].setTag(3);
		tabViews[0].setOnClickListener(this);
		tabViews[1].setOnClickListener(this);
		tabViews[2].setOnClickListener(this);
		tabViews[3].setOnClickListener(this);
		downloadLinkView = (TextView) findViewById(R.id.download_link);
		downloadLinkView.setOnClickListener(this);
		
		// Parsed as HTML so the trailing name shows underlined in the given color.
		String str = "更多个人运势、姓名测试、爱情婚缘等，点击下载<font color='" + "#593527" + "'><u>\"龙易运势\"</u>";
		downloadLinkView.setText(Html.fromHtml(str));		
		
		downloadView = findViewById(R.id.view_download);
		downloadView.setOnClickListener(this);
		downloadHintView = (TextView) findViewById(R.id.download_hint);
	}
	/**
	 * Returns the cached holder for a type, or builds one from the ad list whose tag is the type
	 * plus one; for example, type 2 requests tag 3. The response body goes into sb, and rc is
	 * checked before parsing. If the request fails or the JSON is bad, a holder is still cached,
	 * holding whatever ads were read before the failure.
	 */
	AdPlaceHolder getAdInfo(int fortuneType) {
	    AdPlaceHolder result = adCache.get(fortuneType);
	    if (result == null) {
	        result = new AdPlaceHolder(this);
	        String url = "http://weather.example/api/?act=304&tag=" + Integer.toString(fortuneType + 1);

			RequestUrl req = new RequestUrl(url);
			NetworkUtil hr = HttpExecutorFactory.create(context);
			StringBuffer sb = new StringBuffer();
			int rc = hr.request(req.toString(), sb);

            ManagerProvider provider = WeatherBackgroundManager.getInstance(this);

			if (rc == NetworkUtil.RESULT_SUCCESS) {
                JSONObject json = null;
                try {
                    json = new JSONObject(sb.toString());
                    JSONArray ads = json.optJSONArray("ads");
                    if (ads != null && ads.length() > 0) {
                        // Every ad object is saved to the alarm store. Only placeId "231" fills
                        // topAd and only "232" fills bottomAd, and a later match replaces an
                        // earlier one.
                        for (int i = 0; i < ads.length(); i++) {
                            JSONObject ad = ads.optJSONObject(i);
                            if (ad != null) {
                                AdPlaceInfo info = new AdPlaceInfo();
                                info.setJson(ad);
                                provider.getAlarmStore().saveAd(info);
                                if ("231".equals(info.placeId)) {
                                    result.topAd = info;
                                }
                                else if ("232".equals(info.placeId)) {
                                    result.bottomAd = info;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    adCache.remove(fortuneType);
                    e.printStackTrace();
                }
			}
	        adCache.put(fortuneType, result);
	    }
        return result;
	}
	private void initData() {
		Intent intent = getIntent();
		fortuneType = intent.getIntExtra("type", 0);
		loadStream(fortuneType);
		initEmpty();
	}
	
	/**
	 * Shows a progress message, then runs the default login with a FortuneRequestCallback that
	 * holds this activity and the login manager. onPause dismisses the same progress.
	 */
	private void retryLoad(Context c) {
        LoginManager loginManager = LoginManager.getInstance(this);
        loginManager.showProgress(this, "正在加载，请稍候...");
	    loginManager.loginDefault(c, new FortuneRequestCallback(this, loginManager));
    }
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在更新...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}
	
	
	/**
	 * Clears the download target and the ad area before the new FortuneLoadThread runs, so a
	 * previous type's link or ads are not shown while loading.
	 */
	void loadStream(int type) {
        downloadUrl = "";
        adLayout.setVisibility(View.GONE);
        adLayout.removeAllViews();
        downloadView.setVisibility(View.GONE);
		FortuneLoadThread thread = new FortuneLoadThread(this, type);
		thread.start();
	}
	
	/**
	 * With force set, the tab slides over with animation. Otherwise message 500 with the type in
	 * arg1 is queued for the handler to process later.
	 */
	final void requestFortune(int type, boolean force) {
		if (force) {
			showTab(type, true);
		} else {
			handler.sendMessage(handler.obtainMessage(500, type, 0));
		}
	}

	// Draws the header, the tab bar and the fortune page into one bitmap and shares it
	private void shareFortune() {
		// Share is disabled while the capture runs, so a second tap cannot start another one. The
		// finally block enables it again on every path.
		shareView.setEnabled(false);
		shareView.setPressed(false);
		shareView.setFocusable(false);
		Bitmap bm = null;
		try {
			View v = findViewById(R.id.fortune_content);
			View v1 = findViewById(R.id.fortune_tab_bar);
			FrameLayout container = (FrameLayout) findViewById(R.id.main_frame);
			
			int[] location = new int[2];
			scrollView.getLocationInWindow(location);
			
			int top = location[1];
			headerContainer.getLocationInWindow(location);
			int top0 = location[1];
			int hcH = v.getMeasuredHeight();
			int offsetY = 0;
			int w = headerContainer.getMeasuredWidth();
			// The height runs from the header's top to the scroll view's top, plus the content's
			// measured height and the frame's bottom padding. For example, header top 50, scroll
			// top 250, content 1200 and padding 0 give 1400. offsetY is always 0 here.
			int h = top - top0 + hcH + container.getPaddingBottom() - offsetY;
			System.gc();
			// RGB_565 uses two bytes per pixel and has no alpha, which is why the canvas is filled
			// with white before any drawing.
			bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);			
			Canvas bmCanvas = new Canvas(bm);
			bmCanvas.drawColor(Color.WHITE);
			headerContainer.draw(bmCanvas);			
			// Each translate moves the origin down by the height just drawn, so the tab bar lands
			// under the header and the content lands under the tab bar.
			bmCanvas.translate(0, headerContainer.getMeasuredHeight());
			v1.draw(bmCanvas);
			bmCanvas.translate(0, v1.getMeasuredHeight());
			v.draw(bmCanvas);
			
			ShareHelper.getInstance(this).shareFortune(controller, v, bm, fortuneType, streamInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
		} catch (OutOfMemoryError o) {
			Toast.makeText(this, "系统内存不足，请退出软件后重试！", Toast.LENGTH_LONG).show();
			if (bm != null) {
				bm.recycle();
				bm = null;
			}
			System.gc();
		} finally {
			shareView.setEnabled(true);
			System.gc();
		}
	}
	
	private void initEmpty() {
	}

	/**
	 * A type of -1 maps to the first tab with no animation. An animated slide gets a
	 * FortuneAnimationListener for the target type; a slide without animation gets a null
	 * listener.
	 */
	public void showTab(int type, boolean animate) {
		if (type == -1) {
			type = 0;
			animate = false;
		}
		CalendarHelper.slideToView(tabIndicatorView, tabViews, type, animate ? new FortuneAnimationListener(this, type) : null);
	}

	/**
	 * Clears the text when there is no explanation, so text from a previously shown type does not
	 * stay on screen.
	 */
	final void setTitleExp(TextView view, TITLE_EXP exp) {
		if (exp != null && exp.sExplain != null) {
			view.setText(exp.sExplain);
		} else {
			view.setText("");
		}
	}
	
	/**
	 * Chooses the page by the fortuneType field, not by anything in info. Each page object is
	 * created on first use and kept, and types 0 and 1 share dayFortunePage. For any other type
	 * the method returns before touching the views. The year page hides the summary. When
	 * getTitleExp(-1) returns null, summaryText keeps its earlier text.
	 */
	void showFortune(FortuneStreamInfo info) {
		View result = null;
		switch (fortuneType) {
		case 0:
			CalendarAnalytics.trackEvent(this, 160101);
			if (this.dayFortunePage == null) {
				this.dayFortunePage = new FortuneCardView(this);
			}
			result = this.dayFortunePage.getView();
			this.titleView.setText(tabTitles[0]);
			if (info != null) {
				summaryContainer.setVisibility(View.VISIBLE);
				summaryLabel.setText("本日\n简评");
				TITLE_EXP title = info.getTitleExp(-1);
				if (title != null) {
					summaryText.setText(title.sExplain);
				}
				this.dayFortunePage.bindFortune(info);
			}
			break;
		case 1:
			CalendarAnalytics.trackEvent(this, 160102);
			if (this.dayFortunePage == null) {
				this.dayFortunePage = new FortuneCardView(this);
			}
			result = this.dayFortunePage.getView();
			this.titleView.setText(tabTitles[1]);
			if (info != null) {
				summaryContainer.setVisibility(View.VISIBLE);
				summaryLabel.setText("本日\n简评");
				TITLE_EXP title = info.getTitleExp(-1);
				if (title != null) {
					summaryText.setText(title.sExplain);
				}
				this.dayFortunePage.bindFortune(info);
			}
			break;
		case 2:
			CalendarAnalytics.trackEvent(this, 160103);
			if (this.monthFortunePage == null) {
				this.monthFortunePage = new LunarFortuneBinder(this);
			}
			result = this.monthFortunePage.getRootView();
			this.titleView.setText(tabTitles[2]);
			if (info != null) {
				summaryContainer.setVisibility(View.VISIBLE);
				summaryLabel.setText("本月\n简评");
				TITLE_EXP title = info.getTitleExp(-1);
				if (title != null) {
					summaryText.setText(title.sExplain);
				}
				this.monthFortunePage.setPlaceholder(info);
			}
			break;
		case 3:
			CalendarAnalytics.trackEvent(this, 160104);
			if (this.yearFortunePage == null) {
				this.yearFortunePage = new MonthFortuneBinder(this);
			}
			result = this.yearFortunePage.getRootView();
			this.titleView.setText(tabTitles[3]);
			if (info != null) {
				summaryContainer.setVisibility(View.GONE);
				this.yearFortunePage.setPlaceholder(info);
			}
			break;
		default:
			return;
		}
		// The old page is always removed. With null info no page is added, so the container stays
		// empty and the four level views are blanked.
		resultContainer.removeAllViews();
		if (info != null) {
			resultContainer.addView(result);
			setTitleExp(titleExpView2, info.getTitleExp(2));
			setTitleExp(titleExpView0, info.getTitleExp(0));
			setTitleExp(titleExpView1, info.getTitleExp(1));
			setTitleExp(titleExpView3, info.getTitleExp(3));
			// Both texts must be present, or the two views keep their earlier text. Full stops are
			// dropped, the zw text is broken into lines at two fixed phrases, and each result is
			// indented with eight spaces.
			if (info.dzFateInfo != null && info.dzFateInfo.sBzFateExp != null && info.dzFateInfo.sZwStarExp != null) {
				String bz = info.dzFateInfo.sBzFateExp.replace("。", "");
				String zw = info.dzFateInfo.sZwStarExp.replace("。", "").replace("，命宫主星为", "\n        主星").replace("，借对宫星", "\n借对宫星");
				bzFateView.setText("        " + bz + "\n");
				zwStarView.setText("        " + zw + "\n");
			}
			scrollView.setVisibility(View.VISIBLE);		
			// Jumps back to the top, so a newly shown page does not keep the scroll position of
			// the previous one.
			scrollView.scrollTo(0, 0);
		} else {
			setTitleExp(titleExpView2, null);
			setTitleExp(titleExpView0, null);
			setTitleExp(titleExpView1, null);
			setTitleExp(titleExpView3, null);
		}
		if (loadingView != null) {			
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The ViewStub is inflated only on the first show and errorView is kept for later calls. Its
	 * reload view goes to onClick, which calls retryLoad.
	 */
	void showErrorView(boolean visible) {
		if (visible) {
			if (this.errorView == null) {
				ViewStub stub = (ViewStub) findViewById(R.id.load_result);
				this.errorView = stub.inflate();
				View v = this.errorView.findViewById(R.id.reload_tv);
				v.setOnClickListener(this);
			}
			this.errorView.setVisibility(View.VISIBLE);
		} else {
			if (this.errorView != null) {
				this.errorView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		notifyMessage("Fortune");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {		
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first focus, to place the tab indicator on the starting type without
		// animation.
		if (hasFocus && !this.hasLoaded) {
			this.hasLoaded = true;
			showTab(this.fortuneType, false);
		}
	}
	
	@Override
	protected void onPause() {		
		super.onPause();
		// Removes any progress left by retryLoad so it does not stay after the activity leaves the
		// foreground.
		LoginManager.getInstance(this).dismissProgress();
	}
	
	@Override
	protected void onDestroy() {		
		// The day page's bitmaps are released and all pages detached before the base class tears
		// down.
		if (this.dayFortunePage != null) {
			this.dayFortunePage.recycleBitmap();
		}
		if (this.resultContainer != null) {
			this.resultContainer.removeAllViews();
		}		
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.share:
			// Sharing needs loaded stream data. Without it the user only gets a message.
			if (streamInfo == null) {
				Toast.makeText(this, "运势不完整，无法分享", Toast.LENGTH_SHORT).show();
				break;
			}
			shareFortune();
			break;
		case R.id.refresh_icon:
		case R.id.refresh_text:
			requestFortune(this.fortuneType, true);
			break;
		case R.id.fortune_tab_1:
		case R.id.fortune_tab_2:
		case R.id.fortune_tab_3:
		case R.id.fortune_tab_4:
			// The tag set in initViews is the tab's index, so it is passed on as the fortune type.
			Integer tag = (Integer) v.getTag();
			requestFortune(tag, true);
			break;
		case R.id.reload_tv:
			retryLoad(this);
			break;
        case R.id.download_link:
            CalendarHelper.openLongyi(this, "");
            break;
        case R.id.view_download:
        {
            // Acts only when a download URL is set and the router can turn it into an intent.
            // Otherwise the click is ignored.
            if (!TextUtils.isEmpty(downloadUrl)) {
                Intent i = ActionUrlRouter.createIntentForUrl(context, downloadUrl);
                if (i != null) {
                    context.startActivity(i);
                }
            }
            break;
        }
		default:
			break;
		}
	}
}
