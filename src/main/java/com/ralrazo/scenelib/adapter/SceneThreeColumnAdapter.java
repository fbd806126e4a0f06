/*
 * Lays out a list of scenes three to a row in a list view, with ad rows slotted in at the row
 * numbers given by an AdLayout. getCount turns the scene count into a row count and, for each ad
 * place, sets its isClosed flag and adds one row when the place fits. getView then reads those
 * flags to decide whether a position is an ad row or which scene row it maps to, so getCount must
 * run before getView for the flags to be current. Each scene cell carries its SceneInfo as the
 * view tag, which ThreeColumnClickListener reads to forward clicks, and ad dismissals come back
 * through ThreeColumnAdCallback to refresh the list. setScenes, clearScenes and appendScenes
 * change the list without redrawing it.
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
import com.ralrazo.CommData.AdItem;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.weather.view.card.adfilter.AdFilter;
import com.ralrazo.UI1.weather.view.card.AdCard;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.adapter.BaseListAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.model.AdLayout;
import com.ralrazo.scenelib.model.SceneInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SceneThreeColumnAdapter extends BaseListAdapter {
	/**
	 * Package-private so ThreeColumnClickListener can use it for the network check and the toast.
	 */
	Context context;

	private ArrayList<SceneInfo> scenes;
	/**
	 * When true, getView makes each cell's date view visible and fills it from createTime using
	 * dateFormat.
	 */
	private boolean showDate = false;
	private SimpleDateFormat dateFormat;
	/**
	 * Ad places and the rows they occupy; null means the list has no ad rows.
	 */
	private AdLayout adConfig;
	/**
	 * Receives scene clicks forwarded by ThreeColumnClickListener; while null, clicks are dropped.
	 */
	SceneItemClickListener clickListener;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private View.OnClickListener itemClickListener;

	public SceneThreeColumnAdapter(Context ctx, ArrayList<SceneInfo> scenes,
			ImageLoader imageLoader, DisplayImageOptions options) {
		this.context = ctx;
		this.scenes = scenes;
		this.inflater = LayoutInflater.from(ctx);
		this.imageLoader = imageLoader;
		this.imageOptions = options;

		// One listener instance is shared by every cell and finds the clicked scene from the
		// cell's tag.
		this.itemClickListener = new ThreeColumnClickListener(this);
	}

	/**
	 * Records an ad place at most once, guarded by its isShowed flag.
	 */
	private void trackAdPlace(AdPlaceInfo adPlaceInfo, View v) {
		if (!adPlaceInfo.isShowed) {

			// Set before the source checks, so a source-2 place whose view is not visible on its
			// first display is marked shown and is not loaded on later displays.
			adPlaceInfo.isShowed = true;
			// Source 1 only records an analytics event labelled placeId_title; source 2 loads the
			// filtered ad items when the view is visible and at least one item passes the filter.
			if (adPlaceInfo.src == 1) {
				CalendarAnalytics.trackEventWithLabel(
						context,
						460007,
						adPlaceInfo.placeId
								+ "_"
								+ adPlaceInfo.title);
			} else if (adPlaceInfo.src == 2
					&& v.getVisibility() == View.VISIBLE) {
				AdFilter filter = new AdFilter();
				List<AdItem> adItems = filter
						.filterValid(adPlaceInfo.adItemList);
				if (adItems != null && adItems.size() > 0) {
					filter.loadAds(context, adItems,
							1,
							490101);
				}
			}
		}
	}

	public SceneInfo getScene(int location) {
		return scenes.get(location);
	}

	public ArrayList<SceneInfo> getScenes() {
		return scenes;
	}

	public void setClickListener(SceneItemClickListener l) {
		this.clickListener = l;
	}

	/**
	 * Removes the first equal scene and redraws; a scene not in the list leaves it unchanged but
	 * still redraws.
	 */
	public void removeScene(SceneInfo scene) {
		scenes.remove(scene);
		notifyDataSetChanged();
	}

	public void setAdConfig(AdLayout adLayout) {
		adConfig = adLayout;
	}

	/**
	 * Keeps the caller's list itself, so later changes by either side are shared; call
	 * notifyDataSetChanged afterwards.
	 */
	public void setScenes(ArrayList<SceneInfo> mScenes) {
		scenes = mScenes;
	}

	public void clearScenes() {
		scenes = new ArrayList<SceneInfo>();
	}

	/**
	 * Finds the first equal scene and bumps the favorCount shown as its count; a scene not in the
	 * list changes nothing.
	 */
	public void incrementCount(SceneInfo s) {

		int index = scenes.indexOf(s);

		if (index >= 0) {
			SceneInfo ss = scenes.get(index);

			ss.favorCount += 1;
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds to whichever list is current, including one passed to setScenes or the constructor; no
	 * redraw is triggered.
	 */
	public void appendScenes(ArrayList<SceneInfo> scenes) {
		this.scenes.addAll(scenes);
	}

	/**
	 * 当超过300条的时候，删除前30条
	 */
	public void trimOldScenes() {
		try {
			// Removes the first 30 scenes in list order, e.g. 305 scenes drop to 275; below 300
			// nothing is removed but the list still redraws.
			if (scenes.size() >= 300) {
				Iterator<SceneInfo> it = scenes.iterator();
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

	@Override
	public int getCount() {
		int mSceneCount = scenes.size();
		// Rounds up to whole rows: 7 scenes give 7 / 3 + 1 = 3 rows, 6 give 2.
		int result = mSceneCount % 3 == 0 ? mSceneCount / 3
				: mSceneCount / 3 + 1;
		if (adConfig != null) {
			// Places are checked in list order against the growing total, e.g. 3 scene rows with
			// ads at rows 2 then 4 give 4 and then 5; a place whose row lies beyond the total
			// keeps whatever isClosed value it already had.
			for (AdPlaceInfo adPlaceInfo : adConfig.ads) {

                // Suppressed places are marked closed so getView skips them and no row is added
                // for them.
                if(AdManager.isSuppressed(adPlaceInfo))
				{
					adPlaceInfo.isClosed = true;
				}
				else if (result >= adPlaceInfo.row) {
					adPlaceInfo.isClosed = false;
					result++;
				}

			}
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return getScene(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThreeColumnViewHolder holder;

		View view = convertView;

		// The requested list row, kept fixed while position is shifted down below into a scene-row
		// index.
		final int lastRow = position;
		if (adConfig != null) {

			for (AdPlaceInfo adPlaceInfo : adConfig.ads) {

				// Relies on the isClosed flags set by the latest getCount.
				if (!adPlaceInfo.isClosed) {
					if (lastRow == adPlaceInfo.row) {

						// A fresh ad card is built each time this row is drawn; convertView is not
						// reused for ads.
						AdCard adCard = new AdCard(context);
						adCard.setPosition(3);
						adCard.showPlaceInfo(adPlaceInfo);

						if (adCard != null) {
							view = adCard.getRootView();
							// The card is still returned, only hidden, so the row stays in the
							// count that getCount produced.
							if (AdManager.isSuppressed(adPlaceInfo)) {
								view.setVisibility(View.GONE);
							}
							trackAdPlace(adPlaceInfo, view);
							if (adCard.adView != null) {
								// Dismissing the ad redraws the list, so getCount recounts the ad
								// rows.
								adCard.adView
										.setDismissListener(new ThreeColumnAdCallback(this));
							}
							return view;
						}

					} else if (adPlaceInfo.row < lastRow) {
						// 广告行在前面时，数据行号前移
						position -= 1;
					}
				}
			}

		}

		// Scene row r covers scenes 3r to 3r+2, and any cell past the end is null; e.g. open ads
		// at rows 1 and 3 turn position 4 into scene row 2, showing scenes 6, 7 and 8.
		SceneInfo movieLeft = position * 3 < scenes.size() ? scenes
				.get(position * 3) : null;
		SceneInfo movieMid = position * 3 + 1 < scenes.size() ? scenes
				.get(position * 3 + 1) : null;
		SceneInfo movieRight = position * 3 + 2 < scenes.size() ? scenes
				.get(position * 3 + 2) : null;

		// With no left scene the row is returned as convertView, which may be null.
		if (movieLeft != null) {

			// A recycled view with no holder tag gets a freshly inflated scene row instead.
			if (view == null || (view != null && view.getTag() == null)) {
				view = inflater.inflate(R.layout.scene_layout_item_version3,
						null);
				holder = new ThreeColumnViewHolder(this);

				View mLeftSceneLayout = view
						.findViewById(R.id.lay_layout_left_item);
				mLeftSceneLayout.setOnClickListener(this.itemClickListener);
				View mRightSceneLayout = view
						.findViewById(R.id.lay_layout_right_item);
				mRightSceneLayout.setOnClickListener(this.itemClickListener);

				View mMidSceneLayout = view
						.findViewById(R.id.lay_layout_mid_item);
				mMidSceneLayout.setOnClickListener(this.itemClickListener);

				holder.leftLayout = mLeftSceneLayout;
				holder.midLayout = mMidSceneLayout;
				holder.rightLayout = mRightSceneLayout;

				holder.leftImage = (ImageView) mLeftSceneLayout
						.findViewById(R.id.img_photo_layout_item);
				holder.leftProgress = (ProgressBar) mLeftSceneLayout
						.findViewById(R.id.progress_layout);
				holder.leftTitle = (TextView) mLeftSceneLayout
						.findViewById(R.id.tv_title_layout);
				holder.leftCount = (TextView) mLeftSceneLayout
						.findViewById(R.id.tv_collection_count);
				holder.leftDate = (TextView) mLeftSceneLayout
						.findViewById(R.id.tv_date);

				holder.midImage = (ImageView) mMidSceneLayout
						.findViewById(R.id.img_photo_layout_item);
				holder.midProgress = (ProgressBar) mMidSceneLayout
						.findViewById(R.id.progress_layout);
				holder.midTitle = (TextView) mMidSceneLayout
						.findViewById(R.id.tv_title_layout);
				holder.midCount = (TextView) mMidSceneLayout
						.findViewById(R.id.tv_collection_count);
				holder.midDate = (TextView) mMidSceneLayout
						.findViewById(R.id.tv_date);

				holder.rightImage = (ImageView) mRightSceneLayout
						.findViewById(R.id.img_photo_layout_item);
				holder.rightProgress = (ProgressBar) mRightSceneLayout
						.findViewById(R.id.progress_layout);
				holder.rightTitle = (TextView) mRightSceneLayout
						.findViewById(R.id.tv_title_layout);
				holder.rightCount = (TextView) mRightSceneLayout
						.findViewById(R.id.tv_collection_count);
				holder.rightDate = (TextView) mRightSceneLayout
						.findViewById(R.id.tv_date);

				if (showDate) {
					holder.leftDate.setVisibility(View.VISIBLE);
					holder.midDate.setVisibility(View.VISIBLE);
					holder.rightDate.setVisibility(View.VISIBLE);
				}

				view.setTag(holder);

			} else {
				holder = (ThreeColumnViewHolder) view.getTag();
			}
			// Each cell is tagged with its scene, or null for an empty cell, so the click listener
			// can tell what was clicked.
			holder.leftLayout.setTag(movieLeft);
			holder.midLayout.setTag(movieMid);
			holder.rightLayout.setTag(movieRight);
			/* 显示左侧 */

			String photoUrl = SceneApi.getInstance(context).getPhotoUrl(
					movieLeft.cover, 200);

			// The progress bar is hidden and the image loader fills the image using the shared
			// options.
			holder.leftProgress.setVisibility(View.GONE);
			imageLoader.displayImage(photoUrl, holder.leftImage, imageOptions);
			holder.leftTitle.setText(movieLeft.address);
			// The count is shown only when positive and hidden again otherwise, since recycled
			// rows may still show an earlier value.
			if (movieLeft.favorCount > 0) {
				holder.leftCount.setText(String.valueOf(movieLeft.favorCount));
				holder.leftCount.setVisibility(View.VISIBLE);
			} else {
				holder.leftCount.setVisibility(View.GONE);
			}

			if (showDate) {
				// createTime holds seconds and is multiplied to the milliseconds Date expects.
				holder.leftDate.setText(dateFormat.format(new Date(movieLeft.createTime * 1000L)));
			}

			/* 显示中间 */
			if (movieMid != null) {

				String middlePhoneUrl = SceneApi.getInstance(context)
						.getPhotoUrl(movieMid.cover, 200);

				holder.midProgress.setVisibility(View.GONE);
				imageLoader.displayImage(middlePhoneUrl, holder.midImage, imageOptions);
				holder.midTitle.setText(movieMid.address);
				if (movieMid.favorCount > 0) {
					holder.midCount.setText(String.valueOf(movieMid.favorCount));
					holder.midCount.setVisibility(View.VISIBLE);
				} else {
					holder.midCount.setVisibility(View.GONE);
				}
				if (showDate) {
					holder.midDate.setText(dateFormat.format(new Date(movieMid.createTime * 1000L)));
				}
			} else {
				// An empty middle cell is blanked so a recycled row does not keep the previous
				// scene's image and text.
				holder.midProgress.setVisibility(View.GONE);
				holder.midImage.setImageBitmap(null);
				holder.midTitle.setText("");
				holder.midCount.setVisibility(View.GONE);
				holder.midDate.setText("");
			}
			/* 显示右侧 */

			if (movieRight != null) {

				String photoUrlRight = null;

				photoUrlRight = SceneApi.getInstance(context).getPhotoUrl(
						movieRight.cover, 200);

				holder.rightProgress.setVisibility(View.GONE);
				imageLoader.displayImage(photoUrlRight, holder.rightImage,
						imageOptions);

				holder.rightTitle.setText(movieRight.address);
				if (movieRight.favorCount > 0) {
					holder.rightCount.setText(String.valueOf(movieRight.favorCount));
					holder.rightCount.setVisibility(View.VISIBLE);
				} else {
					holder.rightCount.setVisibility(View.GONE);
				}

				if (showDate) {
					holder.rightDate.setText(dateFormat.format(new Date(movieRight.createTime * 1000L)));
				}
			} else {
				// The empty right cell is blanked the same way as the middle one.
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
