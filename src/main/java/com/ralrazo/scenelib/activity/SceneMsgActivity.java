package com.ralrazo.scenelib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.model.SceneCount;
import com.nd.rj.common.account.UserAccount;

/**
 * The signed-in account's scene messages: a tab and a page each for comments, likes and system
 * messages. MsgCountTask fetches the new count of each (the tab badges); a page that showed its
 * messages marks them read, so the next counts start after them and the Scene tab badge drops.
 */
public class SceneMsgActivity extends BaseSceneActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	UserAccount account;
	SceneCount commentCount;
	SceneCount favorCount;
	SceneCount sysCount;
	View progressView;
	View messageView;
	ViewPager listView;
	MsgPagerAdapter pagerAdapter;
	private boolean loading;
	private TextView[] tabs;
	private TextView[] badges;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_activity_msg);
		progressView = findViewById(R.id.scene_msg_content);
		messageView = findViewById(R.id.scene_msg_tabs);
		listView = (ViewPager) findViewById(R.id.scene_msg_pager);
		listView.setOnPageChangeListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.scene_msg_tab_comment),
				(TextView) findViewById(R.id.scene_msg_tab_favor), (TextView) findViewById(R.id.scene_msg_tab_sys) };
		badges = new TextView[] { (TextView) findViewById(R.id.scene_msg_badge_comment),
				(TextView) findViewById(R.id.scene_msg_badge_favor), (TextView) findViewById(R.id.scene_msg_badge_sys) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.scene_back).setOnClickListener(this);
		reload();
	}

	/** Counts again for the account now signed in. */
	public void reload() {
		account = LoginManager.getInstance(activityContext).getAccount();
		if (account != null && !loading) {
			setLoading(true);
			findViewById(R.id.loading_panel).setVisibility(View.VISIBLE);
			new MsgCountTask(this).start();
		}
	}

	void setLoading(boolean loading) {
		this.loading = loading;
	}

	private int indexOf(MessageType type) {
		for (int i = 0; i < MsgPagerAdapter.TYPES.length; i++) {
			if (MsgPagerAdapter.TYPES[i] == type) {
				return i;
			}
		}
		return -1;
	}

	private SceneCount countOf(MessageType type) {
		return type == MessageType.comment ? commentCount : type == MessageType.favor ? favorCount : sysCount;
	}

	/** The tab badge of a type: its new message count, hidden at 0. */
	void updateCount(MessageType type, int count) {
		TextView badge = badges[indexOf(type)];
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public boolean hasNewMessage(MessageType type) {
		SceneCount count = countOf(type);
		return count != null && count.count > 0;
	}

	/**
	 * The messages of a type were seen: the count cursors move past them and the unread total
	 * of the Scene tab drops by their number.
	 */
	public void clearNewMessage(MessageType type) {
		SceneCount count = countOf(type);
		long uid = account.getUapUid();
		SceneCache cache = SceneCache.getInstance(activityContext);
		cache.saveString(String.format("KEY_MSG_COUNT_ID_%d_%s", uid, type.name()), String.valueOf(count.id));
		cache.saveString(String.format("KEY_MSG_COUNT_BEF_TIME_%d_%s", uid, type.name()), String.valueOf(count.timestamp));
		AvatarLoader loader = AvatarLoader.getInstance();
		loader.setMessageCount(Math.max(0, loader.getMessageCount() - count.count));
		count.count = 0;
		updateCount(type, 0);
		sendBroadcast(new Intent("com.ralrazo.scene.refresh.msgcnt"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.scene_back) {
			finish();
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				listView.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
