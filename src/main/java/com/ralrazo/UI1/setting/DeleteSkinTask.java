/*
 * Deletes the intro screen's skin: onPrepare shows dialog 0, and doInBackground removes the skin
 * by id and clears the stored skin path, returning 1 on success. onResult closes the dialog and,
 * on 1, marks the skin not downloaded, finishes the screen and broadcasts a skin-delete intent
 * carrying the skin file URI; a toast reports success or failure.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.loading.ImageLoader;
import com.nd.calendar.almanac2.AsyncLoadTask;

class DeleteSkinTask extends AsyncLoadTask{

	final UIWidgetSkinIntroAty activity;
	
	DeleteSkinTask(final UIWidgetSkinIntroAty activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPrepare() {
		activity.showDialog(0);
	}

	@Override
	protected void onResult(int errorCode) {
		String text = "删除失败";
		activity.dismissDialog(0);
		if(errorCode == 1){
			activity.skinInfo.setDownloaded(false);
			activity.finish();
			text = "删除成功";
			
			Uri updateUri = Uri.parse("file://" + activity.skinInfo.getSkinDir() + activity.skinInfo.getFileName());  
			Intent skindeleted = new Intent();  
			skindeleted.setAction("com.ralrazo.skin.delete");  
			skindeleted.setData(updateUri);  
			activity.sendBroadcast(skindeleted); 
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected int doInBackground() {
		int result = 0;
		if(ImageLoader.deleteSkin(activity.skinInfo.getSkinId()))
		{
			WidgetUtils.setSkinPath(activity.getApplicationContext(), "");
			result = 1;
		}
		return result;
	}

	@Override
	protected void onProgress(int errorCode) {
		
	}
	
}
