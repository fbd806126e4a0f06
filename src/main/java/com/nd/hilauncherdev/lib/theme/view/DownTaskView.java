/*
 * Frame view that hosts the download-task list. initView inflates the layout, builds the adapter,
 * loads tasks from the database and registers a receiver for the download broadcast action.
 * loadTasks puts failed, downloading and paused records in the first group and finished ones in
 * the second. Incoming updates reach the adapter through the synchronized updateTaskState.
 * initView must run before anything touches adapter or listView, and unregisterDownloadReceiver
 * must be called when the view is done with, because the receiver is registered on the context
 * passed in.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.android.lib.theme.R;
import com.nd.hilauncherdev.lib.theme.AlertDialogFactory;
import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 下载信息管理视图
 */
public class DownTaskView extends FrameLayout{

	/**
	 * Used to get the task database and to register and unregister the receiver.
	 */
	Context context;
	LayoutInflater inflater = null;
	public DownTaskAdapter adapter;

	public DownTaskView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Created together with the view but registered only in initView; unregistering before that
	 * makes Android's unregisterReceiver throw.
	 */
	private DownloadStateReceiver downloadReceiver = new DownloadStateReceiver(this);

	private ExpandableListView listView;
	private RelativeLayout emptyView;

	/**
	 * The adapter must exist before loadTasks fills it, and loadTasks must run before
	 * updateEmptyView reads group counts.
	 */
	private void initList(){
		listView = (ExpandableListView) findViewById(R.id.downtaskExpandableList);
		adapter = new DownTaskAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		loadTasks();
		updateEmptyView();
	}

	/**
	 * Needs both groups loaded. It hides the empty view once either group has rows and never makes
	 * it visible again.
	 */
	final void updateEmptyView() {
		if (adapter.getChildrenCount(0) != 0 || adapter.getChildrenCount(1) != 0) {
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);
		}
	}

	private void registerDownloadReceiver() {
		// Matches the action string DownloadBroadcaster sends on.
		IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2.themelib.download");
		context.registerReceiver(downloadReceiver, intentFilter);
	}

	/**
	 * 初始化删除任务的dialog
	 *
	 * @param t
	 * @param lt
	 * @param postion
	 * @param ad
	 * @return
	 */
	public Dialog createDeleteDialog(ThemeDownloadTask t, LinkedList<ThemeDownloadTask> lt, int postion, DownTaskAdapter ad) {
		final ThemeDownloadTask task = t;
		final LinkedList<ThemeDownloadTask> list = lt;
		final int position = postion;
		final DownTaskAdapter adapter = ad;

		DialogInterface.OnClickListener deleteClickListener = new DeleteClickListener(this, task, list, position, adapter);
		DialogInterface.OnClickListener deleteCancelListener = new CancelClickListener(this);

		String titleString = getResources().getString(R.string.ndtheme_apply_theme_title);
		String messageString = getResources().getString(R.string.ndtheme_alert_dialog_confim_del);
		String okButtonString = getResources().getString(R.string.ndtheme_alert_dialog_ok);
		String cancalButtonString = getResources().getString(R.string.ndtheme_common_button_cancel);

		// Uses the configured dialog factory when one is set and a default AlertDialogFactory
		// otherwise; both get the same delete and cancel listeners.
		if (ThemeConfig.getDialogFactory() == null) {
			return new AlertDialogFactory
					().create(getContext(),
					android.R.drawable.ic_dialog_alert,
					titleString,
					messageString,
					okButtonString,
					cancalButtonString,
					deleteClickListener,
					deleteCancelListener);
		}

		return ThemeConfig.getDialogFactory().create(
				getContext(),
				android.R.drawable.ic_dialog_alert,
				titleString,
				messageString,
				okButtonString,
				cancalButtonString,
				deleteClickListener,
				deleteCancelListener);
	}

	/**
	 * 加载任务
	 */
	public void loadTasks() {
		try {
			// Failed tasks come first in group 0, then downloading, then paused, each in the order
			// its query returns.
			ArrayList<ThemeDownloadTask> settingFailTasks = ThemeTaskDatabase.getInstance(context).queryByState(-1L);
			ArrayList<ThemeDownloadTask> settingDowningTasks = ThemeTaskDatabase.getInstance(context).queryByState(1L);
			ArrayList<ThemeDownloadTask> settingPauseTasks = ThemeTaskDatabase.getInstance(context).queryByState(2L);

			LinkedList<LinkedList<ThemeDownloadTask>> themeLists = new LinkedList<LinkedList<ThemeDownloadTask>>();
			LinkedList<ThemeDownloadTask> themeDowningTasks = new LinkedList<ThemeDownloadTask>();
			themeDowningTasks.addAll(settingFailTasks);
			themeDowningTasks.addAll(settingDowningTasks);
			themeDowningTasks.addAll(settingPauseTasks);
			ArrayList<ThemeDownloadTask> settingFinishedTasks = ThemeTaskDatabase.getInstance(context).queryByState(3L);
			LinkedList<ThemeDownloadTask> finishTasks = new LinkedList<ThemeDownloadTask>();
			// 所有主题列表
			finishTasks.addAll(settingFinishedTasks);
			themeLists.addLast(themeDowningTasks);
			themeLists.addLast(finishTasks);

			// 标题头
			LinkedList<GroupInfo> groupInfos = new LinkedList<GroupInfo>();// 组的标题信息
			GroupInfo groupDowning = new GroupInfo(this);
			groupDowning.title = getResources().getString(R.string.ndtheme_manage_downtasks_downing_txt);
			groupDowning.summary = getResources().getString(R.string.ndtheme_manage_downtasks_downtask_nums_txt);
			GroupInfo groupFinished = new GroupInfo(this);
			groupFinished.title = getResources().getString(R.string.ndtheme_manage_downtasks_finish);
			groupFinished.summary = getResources().getString(R.string.ndtheme_manage_downtasks_downtask_finish_nums_txt);

			groupInfos.addLast(groupDowning);
			groupInfos.addLast(groupFinished);

			// setData appends, so clearing first keeps a reload from doubling the groups.
			adapter.clearGroups();
			adapter.setData(groupInfos, themeLists);
			adapter.notifyDataSetChanged();

			// 展开组列表
			for (int i = 0, count = listView.getExpandableListAdapter().getGroupCount(); i < count; i++) {
				listView.expandGroup(i);
			}

		} catch (Exception e) {
			// A failure is printed and otherwise ignored.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化布局
	 */
	public void inflateLayout(int resource) {
		LayoutInflater.from(this.context).inflate(resource,this);
	}

	public void setTaskState(ThemeDownloadTask task,int state) {
		// The in-memory state changes first, so the list shows the new state even when the
		// database update fails.
		task.state = state;
		try {
			ThemeTaskDatabase.getInstance(context).updateTask(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateButtons(ThemeDownloadTask task, Button actionBtn, Button deleteBtn) {
		// Delete is disabled only while downloading (state 1). A state outside -1, 1, 2 and 3
		// leaves the action button with whatever text and background the recycled row last had.
		deleteBtn.setVisibility(View.VISIBLE);
		switch (task.state) {
			case -1:
				actionBtn.setText(R.string.ndtheme_manage_downstate_fail);
				actionBtn.setBackgroundResource(R.drawable.nd_hilauncher_theme_manage_downtask_down_btn);
				deleteBtn.setEnabled(true);
				break;
			case 1:
				actionBtn.setText(R.string.ndtheme_manage_downstate_downing);
				actionBtn.setBackgroundResource(R.drawable.nd_hilauncher_theme_manage_downtask_pause_btn);
				deleteBtn.setEnabled(false);
				break;
			case 2:
				actionBtn.setText(R.string.ndtheme_manage_downstate_pause);
				actionBtn.setBackgroundResource(R.drawable.nd_hilauncher_theme_manage_downtask_redown_btn);
				deleteBtn.setEnabled(true);
				break;
			case 3:
				actionBtn.setText(R.string.ndtheme_manage_downstate_finish);
				actionBtn.setBackgroundResource(R.drawable.nd_hilauncher_theme_manage_downtask_action_btn);
				deleteBtn.setEnabled(true);
				break;
		}
	}

	/**
	 * Synchronized so that updates to this view's adapter run one at a time.
	 */
	public synchronized void updateTaskState(String taskId,int progress,int state,String tempFilePath,String filePath) {
		adapter.updateTaskState(taskId, progress, state, tempFilePath, filePath);
	}

	public void initView() {
		// The layout must be inflated before initList looks up the list by id.
		inflateLayout(R.layout.nd_hilauncher_theme_manage_downtask_list_group);
		initList();
		registerDownloadReceiver();
	}

	public void unregisterDownloadReceiver() {
		context.unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Makes the view focusable in touch mode too, so it can take focus as soon as it is
		// attached.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		requestFocusFromTouch();
	}

}
