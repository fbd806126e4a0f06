/*
 * Shows a long toast from a string resource ID; it needs a thread with a Looper, normally the main
 * thread.
 */
package com.ralrazo.loading;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	
	public static void showToast(final Context context, final int id)
	{
		Toast.makeText(context, id, Toast.LENGTH_LONG).show();
	}
}
