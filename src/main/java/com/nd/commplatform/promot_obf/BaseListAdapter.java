package com.nd.commplatform.promot_obf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter filled from responses: deliverResult keeps the items of a valid response. Each
 * row has a holder (an ItemClickListener) kept in the row's tag; a click on a row tells the item
 * listener which item was chosen.
 */
public abstract class BaseListAdapter extends BaseAdapter implements ClickCallback {
	private final List<Object> items = new ArrayList<Object>();
	@SuppressWarnings("rawtypes")
	private ItemListener itemListener;
	private View emptyView;

	protected abstract ItemClickListener createHolder(View view);

	protected abstract void recycleHolder(ItemClickListener holder);

	protected abstract void bindItem(Object item, ItemClickListener holder);

	protected abstract void setLoading(boolean loading);

	protected abstract boolean isValidResponse(Object response);

	@SuppressWarnings("rawtypes")
	protected abstract List parseItems(Object response);

	protected abstract void onItemRemoved(int position);

	protected abstract View createEmptyView();

	@SuppressWarnings("rawtypes")
	public void setItemListener(ItemListener listener) {
		itemListener = listener;
	}

	/** The view to show while there are no items, made once. */
	public View getEmptyView() {
		if (emptyView == null) {
			emptyView = createEmptyView();
		}
		return emptyView;
	}

	/**
	 * Replaces the items with those of a valid response; an invalid one leaves them as they are.
	 */
	@SuppressWarnings("unchecked")
	public void deliverResult(Object response) {
		setLoading(false);
		if (isValidResponse(response)) {
			items.clear();
			List<Object> parsed = parseItems(response);
			if (parsed != null) {
				items.addAll(parsed);
			}
			notifyDataSetChanged();
		}
	}

	/** Forgets the items without redrawing; the next result fills the list. */
	public void reset() {
		items.clear();
		setLoading(true);
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public void removeItem(Object item) {
		int position = items.indexOf(item);
		if (position >= 0) {
			items.remove(position);
			onItemRemoved(position);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemClickListener holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), LayoutRes.gameListItem, null);
			holder = createHolder(convertView);
		} else {
			holder = (ItemClickListener) convertView.getTag();
			recycleHolder(holder);
		}
		holder.setPosition(position);
		bindItem(items.get(position), holder);
		return convertView;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onItemClick(int position) {
		if (itemListener != null && position >= 0 && position < items.size()) {
			itemListener.onItemSelected(items.get(position));
		}
	}
}
