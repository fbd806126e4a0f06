/*
 * Reads the photo and scene ids from the intent and fills a LikeListAdapter, with the first page
 * coming from LikeListRefreshTask. Further pages come from LikeListMoreTask when the list's end
 * comes into view. The hasMore and loading flags gate those requests, and this class only reads
 * them.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrazo.UI1.R;
import com.ralrazo.scenelib.model.SceneDraft;
import com.ralrazo.scenelib.util.SceneDeleteHelper;

/**
 * Who liked a photo (extras PHOTO_ID, SCENE_ID): 20 at a time, the next ones when the list is
 * scrolled to its end; a row opens that user's scenes.
 */
public class SceneLikeListAty extends BaseSceneActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	/** The liked photo's id (the likers request's first key). */
	String photoId;
	/** The scene the photo belongs to. */
	String sceneId;
	ListView listView;
	View loadingFooter;
	View emptyFooter;
	LikeListAdapter adapter;
	boolean hasMore;
	boolean loading;

	/**
	 * The extra keys here must match the ones onCreate reads back.
	 */
	public static void start(Context context, String photoId, String sceneId) {
		Intent intent = new Intent(context, SceneLikeListAty.class);
		intent.putExtra("PHOTO_ID", photoId);
		intent.putExtra("SCENE_ID", sceneId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scene_activity_like_list);
		photoId = getIntent().getStringExtra("PHOTO_ID");
		sceneId = getIntent().getStringExtra("SCENE_ID");
		listView = (ListView) findViewById(R.id.scene_like_list);
		findViewById(R.id.scene_back).setOnClickListener(this);
		loadingFooter = SceneDeleteHelper.createLoadingFooter(activityContext);
		adapter = new LikeListAdapter(this);
		// The footer is added before setAdapter, which older ListView versions need before they
		// will show a footer.
		listView.addFooterView(loadingFooter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new LikeListRefreshTask(this).start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the adapter's count belong to the loading footer, which has no
		// liker behind it, so a tap there does nothing.
		if (position < adapter.getCount()) {
			SceneDraft item = adapter.getItemAt(position);
			UserSceneActivity.startUserScene(activityContext, item.userId, item.name, item.subtitle);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A page is requested only when one is known to exist, none is in flight, a first page has
		// arrived and the last row is visible. For example, first 5 plus 16 visible reaches 21 of
		// 21 total, so the next page starts.
		if (hasMore && !loading && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			new LikeListMoreTask(this).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
