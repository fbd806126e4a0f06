/*
 * Home screen of the scene feature. It shows the current city and district, the user's name and
 * avatar, the unread message count and a hot-topic banner, and it hosts a city grid fragment and a
 * post button fragment. RefreshReceiver receives broadcasts for refresh, failure, delete, like,
 * message count, new data and weather, and turns them into handler messages or direct view
 * updates. A static needRefresh flag, set through setNeedRefresh, is checked on every resume; it
 * either starts a login or shows the post button once. A HotTopicLoadTask starts in onCreate, and
 * a banner tap starts another one while no topic is loaded.
 */
package com.ralrazo.scenelib.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.CommData.CityWeatherInfo;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.UIWeatherSetAty;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.fragment.CityGridFragment;
import com.ralrazo.scenelib.fragment.PostButtonFragment;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.TopicInfo;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.rj.common.account.UserAccount;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Message;
import android.widget.ListView;
import com.ralrazo.scenelib.thirdparty.pulltorefresh.Mode;

/**
 * 场景首页
 * 
 */
public class SceneActivity extends BaseSceneActivity implements View.OnClickListener {

	/**
	 * RefreshReceiver also uses this action to scroll the city grid to the top and start a
	 * pull-from-start refresh.
	 */
	public static String actionGetNewData = "ACTION_GET_NEW_DATA"; //获取最新数据
	private TextView titleView;
	ImageView avatarView;
	ImageView headerImage;
	View emptyView;  //没有发布显示的View

	private View gpsIndicator;
	private TextView districtView;

	CityGridFragment cityGridFragment;
	LoginManager userManager;
	private TextView msgCountView;
	
	AdLayout sceneCache;
	
	private SceneActivity.RefreshReceiver refreshReceiver;

	TopicInfo hotTopic;

	/**
	 * startLogin sets it to true; while it is true, taps on the user entry do nothing.
	 */
	boolean loading = false;
	/**
	 * CallBack
	 */
	public Handler handler = new Handler(new MessageCallback(this));

	private HotTopicLoadTask loadTask;

	private void updateWeather(Intent intent){
		try {
			CityWeatherInfo currentCity = WeatherBackgroundManager.getInstance(activityContext).getCurrentCity();
			// Applies only when the current city's code is "000000000" and the broadcast's id
			// extra matches that city's id. A name such as "A.B" shows city A with district B; a
			// name with no dot hides the district; three or more parts leave both labels
			// unchanged.
			if (currentCity != null && currentCity.getCityCode().equals("000000000")){
				int cityId = intent.getIntExtra("id", 0);
				if (cityId > 0 && cityId == currentCity.getId()){
					String[] cityNames = WeatherBackgroundManager.getInstance(activityContext).getWeatherStore().getCityName(activityContext, cityId).split("\\.");
					if (cityNames.length == 1){
						cityTextView.setText(cityNames[0]);
						districtView.setVisibility(View.GONE);
					}else if (cityNames.length == 2){
						cityTextView.setText(cityNames[0]);
						districtView.setText(cityNames[1]);
						districtView.setVisibility(View.VISIBLE);
					}
				}
			}

		} catch (Exception e){
			// Any exception is printed, and the labels keep their old text.
			e.printStackTrace();
		}
	}

	// 供广播接收器更新城市显示
	static void dispatchWeatherUpdate(SceneActivity activity, Intent intent){
		activity.updateWeather(intent);
	}

	private TextView cityTextView;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View target) {
		switch (target.getId()) {
			case R.id.scene_topic_banner: // 话题页
				// While no topic is loaded, a tap starts another HotTopicLoadTask instead of
				// opening the topic page.
				if (hotTopic != null) {
					Intent intent = new Intent(activityContext, SceneTopicActivity.class);
					intent.putExtra("topic", hotTopic);
					startActivity(intent);
				} else {
					(new HotTopicLoadTask(this)).execute();
				}
				break;
			case R.id.scene_city_text: //调转到城市设置页面
				Intent intent = new Intent(SceneActivity.this, UIWeatherSetAty.class);
				intent.setClassName(getPackageName(),UIWeatherSetAty.class.getName());
				// The settings screen starts only when CalendarUtils.isIntentMissing reports false
				// for this intent.
				if(!CalendarUtils.isIntentMissing(SceneActivity.this, intent)) {
					SceneActivity.this.startActivity(intent);
				}
				break;
			case R.id.scene_user_entry: // 用户入口
				if (!loading) {
					// When not logged in, a progress dialog appears and login runs with
					// OpenUserSceneCallback; when logged in, UserSceneActivity opens directly.
					if(!this.userManager.isPlatformLoggedIn()) {
						userManager.showProgress(this, "正在加载，请稍候...");
						userManager.login(activityContext, new OpenUserSceneCallback(this), true);
					} else {
						Intent userSceneIntent = new Intent(this, UserSceneActivity.class);
						startActivity(userSceneIntent);
					}
				}
				break;
			case R.id.scene_hot_entry: // 点击热钩排行榜进入的时候
					Intent sceneHotIntent = new Intent(activityContext, SceneHotActivity.class);
					startActivity(sceneHotIntent);
				break;
			case R.id.scene_unpublished_bar: // 点击未发布的时候，做相应操作。
				 Intent uploadingIntent = new Intent(this, SceneUploadingActivity.class);
				 startActivity(uploadingIntent);
				break;
		}
	}
	
	public static void setNeedRefresh(boolean refresh){
		 needRefresh = refresh;
	}
	 
	/**
	 * Static, so it is shared by every instance. It is read in checkPendingRefresh and cleared
	 * there or in runPendingPost.
	 */
	private static boolean needRefresh = false;
	
	/**
	 * 更新用户信息
	 * @param name
	 */
	final void showUserLabel(String name){
		// Three cases: a non-empty name is shown; an account whose logged-in id is 0 gets the
		// fixed guest label; anything else shows the login prompt, the login text and the default
		// avatar.
		if (!TextUtils.isEmpty(name)){
			titleView.setText(name);
			findViewById(R.id.scene_login_tip).setVisibility(View.GONE);
		} else if (userManager.getAccount() != null && userManager.getLoggedInId() == 0L){
			titleView.setText("游客");
			findViewById(R.id.scene_login_tip).setVisibility(View.GONE);
		} else {
			findViewById(R.id.scene_login_tip).setVisibility(View.VISIBLE);
			titleView.setText("登录");
			avatarView.setImageResource(R.drawable.scene_default_avatar);
		}
	}
	 
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.scene_user_label);
		avatarView = (ImageView) findViewById(R.id.scene_user_avatar_img);
		
		findViewById(R.id.scene_user_entry).setOnClickListener(this); // 用户入口
		
		findViewById(R.id.scene_topic_banner).setOnClickListener(this);
		findViewById(R.id.scene_hot_entry).setOnClickListener(this); // 点击进入热帖的排行榜
		
		emptyView = findViewById(R.id.scene_unpublished_bar);
		emptyView.setOnClickListener(this);
		
		//天气城市
		cityTextView = (TextView) findViewById(R.id.scene_city_text);
		cityTextView.setOnClickListener(this);
		gpsIndicator = findViewById(R.id.scene_gps_indicator);
		districtView = (TextView) findViewById(R.id.scene_district_text);
		msgCountView = (TextView) findViewById(R.id.scene_msg_count);
		headerImage = (ImageView) findViewById(R.id.scene_header_image);
		
		// 注册需要刷新的广播
		IntentFilter filter = new IntentFilter();
		// The receiver is created once per instance and reused if bindViews runs again; onDestroy
		// unregisters it.
		if (refreshReceiver == null){
			refreshReceiver = new SceneActivity.RefreshReceiver(this);
		}
		filter.addAction("com.ralrazo.scene.falied");
		filter.addAction("com.ralrazo.scene.refresh");
		filter.addAction("com.ralrazo.scene.delete");
		filter.addAction("com.ralrazo.scene.like");
		filter.addAction("com.ralrazo.scene.refresh.msgcnt");
		filter.addAction(actionGetNewData);
		filter.addAction("com.ralrazo.action.UPDATE_WEATHER");
		this.registerReceiver(refreshReceiver, filter);
		
		// Can be null here; onRestoreInstanceState then reads it from the saved bundle.
		cityGridFragment = (CityGridFragment)getSupportFragmentManager().findFragmentById(R.id.scene_city_fragment);
	}

    final void updateEmptyView(){
    	//如果由正在发布的 且 没有照片时，显示“没有发布标志”
		if (SceneRepository.getInstance().hasPendingUploads(activityContext) && AvatarLoader.getInstance().getPendingUploads().size() == 0 ){
			// Shown only when the repository reports pending uploads while the avatar loader's
			// pending list is empty; any other combination hides it.
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
    }

    private void refreshUserView(){
		// 获取登录用户
		UserAccount account = userManager.getLocalAccount();
		// Does nothing unless the platform login is active and the local account has a positive
		// uid. In that case the cached token for that uid goes into AvatarLoader, and then any
		// pending post runs.
		if (userManager.isPlatformLoggedIn() && account != null && account.getUapUid() > 0){
				showUserLabel(account.getUserNickName());
				AvatarLoader.loadAvatar(this.imageLoader, avatarView, account.getUapUid());
				String token = SceneCache.getInstance(activityContext).getToken(this, account.getUapUid());
				if (!TextUtils.isEmpty(token)){
					AvatarLoader.getInstance().setToken(token);
					runPendingPost();
				}
			}
	}
    
    private void startLogin() {
		// Set before the login check, so it becomes true even when the user is already logged in
		// and no login starts.
		loading = true;
		if (!userManager.isPlatformLoggedIn()) {
			userManager.login(activityContext, new SceneSyncCallback(this), true);
		}
	}
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_activity_scene);

		bindViews();
		userManager = LoginManager.getInstance(this);
		refreshUserView();

		// 加载话题
		loadTask = new HotTopicLoadTask(this);
		loadTask.execute();
	}
    
    private void checkPendingRefresh() {
    	if (needRefresh) {
    		// Uses the repository's login state. When logged out, login starts and the flag is
    		// cleared, so this path does not show the post button. When logged in, runPendingPost
    		// shows the button and clears the flag.
    		if (!SceneRepository.getInstance().isLoggedIn()) {
    			startLogin();
    			needRefresh = false;
    	} else {
    		runPendingPost();
		 }
		}
   }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches registerReceiver in bindViews, so the receiver does not stay registered after
		// the activity is gone.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes any login progress dialog when the screen leaves the foreground.
		userManager.dismissProgress();
	}
	  
    final void updateMsgCount(){
    	// 处理MsgCount
    	int msgCnt = AvatarLoader.getInstance().getMessageCount();
		if ((msgCnt > 0) && this.userManager.isPlatformLoggedIn()) {
			// Caps the badge text: 5 shows "5" and 150 shows "99+". A zero or negative count, or a
			// logged-out user, hides the badge.
			msgCountView.setText(msgCnt > 99 ? "99+" : "" + msgCnt);
			msgCountView.setVisibility(View.VISIBLE);
		} else {
			msgCountView.setVisibility(View.GONE);
		}
    }
    
  	private void runPendingPost(){
		// Runs once per setting of needRefresh, because the flag is cleared right after the post
		// button is shown.
		if (needRefresh) {
			showPostButton();
			needRefresh = false;
		}
	}
  	
  	
  	/**
  	 * 话题名称
  	 */
  	final void updateTopicTitle(){
  		
  		if (null != this.hotTopic) {
  			((TextView)findViewById(R.id.scene_hot_topic_title)).setText(hotTopic.title);
  		} else {
  			((TextView)findViewById(R.id.scene_hot_topic_title)).setText("");
  		}
  	}
  	
  	public void showPostButton(){
  	     PostButtonFragment fragment = (PostButtonFragment)getSupportFragmentManager().findFragmentById(R.id.scene_post_fragment);
  	     // The fragment and its view must already exist; the task runs 100 ms later on that view's
  	     // message queue.
  	     fragment.getView().postDelayed(new ShowPostButtonTask(this, fragment), 100);
  	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Fills the field only when findFragmentById in bindViews found nothing.
        if (cityGridFragment == null) {
            cityGridFragment = (CityGridFragment) getSupportFragmentManager().getFragment(savedInstanceState, "city_fragment");
        }
    }


    @Override
	public void onResume() {
		super.onResume();
		CityWeatherInfo currentCity = WeatherBackgroundManager.getInstance(activityContext).getCurrentCity();
		if (currentCity != null){
			// The city name is split on dots: "A.B" shows city A with district B, "A" hides the
			// district, and more than two parts leave the labels unchanged.
			String[] cityNames = currentCity.getCityName().split("\\.");
			if (cityNames.length == 1){
				cityTextView.setText(cityNames[0]);
				districtView.setVisibility(View.GONE);
			}else if (cityNames.length == 2){
				cityTextView.setText(cityNames[0]);
				districtView.setText(cityNames[1]);
				districtView.setVisibility(View.VISIBLE);
			}

			// The GPS indicator appears only when getFromGps() returns 2.
			if (currentCity.getFromGps() == 2){
				gpsIndicator.setVisibility(View.VISIBLE);
			} else {
				gpsIndicator.setVisibility(View.GONE);
			}
		} else {
			cityTextView.setText(R.string.scene_no_city);
			districtView.setVisibility(View.GONE);
			// With no city, the indicator is INVISIBLE rather than GONE, so it keeps its space in
			// the layout.
			gpsIndicator.setVisibility(View.INVISIBLE);
		}
		UserAccount account = this.userManager.getLocalAccount();
		if (this.userManager.isPlatformLoggedIn() && account != null && account.getUapUid() > 0){
			showUserLabel(account.getUserNickName());
		} else {
			showUserLabel("");
		}

		if (this.userManager.isPlatformLoggedIn() ){
			AvatarLoader.loadAvatar(imageLoader, avatarView, this.userManager.getAccountId());
		} else {
			// When logged out, the avatar is reset to the default image.
			avatarView.setImageResource(R.drawable.scene_default_avatar);
		}
		updateEmptyView();
		updateMsgCount();
		// Runs after all views are updated; it may start a login or show the post button.
		checkPendingRefresh();
	}
    
    public void loadData(){
    	// Each call starts a new CityImageLoadTask.
    	CityImageLoadTask task = new CityImageLoadTask(this);
    	task.execute();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cityGridFragment != null) {
            // Saved under "city_fragment" and read back in onRestoreInstanceState.
            getSupportFragmentManager().putFragment(outState, "city_fragment", cityGridFragment);
        }
    }

    /**
     * 刷新数据
     */
    public class RefreshReceiver extends BroadcastReceiver {
        final SceneActivity activity;

        public RefreshReceiver(SceneActivity target) {
            super();
            this.activity = target;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The Message objects here only carry a what code. Refresh and failure send just the
            // code, while delete and like put the PARAM_SCENE parcelable in obj.
            if (action.equals("com.ralrazo.scene.refresh")) { //刷新
                Message msg = new Message();
                msg.what = 1001;
                activity.handler.sendEmptyMessage(msg.what);
            } else if (action.equals("com.ralrazo.scene.falied")) {
                Message msg = new Message();
                msg.what = 1002;
                activity.handler.sendEmptyMessage(msg.what);
            } else  if (action.equals("com.ralrazo.scene.delete")){
            	Message msg = new Message();
            	msg.what = 1003;
            	msg.obj = intent.getParcelableExtra("PARAM_SCENE");
            	activity.handler.sendMessage(msg);
            } else if (action.equals("com.ralrazo.scene.like")){
            	Message msg = new Message();
            	msg.what =  1004;
            	msg.obj = intent.getParcelableExtra("PARAM_SCENE");
            	activity.handler.sendMessage(msg);
            } else if (action.equals("com.ralrazo.scene.refresh.msgcnt")){
            	activity.updateMsgCount();
            } else if (action.equals(SceneActivity.actionGetNewData)) {
    			// Scrolls the grid's list to the top, switches to pull-from-start mode and starts
    			// refreshing, so new data loads at the head of the list.
    			ListView listView = activity.cityGridFragment.getRefreshView().getRefreshableView();
    			listView.setSelection(0); // 滚动到顶部
    			activity.cityGridFragment.getRefreshView().setMode(Mode.PULL_FROM_START );
    			activity.cityGridFragment.getRefreshView().setRefreshing();
    		} else if  (action.equals("com.ralrazo.action.UPDATE_WEATHER")){
            	SceneActivity.dispatchWeatherUpdate(activity, intent);
    		}
        }
    }
}
