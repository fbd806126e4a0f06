/*
 * Runs on the thread that built the adapter and turns InstallThread's messages into UI work: what
 * 3 calls applyVoice, and what 4 and 5 show toasts.
 */
package com.ralrazo.UI1.Alarm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {

	DownloadHandler(VoicePackageAdapter adapter) {
		this.adapter = adapter;
	}

	final VoicePackageAdapter adapter;

	@Override
	public void handleMessage(Message msg) {
		// A ViewHolder payload redraws that holder's stored bitmap before the switch runs.
		if (msg.obj != null && (msg.obj instanceof ViewHolder)) {
			ViewHolder holder = (ViewHolder) msg.obj;
			holder.showIcon(holder.bitmap, true);
		}
		try {
			switch (msg.what) {
			case 2: // image
				if (msg.obj != null && (msg.obj instanceof Bitmap)) {
				}
				break;
			case 3: // download finished
				adapter.applyVoice(msg.arg1);
				break;
			case 4: // download failed
				String msgTxt = "";
				// arg1 is 1 when the package was installed before this download, so the toast
				// reports a failed update instead.
				if (msg.arg1 == 1) {
					msgTxt = "　更新失败。\n若错误，请重新设置。";
				} else {

					msgTxt = "下载失败，建议使用wifi下载";
				}

				Toast.makeText(adapter.context, msgTxt, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5: // switched to the default package
				Toast.makeText(adapter.context, "当前语音包正在使用中，切换至默认语音包。",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
