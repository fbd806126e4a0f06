/*
 * Builds the list page for one message type: the type travels as its enum name in the fragment
 * arguments, the list, footer and adapter are wired once the activity exists, and loading starts
 * either at once through MsgLoadTask or only after the sign-in callback. Paging is driven from
 * onScroll by starting MsgLoadMoreTask, guarded by the hasMore and loadingMore flags, which this
 * class reads but never sets itself.
 */
package com.ralrazo.scenelib.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.adapter.SceneNoteAdapter;
import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.util.SceneDeleteHelper;
import com.nd.rj.common.account.UserAccount;

/**
 * One message page of SceneMsgActivity (comments, likes or system messages of the signed-in
 * account): the first page loads when shown, the next one when the list is scrolled to its end.
 * Without an account it asks for sign-in and the activity reloads after it.
 */
public class SceneMsgFragment extends Fragment implements AbsListView.OnScrollListener {
	Context context;
	UserAccount user;
	MessageType msgType;
	SceneNoteAdapter adapter;
	ListView listView;
	View footerView;
	View rootView;
	View emptyFooter;
	ProgressDialog progress;
	boolean hasMore;
	boolean loadingMore;

	public static SceneMsgFragment newInstance(MessageType type) {
		SceneMsgFragment fragment = new SceneMsgFragment();
		Bundle args = new Bundle();
		// Stored by enum name so onActivityCreated can rebuild the type with MessageType.valueOf,
		// which throws if the stored name is not a constant.
		args.putString("type", type.name());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.scene_fragment_msg, container, false);
		listView = (ListView) rootView.findViewById(R.id.scene_msg_list);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		msgType = MessageType.valueOf(getArguments().getString("type"));
		footerView = SceneDeleteHelper.createLoadingFooter(context);
		adapter = new SceneNoteAdapter(context);
		// The footer goes in before setAdapter, which older ListView versions need for a footer to
		// appear at all.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		LoginManager loginManager = LoginManager.getInstance(context);
		user = loginManager.getAccount();
		// With no account a progress dialog covers the page while login runs, and no load is
		// started here; the first page is left to the login callback.
		if (user == null) {
			progress = ProgressDialog.show(context, null, "正在加载，请稍候...");
			loginManager.login(context, new MsgFragmentResultCallback(this), true);
		} else {
			new MsgLoadTask(this).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// All four conditions must hold: more pages exist, none is loading, the list already has
		// rows (so an empty first page never pages), and the last visible position reaches the
		// total, which counts the footer too; e.g. 10 rows plus the footer give a total of 11, so
		// first 5 plus 6 visible fires.
		if (hasMore && !loadingMore && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			new MsgLoadMoreTask(this).start();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
