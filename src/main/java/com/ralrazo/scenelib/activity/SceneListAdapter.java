/*
 * List adapter that shows the pending uploads from AvatarLoader first and the loaded scenes after
 * them. Positions below the upload count map to uploads, and the rest map to scenes offset by that
 * count. When there are neither uploads nor scenes, a single empty-state row is shown. getView
 * recycles SceneViewHolder cells, formats dates, counts and audit status, and loads thumbnails
 * through Universal Image Loader. The activity's tasks feed it through setScenes, appendScenes and
 * removeScene.
 */
package com.ralrazo.scenelib.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.Uploading;
import com.nd.calendar.almanac2.DateTextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SceneListAdapter extends BaseListAdapter
{
	
	/**
	 * The list stays null until setScenes is called. appendScenes, removeScene and getLastTime
	 * read it without a null check.
	 */
	private ArrayList<SceneInfo> scenes;

	
	private Context context;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One color placeholder covers loading, empty URI and failure. Images are cached in memory and
	 * on disk, and RGB_565 uses 2 bytes per pixel.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.scene_list_thumb_placeholder).showImageForEmptyUri(
		R.color.scene_list_thumb_placeholder).showImageOnFail(R.color.scene_list_thumb_placeholder)
		.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	LayoutInflater inflater;
	/**
	 * Together with isSelf, this flag decides whether the empty-state text stays visible.
	 */
	private boolean showLoadMore;
	public SceneListAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		
	}
	
	private boolean isSelf;
	void setSelf(boolean isSelf)
	{
		this.isSelf = isSelf;
	}
	
	
	/**
	 * Returns the paging cursor taken from the last loaded scene, or 0 when the list is empty.
	 */
	public long getLastTime() {
		if (scenes.size() == 0)
			return 0;
		return scenes.get(scenes.size() - 1).createTime;
	}
	
	/**
	 * Maps an adapter position to an item. With 2 pending uploads, positions 0 and 1 are uploads
	 * and position 2 is scenes[0]. Index errors and a null list are caught, and the method returns
	 * null in those cases.
	 */
	public SceneInfo getSceneAt(int position)
	{
		SceneInfo info = null;
		try 
		{
			List<Uploading> uploadList = AvatarLoader.getInstance().getPendingUploads();
			if(position < uploadList.size())
				info = uploadList.get(position);
			else
			{
				info = scenes.get(position - uploadList.size());
			}
		}
		catch( Exception ex) 
		{
			ex.printStackTrace();
		}
		return info;
	}
	
	
    /**
     * ARGB colors with full alpha: blue for the pending label and red for the rejected label.
     */
    int pendingColor = 0xff1e6eca;
    int rejectedColor = 0xffd72c2b;
	/**
	 * Maps approveStat to the audit banner. The values 0, 1 and -2 show pending, -1 shows
	 * rejected, and 2 hides the panel. Any other value leaves whatever the recycled holder showed
	 * before.
	 */
	public void bindStatus(SceneViewHolder holder, int category)
	{
		if(category == 0 || category == 1
				||category == -2)
		{
			holder.statusText.setText("审核中");
			holder.statusText.setTextColor(pendingColor);
			holder.statusHint.setText("，通过后将自动完成上传");
			holder.statusView.setBackgroundResource(R.drawable.bg_audit_loading);
			holder.statusPanel.setVisibility(View.VISIBLE);
		}
		else if(category == -1)
		{
			holder.statusText.setText("审核未通过");
			holder.statusText.setTextColor(rejectedColor);
			holder.statusHint.setText("，可删除此信息");
			holder.statusPanel.setVisibility(View.VISIBLE);
			holder.statusView.setBackgroundResource(R.drawable.bg_audit_error);
		}
		else if(category == 2)
		{
			holder.statusPanel.setVisibility(View.GONE);
		}
	}
	
	public void removeScene(SceneInfo scene)
	{
		scenes.remove(scene);
		this.notifyDataSetChanged();
	}
	
	public void appendScenes(ArrayList<SceneInfo> items) {
		scenes.addAll(items);
		this.notifyDataSetChanged();
	}
	
	/**
	 * This only stores the flag. LoadLatestScenesTask calls notifyDataSetChanged afterwards, and
	 * that makes it take effect.
	 */
	public void setShowLoadMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
	}
	
	/**
	 * The caller's list instance is kept, not copied, and the adapter does not notify here.
	 */
	public void setScenes(ArrayList<SceneInfo> items)
	{
		scenes = items;
	}
	
	@Override
	public int getCount() 
	{
		// With no scenes and no uploads the count is 1, for the empty-state row. Otherwise the two
		// counts are added, so 3 uploads and 10 scenes give 13.
		int count = (scenes==null)?0:scenes.size(); 
		return count == 0 && AvatarLoader.getInstance().getPendingUploads().size() == 0 ? 1 : count + AvatarLoader.getInstance().getPendingUploads().size(); 
	}

	@Override
	public Object getItem(int position) 
	{
		return getSceneAt(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	
		try
		{
			// The empty-state row is built only when both the scene list and the upload list are
			// empty.
			if(scenes == null || scenes.size() == 0)
			{
				List<Uploading> uploadList = AvatarLoader.getInstance().getPendingUploads();
				if(uploadList.size() == 0)
				{
					convertView = inflater.inflate(R.layout.scene_center_list_empty, null);
					String emptyString = String.format(context.getString(R.string.empty_list_scene), isSelf?"您":"TA"); 
					((TextView)convertView.findViewById(R.id.list_empty_text)).setText(emptyString);
					if(!isSelf && !showLoadMore)
						convertView.findViewById(R.id.list_empty_text).setVisibility(View.GONE);
					return convertView;
				}
			}
			
			SceneViewHolder holder = null;
			// A missing tag means the recycled view is the empty-state row, so a new cell has to
			// be inflated instead.
			if(convertView == null || convertView.getTag() == null)
			{
				convertView = inflater.inflate(R.layout.scene_cell, null);
				holder = new SceneViewHolder(this);
				holder.dateText = (TextView)convertView.findViewById(R.id.scene_date);
				holder.timeText = (TextView)convertView.findViewById(R.id.txt_date);
				holder.statusView = (ImageView)convertView.findViewById(R.id.txt_status);
				holder.replyCount = (TextView)convertView.findViewById(R.id.reply_count);
				holder.viewCount = (TextView)convertView.findViewById(R.id.view_count);
				holder.locationText = (TextView)convertView.findViewById(R.id.address_text);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.description_text);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbail);
				
				holder.statusPanel = convertView.findViewById(R.id.statusPanel);
				holder.statusText = (TextView)convertView.findViewById(R.id.statusText);
				holder.statusHint = (TextView)convertView.findViewById(R.id.hintText);
				convertView.setTag(holder);
			}
			else
			{
				holder = (SceneViewHolder)convertView.getTag();
			}

			SceneInfo info = getSceneAt(position);
			// createTime is in seconds. Multiplying by 1000L keeps the millisecond product in
			// long.
			boolean today = android.text.format.DateUtils.isToday(info.createTime * 1000L);
			Date time = new Date(info.createTime * 1000L);
			if(today)
				holder.dateText.setText(context.getString(R.string.today));
			else
			{
				SimpleDateFormat format = new SimpleDateFormat("MM/dd");
				String itemDate = format.format(time);
				holder.dateText.setText(itemDate);
			}
			holder.replyCount.setText(String.valueOf(info.favorCount));
			
			String viewCountString;
			if(info.viewCount >= 10000)
			{
				// Counts of 10000 or more are shown in units of ten thousand with one decimal, so
				// 12345 becomes 1.2万.
				viewCountString = String.format("%.1f万", (info.viewCount/10000.0f));
			}
			else
			{
				viewCountString = String.valueOf(info.viewCount);
			}
			holder.viewCount.setText(viewCountString);
			
			String address = info.description;
			// locationText shows info.description converted to full-width characters.
			address = DateTextUtil.toFullWidth(address);
			holder.locationText.setText(address);	
			bindStatus(holder, info.approveStat);
			// Runs after bindStatus, so approveStat 2 ends on the success background and shows the
			// address text.
			if (info.approveStat == 2) {
				holder.descriptionView.setText(info.address);
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.statusView.setBackgroundResource(R.drawable.btn_success);
			} else {
				holder.descriptionView.setVisibility(View.GONE);
			}
			
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String itemTime = format.format(time);
			holder.timeText.setText(itemTime);
			String url;
			// Pending uploads use their local cover file, and fall back to the original file path
			// when that cover file does not exist.
			if(info instanceof Uploading)
			{
				String localPath = ((Uploading)info).cover;
				File file = new File(localPath);
				if(!file.exists())
					localPath = "file://" + ((Uploading)info).filePath;
				url = localPath;
			}
			else
			{
				// Covers that already point at a local file are used as they are. Other covers go
				// through SceneApi to get a photo URL at size 200.
				if(info.cover.startsWith("file://"))
					url = info.cover;
				else
				{
					url = SceneApi.getInstance(context).getPhotoUrl(info.cover, 200);
				}
			}
			imageLoader.displayImage(url, holder.thumbnail, displayOptions);
			
			
		}
		catch(Exception ex)
		{
			// A binding error is printed, and the partly bound view is still returned.
			ex.printStackTrace();
		}
		return convertView;
	}

}
