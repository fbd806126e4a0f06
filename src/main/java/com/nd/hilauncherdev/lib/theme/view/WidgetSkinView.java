/*
 * Lists finished tasks (state 3) that have a file path, showing each by title. It reloads them
 * from the database whenever a download broadcast reports state 3. Tapping a row broadcasts the
 * apply action inside this app with the skin app id and the row's file path. initView must run
 * before anything else, since it creates the adapter that loadSkins uses; release unregisters the
 * receiver.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.lib.theme.ThemeConfig;
import com.nd.hilauncherdev.lib.theme.data.ThemeDownloadTask;
import com.nd.hilauncherdev.lib.theme.data.ThemeTaskDatabase;

import java.util.ArrayList;

/**
 * The skin tab: the installed widget skins (finished tasks, unpacked to their folders). Tapping one
 * asks the host app to use it with the skin apply request PandaHome sends
 * (nd.pandahome.external.request.skin.apply with skinAppID and skinPath). The list follows the
 * download broadcasts.
 */
public class WidgetSkinView extends FrameLayout {

	static final String ACTION_APPLY = "nd.pandahome.external.request.skin.apply";

	final Context context;
	private ListView listView;
	private final ArrayList<ThemeDownloadTask> skins = new ArrayList<ThemeDownloadTask>();
	private ArrayAdapter<ThemeDownloadTask> adapter;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Only finished downloads trigger a reload; progress broadcasts are ignored.
			if (intent.getIntExtra("state", 0) == 3) {
				loadSkins();
			}
		}
	};

	public WidgetSkinView(Context context) {
		super(context);
		this.context = context;
	}

	public void initView() {
		listView = new ListView(context);
		addView(listView);
		adapter = new ArrayAdapter<ThemeDownloadTask>(context, android.R.layout.simple_list_item_1, skins) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).title);
				return tv;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> applySkin(skins.get(position)));
		loadSkins();
		// The receiver is registered after the first load; release must be called once, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		context.registerReceiver(receiver, new IntentFilter("com.nd.android.pandahome2.themelib.download"));
	}

	void loadSkins() {
		skins.clear();
		for (ThemeDownloadTask t : ThemeTaskDatabase.getInstance(context).queryByState(3L)) {
			// Finished tasks with no file path are left out, since there is nothing to apply.
			if (t.filePath != null) {
				skins.add(t);
			}
		}
		adapter.notifyDataSetChanged();
	}

	void applySkin(ThemeDownloadTask skin) {
		Intent intent = new Intent(ACTION_APPLY);
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra("skinAppID", ThemeConfig.getSkinAppId());
		intent.putExtra("skinPath", skin.filePath);
		context.sendBroadcast(intent);
	}

	public void release() {
		context.unregisterReceiver(receiver);
	}
}
