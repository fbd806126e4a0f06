/*
 * Creates one SceneMsgFragment per entry of TYPES for the message pager, choosing the message type
 * by pager position. getCount follows the array's length.
 */
package com.ralrazo.scenelib.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrazo.scenelib.common.MessageType;
import com.ralrazo.scenelib.fragment.SceneMsgFragment;

/** The message screen's three pages: comments, likes, system messages. */
class MsgPagerAdapter extends FragmentPagerAdapter {
	/**
	 * This order must match the tabs and badges arrays in SceneMsgActivity, whose indexOf maps a
	 * type to its badge through this array.
	 */
	static final MessageType[] TYPES = { MessageType.comment, MessageType.favor, MessageType.sys };
	final SceneMsgActivity activity;

	MsgPagerAdapter(SceneMsgActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return SceneMsgFragment.newInstance(TYPES[position]);
	}

	@Override
	public int getCount() {
		return TYPES.length;
	}
}
