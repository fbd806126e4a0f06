/*
 * Shows one topic per list row with its cover image, title and topic count, taken from a TopicInfo
 * list that the caller supplies and can replace or extend. The cover URL comes from SceneApi using
 * the size set through setImageSize, and the image loader draws it with the given options.
 * setTopics, clearTopics and appendTopics change the list without redrawing, so the caller must
 * call notifyDataSetChanged; trimOldTopics redraws by itself.
 */
package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.UI.R;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.TopicInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class TopicListAdapter extends BaseListAdapter
{
	/**
	 * Size passed to getPhotoUrl; it stays 0 until setImageSize is called.
	 */
	private int imageSize;

	private ArrayList<TopicInfo> topics;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;


	public TopicListAdapter(Context ctx, ArrayList<TopicInfo> topics, ImageLoader imageLoader, DisplayImageOptions options)
	{
		this.context = ctx;
		this.topics = topics;
		this.inflater = LayoutInflater.from(ctx);
		this.imageLoader = imageLoader;
		this.imageOptions = options;
	}

	public void clearTopics()
	{
		this.topics = new ArrayList<TopicInfo>();
	}

	public void setImageSize(int size)
	{
		this.imageSize = size;
	}

	public void setTopics(ArrayList<TopicInfo> topics)
	{
		this.topics = topics;
	}

	public TopicInfo getTopic(int position)
	{
		return topics.get(position);
	}

	/**
	 * 当超过200条的时候，删除前30条
	 */
	public void trimOldTopics() {
		try {
			// Removes the first 30 topics in list order, e.g. 215 drop to 185; below 200 the list
			// only redraws.
			if (topics.size() >= 200) {
				Iterator<TopicInfo> it = topics.iterator();
				int i = 0;
				while (it.hasNext() && i < 30) {
					i++;
					it.next();
					it.remove();

				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void appendTopics(ArrayList<TopicInfo> _topics)
	{
		this.topics.addAll(_topics);
	}

	@Override
	public int getCount()
	{
		return topics.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getTopic(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		TopicInfo mCurrentTopic = getTopic(position);

		// A null entry returns convertView unchanged, which may itself be null.
		if (mCurrentTopic != null)
		{

			View view = convertView;
			TopicViewHolder holder;
			// Any non-null convertView is taken to carry a TopicViewHolder tag from an earlier
			// inflate.
			if (view == null)
			{
				view = inflater.inflate(R.layout.scenelib_topic_list_item, null);
				holder = new TopicViewHolder(this);
				holder.coverImage = (ImageView) view.findViewById(R.id.img_topic);
				holder.titleText = (TextView) view.findViewById(R.id.tv_topic_title);
				holder.countText = (TextView) view.findViewById(R.id.tv_topic_count);
				view.setTag(holder);
			}
			else
			{
				holder = (TopicViewHolder) view.getTag();
			}
			String url = SceneApi.getInstance(context).getPhotoUrl( mCurrentTopic.cover,imageSize);
			holder.titleText.setText(mCurrentTopic.title);
			holder.countText.setText(String.valueOf(mCurrentTopic.topicNum));

			imageLoader.displayImage(url, holder.coverImage,imageOptions);

			return view;
		}
		else
		{
			return convertView;
		}
	}

}
