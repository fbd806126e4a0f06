/*
 * Click handler for one tool row. It reads the MoreItem stored as the view's tag and asks it for
 * an Intent. If there is no tag or no Intent, nothing happens.
 */
package com.ralrazo.UI1.more;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener
{
    final ToolListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	ItemClickListener(ToolListAdapter adapter, int groupPosition, int childPosition)
	{
        this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View v)
	{
		MoreItem item = (MoreItem) v.getTag();
		if(item != null)
		{
			Intent intent = item.createIntent(v.getContext());
			if(intent != null)
			{
                // This must run before startActivity, because subclass hooks add extras such as
                // BaseAnalyzeLabel to this same Intent.
                adapter.onItemClicked(groupPosition, childPosition, item, intent);
				v.getContext().startActivity(intent);
			}
		}
	}
}
