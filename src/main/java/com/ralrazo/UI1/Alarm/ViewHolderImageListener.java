/*
 * Image listener bound to one ViewHolder, created by that holder's constructor.
 */
package com.ralrazo.UI1.Alarm;

class ViewHolderImageListener implements DownloadMarker {
	final ViewHolder holder;

	ViewHolderImageListener(ViewHolder holder) {
		this.holder = holder;
	}
}
