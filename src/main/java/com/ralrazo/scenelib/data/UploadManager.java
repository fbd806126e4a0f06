/*
 * Starts scene uploads through a single lazily created instance that keeps the first Context it
 * was given. upload runs an UploadTask in the background. Then, when share account types are
 * given, it builds share text from the upload's city weather.
 */
package com.ralrazo.scenelib.data;

import android.content.Context;

import com.ralrazo.dialog.ShareHelper;
import com.ralrazo.scenelib.model.Uploading;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.List;

public class UploadManager {
	private static UploadManager instance;
	Context context;
	private UploadManager(Context context){
		this.context = context;
	}
	
	public static UploadManager getInstance(Context context){
		if(instance == null){
			instance = new UploadManager(context);
		}
		return instance;
	}
	
	public void upload(Uploading uploading, List<NdThirdAccountTypeInfo> accountTypes){
		new UploadTask(this, uploading).execute(new Void[0]);
		
		if (accountTypes != null && accountTypes.size() > 0) {
            String detail = "";
            detail = ShareHelper.getInstance(context).buildWeatherShareText(uploading.cityWeather);
            String content = String.format(context.getString(R.string.scene_share_content), detail);
        }
	}
}
