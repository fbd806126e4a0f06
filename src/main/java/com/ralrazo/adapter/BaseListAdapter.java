package com.ralrazo.adapter;

import android.widget.BaseAdapter;

/** The common base of the app's list and grid adapters; each subclass supplies its rows. */
public abstract class BaseListAdapter extends BaseAdapter {
}
