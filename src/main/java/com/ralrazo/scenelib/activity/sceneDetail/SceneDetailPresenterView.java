/*
 * Runs the detail page for one scene. It has a header with the photo, a weather card, the author,
 * counts and two tabs, and a single HackListView whose adapter switches between commentAdapter
 * (tabIndex 0) and likeAdapter (tabIndex 1). Each bind() resets the state and creates a
 * SceneDetailLoader with this object as its callback. The flow is bind → loadSceneDetail →
 * onSceneDetailLoaded → showFooterLoading → onCommentsLoaded, and pages after that come through
 * onScroll. Both tabs share one loading footer. The flags commentFooterShown and likeFooterShown
 * record a request in flight, and the hasMore flags stop paging. A scene that is not active is
 * drawn from its local Uploading fields, with no detail request.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.CommData.AdPlaceInfo;
import com.ralrazo.UI1.AD.AdManager;
import com.ralrazo.UI1.AD.AdView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.dialog.ShareHelper;
import com.ralrazo.scenelib.activity.SceneTopicActivity;
import com.ralrazo.scenelib.activity.UserSceneActivity;
import com.ralrazo.scenelib.adapter.SceneAdapter;
import com.ralrazo.scenelib.adapter.SceneGridAdapter;
import com.ralrazo.scenelib.api.SceneApi;
import com.ralrazo.scenelib.customeview.CircleImageView;
import com.ralrazo.scenelib.customeview.HackListView;
import com.ralrazo.scenelib.data.SceneCache;
import com.ralrazo.scenelib.fragment.SceneCommentView;
import com.ralrazo.scenelib.fragment.ViewCommentListener;
import com.ralrazo.scenelib.fragment.ViewShowListener;
import com.ralrazo.scenelib.fragment.ViewHideListener;
import com.ralrazo.scenelib.model.MessageSettings;
import com.ralrazo.scenelib.model.SceneDetail;
import com.ralrazo.scenelib.model.SceneDraft;
import com.ralrazo.scenelib.model.SceneGroup;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.model.SceneItem;
import com.ralrazo.scenelib.model.Uploading;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.util.SceneDeleteHelper;
import com.ralrazo.scenelib.common.SceneSettingMode;
import com.nd.calendar.almanac.CityStore;
import com.nd.calendar.core.EnvironmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for clicks, scrolling, list rows, the loader's callbacks and the comment
 * view's callbacks, so all of them share the fields below. Activity-only features, such as hiding
 * the keyboard and finishing, need the Context to be an Activity.
 */
public class SceneDetailPresenterView
		implements
			View.OnClickListener,
			AbsListView.OnScrollListener,
			AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener,
			SceneDetailCallback,
			ViewCommentListener,
			ViewShowListener,
			ViewHideListener {
	/**
	 * Used for inflating, strings, dialogs and broadcasts. The code checks for an Activity with
	 * instanceof before using one.
	 */
	Context context;
	View listContainer;
	RelativeLayout headerLayout;
	View headerBottomBar;
	View stickyBar;
	HackListView listView;
	/**
	 * footerView is the shared loading footer. emptyFooterView is the "no more" footer that
	 * updateEmptyFooter rebuilds, and it stays null until the first time it is needed.
	 */
	View headerView, footerView, emptyFooterView;
	ImageView heartView, likeButton, loadingIndicator, sceneImageView,
			weatherIconView;
	TextView titleView, nicknameView, commentTabView, likeCountView,
			viewCountView, timeView, descriptionView, weatherTitleView,
			weatherInfoView, weatherTimeView, weatherTempView, stickyCommentTab,
			stickyLikeTab;
	CircleImageView avatarView;
	View likeArea, shareView, topicView;
	/**
	 * Replaced with a new adapter on every bind, which drops pages loaded for an earlier scene.
	 */
	private SceneAdapter commentAdapter;
	private SceneGridAdapter likeAdapter;
	FrameLayout commentContainer;
	/**
	 * A new instance is made in each bind and handed to that bind's SceneDetailLoader. The
	 * callbacks then read its fields, so it must not be replaced without also replacing the
	 * loader.
	 */
	SceneDetail sceneDetail;
	SceneInfo scene;
	SceneDetailLoader dataLoader;
	Animation likeAnimation;
	SceneCommentView commentView;
	/**
	 * Compared with sceneDetail.creatorId when the avatar or nickname is tapped, to choose between
	 * finishing the activity and opening a user page.
	 */
	long ownerId;
	/**
	 * Set by the first-page callbacks. The tab click handlers use them to choose between starting
	 * a first load and restoring the scroll position.
	 */
	boolean commentsLoaded = false;
	boolean likesLoaded = false;
	/**
	 * They start true and become false when a page comes back empty, after which onScroll stops
	 * asking for more on that tab.
	 */
	boolean commentsHasMore = true;
	boolean likesHasMore = true;
	boolean isLikeListPrivate = false;
	/**
	 * True while that tab's page request is in flight with the loading footer added. onScroll
	 * checks it so a second request for the same page is not started.
	 */
	boolean commentFooterShown, likeFooterShown;
	/**
	 * tabIndex 0 shows comments and 1 shows likers. headerHeight is kept so onHide can call bind
	 * again with the same height.
	 */
	int commentTotal, headerHeight, tabIndex = 0;

	/**
	 * Lets a touch scroll that starts from idle collapse the comment view once, rather than on
	 * every scroll state change in the same gesture.
	 */
	boolean scrollIdle = true;
	/**
	 * The header's bottom edge as of the last onScroll. restoreScrollPosition uses it as the pixel
	 * offset of row 1, so the header stays where it was when the tabs switch.
	 */
	private int savedScrollTop = 0;

	/**
	 * Passed to the comment adapter. Every state shows the default avatar, and RGB_565 uses 2
	 * bytes per pixel instead of ARGB_8888's 4.
	 */
	public DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.scene_avatar_default).showImageForEmptyUri(R.drawable.scene_avatar_default)
			.showImageOnFail(R.drawable.scene_avatar_default).cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	protected ImageLoader imageLoader = ImageLoader
			.getInstance();
	/**
	 * Built once and attached to likeAnimation when that animation is first loaded.
	 */
	private Animation.AnimationListener heartAnimListener = new HideAnimationListener(
			this);
	/**
	 * Options for the large photo in the header: EXACTLY scale type, disk and memory cache,
	 * RGB_565.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * The size passed to getPhotoUrl when the full photo is requested in bindWeatherCard.
	 */
	private int imageSize;

	/**
	 * Nothing is bound here. The views exist after initViews, but bind must be called before any
	 * data shows or any callback arrives.
	 */
	public SceneDetailPresenterView(Context context) {
		this.context = context;
		this.imageOptions = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		imageSize = EnvironmentInfo.displayBounds[0];
		initViews();
	}

	private void initViews() {
		LayoutInflater lif = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list container and the header are inflated with no parent, and the header is then
		// put into the ListView below.
		listContainer = lif.inflate(R.layout.i_layout_scene_detail_list, null);
		headerView = lif.inflate(R.layout.di_headerview_scene, null);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.iHeader);
		heartView = (ImageView) headerView
				.findViewById(R.id.iHeart);
		heartView.setVisibility(View.GONE);
		titleView = (TextView) headerView
				.findViewById(R.id.iTitle);
		likeCountView = (TextView) headerView
				.findViewById(R.id.iLikesCount);
		likeArea = headerView.findViewById(R.id.iLikeArea);
		descriptionView = (TextView) headerView
				.findViewById(R.id.iDescription);
		weatherInfoView = (TextView) headerView
				.findViewById(R.id.iWeatherInfo);
		commentTabView = (TextView) headerView
				.findViewById(R.id.iTabLikes);
		likeButton = (ImageView) headerView
				.findViewById(R.id.iLikeButton);
		loadingIndicator = (ImageView) headerLayout
				.findViewById(R.id.iLoading);
		weatherTitleView = (TextView) headerLayout
				.findViewById(R.id.iItemWeatherTitle);
		weatherTimeView = (TextView) headerLayout
				.findViewById(R.id.iItemWeatherTime);
		weatherTempView = (TextView) headerLayout
				.findViewById(R.id.iItemWeatherTemp);
		weatherIconView = (ImageView) headerLayout
				.findViewById(R.id.iItemWeatherIcon);
		sceneImageView = (ImageView) headerLayout
				.findViewById(R.id.iItemImg);
		viewCountView = (TextView) headerView
				.findViewById(R.id.iTopicDesc);
		avatarView = (CircleImageView) headerView
				.findViewById(R.id.iAvatarImg);
		nicknameView = (TextView) headerView
				.findViewById(R.id.iCenterTxt);
		timeView = (TextView) headerView
				.findViewById(R.id.iTopicName);
		shareView = headerView.findViewById(R.id.iShare);

		// ListView容器
		listView = (HackListView) listContainer
				.findViewById(R.id.iListView);
		// The header is not selectable and sits at list position 0, so every adapter index equals
		// the list position minus one. The click handlers rely on that offset.
		listView.addHeaderView(headerView, null, false);

		// footer
		footerView = SceneDeleteHelper.createLoadingFooter(context);
		topicView = headerView
				.findViewById(R.id.iNewTopicLayout);

		// sets click listener
		sceneImageView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		shareView.setEnabled(false);
		topicView.setOnClickListener(this);
		likeArea.setOnClickListener(this);
		headerBottomBar = headerView
				.findViewById(R.id.iLikesBarLayout);
		stickyBar = listContainer
				.findViewById(R.id.iStickyBarLayout);
		stickyCommentTab = (TextView) listContainer
				.findViewById(R.id.iStickyBarTabLikes);
		stickyLikeTab = (TextView) listContainer
				.findViewById(R.id.iStickyBarTabComment);
		// The sticky tabs share the header tabs' click cases, so either set switches the tab.
		stickyCommentTab.setOnClickListener(this);
		stickyLikeTab.setOnClickListener(this);
		commentTabView.setOnClickListener(this);
		likeCountView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setFocusable(false);

		commentContainer = (FrameLayout) listContainer
				.findViewById(R.id.iCommentContainer);
		// One comment view is kept for the whole life of this object. Its listener is this object,
		// which receives the posted, shown and hidden events.
		commentView = new SceneCommentView(context);
		commentView.setListener(this);
		commentContainer.addView(commentView.getView());

	}

	/**
	 * Removes the shared footer, then adds it back only if the tab now shown has a page request in
	 * flight. For example, switching to tab 1 while a comment page is loading leaves the footer
	 * off, because likeFooterShown is false. commentFooterShown stays true, so going back to tab 0
	 * adds the footer again.
	 */
	private void updateListFooter() {
		listView.removeFooterView(footerView);
		if (tabIndex == 1) {
			if (likeFooterShown) {
				listView.addFooterView(footerView);
			}
		} else {
			if (commentFooterShown) {
				listView.addFooterView(footerView);
			}
		}
	}

	/**
	 * Binds a draft from local fields. Setting the height to 0 collapses the like area and the
	 * share view, and the title collapses when the description is empty. shootTime is passed as is,
	 * without scaling to milliseconds.
	 */
	private void bindSceneInfo() {
		// Copies the draft's text into sceneDetail.desc so the later code that reads the detail
		// sees it.
		sceneDetail.desc = scene.description;
		setLoading(false);
		// A draft cannot be commented on, so the comment panel is hidden.
		commentView.getView().setVisibility(View.GONE);
		bindWeatherCard();
		titleView.setText(sceneDetail.desc);
		// The signed-in account's name is used, since the draft belongs to this device. If the
		// name is empty, the default "user N" format falls back to sceneDetail.creatorId.
		String name = LoginManager.getInstance(context).getAccountName();
		if (TextUtils.isEmpty(name)) {
			nicknameView.setText(String.format(
					context.getString(R.string.scene_user_name_default),
					sceneDetail.creatorId));
		} else {
			nicknameView.setText(name);
		}
		ViewGroup.LayoutParams lp = likeArea.getLayoutParams();
		lp.height = 0;
		likeArea.setLayoutParams(lp);
		ViewGroup.LayoutParams lp2 = shareView.getLayoutParams();
		lp2.height = 0;
		shareView.setLayoutParams(lp2);
		// Formats a count of 0 with the comment count string, because a draft has no views yet.
		viewCountView.setText(String.format(
				context.getString(R.string.scene_comment_count), 0));
		// The cast requires every non-active scene to be an Uploading. Any other SceneInfo
		// subclass would throw a ClassCastException here.
		timeView.setText(AvatarLoader.formatTime(((Uploading) scene).shootTime));
		if (!TextUtils.isEmpty(scene.description)) {
			titleView.setText(scene.description);
		} else {
			ViewGroup.LayoutParams lp3 = titleView.getLayoutParams();
			lp3.height = 0;
			titleView.setLayoutParams(lp3);
		}
		descriptionView.setText(scene.address);
	}

	/**
	 * Draws the avatar for scene.creatorId and puts in the default "user N" text. bind then calls
	 * loadNickname, and onNicknameLoaded replaces that text when a name arrives.
	 */
	private void bindAuthor() {
		AvatarLoader
				.loadAvatar(imageLoader, avatarView, scene.creatorId);
		nicknameView.setText(String.format(
				context.getString(R.string.scene_user_name_default),
				scene.creatorId));
	}

	/**
	 * The animation is loaded on the first like and reused after that. It is started on the heart,
	 * and a new HideHandler bound to this object gets an empty message 1000 ms later.
	 */
	private void playHeartAnimation() {
		heartView.setVisibility(View.VISIBLE);
		if (likeAnimation == null) {
			likeAnimation = (AnimationUtils.loadAnimation(context,
					R.anim.like_overlay));
			likeAnimation.setAnimationListener(heartAnimListener);
		}
		heartView.startAnimation(likeAnimation);
		new HideHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Runs after the first comment page when tab 0 is shown. The tab label shows
	 * commentAdapter.getCount(), so a first page of 20 items reads 20 until onCommentPageLoaded
	 * writes sceneGroup.total or a delete writes commentTotal.
	 */
	private void refreshCounts() {
		if (commentAdapter.getCount() > 0) {
			listContainer
					.findViewById(R.id.iActionBar_btnRemoveItem)
					.setVisibility(View.VISIBLE);
			commentAdapter.notifyDataSetChanged();
			commentTabView.setText(String.format(
					context.getString(R.string.scene_like_count),
					commentAdapter.getCount()));
		} else {
			commentTabView.setText(String.format(
					context.getString(R.string.scene_like_count),
					commentAdapter.getCount()));
		}

		// isLikeListPrivate comes from the settings delivered with the first comment page. When it
		// is set, the header placeholder shows the hint, and getLikeHint may also disable input.
		if (isLikeListPrivate) {
			TextView hintView = (TextView) headerView
					.findViewById(R.id.iPlaceholder);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(new StringBuilder().append(getLikeHint())
					.toString());
		} else {
			showCommentPanel();
		}
		commentView.refresh();
		updateEmptyFooter();
	}

	/**
	 * Picks the owner's hint when the user is signed in and the account id equals scene.creatorId,
	 * and the viewer's hint otherwise. It also shows the comment view and disables its input for
	 * anyone who is not the owner, so calling it changes the screen as well as returning text.
	 */
	private String getLikeHint() {
		String hint = "";
		if (LoginManager.getInstance(context).isAccountLogin() && LoginManager.getInstance(context).getAccountId() == scene.creatorId) {
			hint = hint
					+ context.getString(R.string.scene_owner_like_private);
		} else {
			hint = hint
					+ context.getString(R.string.scene_user_like_private);
		}
		if (commentView != null && commentView.getView() != null) {
			commentView.getView().setVisibility(View.VISIBLE);
			if (!(LoginManager.getInstance(context).isAccountLogin()
					&& LoginManager.getInstance(context).getAccountId() == scene.creatorId)) {
				commentView.disableInput();
			}
		}
		return hint;
	}

	/**
	 * A new text footer is built each time and the old one is removed first. The like tab is
	 * keyed on likesHasMore, the comment tab on commentsHasMore. The footer is added as
	 * non-selectable.
	 */
	private void updateEmptyFooter() {
		listView.removeFooterView(emptyFooterView);
		if (tabIndex == 1) {
			if (!likesHasMore) {
				emptyFooterView = SceneDeleteHelper.createStyledTextFooter(
						context, "没有更多喜欢的人", false);
				listView.addFooterView(emptyFooterView, null, false);
			}
		} else {
			if (!commentsHasMore) {
				emptyFooterView = SceneDeleteHelper.createTextFooter(
						context, "没有更多评论");
				listView.addFooterView(emptyFooterView, null, false);
			}
		}
	}

	/**
	 * Each button gets its own RemoveDialogListener holding the same item. The dialog passes the
	 * button id to onClick, so the listener can tell the two buttons apart.
	 */
	void showDeleteDialog(final SceneItem data) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("提示");
		alert.setMessage(context.getString(R.string.scene_message_delete));
		alert.setPositiveButton(
				context.getString(R.string.scene_message_remove),
				new RemoveDialogListener(this, data));
		alert.setNegativeButton(
				context.getString(R.string.scene_message_cancel),
				new RemoveDialogListener(this, data));
		alert.create().show();
	}

	/**
	 * Picks the long-press menu. The author of the comment gets the owner array. The scene's
	 * creator, looking at someone else's comment, gets the share_owner array. Everyone else gets
	 * the normal array. For example, with account id 42, comment userId 7 and creatorId 42, the
	 * share_owner menu is used. ConfirmRemoveListener receives the item and the current id.
	 */
	private void showCommentMenu(SceneItem data) {
		long id = LoginManager.getInstance(context)
				.getAccountId();
		AlertDialog.Builder alert = new AlertDialog.Builder(
				context);
		DialogInterface.OnClickListener action = new ConfirmRemoveListener(
				this, data, id);
		if (data.userId == id || sceneDetail.creatorId == id) {
			if (data.userId == id) {
				alert.setItems(R.array.scene_comment_menu_owner, action);
			} else {
				alert.setItems(R.array.scene_comment_menu_share_owner,
						action);
			}
		} else {
			alert.setItems(R.array.scene_comment_menu_normal, action);
		}

		alert.create();
		alert.show();
	}

	/**
	 * The opposite of getLikeHint's side effect: it shows the panel and enables input again.
	 */
	private void showCommentPanel() {
		if (commentView != null && commentView.getView() != null) {
			commentView.getView().setVisibility(View.VISIBLE);
			commentView.enableInput();
		}
	}

	/**
	 * Row 1 is the first row after the header. If the header bottom was at 300 px, row 1 is placed
	 * 300 px from the top, so the header appears in the same place as before the switch. If the
	 * header had scrolled away (0 or less), row 1 goes to the top.
	 */
	private void restoreScrollPosition() {
		if (savedScrollTop > 0) {
			listView.setSelectionFromTop(1, savedScrollTop);
		} else {
			listView.setSelection(1);
		}
	}

	/**
	 * The next page is asked for from the last loaded item's createTime and id. The flag is set before
	 * the request so onScroll does not start a second one.
	 */
	private void loadMoreComments() {
		// Nothing happens when the list is empty. The first page comes only from
		// showFooterLoading, not from here.
		if (commentAdapter.getCount() > 0) {
			long lastTime = commentAdapter.getSceneItem(
					commentAdapter.getCount() - 1).createTime;
			long lastId = commentAdapter.getItemId(commentAdapter
					.getCount() - 1);
			if (listView != null
					&& commentAdapter != null
					&& commentAdapter.getSceneItem(commentAdapter
							.getCount() - 1) != null) {
				commentFooterShown = true;
				// The footer is added directly, not through updateListFooter. The page callback
				// removes it only while tab 0 is shown, and clears the flag either way.
				listView.addFooterView(footerView);
				dataLoader.loadCommentPage(lastTime, lastId);
			}
		}
	}

	/**
	 * Likers page from the last liker's createTime and id.
	 */
	private void loadMoreLikes() {
		// Mirrors loadMoreComments for the liker grid. onLikerPageLoaded clears likeFooterShown.
		if (likeAdapter.getCount() > 0) {
			long lastTime = likeAdapter.getSceneItem(
					likeAdapter.getCount() - 1).createTime;
			long lastId = likeAdapter.getItemId(likeAdapter
					.getCount() - 1);
			if (listView != null
					&& likeAdapter != null
					&& likeAdapter.getSceneItem(likeAdapter
							.getCount() - 1) != null) {
				likeFooterShown = true;
				listView.addFooterView(footerView);
				dataLoader.loadLikerPage(lastTime,
						lastId);
			}
		}
	}

	/**
	 * The view the host attaches. It holds the list, the sticky bar, the comment container and the
	 * ad layout.
	 */
	public View getRootView() {
		return listContainer;
	}

	@Override
	public void onCommentReported(int status) {
		if (status == 0) {
			Toast.makeText(context,
					R.string.scene_test_network, Toast.LENGTH_LONG)
					.show();
		} else if (status == R.string.scene_test_photo) {
			Toast.makeText(context, R.string.scene_test_photo,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context,
					R.string.scene_test_unknown, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onCommentPageLoaded(int status, SceneGroup sceneGroup) {
		if (listView == null || commentAdapter == null) {
			return;
		}

		// The shared footer is removed only while the comment tab is shown. On the like tab it
		// belongs to that tab's request. The flag is cleared either way.
		if (tabIndex == 0) {
			listView.removeFooterView(footerView);
		}
		this.commentFooterShown = false;
		if (status == 0) {
			// Only a successful page is tracked. The flag and the footer were already reset above,
			// whatever the status.
			CalendarAnalytics.trackEvent(context, 180101);
			// An empty page means the end of the list. commentsHasMore then stops onScroll from
			// asking again.
			if (sceneGroup.items.size() > 0) {
				commentsHasMore = true;
				// Appends after the items already loaded. Only the comment tab's list is notified.
				// The other tab shows likeAdapter, and setAdapter redraws the comments when the
				// user switches back.
				commentAdapter.addItems(sceneGroup.items);
				if (tabIndex == 0) {
					commentAdapter.notifyDataSetChanged();
				}
			} else {
				commentsHasMore = false;
				updateEmptyFooter();
			}
			// This label uses the total from the page, while refreshCounts uses the number of
			// items loaded so far.
			commentTabView.setText(String.format(
					context.getString(R.string.scene_like_count),
					sceneGroup.total));
		}
	}

	@Override
	public void onCommentsLoaded(int status, SceneGroup sceneGroup,
			MessageSettings settings) {
		this.commentFooterShown = false;
		commentsLoaded = true;
		if (tabIndex == 0) {
			listView.removeFooterView(footerView);
		}
		if (status == 0) {
			// settings is read only on success, so a successful response must include it.
			this.isLikeListPrivate = settings.fMsgOn == SceneSettingMode.PRIVATE;
			if (sceneGroup.items.size() > 0) {
				this.commentsHasMore = true;
				// The first page replaces the items, and later pages from onCommentPageLoaded append to
				// them. commentTotal changes only when the page has items.
				commentAdapter.setItems(sceneGroup.items);
				commentTotal = sceneGroup.total;
			} else
				this.commentsHasMore = false;
			// If the like tab is showing, the counts and the comment panel are not refreshed here.
			// Switching back to tab 0 then only restores the scroll position.
			if (tabIndex == 0) {
				refreshCounts();
			}
		}
	}

	/**
	 * Removes an item from the comment tab's list and keeps commentTotal and the tab label in step.
	 */
	@Override
	public void onCommentDeleted(int status, SceneItem item) {
		if (status == 0) {
			Toast.makeText(context,
					R.string.scene_toast_removed, Toast.LENGTH_LONG)
					.show();
			// The count is kept on the screen side. With commentTotal at 5, a successful delete
			// makes it 4 and the label reads 4, with no reload.
			commentTotal--;
			commentAdapter.removeItem(item);
			commentAdapter.notifyDataSetChanged();
			commentTabView.setText(String.format(
					context.getString(R.string.scene_like_count),
					commentTotal));
		} else {
			Toast.makeText(context,
					R.string.scene_toast_removed_fail, Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * On success, other screens are told through the "com.ralrazo.scene.like" broadcast. On
	 * failure, the changes made by onLikeClicked are reverted.
	 */
	@Override
	public void onFavorResult(int status, String result) {
		if (status == 0) {
			Intent data = new Intent("com.ralrazo.scene.like");
			// The receivers get the whole SceneInfo under PARAM_SCENE.
			data.putExtra("PARAM_SCENE", this.scene);
			context.sendBroadcast(data);
		} else {
			likeButton.setEnabled(true);
			// These three lines undo the mine flag, the count and the disabled button that
			// onLikeClicked set, in the same order.
			sceneDetail.photos[0].mine = false;
			sceneDetail.favorCount--;
			updateLikeCountText();
			AvatarLoader.showError(context, status, new StringBuilder(result));
		}
	}

	@Override
	public void onSceneDetailLoaded(int status, StringBuilder result) {
		try {
			avatarView.setEnabled(true);
			nicknameView.setEnabled(true);
			listContainer.findViewById(
					R.id.iTopicDesc).setVisibility(View.VISIBLE);
			if (status == 0) {
				showLoveTip();
				// The weather card is drawn again now that sceneDetail.photos is filled. The same
				// call also starts loading the full photo.
				bindWeatherCard();
				bindTopic();
				// A creatorId of 0 means the author was unknown at bind time, so the author comes
				// from the detail instead.
				if (scene.creatorId == 0) {
					bindAuthorFromDetail();
				}
				if (!TextUtils.isEmpty(sceneDetail.desc)) {
					titleView.setText(sceneDetail.desc);
				} else {
					ViewGroup.LayoutParams lp = titleView.getLayoutParams();
					lp.height = 0;
					titleView.setLayoutParams(lp);
				}
				if (sceneDetail.location != null) {
					descriptionView.setText(sceneDetail.location.address);
				}
				// Builds "city，weather，temp°C" and then the wind. wd is added when it is not
				// empty, and ws is added right after it unless the two are equal. For example, wd
				// "N" and ws "3" add "，N3", while wd "N" and ws "N" add "，N". When location is
				// null, the text starts with the separator.
				if (sceneDetail.weatherStat == 1 && sceneDetail.weather != null) {
					StringBuilder sb = new StringBuilder();
					if (sceneDetail.location != null) {
						sb.append(sceneDetail.location.city);
					}
					sb.append("，" + sceneDetail.weather.optString("nowweather"));
					sb.append("，" + sceneDetail.weather.optString("temp") + "°C");
					String wd = sceneDetail.weather.optString("wd");
					String ws = sceneDetail.weather.optString("ws");
					if (!TextUtils.isEmpty(wd)) {
						sb.append("，" + wd);
						if (!wd.equals(ws))
							sb.append(ws);
					}
					weatherInfoView.setVisibility(View.VISIBLE);
					weatherInfoView.setText(sb
							.toString());
				} else {
					weatherInfoView.setVisibility(View.GONE);
				}
				// This block needs at least one photo. It sets the like count, the reply target
				// for new comments and the state of the like button, and it attaches the scroll
				// listener. Without a photo, paging and the sticky bar stay off.
				if (sceneDetail.photos != null && sceneDetail.photos.length > 0) {
					likeCountView.setVisibility(View.VISIBLE);
					updateLikeCountText();
					commentView.setReplyTarget(sceneDetail.id,
							sceneDetail.photos[0].id);
					likeButton.setEnabled(!sceneDetail.photos[0].mine);
					viewCountView.setText(String.format(
							context.getString(R.string.scene_comment_count),
							sceneDetail.photos[0].seeCount));
					listView.setOnScrollListener(this);
				}
				// createTime is in seconds and formatTime takes milliseconds, so 1,000 s becomes
				// 1,000,000 ms.
				timeView.setText(AvatarLoader
						.formatTime(sceneDetail.createTime * 1000l));
			} else {
				AvatarLoader.showError(context, status, result);
			}
			// The first comment page is requested even when the detail failed. Ads are requested
			// only when the detail has a location, with the city code sent as a string.
			showFooterLoading();
			if (sceneDetail.location != null) {
				dataLoader.loadAds(sceneDetail.id,
						String.valueOf(sceneDetail.location.cityCode));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLikersLoaded(int status, ArrayList<SceneDraft> items) {
		this.likeFooterShown = false;
		likesLoaded = true;
		if (tabIndex == 1) {
			listView.removeFooterView(footerView);
		}
		if (status == 0) {
			if (items.size() > 0) {
				this.likesHasMore = true;
				likeAdapter.setItems(items);
				if (tabIndex == 1) {
					likeAdapter.notifyDataSetChanged();
					// The scroll position is restored after the new items are set, so the header
					// keeps its on-screen place across the adapter change.
					restoreScrollPosition();
				}
			} else {
				this.likesHasMore = false;
				if (tabIndex == 1) {
					updateEmptyFooter();
				}
			}
		}
	}

	/**
	 * The header height is the width times the scale, cut down to an int. For example, 1080 × 0.75
	 * gives 810.
	 */
	public void bind(SceneInfo data, long ownerId, float imageScale, int screenWidth) {
		bind(data, ownerId, (int) ((screenWidth * imageScale)));
	}

	/**
	 * Resets the page for a scene: new adapters, a new SceneDetail and a new loader. The scroll
	 * listener stays detached until onSceneDetailLoaded attaches it, and only when the detail has at
	 * least one photo. So paging and the sticky bar do nothing before then.
	 */
	public void bind(SceneInfo data, long ownerId, int headerHeight) {
		scene = data;
		// The listener is detached first so that no onScroll paging runs against the new, empty
		// adapters before the detail arrives.
		listView.setOnScrollListener(null);
		commentAdapter = new SceneAdapter(context,
				avatarOptions);
		likeAdapter = new SceneGridAdapter(context);
		tabIndex = 0;
		commentsLoaded = false;
		likesLoaded = false;
		commentsHasMore = true;
		likesHasMore = true;
		commentFooterShown = false;
		likeFooterShown = false;
		listView.setAdapter(commentAdapter);
		titleView.setText(scene.description);
		this.ownerId = ownerId;
		// The header and the photo get the same height, so the photo fills the header.
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) headerLayout
				.getLayoutParams();
		this.headerHeight = headerHeight;
		p.height = headerHeight;
		headerLayout.setLayoutParams(p);
		ImageView holderImageView = (ImageView) listContainer
				.findViewById(R.id.iItemImg);
		RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) holderImageView
				.getLayoutParams();
		p2.height = p.height;
		holderImageView.setLayoutParams(p2);
		sceneDetail = new SceneDetail();
		// The old loader holds the previous SceneDetail and this object, so it is cancelled before
		// a new loader is made for the new scene.
		if (dataLoader != null) {
			dataLoader.cancel();
		}
		dataLoader = new SceneDetailLoader(context, scene,
				sceneDetail, this);
		if (scene.state == SceneInfo.STATE_ACTIVE) {
			// Looks in the memory cache for the 200-size cover. If it is found, it shows at once
			// while the full photo loads. If not, the image is cleared so the previous scene's
			// photo does not show.
			List<Bitmap> bmpList = MemoryCacheUtils.findCachedBitmapsForImageUri(
					SceneApi.getInstance(context)
							.getPhotoUrl(scene.cover, 200),
					imageLoader.getMemoryCache());
			if (bmpList != null && bmpList.size() > 0) {
				Bitmap bmp = bmpList.get(0);
				sceneImageView.setImageBitmap(bmp);
			} else {
				sceneImageView.setImageBitmap(null);
			}
			sceneImageView.setTag(scene.sceneId);
			titleView.setText(scene.description);
			descriptionView.setText(scene.address);
			timeView.setText(AvatarLoader
					.formatTime(scene.createTime * 1000l));
			viewCountView.setText(String.valueOf(0));
			// The header goes back to its loading state. The like count is hidden, the avatar and
			// nickname are disabled, the weather text is hidden and the spinner runs until
			// onSceneDetailLoaded.
			likeCountView.setVisibility(View.INVISIBLE);
			avatarView.setEnabled(false);
			avatarView.setImageResource(R.drawable.store_avatar);
			weatherInfoView.setVisibility(View.GONE);
			nicknameView.setEnabled(false);
			loadingIndicator.setVisibility(View.VISIBLE);
			setLoading(true);
			listView.removeFooterView(emptyFooterView);
			if (commentView != null && commentView.getView() != null) {
				commentView.getView().setVisibility(View.GONE);
			}
			dataLoader.loadSceneDetail();
		} else {
			bindSceneInfo();
		}
		// scene.creatorId holds the author's user id. It goes to the avatar loader and the
		// default user name, and bindAuthorFromDetail writes sceneDetail.creatorId into it. A
		// value of 0 means the author is not known yet.
		if (scene.creatorId > 0) {
			bindAuthor();
			dataLoader.loadNickname();
		}
		// Every bind starts the list at the header.
		listView.scrollToItem(0);
	}

	/**
	 * A posted comment goes into commentAdapter. The list then scrolls to row 1, the first
	 * row after the header.
	 */
	@Override
	public void onCommentPosted(SceneItem data) {
		// commentTotal goes up by one and the tab label shows it. The remove button and the tab
		// label are made visible because the list now has at least one comment.
		commentTotal++;
		commentAdapter.addItem(data);
		commentAdapter.notifyDataSetChanged();
		commentTabView.setVisibility(View.VISIBLE);
		listContainer.findViewById(R.id.iActionBar_btnRemoveItem)
				.setVisibility(View.VISIBLE);
		commentTabView.setText(String.format(
				context.getString(R.string.scene_like_count),
				commentTotal));
		listView.scrollToItem(1);
		hideKeyboard();
	}

	@Override
	public void onNicknameLoaded(String name) {
		// A null name keeps the default "user N" text.
		if (name != null) {
			nicknameView.setText(name);
		}
	}

	@Override
	public void onAdsLoaded(List<AdPlaceInfo> ads) {
		// Only the first ad is used, so the list must not be empty, or get(0) throws. Each call
		// adds one more view to the layout.
		LinearLayout adLayout = (LinearLayout) listContainer
				.findViewById(R.id.iGridView2);
		AdPlaceInfo info = ads.get(0);
		if (info == null || AdManager.isSuppressed(info))
			return;
		AdView adView = AdManager.createView(context, info,
				null);
		if (adView != null) {
			CalendarAnalytics.trackEventWithLabel(context, 460007,
					info.placeId + "_" + info.title);
			adLayout.addView(adView.getView());
		}
	}

	/**
	 * The loading image's drawable must be an AnimationDrawable, or the cast throws.
	 */
	protected void setLoading(boolean isLoading) {
		if (isLoading) {
			loadingIndicator.setVisibility(View.VISIBLE);
			((AnimationDrawable) loadingIndicator.getDrawable()).start();
		} else {
			loadingIndicator.setVisibility(View.GONE);
			((AnimationDrawable) loadingIndicator.getDrawable()).stop();
		}
	}

	public SceneCommentView getCommentView() {
		return commentView;
	}

	/**
	 * The list position counts the header, so it is lowered to the adapter index. Nothing happens
	 * while the comment input is disabled. Tapping your own comment opens the delete dialog.
	 * Tapping someone else's sets the reply target and scrolls to that row: list position 3
	 * becomes index 2, and the list scrolls to item 3.
	 */
	public void handleCommentClick(int position) {
		if (!commentView.isInputDisabled()) {
			position--;
			SceneItem c = commentAdapter.getSceneItem(position);
			if (c != null && c.id > 0) {
				if (c.userId != LoginManager
						.getInstance(context).getAccountId()) {
					if (commentView.getView()
							.getVisibility() == View.VISIBLE) {
						commentView.setReplyTarget(c.id, c.name);
						listView.scrollToItem(position + 1);
					}
				} else {
					showDeleteDialog(c);
				}
			}
		}
	}

	@Override
	public void onLikerPageLoaded(int status, ArrayList<SceneDraft> list) {
		if (listView == null || likeAdapter == null) {
			return;
		}

		if (tabIndex == 1) {
			listView.removeFooterView(footerView);
		}
		this.likeFooterShown = false;
		if (status == 0) {
			CalendarAnalytics.trackEvent(context, 180101);
			if (list.size() > 0) {
				likesHasMore = true;
				likeAdapter.addItems(list);
				if (tabIndex == 1) {
					likeAdapter.notifyDataSetChanged();
				}
			} else {
				likesHasMore = false;
				if (tabIndex == 1) {
					updateEmptyFooter();
				}
			}
		}
	}

	/**
	 * For an active scene, nothing happens until sceneDetail.photos exists. The card shows only
	 * when weather, a watermark and a non-zero watermark template are all present. The title falls
	 * back to location.address when scene.city is empty. If the icon lookup throws, a fixed
	 * clear-weather icon is used instead.
	 */
	void bindWeatherCard() {
		int imageResId = 0;
		if (scene.state == SceneInfo.STATE_ACTIVE) {
			if (sceneDetail != null && sceneDetail.photos != null) {
				if (sceneDetail.weather != null && sceneDetail.watermark != null
						&& sceneDetail.watermark.optInt("template") != 0) {
					if (TextUtils.isEmpty(scene.city)) {
						weatherTitleView.setText(sceneDetail.location.address);
					} else {
						weatherTitleView.setText(scene.city);
					}
					weatherTimeView.setText(AvatarLoader
							.formatTime(sceneDetail.createTime * 1000l));
					weatherTempView.setText(sceneDetail.weather
							.optString("temp")
							+ "°");
					try {
						imageResId = CityStore.getWeatherIcon(
								sceneDetail.weather.optString("nowweather"),
								sceneDetail.weather.optInt("nowimg"),
								sceneDetail.weather.optBoolean("night"));
						weatherIconView.setImageResource(imageResId);
					} catch (Exception e) {
						e.printStackTrace();
						weatherIconView.setImageResource(R.drawable.prefecture_clear);
					}
					weatherTitleView.setVisibility(View.VISIBLE);
					weatherTimeView.setVisibility(View.VISIBLE);
					weatherTempView.setVisibility(View.VISIBLE);
					weatherIconView.setVisibility(View.VISIBLE);
				} else {
					weatherTitleView.setVisibility(View.GONE);
					weatherTimeView.setVisibility(View.GONE);
					weatherTempView.setVisibility(View.GONE);
					weatherIconView.setVisibility(View.GONE);
				}
				// The full photo is asked for at imageSize. SceneImageLoadListener gets this
				// object.
				imageLoader.displayImage(SceneApi.getInstance(context)
						.getPhotoUrl(
								sceneDetail.photos[0].id,
								imageSize), sceneImageView, imageOptions,
						new SceneImageLoadListener(this));
			}
		} else {
			// upload draft
			imageLoader.displayImage("file://"
					+ ((Uploading) scene).filePath, sceneImageView, imageOptions,
					null);
			Uploading u = (Uploading) scene;
			if (u.extraInfo != null && u.exifInfo != null
					&& u.exifInfo.optInt("template") != 0) {
				weatherTitleView.setText(scene.address);
				weatherTimeView.setText(AvatarLoader
						.formatTime(u.shootTime));
				weatherTempView.setText(u.extraInfo
						.optString("temp")
						+ "°");
				try {
					imageResId = CityStore.getWeatherIcon(
							u.extraInfo.optString("nowweather"),
							u.extraInfo.optInt("nowimg"),
							u.extraInfo.optBoolean("night"));
					weatherIconView.setImageResource(imageResId);
				} catch (Exception e) {
					e.printStackTrace();
					weatherIconView.setImageResource(R.drawable.prefecture_clear);
				}
				weatherTitleView.setVisibility(View.VISIBLE);
				weatherTimeView.setVisibility(View.VISIBLE);
				weatherTempView.setVisibility(View.VISIBLE);
				weatherIconView.setVisibility(View.VISIBLE);
			} else {
				weatherTitleView.setVisibility(View.GONE);
				weatherTimeView.setVisibility(View.GONE);
				weatherTempView.setVisibility(View.GONE);
				weatherIconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Formats favorCount with the count string. Each like change calls it, as do its rollback and
	 * the detail callback.
	 */
	void updateLikeCountText() {
		String likeStr = String.format(
				context.getString(R.string.scene_count_format),
				sceneDetail.favorCount);
		likeCountView.setText(likeStr);
	}

	// Two taps on the image within 500 ms count as a like
	private void handleDoubleTap(View v) {
		if (sceneDetail == null || sceneDetail.photos == null) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastClickTime = 0;
		// The last tap time is stored in a tag on the view. Taps at 1000 ms and 1300 ms are 300 ms
		// apart, which is under 500, so they count as a like. Taps at 1000 ms and 1700 ms do not.
		// In both cases the tag goes back to 0, so the next tap starts a new pair.
		if (v.getTag(R.id.tag_last_click_time) != null) {
			lastClickTime = (Long) v.getTag(R.id.tag_last_click_time);
		}
		if (lastClickTime == 0) {
			v.setTag(R.id.tag_last_click_time, currentTime);
		} else {
			if ((currentTime - lastClickTime) < 500) {
				onLikeClicked(likeArea);
			}
			v.setTag(R.id.tag_last_click_time, 0l);
		}
	}

	/**
	 * The header must already be laid out. A width or height of 0 makes createBitmap throw
	 * IllegalArgumentException. RGB_565 keeps no transparency.
	 */
	public Bitmap captureHeader() {
		Bitmap bmp = Bitmap.createBitmap(headerLayout.getWidth(),
				headerLayout.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		headerLayout.draw(canvas);
		return bmp;
	}

	/**
	 * Sets the flag and adds the footer before the first comment page is requested.
	 * onCommentsLoaded clears both.
	 */
	void showFooterLoading() {
		commentFooterShown = true;
		listView.addFooterView(footerView);
		dataLoader.loadCommentList();
	}

	/**
	 * Copying the user id into scene.creatorId makes later binds take the bindAuthor path.
	 */
	void bindAuthorFromDetail() {
		AvatarLoader
				.loadAvatar(imageLoader, avatarView, sceneDetail.creatorId);
		nicknameView.setText(String.format(
				context.getString(R.string.scene_user_name_default),
				sceneDetail.creatorId));
		scene.creatorId = sceneDetail.creatorId;
		dataLoader.loadNickname();
	}

	/**
	 * The tip stays shown until the cached KEY_SHOWED_LOVE value parses as true. The default is
	 * "false". A re-bind (after signing in) finds the stub already replaced by the tip it inflated.
	 */
	void showLoveTip() {
		ViewStub viewStub = (ViewStub) listContainer
				.findViewById(R.id.iHotCityViewStub);
		// The stub is found only until its first inflate, which swaps it out of the layout. After
		// that the lookup returns null and no second tip is inflated.
		if (viewStub != null && !Boolean.parseBoolean(SceneCache.getInstance(context)
				.getString("KEY_SHOWED_LOVE", "false"))) {
			View view = viewStub.inflate();
			view.setOnClickListener(new LoveTipClickListener(this));
		}
	}

	/**
	 * The topic title is shown between # marks. Tapping the row opens SceneTopicActivity with that
	 * topic.
	 */
	void bindTopic() {
		if (sceneDetail.topicInfo != null) {
			topicView.setVisibility(View.VISIBLE);
			((TextView) topicView.findViewById(R.id.iLeftTxt))
					.setText("#" + sceneDetail.topicInfo.title + "#");
		} else {
			topicView.setVisibility(View.GONE);
		}
	}

	/**
	 * Any exception is swallowed. If nothing has focus, getCurrentFocus() returns null and the
	 * NullPointerException is caught. For a Context that is not an Activity, nothing happens.
	 */
	public void hideKeyboard() {
		try {
			if (context instanceof Activity) {
				((InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(((Activity) context)
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onHide() {
		bind(scene, ownerId, headerHeight);
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iItemImg :
				handleDoubleTap(v);
				break;
			case R.id.iLikeArea :
				onLikeClicked(v);
				break;
			case R.id.iShare :
				ShareHelper.getInstance(context)
						.shareWithTemplate(headerLayout,
								nicknameView.getText().toString());
				break;
			case R.id.iStickyBarTabLikes :
			case R.id.iTabLikes :
				if (tabIndex != 0) {
					// Coming back to tab 0 brings back the private-list hint if it applies. The
					// like tab always hides it.
					if (isLikeListPrivate) {
						((TextView) headerView
								.findViewById(R.id.iPlaceholder))
								.setVisibility(View.VISIBLE);
					} else {
						((TextView) headerView
								.findViewById(R.id.iPlaceholder))
								.setVisibility(View.GONE);
					}
					tabIndex = 0;
					// The footers are worked out for the new tab before the adapter is swapped, so
					// the loading and "no more" footers match the tab now shown.
					updateEmptyFooter();
					updateListFooter();
					listContainer
							.findViewById(R.id.iIndicatorImgBottom)
							.setVisibility(View.VISIBLE);
					listContainer
							.findViewById(R.id.iIndicatorImg)
							.setVisibility(View.INVISIBLE);
					listContainer
							.findViewById(R.id.iStickyBarIndicatorImgBottom)
							.setVisibility(View.VISIBLE);
					listContainer
							.findViewById(R.id.iStickyBarIndicatorImg)
							.setVisibility(View.INVISIBLE);
					listView.setAdapter(commentAdapter);
					// The first comment page is started only if it has not loaded, is not in
					// flight, and the detail has a photo. That is the same condition
					// onSceneDetailLoaded uses to turn on paging.
					if (!commentsLoaded && !commentFooterShown) {
						if (sceneDetail.photos != null
								&& sceneDetail.photos.length > 0
								&& sceneDetail.photos[0] != null) {
							showFooterLoading();
						}
					} else {
						restoreScrollPosition();
					}
				}
				break;
			case R.id.iStickyBarTabComment :
			case R.id.iLikesCount :
				if (tabIndex != 1) {
					CalendarAnalytics.trackEvent(context, 180010);
					((TextView) headerView
							.findViewById(R.id.iPlaceholder))
							.setVisibility(View.GONE);
					tabIndex = 1;
					updateEmptyFooter();
					updateListFooter();
					listContainer
							.findViewById(R.id.iIndicatorImgBottom)
							.setVisibility(View.INVISIBLE);
					listContainer
							.findViewById(R.id.iIndicatorImg)
							.setVisibility(View.VISIBLE);
					listContainer
							.findViewById(R.id.iStickyBarIndicatorImgBottom)
							.setVisibility(View.INVISIBLE);
					listContainer
							.findViewById(R.id.iStickyBarIndicatorImg)
							.setVisibility(View.VISIBLE);
					listView.setAdapter(likeAdapter);
					// The liker list is loaded on the first switch to this tab only.
					if (!likesLoaded && !likeFooterShown) {
						listView.addFooterView(footerView);
						dataLoader.loadLikerList();
						likeFooterShown = true;
					} else {
						restoreScrollPosition();
					}
				}
				break;
			case R.id.iNewTopicLayout :
				if (sceneDetail.topicInfo != null) {
					Intent intent = new Intent(context,
							SceneTopicActivity.class);
					intent.putExtra("topic", sceneDetail.topicInfo);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
				break;
			case R.id.iAvatarImg :
			case R.id.iCenterTxt :
				// When the author equals the ownerId passed to bind and the context is an
				// Activity, the activity finishes instead of opening that user's page. The break
				// is inside the if, so any other case goes on to startUserScene.
				if (sceneDetail.creatorId == ownerId
						&& context instanceof Activity) {
					((Activity) context).finish();
					break;
				}
				UserSceneActivity.startUserScene(
						context,
						sceneDetail.creatorId,
						nicknameView.getText().toString(),null);
				break;
		}
	}

	/**
	 * Updates the screen before the request: marks the first photo liked, adds one to the count
	 * and disables the button. onFavorResult undoes all three if the request fails. This assumes
	 * photos holds at least one element. A logged-out user is sent to login first.
	 */
	void onLikeClicked(View v) {
		if (!LoginManager.getInstance(context)
				.isAccountLogin()) {
			// A user who is not signed in is sent to login with a LoginStatusCallback that holds
			// this object and the tapped view. Nothing else happens on this tap.
			LoginManager.getInstance(context).loginDefault(context,
					new LoginStatusCallback(this, v));
		} else if (sceneDetail != null
				&& sceneDetail.photos != null
				&& !sceneDetail.photos[0].mine) {
			likeButton.setEnabled(false);
			sceneDetail.photos[0].mine = true;
			sceneDetail.favorCount++;
			updateLikeCountText();
			playHeartAnimation();
			// The request is sent only after the screen shows the like, so onFavorResult can undo
			// it on failure.
			dataLoader.favorPhoto();
			CalendarAnalytics.trackEvent(context, 180506);
		}
	}

	/**
	 * On the comment tab a logged-in id is required before any row action. The like tab subtracts
	 * the header row and opens that user's page.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (tabIndex == 0) {
			LoginManager currentLogin = LoginManager
					.getInstance(context);
			// Without a logged-in id, this shows a progress message, starts login and shows a
			// toast explaining how to comment. The tap itself is dropped and must be repeated.
			if (currentLogin.getLoggedInId() <= 0) {
				currentLogin.showProgress(context,
						"正在加载，请稍候...");
				currentLogin.loginDefault(context,
						new LoadCallback(this, currentLogin));
				Toast.makeText(context, R.string.scene_publish_comment_guide,
						Toast.LENGTH_LONG).show();
				return;
			}
			handleCommentClick(position);
		} else {
			// Subtracts the header row. A null item, such as a footer row, does nothing.
			SceneDraft data = likeAdapter.getSceneItem(position - 1);
			if (data == null) {
				return;
			}
			UserSceneActivity.startUserScene(
					context,
					data.userId,
					data.name,data.subtitle);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (tabIndex == 0) {
			if (position == 0) {
				return false;
			}
			SceneItem data = commentAdapter.getSceneItem(position - 1);
			if (data == null) {
				return false;
			}
			if (data.id > 0) {
				showCommentMenu(data);
			}
		}
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored on every call, so restoreScrollPosition has the latest header offset.
		savedScrollTop = headerView.getBottom();
		if (firstVisibleItem + visibleItemCount == view.getCount()) {
			if (tabIndex == 0) {
				if (commentsHasMore) {
					if (!commentFooterShown) {
						loadMoreComments();
					}
				}
			} else {
				if (likesHasMore) {
					if (!likeFooterShown
							&& likeAdapter != null
							&& likeAdapter
									.getSceneItem(likeAdapter
											.getCount() - 1) != null) {
						loadMoreLikes();
					}
				}
			}
		}
		// show the sticky tab bar once the header's tab bar has scrolled away
		if (headerView.getBottom() < headerBottomBar.getHeight()) {
			stickyBar.setVisibility(View.VISIBLE);
			// The sticky tabs copy their labels from the header views on each scroll, so the
			// counts stay the same in both places.
			stickyCommentTab.setText(commentTabView.getText());
			stickyLikeTab.setText(likeCountView.getText());
		} else {
			stickyBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
				scrollIdle = true;
				imageLoader.resume();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
				if (scrollIdle) {
					scrollIdle = false;
					if (commentView.isEditing()) {
						commentView.hideEditor();
						break;
					}
					commentView.collapse();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
				imageLoader.pause();
				break;
			default :
				break;
		}
	}

}
