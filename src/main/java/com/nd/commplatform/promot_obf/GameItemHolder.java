package com.nd.commplatform.promot_obf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.nd.commplatform.widget.NdGameListView;
import com.nd.gamecommunity.protocol.entity.NdAppEntry;

/**
 * One row of the game list: icon, name, version and size, and a button that opens the game when
 * it is installed and otherwise downloads or installs it (AppEntryClickListener). A tap elsewhere
 * on the row opens the game's detail.
 */
final class GameItemHolder extends ItemClickListener {
	final GameListAdapter owner;
	private SmartImageView icon;
	private TextView name;
	private TextView info;
	private Button button;

	GameItemHolder(GameListAdapter owner) {
		this.owner = owner;
	}

	void initViews(View view) {
		icon = (SmartImageView) view.findViewById(IdRes.icon);
		name = (TextView) view.findViewById(IdRes.name);
		info = (TextView) view.findViewById(IdRes.size);
		button = (Button) view.findViewById(IdRes.itemButton);
	}

	void attach(View view, ClickCallback callback) {
		view.setTag(this);
		attachTo(view, callback);
	}

	void bind(NdAppEntry entry) {
		icon.setImageUrl(entry.getIconUrl(), ImageRes.default_icon);
		name.setText(entry.getName());
		info.setText(info.getResources().getString(StringRes.size_format, entry.getVersionName(),
				entry.getFileSize() / 1024 + "KB"));
		Boolean installed = NdGameListView.getInstallStates(owner.listView).get(entry.getId());
		button.setText(installed != null && installed ? StringRes.launch : StringRes.download);
		button.setOnClickListener(new AppEntryClickListener(this, entry));
	}
}
