/*
 * Handles taps on the member grid. It asks FamilyGridAdapter to toggle the tapped item, then
 * redraws the grid, or shows the selection-limit toast if the toggle was refused.
 */
package com.ralrazo.UI1.weather.family;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import com.ralrazo.UI1.R;

class FamilyItemClickListener implements AdapterView.OnItemClickListener {
	final FamilyCityPopup owner;

	FamilyItemClickListener(FamilyCityPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		FamilyGridAdapter adapter = (FamilyGridAdapter)parent.getAdapter();
		boolean result = adapter.toggleSelection(position);
		if (result) {
			if (this.owner.cityCode != null &&
					!TextUtils.isEmpty(this.owner.cityCode)) {
				// The city code is added on every accepted toggle, deselections included, so the
				// list can hold the same code many times.
				this.owner.selectedIds.add(this.owner.cityCode);
			}
			((FamilyGridAdapter)parent.getAdapter()).notifyDataSetChanged();
		} else {
			Toast.makeText(FamilyCityPopup.context, R.string.family_select_limit,
			        Toast.LENGTH_LONG).show();
		}
	}
}
