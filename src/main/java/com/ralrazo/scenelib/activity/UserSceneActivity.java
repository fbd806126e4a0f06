/*
 * Shows a user's scene list in a pull-to-refresh list with a user-info header. The user is either
 * the signed-in account or someone else. loadScenes picks the mode from the USER_ID extra. With no
 * extra, it fills the list from the repository at once and remembers the account id; otherwise it
 * starts a refresh. Refresh and paging run as tasks given this activity. Delete and refresh
 * broadcasts arrive as messages on handler. The login state decides whether the header shows a
 * login hint or fetched profile data.
 */
package com.ralrazo.scenelib.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.sceneDetail.SceneDetailActivity;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.SceneCommentTask;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.OnRefreshListener;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshBase;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.PullToRefreshListView;
import com.nd.calendar.request.NetworkUtil;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account.UserAccount;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserSceneActivity extends BaseSceneActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, OnRefreshListener<ListView>,
		NdMiscCallbackListener.OnUserInfoChangeListener, AccountCallback {

	PullToRefreshListView sceneListView;
	private TextView titleView;
	TextView loginHint;
	private LoadLatestScenesTask refreshTask;
	/**
	 * Held in seconds, since showLastDate multiplies it by 1000 to build a Date.
	 */
	protected long lastSceneTime;
	private View emptyHeader;
	TextView dateFooter;
	SceneListAdapter sceneAdapter;
	private ImageView avatarView;
	private TextView nickView;
	private TextView msgBadgeView;
	private View msgEntry;
	/**
	 * Together with loading, this decides whether onScrollStateChanged may start another
	 * LoadMoreScenesTask.
	 */
	protected boolean hasMore = true;
	boolean loading;
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity. RefreshReceiver posts to it.
	 */
	public Handler handler = new Handler(new UserSceneHandler(this));

	private UserSceneActivity.RefreshReceiver refreshReceiver;
	/**
	 * Adapter index of the last opened scene, after header views are subtracted. It survives
	 * recreation through SELECT_POSITION.
	 */
	private int selectedPosition;

	/**
	 * The USER_ID extra, or the signed-in account's id when that extra is absent or 0.
	 */
	long userId;
	/**
	 * Set only when the own list loads and stays 0 for another user's list. This way onResume
	 * reloads only the own list after an account switch.
	 */
	private long lastUserId;
	LoginManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_user_scene);
		
		// initViews must run first because it creates sceneAdapter and the header views that
		// loadScenes fills. loadScenes also reads userManager, so that is assigned before the
		// call.
		initViews();
		userManager = LoginManager.getInstance(this);
		loadScenes(getIntent());
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt(SELECT_POSITION);
		}
		onMessage("UserSceneActivity");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.top_bar_title);
		sceneListView = (PullToRefreshListView) findViewById(R.id.scene_list);
		
		// The header is added as non-selectable, so taps on it are not treated as scene clicks.
		View userInfoView = LayoutInflater.from(activityContext).inflate(R.layout.scene_user_info, null);
		nickView = (TextView) userInfoView.findViewById(R.id.scene_user_nick);
		avatarView = (ImageView) userInfoView.findViewById(R.id.scene_user_avatar);
		msgEntry = userInfoView.findViewById(R.id.scene_msg_entry);
		msgBadgeView = (TextView) userInfoView.findViewById(R.id.scene_msg_badge);
		ListView listView = sceneListView.getRefreshableView();
		listView.addHeaderView(userInfoView, null, false);
		sceneListView.setOnScrollListener(this);
		
		findViewById(R.id.top_bar_back).setOnClickListener(this);
		findViewById(R.id.top_bar_more).setOnClickListener(this);
		loginHint = (TextView) findViewById(R.id.user_scene_login_hint);
		sceneAdapter = new SceneListAdapter(activityContext);
		sceneListView.setOnRefreshListener(this);
		sceneListView.setOnItemClickListener(this);
		msgEntry.setOnClickListener(this);

		// Empty labels hide the pull, release and refreshing text of the loading layout.
		sceneListView.getLoadingLayoutProxy().setPullLabel("");
		sceneListView.getLoadingLayoutProxy().setReleaseLabel("");
		sceneListView.getLoadingLayoutProxy().setRefreshingLabel("");

		IntentFilter filter = new IntentFilter();
		// The receiver is registered here for both actions and unregistered in onDestroy.
		if (refreshReceiver == null)
			refreshReceiver = new UserSceneActivity.RefreshReceiver(this);
		filter.addAction("com.ralrazo.scene.delete");
		filter.addAction("com.ralrazo.scene.refresh");
		registerReceiver(refreshReceiver, filter);
	}
	
	/**
	 * Removes the image cached for a URL built from aUserId, from the image loader's disk cache
	 * and from every memory-cache key derived from it. The next load then fetches it again.
	 */
	private void deleteUserScenes(long aUserId) {
		String api = "http://scene.example/UserList.ashx?act=1016&uin=" + aUserId;

		DiskCacheUtils.removeFromCache(api, ImageLoader.getInstance().getDiskCache());
		
		List<String> keys = MemoryCacheUtils.findCacheKeysForImageUri(api, ImageLoader.getInstance().getMemoryCache());
		for (String key : keys) {
			ImageLoader.getInstance().getMemoryCache().remove(key);
		}
	}
	
	private static final String SELECT_POSITION = "select_position";

	/**
	 * Extras are added only for a user other than the signed-in account. For the own id none are
	 * set, so loadScenes reads USER_ID as 0 and shows the own list.
	 */
	public static void startUserScene(Context context, long userId, String nick, String city) {
		Intent intent = new Intent(context, UserSceneActivity.class);
		LoginManager userManager = LoginManager.getInstance(context);
		if (userId != userManager.getAccountId()) {
			intent.putExtra("USER_ID", userId);
			intent.putExtra("USER_NICK", nick);
			intent.putExtra("USER_CITY", city);
		}
		context.startActivity(intent);
	}

	/**
	 * Always starts from an empty list in the adapter. In own mode it adds a placeholder header
	 * once and loads saved scenes synchronously; if none come back, it schedules
	 * UserSceneDelayTask after 1000 ms. The nickname falls back to a guest name. Other-user mode
	 * hides the message entry, the more button and the load-more row, then triggers a pull
	 * refresh. Both modes end by checking the login and loading the avatar.
	 */
	void loadScenes(Intent intent) {
		userId = intent.getLongExtra("USER_ID", 0);
		ArrayList<SceneInfo> scenes = new ArrayList<SceneInfo>();
		sceneAdapter.setScenes(scenes);
		if (userId == 0) {
			// emptyHeader is kept, so a reload from onResume does not add the placeholder a second
			// time.
			if (emptyHeader == null) {
				emptyHeader = LayoutInflater.from(activityContext).inflate(R.layout.scene_header_placehold, null);
				ListView listView = sceneListView.getRefreshableView();
				listView.addHeaderView(emptyHeader, null, false);
			}

			sceneListView.setAdapter(sceneAdapter);
			userId = this.userManager.getAccountId();
			lastUserId = userId;
			SceneRepository repository = SceneRepository.getInstance();
			// Fills the list synchronously from the repository. The last entry's createTime
			// becomes the paging cursor.
			repository.loadUserScenes(activityContext, userId, scenes);
			int size = scenes.size();
			sceneAdapter.setSelf(true);
			if (size > 0) {
				SceneInfo info = scenes.get(size - 1);
				lastSceneTime = info.createTime;
				hasMore = true;
				sceneAdapter.notifyDataSetChanged();
				showLastDate(true, lastSceneTime);
			} else {
				UserSceneDelayTask delayTask = new UserSceneDelayTask(this);
				Handler delayHandler = new Handler();
				delayHandler.postDelayed(delayTask, 1000);
			}
			String nickName = this.userManager.getAccountName();
			if (TextUtils.isEmpty(nickName)) {
				nickName = "游客";
			}
			loginHint.setVisibility(View.GONE);
			nickView.setOnClickListener(null);
			nickView.setText(nickName);
			titleView.setText(R.string.user_scenes);
			// Only the own list registers for platform profile changes; onDestroy clears the
			// listener.
			NdCommplatform.getInstance().setUserInfoChangeListener(this);
		} else {
			sceneListView.setAdapter(sceneAdapter);
			msgEntry.setVisibility(View.GONE);
			sceneAdapter.setSelf(false);
			sceneAdapter.setShowLoadMore(false);
			sceneListView.setRefreshing();
			String userNick = intent.getStringExtra("USER_NICK");
			nickView.setText(userNick);
			titleView.setText(userNick);
			findViewById(R.id.top_bar_more).setVisibility(View.GONE);
			AvatarLoader.loadAvatar(imageLoader, avatarView, userId, displayOptions);
		}
		checkLogin();
		AvatarLoader.loadAvatar(imageLoader, avatarView, userId, displayOptions);
	}

	/**
	 * Adds the footer on first use and reuses it afterwards. A sceneTime of 0 shows nothing. The
	 * text names the owner as 您 on the own list and TA otherwise. Formatting errors are printed
	 * and leave the footer as it was.
	 */
	final void showLastDate(boolean self, long sceneTime) {
		if (sceneTime != 0)
			try {
				if (dateFooter == null) {
					LayoutInflater inflater = getLayoutInflater();
					dateFooter = (TextView) inflater.inflate(R.layout.scene_last_footer, null);

					ListView listView = sceneListView.getRefreshableView();
					listView.addFooterView(dateFooter);
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String userName = self ? "您" : "TA";
				String text = String.format(getString(R.string.last_days), userName, dateFormat.format(new Date(
						sceneTime * 1000)));
				dateFooter.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Does nothing offline. Without a platform login it logs in with this activity as the
	 * callback, so onUserChanged later calls loadUserInfo. With a platform login it loads user
	 * info at once.
	 */
	private void checkLogin() {
		boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
		if (connected) {
			boolean platformLogin = userManager.isPlatformLoggedIn();
			if (!platformLogin) {
				userManager.login(activityContext, this, true);
			} else {
				loadUserInfo();
			}
		}
	}

	/**
	 * On the own list without an account login, it shows a clickable login hint and returns before
	 * fetching. In every other case it fetches profile data for userId through UserInfoCallback.
	 */
	private void loadUserInfo() {
		if (userManager.getAccountId() == userId) {
			findViewById(R.id.top_bar_more).setVisibility(View.VISIBLE);
			if (!userManager.isAccountLogin()) {
				loginHint.setVisibility(View.VISIBLE);
				String text = getString(R.string.scene_login_hint);
				loginHint.setText(Html.fromHtml(text));
				loginHint.setOnClickListener(this);
				nickView.setOnClickListener(this);
				return;
			}
		}
		NdCommplatform sdkPlatform = NdCommplatform.getInstance();
		sdkPlatform.fetchUserInfo(String.valueOf(userId), 1, activityContext, new UserInfoCallback(this));
	}
	
	/**
	 * Shows the unread count only on the own list, capped at 99; for example 5 shows 5 and 150
	 * shows 99+. A zero count or another user's list clears the text and uses the empty badge
	 * image.
	 */
	final void updateMsgBadge() {
		AvatarLoader mgr = AvatarLoader.getInstance();
		int unreadCount = mgr.getMessageCount();
		if (unreadCount > 0 && userId == userManager.getAccountId()) {
			String text = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
			msgBadgeView.setText(text);
			msgBadgeView.setBackgroundResource(R.drawable.scene_msg_badge_bg);
		} else {
			// 数目不够就不显示，显示一个空图片
			msgBadgeView.setText("");
			msgBadgeView.setBackgroundResource(R.drawable.msg_count_zero);
		}
	}

	/**
	 * Offline shows a toast. Otherwise the option array depends on whether an account login
	 * exists, and UserSceneDialogListener handles the chosen item.
	 */
	private void showSettingsDialog() {
		boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
		if (!connected) {
			Toast.makeText(activityContext, R.string.error_network, Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activityContext);
			dialogBuilder.setTitle("设置");
			UserSceneDialogListener dialogListener = new UserSceneDialogListener(this);
			if (userManager.isAccountLogin()) {
				dialogBuilder.setItems(R.array.setting_options, dialogListener);
			} else {
				dialogBuilder.setItems(R.array.setting_options_login, dialogListener);
			}
			dialogBuilder.create();
			dialogBuilder.show();
		}
	}

	/**
	 * Actions 1 to 3 clear the cached image and reload the avatar. They then copy the platform
	 * nickname into both name fields of the stored account and save it. Finally they update the
	 * header and title with a guest fallback and reload user info. Other actions are ignored.
	 */
	@Override
	public void onUserInfoChanged(int action) {
		switch (action) {
		case 1:
		case 2:
		case 3:
			// 清掉之前的缓存
			deleteUserScenes(userId);
			AvatarLoader.loadAvatar(imageLoader, avatarView, userId, displayOptions);
			NdCommplatform sdkPlatform = NdCommplatform.getInstance();
			LoginManager userManager = LoginManager.getInstance(this);
			UserAccount account = userManager.getAccount();
			if (account != null) {
				account.setUserName(sdkPlatform.getNickname());
				account.setUserNickName(sdkPlatform.getNickname());

				userManager.saveAccount(this, account);
			}
			String accountName = userManager.getAccountName();
			if (TextUtils.isEmpty(accountName)) {
				accountName = "游客";
			}
			if (nickView != null) {
				nickView.setText(accountName);
				titleView.setText(accountName);
			}
			loadUserInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Going offline only adds a toast; the refresh task still starts. Any earlier refresh task is
	 * cancelled first so its result is not delivered. The comment task runs only when an account
	 * exists.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
		if (!connected) {
			Toast.makeText(activityContext, R.string.error_network, Toast.LENGTH_LONG).show();
		}
		if (refreshTask != null)
			refreshTask.cancel(true);
		refreshTask = new LoadLatestScenesTask(this);
		refreshTask.execute();
		LoginManager loginManager = LoginManager.getInstance(activityContext);
		UserAccount account = loginManager.getAccount();
		if (account != null)  {
			SceneCommentTask task = new SceneCommentTask(activityContext);
			task.setListener(new UserSceneCommentCallback(this));
			task.execute();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.top_bar_more:
			showSettingsDialog();
			break;
		case R.id.user_scene_login_hint:
		// Both the hint and the nickname start a default login, with a progress dialog;
		// UserSceneRefreshCallback receives the result.
		case R.id.scene_user_nick:
			userManager.showProgress(activityContext, "正在加载，请稍候...");
			userManager.loginDefault(activityContext, new UserSceneRefreshCallback(this));
			break;
		case R.id.scene_msg_entry:
			boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
			if (!connected) {
				Toast.makeText(activityContext, R.string.error_network, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, SceneMsgActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Clears the platform listener set in loadScenes and unregisters the receiver registered in
	 * initViews.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NdCommplatform.getInstance().setUserInfoChangeListener((NdMiscCallbackListener.OnUserInfoChangeListener) null);
		if (refreshReceiver != null)
			unregisterReceiver(refreshReceiver);
	}

	/**
	 * Positions below headerCount - 1, or any click while the adapter is empty, are ignored. The
	 * adapter index is the position minus headerCount; for example, position 5 with 3 headers
	 * opens index 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean connected = NetworkUtil.isNetworkAvailable(activityContext);
		if (!connected) {
			Toast.makeText(activityContext, R.string.error_network, Toast.LENGTH_LONG).show();
		} else {
			ListView listView = (ListView) parent;
			int headerCount = listView.getHeaderViewsCount();
			if (position < headerCount - 1 || sceneAdapter.getCount() == 0) {
				return;
			}
			selectedPosition = position - headerCount;
			SceneInfo info = sceneAdapter.getSceneAt(selectedPosition);
			if (info != null) {
				Intent intent = new Intent(this, SceneDetailActivity.class);
				// The detail screen receives the image's height-to-width ratio. For an active
				// scene it comes from the 200-size cover bitmap, if that is in the memory cache;
				// for example 300 by 200 gives 1.5. Otherwise it is read from the cached
				// sceneId.jpg file.
				if (info.state == SceneInfo.STATE_ACTIVE) {
					SceneApi sceneApi = SceneApi.getInstance(activityContext);
					String photoUrl = sceneApi.getPhotoUrl(info.cover, 200);
					List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(photoUrl,
							imageLoader.getMemoryCache());
					if (bitmaps != null && bitmaps.size() > 0) {
						Bitmap bitmap = bitmaps.get(0);
						float scale = (float) bitmap.getHeight() / bitmap.getWidth();
						intent.putExtra("PARAM_IMAGE_SCALE", scale);
					}
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decoding bounds only fills outWidth and outHeight without loading any
					// pixels.
					options.inJustDecodeBounds = true;
					String fileName = info.sceneId + ".jpg";
					File directory = CalendarApp.getImageCacheDir(activityContext);
					File imageFile = new File(directory, fileName);
					String filePath = imageFile.getAbsolutePath();
					BitmapFactory.decodeFile(filePath, options);
					float scale = (float) options.outHeight / options.outWidth;
					intent.putExtra("PARAM_IMAGE_SCALE", scale);
				}
				// The state is set on the returned scene object itself before it is put into the
				// intent.
				if (info instanceof Uploading) {
					info.state = SceneInfo.STATE_DEFAULT;
				} else {
					info.state = SceneInfo.STATE_ACTIVE;
				}
				intent.putExtra("PARAM_SCENE", info);
				intent.putExtra("PARAM_FROM_UID", userId);
				startActivityForResult(intent, 4097);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 当前账号变化后重新加载
		if (lastUserId > 0 && lastUserId != userManager.getAccountId()) {
			ListView listView = sceneListView.getRefreshableView();
			// The footer is removed and nulled so showLastDate adds a fresh one for the reloaded
			// list; lastUserId > 0 limits this to the own list.
			listView.removeFooterView(dateFooter);
			dateFooter = null;
			loadScenes(getIntent());

		}
		// The badge is recomputed on every resume, not only after a reload.
		updateMsgBadge();
	}

	/**
	 * Stores selectedPosition, which onCreate reads back when the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(SELECT_POSITION, selectedPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Image loading pauses during a fling and resumes when scrolling stops.
			imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.resume();
			int lastPos = view.getLastVisiblePosition();
			int count = view.getCount();
			// More scenes load only when the last item is visible, there are more scenes and no
			// load is running. For example, lastPos 19 with a count of 20 qualifies.
			if (lastPos == count - 1 && hasMore && !loading) {
				LoadMoreScenesTask task = new LoadMoreScenesTask(this);
				task.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the login started in checkLogin; a null account loads nothing.
	 */
	@Override
	public void onUserChanged(UserAccount account) {
		if (account != null) {
			loadUserInfo();
		}
	}

	/**
	 * A posted scene (refresh) reloads the list; a deleted one (PARAM_SCENE) leaves it.
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		final UserSceneActivity activity;

		public RefreshReceiver(UserSceneActivity target) {
			this.activity = target;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A refresh becomes message 1001. A delete becomes message 1003 carrying the scene
			// from PARAM_SCENE. Both go through the activity's handler.
			String action = intent.getAction();
			if ("com.ralrazo.scene.refresh".equals(action)) {
				activity.handler.sendEmptyMessage(1001);
			} else if ("com.ralrazo.scene.delete".equals(action)) {
				Message msg = activity.handler.obtainMessage(1003);
				msg.obj = intent.getParcelableExtra("PARAM_SCENE");
				activity.handler.sendMessage(msg);
			}
		}
	}

}
