/*
 * Lays out scenes two to a row in a list view, with ad rows created through AdManager placed at
 * the rows listed in an AdLayout. getCount rounds the scene count up to rows, sets each ad place's
 * isClosed flag and adds one row for each place that fits. getView reads those flags, returns an
 * ad view at an ad row and otherwise subtracts the open ad rows above it to find the scene row.
 * Each cell is tagged with its SceneInfo for TwoColumnClickListener, and ad dismissals come back
 * through TwoColumnAdCallback to refresh the list.
 */
package com.ralrazo.scenelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.SceneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class SceneTwoColumnAdapter extends BaseListAdapter
{
	/**
	 * Package-private so TwoColumnClickListener can use it for the network check and the toast.
	 */
	Context context;

	private ArrayList<SceneInfo> scenes;
	private boolean showDate = false;
	private SimpleDateFormat dateFormat;
	private AdLayout adConfig;
	/**
	 * Receives scene clicks forwarded by TwoColumnClickListener; while null, clicks are dropped.
	 */
	SceneItemClickListener clickListener;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private View.OnClickListener itemClickListener;

	public SceneTwoColumnAdapter(Context ctx, ArrayList<SceneInfo> scenes, ImageLoader imageLoader, DisplayImageOptions options)
	{
		this.context = ctx;
		this.scenes = scenes;
		this.inflater = LayoutInflater.from(ctx);
		this.imageLoader = imageLoader;
		this.imageOptions = options;

		// One listener instance is shared by every cell and reads the clicked scene from the
		// cell's tag.
		this.itemClickListener = new TwoColumnClickListener(this);
	}

	public SceneInfo getScene(int location)
	{
		return scenes.get(location);
	}

	public ArrayList<SceneInfo> getScenes()
	{
		return scenes;
	}

	public void setClickListener(SceneItemClickListener l)
	{
		this.clickListener = l;
	}

	public void setAdConfig(AdLayout adLayout)
	{
		adConfig = adLayout;
	}

	/**
	 * Keeps the caller's list itself, with no redraw; call notifyDataSetChanged afterwards.
	 */
	public void setScenes(ArrayList<SceneInfo> mScenes)
	{
		scenes = mScenes;
	}

	/**
	 * Call this before rows are built, since date views are made visible only when a row is first
	 * inflated; turning dates off keeps any earlier format but getView stops using it.
	 */
	public void setShowDate(boolean showDate)
	{
		this.showDate = showDate;

		if (showDate)
		{
			dateFormat = new SimpleDateFormat("M月dd日");
		}
	}

	public void clearScenes()
	{
		scenes = new ArrayList<SceneInfo>();
	}

	public void appendScenes(ArrayList<SceneInfo> scenes)
	{
		// Adds to the current list without redrawing.
		this.scenes.addAll(scenes);
	}


    /**
     * 当超过300条的时候，删除前30条
     */
    public void trimOldScenes() {
        try {
            // Removes the first 30 scenes in list order, e.g. 310 drop to 280; below 300 the list
            // only redraws.
            if (scenes.size() >= 300) {
                Iterator<SceneInfo> it = scenes.iterator();
                int i = 0;
                while (it.hasNext()&&i<30) {
                        i++;
                        it.next();
                        it.remove();

                }
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

	@Override
	public int getCount()
	{
		int mSceneCount = scenes.size();

		// Rounds up to whole rows: 5 scenes give 5 / 2 + 1 = 3 rows.
		int res = mSceneCount % 2 == 0 ? mSceneCount / 2 : mSceneCount / 2 + 1;
		if (adConfig != null)
		{
			// Order matters because the total grows: with 2 scene rows and ads at rows 3 then 2,
			// row 3 is not counted (2 < 3) but row 2 is, giving 3, and the row-3 place keeps its
			// previous isClosed value.
			for (AdPlaceInfo adPlaceInfo : adConfig.ads)
			{

                if(AdManager.isSuppressed(adPlaceInfo))
				{
					adPlaceInfo.isClosed = true;
				}
				else if (res >= adPlaceInfo.row)
				{
					adPlaceInfo.isClosed = false;
					res++;
				}

			}
		}
		return res;
	}

	@Override
	public Object getItem(int position)
	{
		return getScene(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TwoColumnRowHolder holder;

		View view = convertView;

		// The requested list row, kept fixed while position is shifted into a scene-row index.
		final int lastRow = position;

		if (adConfig != null)
		{
			for (AdPlaceInfo adPlaceInfo : adConfig.ads)
			{
				if (!adPlaceInfo.isClosed)
				{
					if (lastRow == adPlaceInfo.row)
					{
						// A new ad view is created on every draw of this row; if none is created,
						// the loop moves on and the row is filled from scenes.
						final AdView mAdView = AdManager.createView(context, adPlaceInfo, null);
						if (mAdView != null)
						{
							// The analytics event is recorded once per place, whether or not the
							// view is visible.
							if (!adPlaceInfo.isShowed)
							{
								adPlaceInfo.isShowed = true;
								CalendarAnalytics.trackEventWithLabel(context, 460007, adPlaceInfo.placeId + "_" + adPlaceInfo.title);
							}
							view = mAdView.getView();

                            // A suppressed ad is returned hidden so the row count still matches
                            // getCount.
                            if(AdManager.isSuppressed(adPlaceInfo)) {
								view.setVisibility(View.GONE);
							}

							// Dismissing the ad redraws the list so getCount recounts the ad rows.
							mAdView.setDismissListener(new TwoColumnAdCallback(this));

							return view;
						}
					}
					else if (adPlaceInfo.row < lastRow)
					{
						// 广告行在前面时，数据行号前移
						position -= 1;
					}
				}
			}

		}

		// The left scene is read without a bounds check, so position * 2 must be inside the list;
		// e.g. an open ad at row 1 turns position 3 into scene row 2, showing scenes 4 and 5.
		SceneInfo sceneInfoLeft = scenes.get(position * 2);
		SceneInfo sceneInfoRight = null;
		if (((position * 2) + 1) < scenes.size())
			sceneInfoRight = scenes.get((position * 2) + 1);

		if (sceneInfoLeft != null)
		{

			// A recycled view with no holder tag gets a freshly inflated scene row instead.
			if (view == null || (view != null && view.getTag() == null))
			{
				view = inflater.inflate(R.layout.scene_layout_item_version2, null);

				holder = new TwoColumnRowHolder(this);

				View mLeftSceneLayout = view.findViewById(R.id.lay_layout_left_item);
				mLeftSceneLayout.setOnClickListener(this.itemClickListener);

				View mRightSceneLayout = view.findViewById(R.id.lay_layout_right_item);
				mRightSceneLayout.setOnClickListener(this.itemClickListener);

				holder.leftLayout = mLeftSceneLayout;
				holder.rightLayout = mRightSceneLayout;

				holder.leftImage = (ImageView) mLeftSceneLayout.findViewById(R.id.img_photo_layout_item);
				holder.leftProgress = (ProgressBar) mLeftSceneLayout.findViewById(R.id.progress_layout);
				holder.leftTitle = (TextView) mLeftSceneLayout.findViewById(R.id.tv_title_layout);
				holder.leftCount = (TextView) mLeftSceneLayout.findViewById(R.id.tv_collection_count);
				holder.leftDate = (TextView) mLeftSceneLayout.findViewById(R.id.tv_date);

				holder.rightImage = (ImageView) mRightSceneLayout.findViewById(R.id.img_photo_layout_item);
				holder.rightProgress = (ProgressBar) mRightSceneLayout.findViewById(R.id.progress_layout);
				holder.rightTitle = (TextView) mRightSceneLayout.findViewById(R.id.tv_title_layout);
				holder.rightCount = (TextView) mRightSceneLayout.findViewById(R.id.tv_collection_count);
				holder.rightDate = (TextView) mRightSceneLayout.findViewById(R.id.tv_date);

				// Visibility is set only here, so changing showDate later does not affect rows
				// already inflated.
				if (showDate)
				{
					holder.leftDate.setVisibility(View.VISIBLE);
					holder.rightDate.setVisibility(View.VISIBLE);
				}

				view.setTag(holder);
			}
			else
			{
				holder = (TwoColumnRowHolder) view.getTag();
			}
			// The right cell's tag is null when it is empty, so the click listener ignores it.
			holder.leftLayout.setTag(sceneInfoLeft);
			holder.rightLayout.setTag(sceneInfoRight);

			String imgUrl = SceneApi.getInstance(context).getPhotoUrl(sceneInfoLeft.cover, 200);

			holder.leftProgress.setVisibility(View.GONE);
			imageLoader.displayImage(imgUrl, holder.leftImage, imageOptions);
			holder.leftTitle.setText(sceneInfoLeft.address);

			if (sceneInfoLeft.favorCount > 0)
			{
				holder.leftCount.setText(String.valueOf(sceneInfoLeft.favorCount));
				holder.leftCount.setVisibility(View.VISIBLE);
			}
			else
				holder.leftCount.setVisibility(View.GONE);

			if (showDate)
			{
				// createTime holds seconds and is multiplied to the milliseconds Date expects.
				holder.leftDate.setText(dateFormat.format(new Date(sceneInfoLeft.createTime * 1000L)));
			}
			/* 显示右侧 */
			if (sceneInfoRight != null)
			{

				String mRightImgUrl = SceneApi.getInstance(context).getPhotoUrl(sceneInfoRight.cover, 200);

				holder.rightProgress.setVisibility(View.GONE);
				imageLoader.displayImage(mRightImgUrl, holder.rightImage, imageOptions);
				holder.rightTitle.setText(sceneInfoRight.address);

				if (sceneInfoRight.favorCount > 0)
				{
					holder.rightCount.setText(String.valueOf(sceneInfoRight.favorCount));
					holder.rightCount.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.rightCount.setVisibility(View.GONE);
				}

				if (showDate)
				{
					holder.rightDate.setText(dateFormat.format(new Date(sceneInfoRight.createTime * 1000L)));
				}
			}
			else
			{
				// The empty right cell is blanked so a recycled row does not keep the previous
				// scene's image and text.
				holder.rightProgress.setVisibility(View.GONE);
				holder.rightImage.setImageBitmap(null);
				holder.rightTitle.setText("");
				holder.rightCount.setVisibility(View.GONE);
				holder.rightDate.setText("");
			}
		}
		return view;
	}

}
