/*
 * Shows a grouped tool list loaded from a URL given in the launching intent. loadData sends a
 * request whose reply goes to LifeServicesDataCallback. showData sets the optional title, stops
 * the loading animation, and either fills the list or swaps in the empty view with an error
 * message. showLoading starts the spinner and a fresh request.
 */
package com.ralrazo.UI1.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralrazo.Ctrl.GroupListView;
import com.ralrazo.UI.R;
import com.nd.calendar.request.RequestTask;

import java.util.ArrayList;

import org.json.JSONObject;

/** 生活工具UI界面 */
public class UIMoreLifeServicesAty extends Activity {

	String url = "";
	View backButton;
	View emptyView;

	private TextView titleView;
	private View listContainer;
	private GroupListView listView;
	private View loadingIcon;
	private TextView statusText;
	private final String errorText = "无网络\n请连接网络重新刷新下试试";
	private final String loadingText = "加载中~~~";
	public String analyzeLabel = "";
	public int analyzeId = 230109;

	private ToolListAdapter listener = new LifeServicesToolsAdapter(this);

	private void loadData() {
		RequestTask task = RequestTask.createWithParams(this, url, null);
		task.execute(new LifeServicesDataCallback(this));
	}

	/**
	 * A null reply still ends in the error view: optString throws and is caught, and parseSections
	 * returns an empty list.
	 */
	final void showData(JSONObject data) {

		try {
			String t = data.optString("title", "");
			if (t.length() != 0) {
				titleView.setText(t);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		loadingIcon.clearAnimation();

		// An empty or non-empty result decides which of the two containers is visible; they are
		// never shown together.
		ArrayList<MoreSection> groups = MoreSection.parseSections(data);
		if (groups != null && groups.size() > 0) {
			listContainer.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listener.groups = groups;
			listView.notifyDataChanged();
		}
		else {
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			showError();
		}
	}

	final void showLoading() {
		// An attached animation means a load is in progress, so repeated calls do nothing until
		// showData or showError clears it.
		if (loadingIcon.getAnimation() != null)
			return;

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);

		loadingIcon.setAnimation(anim);
		statusText.setText(loadingText);
		loadData();
	}

	private void showError() {
		loadingIcon.clearAnimation();

		emptyView.setFocusable(true);
		statusText.setText(errorText);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_more_lifeservices);

		Intent intent = getIntent();
		if (intent != null) {
			this.url = intent.getStringExtra("URL");
			this.analyzeLabel = intent.getStringExtra("BaseAnalyzeLabel");
			// Without the extra, analyzeId keeps 230109; getStringExtra returns null for a missing
			// URL or label.
			this.analyzeId = intent.getIntExtra("BaseAnalyzeID", 230109);
		}

		listView = (GroupListView) findViewById(R.id.more_tools_list);
		listView.setAdapter(listener);
		backButton = findViewById(R.id.close_box);
		backButton.setOnClickListener(new LifeServicesCloseClickListener(this));

		titleView = (TextView) findViewById(R.id.title);
		listContainer = findViewById(R.id.more_tools_list_container);
		emptyView = findViewById(R.id.more_tools_empty);
		loadingIcon = findViewById(R.id.item_loading);
		statusText = (TextView) findViewById(R.id.status);
		emptyView.setOnClickListener(new LifeServicesRefreshClickListener(this));
		// The first load starts no spinner; only showLoading attaches it.
		loadData();
	}
}
