/*
 * List adapter over SceneUploadingActivity's uploadList, with one row per upload. Each row shows
 * the local thumbnail, location, description and shoot time, plus delete and resend controls. Both
 * controls carry the row position as their tag and send their clicks to the activity.
 */
package com.ralrazo.scenelib.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.model.Uploading;

import java.text.SimpleDateFormat;

class SceneUploadingAdapter extends BaseListAdapter {

	SimpleDateFormat dateFormat;
	private LayoutInflater inflater;
	final SceneUploadingActivity activity;
	SceneUploadingAdapter(SceneUploadingActivity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity.activityContext);
		// Formats shootTime as year/month/day hour:minute, for example 2-digit month and 24-hour
		// time.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}

	@Override
	public int getCount() 
	{
		return activity.uploadList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// A position outside the list is caught here and yields null.
		Uploading info = null;
		try
		{
			info = activity.uploadList.get(position);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return info;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		try
		{
			Object obj = getItem(position);
			// A null item returns the given view unchanged, which can itself be null.
			if(obj == null)
				return convertView;
			
			Uploading info = (Uploading)obj;
			UploadHolder holder = null;
			// Only a null convertView creates a holder. A recycled view is cast straight to its
			// UploadHolder tag.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.scene_upload_item, null);
				
				holder = new UploadHolder(this);
				holder.dateView = (TextView)convertView.findViewById(R.id.txt_date);
				holder.descView = (TextView)convertView.findViewById(R.id.description_text);
				holder.deleteView = (TextView)convertView.findViewById(R.id.delete_text);
				holder.thumbnailView = (ImageView)convertView.findViewById(R.id.upload_thumbnail);
				holder.resendButton = (Button)convertView.findViewById(R.id.btn_resend);
				holder.titleView = (TextView)convertView.findViewById(R.id.address_text);
				
				holder.deleteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
				convertView.setTag(holder);
			}
			else
				holder = (UploadHolder)convertView.getTag();
			
			activity.imageLoader.displayImage("file://" + info.filePath, holder.thumbnailView);
			holder.titleView.setText(info.location);
			holder.descView.setText(info.desc);
			String itemDate = dateFormat.format(info.shootTime);
			holder.dateView.setText(itemDate);
			// The tag and listener are set again on every bind, because a recycled row may now
			// stand for a different position.
			holder.deleteView.setOnClickListener(activity);
			holder.deleteView.setTag(position);
			
			holder.resendButton.setTag(position);
			holder.resendButton.setOnClickListener(activity);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return convertView;
	}

}
