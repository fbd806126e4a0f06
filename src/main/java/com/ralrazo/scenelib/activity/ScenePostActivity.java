/*
 * Screen for writing and sending a photo post. initViews writes a scaled copy of the image named
 * by the "path" extra into the image cache under a random guid, shows a small decoded preview, and
 * starts a location lookup. onCreate then reads the optional topic, loads the current city's
 * weather and builds the four bottom panels, and the radio group swaps one panel at a time into a
 * shared container. Send asks once about a desktop shortcut, then publish checks location and
 * network and packs text, place, weather, watermark, topic, tags and flags into an Uploading
 * passed to UploadManager.
 */
package com.ralrazo.scenelib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.sceneselect.TagGridPanel;
import com.ralrazo.scenelib.activity.sceneselect.ToggleOptionPanel;
import com.ralrazo.scenelib.activity.sceneselect.TopicPanel;
import com.ralrazo.scenelib.activity.sceneselect.WeatherPanel;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.data.UploadManager;
import com.ralrazo.scenelib.fragment.PostButtonFragment;
import com.ralrazo.scenelib.model.ChannelInfo;
import com.ralrazo.scenelib.model.TopicInfo;
import com.ralrazo.scenelib.model.Uploading;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.ralrazo.scenelib.db.UploadingDao;
import com.nd.android.snsshare.util.DensityUtil;
import com.nd.calendar.request.NetworkUtil;
import com.nd.calendar.location.LocationFinder;
import com.nd.calendar.location.LocationInfo;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own text watcher for the post text and as the click listener for the preview,
 * counter, locate, send, back and text box, routing clicks through onClick by view id.
 */
public class ScenePostActivity extends BaseSceneActivity implements
		TextWatcher, View.OnClickListener {

	String cityName;
	// 数据
	private ImageView photoView;
	EditText contentEdit;
	Button postButton;
	private TextView counterView;
	TextView locationView;
	private LocationFinder locationFinder;
	private Animation animation;
	ImageView spinnerView;
	private LinearInterpolator interpolator;
	private TextView watermarkView;
	/**
	 * Random id chosen once per screen; it names the cached photo file "<guid>.jpg" and is reused
	 * as upload id and scene id, so the preview screen, a saved draft and the upload all point at
	 * the same file.
	 */
	private String guid;

	private File photoFile;

	// 辅助数据
	private Bitmap photoBitmap;

	/**
	 * Weather of the current city, filled by loadWeather; publish copies its real-time weather
	 * into the upload.
	 */
	CityWeatherInfo weatherInfo;

	// 可发布
	boolean ready = true;

	/**
	 * Source image path from the caller's "path" extra; read only in initViews to make the cached
	 * copy and the preview.
	 */
	private String imagePath;

	// 已拿到地址，没拿到地址时，拿不到发布按钮
	boolean locationReady;

	// 是否拿到位置
	boolean hasLocation;

	LocationInfo locationInfo;

	// 底部Panel
	FrameLayout panelContainer;

	/**
	 * Bottom panels; onCreate builds all four, and the radio listener resizes them and swaps them
	 * into panelContainer.
	 */
	TopicPanel topicPanel;

	private boolean hasTopics = false;

	// 上面带的话题
	TopicInfo topicInfo;

	TagGridPanel tagPanel;

	ToggleOptionPanel optionPanel;

	WeatherPanel weatherPanel;

	RadioGroup radioGroup;

	private GridView tagGrid;

	private void initViews() {
		// 照片
		photoView = (ImageView) findViewById(R.id.scene_post_preview);
		photoView.setOnClickListener(this);
		// 传过来的图片
		imagePath = this.getIntent().getStringExtra("path");
		// 生成一个图片UUID
		guid = UUID.randomUUID().toString();
		// 照片缓存
		photoFile = new File(CalendarApp.getImageCacheDir(activityContext),
				guid + ".jpg");
		// The scaled copy goes to photoFile before anything reads it: the preview activity,
		// saveAndExit and publish all rebuild this same path from guid.
		SceneRepository.getInstance().saveScaledPhoto(imagePath,
				activityContext, photoFile.getAbsolutePath());
		// 解码照片
		photoBitmap = decodePhoto(imagePath);
		// 照片展示
		photoView.setImageBitmap(photoBitmap);
		// 发送按钮
		postButton = (Button) findViewById(R.id.scene_btn_send);
		// 转速图标
		spinnerView = (ImageView) findViewById(R.id.scene_spinner);
		counterView = (TextView) findViewById(R.id.scene_counter);
		// 设置文字清除图标
		counterView.setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.scene_location);
		watermarkView = (TextView) findViewById(R.id.scene_watermark);
		// watermarkOn is a static flag toggled in ScenePostPrepareActivity; the label offers the
		// opposite action, and onResume refreshes it after returning from that screen.
		if (ScenePostPrepareActivity.watermarkOn)
			watermarkView.setText("点图取消水印");
		else
			watermarkView.setText("点图添加水印");
		findViewById(R.id.scene_locate).setOnClickListener(this);
		postButton.setOnClickListener(this);
		findViewById(R.id.scene_back).setOnClickListener(this);

		// 输入框
		contentEdit = (EditText) findViewById(R.id.scene_content);
		contentEdit.setOnClickListener(this);
		contentEdit.addTextChangedListener(this);

		// 定位器
		locationFinder = new LocationFinder(activityContext);

		// 定位图标动画
		animation = AnimationUtils.loadAnimation(this,
				R.anim.scene_locate_indicator);
		interpolator = new LinearInterpolator();
		animation.setInterpolator(interpolator);

		// 定位
		locate(findViewById(R.id.scene_locate));

		// 键盘弹起检测
		final View contentView = findViewById(R.id.scene_panel);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// The least the root view has reached below the visible frame: the system
					// bars alone (a navigation bar), which stay when the keyboard is down.
					private int barsHeight = Integer.MAX_VALUE;

					@Override
					public void onGlobalLayout() {
						Rect visibleFrame = new Rect();
						// The gap between the root view's full height and the bottom of the
						// visible window frame is whatever covers the window from below.
						contentView.getWindowVisibleDisplayFrame(visibleFrame);
						int heightDiff = contentView.getRootView().getHeight()
								- visibleFrame.bottom;
						// Keeping the smallest gap seen makes later layouts measure only what sits
						// on top of the system bars: with a 96-pixel navigation bar, a gap of 900
						// gives 804, over 50, so the bar hides.
						barsHeight = Math.min(barsHeight, heightDiff);
						// The threshold is 50 raw pixels, not dp. A root view reaching below the
						// visible window frame by more than that beyond the system bars is taken
						// as the soft keyboard being shown, so the bottom bar is hidden to make room.
						if (heightDiff - barsHeight > 50) {
							// 键盘弹起
							findViewById(R.id.scene_panel_bottom_bar)
									.setVisibility(View.GONE);
						} else {
							// 键盘收起
							findViewById(R.id.scene_panel_bottom_bar)
									.setVisibility(View.VISIBLE);
						}
					}
				});

		// 底部节目条
		panelContainer = (FrameLayout) findViewById(R.id.scene_panel_options_container);
		radioGroup = (RadioGroup) findViewById(R.id.scene_options);
		// Checking a radio button shows its panel in the one shared container; any id without a
		// case, such as -1 when nothing is checked, hides the container.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rbTopicType:
					panelContainer.setVisibility(View.VISIBLE);
					// A panel is built here only if onCreate has not made it yet; an existing one
					// is first resized to the container's current size.
					if (topicPanel == null) {
						// 话题分类
						topicPanel = new TopicPanel(activityContext,
								(RadioButton) findViewById(R.id.rbTopicType));
						topicPanel.setTopicListener(new TopicPanel.TopicListener() {
							public void onTopicSelected(
									TopicInfo topicInfo) {
								fillTopic(topicInfo, "");
							}
						});
					} else {
						topicPanel.setPanelWidthHeight(panelContainer
								.getWidth(), panelContainer.getHeight());
					}
					// Clearing the container first keeps one panel shown at a time and detaches
					// the panel view if it is already there, since addView throws when the child
					// still has a parent.
					panelContainer.removeAllViews();
					panelContainer.addView(topicPanel.getView());
					break;
				case R.id.rbTagType:
					panelContainer.setVisibility(View.VISIBLE);
					if (tagPanel == null) {
						tagPanel = new TagGridPanel(activityContext,
								(RadioButton) findViewById(R.id.rbTagType));
					} else {
						tagPanel.setPanelWidthHeight(panelContainer.getWidth(),
								panelContainer.getHeight());
					}
					panelContainer.removeAllViews();
					panelContainer.addView(tagPanel.getView());
					break;
				case R.id.rbOptionType:
					panelContainer.setVisibility(View.VISIBLE);
					if (optionPanel == null) {
						optionPanel = new ToggleOptionPanel(activityContext,
								(RadioButton) findViewById(R.id.rbOptionType));
					} else {
						optionPanel.setPanelWidthHeight(panelContainer
								.getWidth(), panelContainer.getHeight());
					}
					panelContainer.removeAllViews();
					panelContainer.addView(optionPanel.getView());
					break;
				case R.id.rbWeatherType:
					panelContainer.setVisibility(View.VISIBLE);
					if (weatherPanel == null) {
						weatherPanel = new WeatherPanel(activityContext,
								(RadioButton) findViewById(R.id.rbWeatherType));
					} else {
						weatherPanel.setPanelWidthHeight(panelContainer
								.getWidth(), panelContainer.getHeight());
					}

					panelContainer.removeAllViews();
					panelContainer.addView(weatherPanel.getView());
					break;
				default:
					panelContainer.setVisibility(View.GONE);
					break;
				}
			}
		});
	}

	/**
	 * 转动指示器 注册事件
	 */
	private void locate(View targetView) {
		// The locate control stays disabled and locationReady is cleared, so publish refuses until
		// locationReady becomes true again.
		targetView.setEnabled(false);
		// 提示
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Without network the dialog is only a warning; the spinner and the lookup still
			// start.
			CalendarHelper.showNoNetworkDialog(this);
		}
		spinnerView.startAnimation(animation);
		locationReady = false;
		locationFinder.locate(activityContext,
				new ScenePostLocationCallback(this, targetView));
	}

	/**
	 * 显示快捷方式弹窗
	 */
	private boolean showShortcutDialog(final ScenePostCallback callback) {
		// 保证一次用户只弹一次
		SceneCache.getInstance(activityContext).saveBoolean(activityContext,
				"KEY_HAS_SHORTCUT", true);

		// The flag is stored before the dialog opens, so dismissing it without an answer still
		// counts as asked and hasShortcut returns true on the next send.
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		builder.setTitle("提示");
		builder.setMessage("添加桌面快捷相机？");
		// One listener serves both buttons and carries the callback that continues after the
		// answer.
		ScenePostDialogClickListener listener = new ScenePostDialogClickListener(
				this, callback);

		builder.setPositiveButton(R.string.sharedialog_confirm, listener);
		builder.setNegativeButton(R.string.sharedialog_cancel, listener);
		AlertDialog dlg = builder.create();
		dlg.show();
		// Always returns false; onClick ignores the value.
		return false;
	}

	/**
	 * Fills a fresh CityWeatherInfo for the city WeatherBackgroundManager reports as current.
	 */
	private void loadWeather() {
		weatherInfo = new CityWeatherInfo();
		WeatherBackgroundManager.getInstance(activityContext).getWeatherStore()
				.loadCityWeather(
						activityContext,
						WeatherBackgroundManager.getInstance(activityContext)
								.getCurrentCity().getId(), weatherInfo);
	}

	/**
	 * 解实际图用来展现
	 */
	private Bitmap decodePhoto(String path) {
		android.graphics.BitmapFactory.Options option = null;
		Bitmap puzzleBitmap = null;
		option = new android.graphics.BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, option);
		// A size of -1 means the file could not be read as an image, so null is returned and the
		// preview stays empty.
		if ((option.outWidth == -1) || (option.outHeight == -1)) {
			return null;
		}
		int w = 0;
		if (option.outHeight > option.outWidth) {
			w = option.outHeight;
		} else {
			w = option.outWidth;
		}
		// The sample size aims the longer side at about 200 pixels: a 4000x3000 photo gives
		// 4000/200 = 20, which the decoder rounds down to the power of two 16, giving 250x187;
		// below 200 pixels the scale is 0, which the decoder treats as 1.
		int scale = w / 200;
		// A fresh Options object drops inJustDecodeBounds so the second pass decodes pixels.
		option = new BitmapFactory.Options();
		option.inSampleSize = scale;
		puzzleBitmap = BitmapFactory.decodeFile(path, option);

		return puzzleBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 记录统计
		CalendarAnalytics.trackEvent(activityContext, 180501);
		setContentView(R.layout.scene_post_main);
		// initViews must run before the topic is filled and before setClearIcon, since both use
		// the views it looks up.
		initViews();
		// Optional topic from the caller; when present its title is written into the text box as
		// "#title#" and the topic panel starts with it selected.
		topicInfo = getIntent().getParcelableExtra("TopicInfo");
		loadWeather();
		setClearIcon();
		WeatherBackgroundManager.getInstance(this).isViewVisible(contentView,
				getWindowManager().getDefaultDisplay());
		checkTopics();

		// The topic panel is built for radio child 0 so its selection can be set before the user
		// opens it; children 1 to 3 get the other panels right after.
		topicPanel = new TopicPanel(activityContext, (RadioButton) radioGroup
				.getChildAt(0));
		if (topicInfo != null) {
			topicPanel.setSelectedTopic(topicInfo);
			if (contentEdit != null) {
				String content = "";
				String tEx = "";
				if (content.contains("#")) {
					if (content.indexOf("#") != content.lastIndexOf("#")) {
						tEx = content.substring(content.lastIndexOf("#") + 1);
					}
				}
				fillTopic(topicInfo, tEx);
			}
			
			// 有话题，选中话题栏
			// 有话题则默认选择话题标签
			((RadioButton) radioGroup.getChildAt(0)).setSelected(true);
		}
		topicPanel.setTopicListener(new TopicPanel.TopicListener() {
			public void onTopicSelected(TopicInfo topicInfo) {
				// 填充内容
				fillTopic(topicInfo, "");
			}
		});
		tagPanel = new TagGridPanel(activityContext, (RadioButton) radioGroup
				.getChildAt(1));
		optionPanel = new ToggleOptionPanel(activityContext,
				(RadioButton) radioGroup.getChildAt(2));
		weatherPanel = new WeatherPanel(activityContext,
				(RadioButton) radioGroup.getChildAt(3));
		onMessage("ScenePostActivity");
	}

	/**
	 * 文本变化监听器，字符限制
	 */

	@Override
	public void afterTextChanged(Editable arg0) {
		// Text over 140 characters is cut back to 140 and set again; the re-entrant call then sees
		// exactly 140 and cuts nothing.
		if (arg0.length() > 140) {
			Toast.makeText(this, "亲，字数超出限制了", Toast.LENGTH_SHORT).show();
			arg0.delete(140, arg0.length());
			// The cursor position is read before setText moves it and restored afterwards.
			int tempSelection = contentEdit.getSelectionStart();
			contentEdit.setText(arg0);
			contentEdit.setSelection(tempSelection); // 设置光标的位置
		}
		// The counter shows characters left, so 100 typed gives "40/140".
		counterView.setText(String.valueOf(String.valueOf((140 - arg0.length())) + "/140"));

	}

	/**
	 * Colors from the start through the last '#': for "#Rain#hi" the last '#' is at index 5, so
	 * "#Rain#" turns blue and "hi" keeps the default color; text without '#' gets an empty span.
	 */
	protected SpannableStringBuilder highlightTopic(String content) {
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		int l = content.lastIndexOf("#") + 1;
		style.setSpan(new ForegroundColorSpan(0xff317cd3), 0, l,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Replaces the whole text box: a titled topic gives "#title#" followed by ex, highlighted, and
	 * no topic or no title gives just ex, so picking a topic from the panel drops anything typed
	 * before.
	 */
	protected void fillTopic(TopicInfo topicInfo, String ex) {
		if (topicInfo != null) {
			if (topicInfo.title != null) {
				String content = "#" + topicInfo.title + "#" + ex;
				SpannableStringBuilder style = highlightTopic(content);
				contentEdit.setText(style);
			} else {
				contentEdit.setText(ex);
			}
		} else {// 填充内容
			contentEdit.setText(ex);
		}
		return;
	}

	/**
	 * 设置文字清除图标
	 */
	private void setClearIcon() {
		// Puts the clear icon, 16 dp square converted to pixels, at the right end of the counter;
		// clicking the counter empties the text box in onClick.
		Resources resources = getResources();
		int px = DensityUtil.dipToPx(this, 16.0F);
		Drawable leftDrawable = resources
				.getDrawable(R.drawable.scene_post_text_clear);
		leftDrawable.setBounds(0, 0, px, px);
		counterView.setCompoundDrawables(null, null, leftDrawable, null);
	}

	/**
	 * Runs before each edit; when the text holds at least two '#' and the edit starts at the last
	 * one, as deleting the closing '#' does, the topic is dropped: for "#Rain#hi" an edit at index
	 * 5 leaves "hi", and the topic panel goes back to item 0.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		if (contentEdit != null) {
			String content = contentEdit.getText().toString();
			if (content.contains("#")) {
				if (content.indexOf("#") != content.lastIndexOf("#")) {
					int start = arg1;
					int size = content.lastIndexOf("#");
					if (start == size) {
						String tEx = content.substring(content
								.lastIndexOf("#") + 1);
						contentEdit.setText(tEx);
						topicPanel.selectItem(0);
					}
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Keeps only the ASCII digits, in order, and gives "" for null or empty input; "3-4级" would
	 * give "34", which is why publish splits on '-' before calling it.
	 */
	protected String extractDigits(String wind) {
		String digits = "";
		if ((wind == null) || ("".equals(wind))) {
			return digits;
		}
		for (int index = 0; index < wind.length(); index++) {
			if ((wind.charAt(index) >= '0') && (wind.charAt(index) <= '9')) {
				digits += wind.charAt(index);
			}
		}
		return digits;
	}

	@Override
	public void finish() {
		// getCurrentFocus can be null when no view has focus; the exception is caught so
		// super.finish still runs.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The preview bitmap is freed once the screen is destroyed.
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
		}
	}

	@Override
	protected void onResume() {
		// Refreshes the label after returning from the preview screen, where the static watermark
		// flag may have been toggled.
		super.onResume();
		if (watermarkView != null) {
			if (ScenePostPrepareActivity.watermarkOn) {
				watermarkView.setText("点图取消水印");
			} else {
				watermarkView.setText("点图添加水印");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes any progress dialog shown through LoginManager when the screen leaves the
		// foreground.
		LoginManager.getInstance(activityContext).dismissProgress();
	}

	@Override
	public void onClick(View clickView) {
		int id = clickView.getId();
		switch (id) {
		case R.id.scene_btn_send:
			// Until the shortcut flag is stored, send opens the shortcut dialog with a
			// ShareCallback; after that it publishes at once.
			if (!hasShortcut()) {
				showShortcutDialog(new ShareCallback(this));
			} else {
				publish();
			}
			break;
		case R.id.scene_locate:
			locate(clickView);
			break;
		case R.id.scene_back:
			confirmCancel();
			break;
		case R.id.scene_post_preview:
			// The preview screen gets the cached copy and the guid; its watermark choice lives in
			// the static ScenePostPrepareActivity.watermarkOn, which publish and onResume read.
			Intent prepare = new Intent(this, ScenePostPrepareActivity.class);
			// 文件
			prepare.putExtra("path", photoFile.getAbsolutePath());
			// 生成的图片名称
			prepare.putExtra("guid", guid);
			startActivityForResult(prepare, 4100);
			break;
		case R.id.scene_counter:
			contentEdit.setText("");
			break;
		case R.id.scene_content:
			// 只需要原生键盘就好了
			RadioButton rbTopicType = (RadioButton) radioGroup.getChildAt(0);
			RadioButton rbTagType = (RadioButton) radioGroup.getChildAt(1);
			RadioButton rbOptionType = (RadioButton) radioGroup.getChildAt(2);
			RadioButton rbWeatherType = (RadioButton) radioGroup.getChildAt(3);
			RadioButton rbClamber = (RadioButton) radioGroup.getChildAt(4);
			rbTopicType.setChecked(false);
			rbTagType.setChecked(false);
			rbOptionType.setChecked(false);
			rbWeatherType.setChecked(false);
			rbClamber.setChecked(false);
			panelContainer.setVisibility(View.GONE);
			panelContainer.removeAllViews();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查有无快捷方式
	 * 
	 * @return
	 */
	final boolean hasShortcut() {
		// False until showShortcutDialog stores true, so only the first send shows the dialog.
		return SceneCache.getInstance(activityContext).getBoolean(
				activityContext, "KEY_HAS_SHORTCUT", false);
		// 第一次(默认 false 因为要创建一个快捷方式)
	}

	/** Nothing typed yet. */
	final boolean isEmpty() {
		// Whitespace-only text counts as empty.
		return contentEdit.getText().toString().trim().length() == 0;
	}

	/**
	 * Keeps the unsent post (its photo copy, place and text) as an unpublished scene, listed and
	 * sent later from SceneUploadingActivity, then hands on to the callback.
	 */
	final void saveAndExit(ScenePostCallback callback) {
		// The draft points at the same "<guid>.jpg" cache copy made in initViews; coordinates are
		// copied only when a location was found.
		Uploading uploading = new Uploading();
		uploading.uploadId = guid;
		uploading.filePath = new File(CalendarApp.getImageCacheDir(activityContext), guid + ".jpg").getAbsolutePath();
		uploading.location = locationView.getText().toString();
		uploading.cityCode = cityName;
		uploading.desc = contentEdit.getText().toString();
		uploading.shootTime = System.currentTimeMillis();
		if (hasLocation) {
			uploading.longitude = locationInfo.longitude;
			uploading.latitude = locationInfo.latitude;
		}
		// The database is initialized before the DAO saves, and callback.onDone runs only after
		// the save.
		SceneDatabase.getInstance().init(activityContext, "");
		UploadingDao.save(uploading);
		callback.onDone();
	}

	private void confirmCancel() {
		// Opened from both the back view and the back key.
		new AlertDialog.Builder(activityContext)
				.setMessage("确定取消发布吗？")
				.setTitle("提示")
				.setPositiveButton(R.string.sharedialog_confirm,
						new ScenePostExitClickListener(this))
				.setNegativeButton(R.string.sharedialog_cancel,
						new KeepEditingListener(this)).show();
	}

	/**
	 * 发布图片
	 */
	final void publish() {
		// Sending needs a finished location lookup and a network; if either is missing a long
		// toast is shown and the button stays enabled.
		if (!locationReady) {
			Toast.makeText(activityContext, R.string.scene_wait_location,
					Toast.LENGTH_LONG).show();
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(activityContext)) {
			Toast.makeText(activityContext, R.string.scene_wait_network,
					Toast.LENGTH_LONG).show();
			return;
		}

		/**
		 * put image to queue and show progress
		 */
		postButton.setEnabled(false);
		// The button is disabled to block a second send; the finally block posts ResetButtonTask
		// one second later whether the item was queued or a JSONException stopped it.
		try {
			// 上传主队列
			File tiledFile = new File(CalendarApp.getImageCacheDir(activityContext),
					guid + ".jpg");
			Uploading uploading = new Uploading();
			uploading.sceneId = guid;
			uploading.cover = "file://" + tiledFile.getAbsolutePath();
			uploading.uploadId = guid;
			uploading.filePath = tiledFile.getAbsolutePath();
			// 定位信息
			if (hasLocation) {
				uploading.longitude = locationInfo.longitude;
				uploading.latitude = locationInfo.latitude;
			} else {
				// 强制置0
				uploading.longitude = 0;
				uploading.latitude = 0;
				// Without a location the coordinates are sent as 0 and cityName is used instead;
				// with a location, cityCode is set only by the check below.
				uploading.cityCode = cityName;
			}
			// 如果是台湾就取任务的位置信息
			try {
				// An address containing Taiwan also takes cityName; a null locationInfo or address
				// throws here and is caught, leaving cityCode as set above.
				if (locationInfo.address.contains("台湾")) {
					uploading.cityCode = cityName;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			uploading.location = locationView.getText().toString();
			// 评论内容
			uploading.desc = contentEdit.getText().toString();
			uploading.uploadStatus = 1;
			// 加帐号
			uploading.uid = LoginManager.getInstance(this)
					.getAccountId();
			// 水印意外
			uploading.watermark = ScenePostPrepareActivity.watermarkOn;
			// 记录当前时间
			uploading.creatorId = System.currentTimeMillis() / 1000;
			// 组装上传信息
			uploading.optionFlag = optionPanel.getChecked() ? 1 : 0;
			// optionFlag and weatherFlag are 1 when the matching panel reports checked, else 0.
			uploading.weatherFlag = weatherPanel.getChecked() ? 1 : 0;
			uploading.channelId = topicPanel.getSelectedId();
			uploading.cityWeather = weatherInfo;
			uploading.weatherNow = weatherInfo.getRealTimeWeather();

			JSONObject weatherObj = new JSONObject();
			// With no real-time weather, extraInfo is left unset.
			if (uploading.weatherNow != null) {
				weatherObj.put("nowweather", uploading.weatherNow.getNowWeather());
				weatherObj.put("nowimg", uploading.weatherNow.getWeatherCode());
				weatherObj.put("temp", uploading.weatherNow.getTempValue());
				weatherObj.put("sd", uploading.weatherNow.getHumidityValue());
				weatherObj.put("uv", uploading.weatherNow.getUv());
				weatherObj.put("night", weatherInfo.isNight());
				String direction = "";
				String level = "";
				// Wind text is split into direction and level: for "东北风3-4级", splitting on '风'
				// gives direction "东北风", and splitting on '-' gives "东北风3" and "4级", whose digits
				// make "3-4" and then "3-4级"; "微风" keeps direction "微风" with no level, and text
				// without '风' leaves both empty.
				String wind = weatherInfo.getRealTimeWeather().getWind().trim();
				if (wind.contains("风")) {
					String all[] = wind.split("风");
					if (all.length > 0) {
						direction = all[0] + "风";
					}
					String range[] = wind.split("-");
					level = extractDigits(range[0]);
					if (range.length > 1 && !extractDigits(range[1]).equals("")) {
						level = level + "-" + extractDigits(range[1]);
					}
					if (!level.equals("")) {
						level = level + "级";
					}
				}

				weatherObj.put("wd", direction);
				weatherObj.put("ws", level);
				uploading.extraInfo = weatherObj;
			}
			JSONObject obj = new JSONObject();
			// template is 1 when the watermark was on, else 0.
			obj.put("template", uploading.watermark ? 1 : 0);
			uploading.exifInfo = obj;

			tagGrid = tagPanel.getGridView();
			// Tags are read only once the grid has an adapter; the array stays unset when none are
			// selected.
			if (tagGrid.getAdapter() != null) {
				ArrayList<ChannelInfo> tags = tagPanel.getSelectedTags();
				int size = tags.size();
				if (size > 0) {
					uploading.tags = new String[size];
					for (int i = 0; i < size; i++) {
						uploading.tags[i] = tags.get(i).name;
					}
				}
			}

			// 要同步上传第三方
			ArrayList<NdThirdAccountTypeInfo> others = new ArrayList<NdThirdAccountTypeInfo>();
			// The third-party account list is passed empty.
			UploadManager.getInstance(activityContext).upload(uploading, others);

			if (PostButtonFragment.class.getName().equals(
					getIntent().getStringExtra("from"))) {
				// 如果是从底部按钮的相机过来的，上传完成后跳转到我的魔图
				Intent toScene = new Intent(this, UserSceneActivity.class);
				startActivity(toScene);
			}

			// The screen closes right after the item is handed to UploadManager.
			setResult(RESULT_OK);
			finish();
		} catch (JSONException jsonE) {
			jsonE.printStackTrace();
		} finally {
			postButton.postDelayed(new ResetButtonTask(this), 1000);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the cancel dialog; repeat events from a held key go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sets hasTopics from whether any tags are in the scene cache.
	 */
	private void checkTopics() {
		ArrayList<ChannelInfo> tags = new ArrayList<ChannelInfo>();
		SceneCache sceneCache = SceneCache.getInstance(activityContext);
		sceneCache.loadTags(tags);
		if (tags.size() > 0) {
			hasTopics = true;
		} else {
			hasTopics = false;
		}
	}
}
