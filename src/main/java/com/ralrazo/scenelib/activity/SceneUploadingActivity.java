package com.ralrazo.scenelib.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.data.UploadManager;
import com.ralrazo.scenelib.db.SceneDatabase;
import com.ralrazo.scenelib.db.UploadingDao;
import com.ralrazo.scenelib.model.Uploading;

import java.io.File;
import java.util.ArrayList;

/**
 * The scenes whose upload did not finish (the uploading table): each row can be sent again or
 * deleted (row and photo copy). The list reloads when an upload ends (scene.refresh / scene.falied).
 */
public class SceneUploadingActivity extends BaseSceneActivity implements View.OnClickListener {
	ArrayList<Uploading> uploadList = new ArrayList<Uploading>();
	SceneUploadingAdapter adapter;
	Handler handler = new Handler(new SceneUploadingMessageCallback(this));
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage("com.ralrazo.scene.refresh".equals(intent.getAction()) ? 1001 : 1002);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_activity_uploading);
		adapter = new SceneUploadingAdapter(this);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() { // a reload (a click, or an upload's end): nothing left, the screen closes
				if (uploadList.isEmpty() && !SceneRepository.getInstance().hasPendingUploads(activityContext)) {
					finish();
				}
			}
		});
		((ListView) findViewById(R.id.scene_uploading_list)).setAdapter(adapter);
		findViewById(R.id.scene_back).setOnClickListener(this);
		IntentFilter filter = new IntentFilter("com.ralrazo.scene.refresh");
		filter.addAction("com.ralrazo.scene.falied");
		registerReceiver(receiver, filter);
		handler.sendEmptyMessage(1001);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.scene_back) {
			finish();
			return;
		}
		int position = (Integer) v.getTag();
		if (position >= uploadList.size()) {
			return;
		}
		Uploading uploading = uploadList.remove(position);
		if (id == R.id.btn_resend) {
			UploadManager.getInstance(activityContext).upload(uploading, null);
		} else if (id == R.id.delete_text) {
			SceneDatabase.getInstance().init(activityContext, "");
			UploadingDao.delete(uploading);
			new File(uploading.filePath).delete();
		}
		adapter.notifyDataSetChanged(); // the adapter's observer closes the screen once nothing is left
	}
}
