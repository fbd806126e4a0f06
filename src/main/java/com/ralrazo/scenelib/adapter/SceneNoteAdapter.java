/*
 * Lists scene messages in the order addNotes appended them. Each row shows the sender, the body
 * and a time in MM-dd HH:mm form. The sender is colored red when the message id is above
 * msgCountId and dark gray otherwise. setMsgCountId only stores the threshold, so rows already
 * drawn keep their color until they are bound again.
 */
package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.R;
import com.ralrazo.scenelib.model.SceneNote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One message a row (scene_msg_item): who (name, else the actor uid), what (body), when; rows
 * newer than the last seen message id (setMsgCountId) are marked unread.
 */
public class SceneNoteAdapter extends BaseListAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<SceneNote> notes = new ArrayList<SceneNote>();
	/**
	 * Uses the default locale. Date reads eventTime as epoch milliseconds.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Starts at 0, so until setMsgCountId is called, every note with a positive id shows as
	 * unread.
	 */
	private long msgCountId;

	public SceneNoteAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setMsgCountId(long id) {
		msgCountId = id;
	}

	public void addNotes(ArrayList<SceneNote> more) {
		notes.addAll(more);
	}

	public SceneNote getNote(int position) {
		return notes.get(position);
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.scene_msg_item, parent, false);
		SceneNote note = notes.get(position);
		TextView nameView = (TextView) view.findViewById(R.id.scene_msg_name);
		// Falls back to the numeric userId when the note came without a name.
		nameView.setText(note.name != null ? note.name : String.valueOf(note.userId));
		((TextView) view.findViewById(R.id.scene_msg_body)).setText(note.label);
		((TextView) view.findViewById(R.id.scene_msg_time)).setText(dateFormat.format(new Date(note.eventTime)));
		// The comparison is strictly greater. With msgCountId 120, note 121 is red and note 120 is
		// gray.
		nameView.setTextColor(note.id > msgCountId ? Color.rgb(0xD0, 0x40, 0x30) : Color.DKGRAY);
		return view;
	}
}
