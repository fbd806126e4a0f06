package com.ralrazo.scenelib.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrazo.UI1.R;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.model.SceneItem;
import com.ralrazo.scenelib.util.EmojiInserter;

/**
 * The comment bar under a scene detail: a sign-in hint until an account is signed in, then an input
 * row (emoji button, text, send) with an emoji panel below it. A comment goes to the scene set by
 * setReplyTarget(String, String) (the send task takes no photo), as a reply when a comment was chosen with
 * setReplyTarget(long, String). A sent comment is handed to the listener at once.
 */
public class SceneCommentView implements View.OnClickListener, ViewHideListener {
	Context context;
	int width;
	View root;
	View loadingView;
	View inputArea;
	View emojiArea;
	View panel;
	View emojiPanel;
	View facePanel;
	View imagePanel;
	ImageView imageView;
	Drawable drawable;
	EditText input;
	View sendButton;
	ProgressDialog progress;
	boolean emojiShown = false;
	ViewInputMode inputMode = ViewInputMode.keyboard;
	ViewHideListener hideListener;
	private ViewCommentListener commentListener;
	private ViewShowListener showListener;
	private boolean inputDisabled = false;
	private String sceneId;
	private String photoId;
	private long replyId;

	public SceneCommentView(Context context) {
		this.context = context;
		this.width = context.getResources().getDisplayMetrics().widthPixels;
		root = LayoutInflater.from(context).inflate(R.layout.scene_comment_view, null);
		loadingView = root.findViewById(R.id.scene_comment_login);
		inputArea = root.findViewById(R.id.scene_comment_input_area);
		panel = root.findViewById(R.id.scene_comment_panel);
		emojiArea = root.findViewById(R.id.scene_comment_emoji_area);
		emojiPanel = root.findViewById(R.id.scene_comment_emoji_tabs);
		facePanel = root.findViewById(R.id.scene_comment_faces);
		imagePanel = root.findViewById(R.id.scene_comment_image_panel);
		imageView = (ImageView) root.findViewById(R.id.scene_comment_image);
		input = (EditText) root.findViewById(R.id.scene_comment_input);
		sendButton = root.findViewById(R.id.scene_comment_send);

		GridView tabs = (GridView) emojiPanel;
		tabs.setAdapter(new ViewEmojiTabAdapter(this));
		tabs.setOnItemClickListener(new ViewEmojiItemClickListener(this));
		((ViewPager) facePanel).setAdapter(new ViewEmojiPagerAdapter(this));
		input.setOnTouchListener(new ViewInputTouchListener(this));
		loadingView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		root.findViewById(R.id.scene_comment_emoji_btn).setOnClickListener(this);
		refresh();
	}

	/** The page that holds this bar: told of posted comments, of the panel shown and hidden. */
	public <T extends ViewCommentListener & ViewShowListener & ViewHideListener> void setListener(T listener) {
		commentListener = listener;
		showListener = listener;
		hideListener = listener;
	}

	public View getView() {
		return root;
	}

	/** Shows the sign-in hint or the input row, as the account stands, with the editor closed. */
	public void refresh() {
		boolean signedIn = LoginManager.getInstance(context).isAccountLogin();
		loadingView.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		inputArea.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		emojiShown = false;
		panel.setVisibility(View.GONE);
	}

	public void enableInput() {
		inputDisabled = false;
		input.setEnabled(true);
		sendButton.setEnabled(true);
	}

	public void disableInput() {
		inputDisabled = true;
		input.setEnabled(false);
		sendButton.setEnabled(false);
	}

	public boolean isInputDisabled() {
		return inputDisabled;
	}

	/** The scene that comments go to, and its photo; any reply chosen before is dropped. */
	public void setReplyTarget(String sceneId, String photoId) {
		this.sceneId = sceneId;
		this.photoId = photoId;
		this.replyId = 0;
		input.setHint(R.string.scene_publish_comment_guide);
	}

	/** Replies to the comment id by name: the hint names the user and the input takes the focus. */
	public void setReplyTarget(long commentId, String name) {
		this.replyId = commentId;
		input.setHint(context.getString(R.string.scene_comment_reply_hint, name));
		input.requestFocus();
		prepareInput();
	}

	/** Opens the input: asks for sign-in first when no account is signed in. */
	void prepareInput() {
		if (!LoginManager.getInstance(context).isAccountLogin()) {
			progress = ProgressDialog.show(context, null, context.getString(R.string.scene_comment_signing_in));
			LoginManager.getInstance(context).loginDefault(context, new ViewRequestCallback(this));
			return;
		}
		loadingView.setVisibility(View.GONE);
		inputArea.setVisibility(View.VISIBLE);
		if (emojiShown) {
			onHide();
		}
	}

	/** Closes the emoji panel and the keyboard. */
	public void hideInput() {
		if (emojiShown) {
			onHide();
		}
		hideKeyboard();
	}

	/** Whether the keyboard or the emoji panel is open on the input. */
	public boolean isEditing() {
		return emojiShown || (input.hasFocus() && inputMode == ViewInputMode.keyboard
				&& input.getLineCount() > 1);
	}

	public void hideEditor() {
		hideInput();
		input.clearFocus();
	}

	/** Back to a one-line input; an empty input also drops the reply target. */
	public void collapse() {
		input.post(new ViewSingleLineRunnable(this));
		if (input.getText().length() == 0) {
			replyId = 0;
			input.setHint(R.string.scene_publish_comment_guide);
		}
	}

	public boolean isInputShowing() {
		return inputArea.getVisibility() == View.VISIBLE && (emojiShown || input.hasFocus());
	}

	/** Whether the screen point falls on this bar. */
	public boolean containsPoint(Point point) {
		Rect rect = new Rect();
		if (!root.getGlobalVisibleRect(rect)) {
			return false;
		}
		return rect.contains(point.x, point.y);
	}

	static Drawable getEmojiDrawable(SceneCommentView view, String name) {
		return EmojiInserter.getInstance(view.context).getDrawable(view.context, name);
	}

	/** Closes the emoji panel and goes back to the keyboard input. */
	@Override
	public void onHide() {
		emojiShown = false;
		inputMode = ViewInputMode.keyboard;
		emojiArea.setVisibility(View.GONE);
		inputArea.setVisibility(View.VISIBLE);
		input.post(new ViewHidePanelRunnable(this));
	}

	private void showEmoji() {
		hideKeyboard();
		emojiShown = true;
		inputMode = ViewInputMode.emoji;
		panel.setVisibility(View.VISIBLE);
		emojiArea.setVisibility(View.VISIBLE);
		if (showListener != null) {
			showListener.onShow();
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	/** The signed-in user's comment as the list shows it until the server's copy comes: now, replying to replyId. */
	static SceneItem ownComment(Context context, String content, long replyId) {
		LoginManager login = LoginManager.getInstance(context);
		SceneItem comment = new SceneItem();
		comment.label = content;
		comment.userId = login.getAccountId();
		comment.name = login.getAccountName();
		comment.replyId = replyId;
		comment.createTime = System.currentTimeMillis();
		return comment;
	}

	private void send() {
		String content = input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, R.string.scene_publish_comment_guide, Toast.LENGTH_SHORT).show();
			return;
		}
		SceneItem comment = ownComment(context, content, replyId);
		new ViewSendCommentTask(this, comment, content, sceneId, replyId).start();
		input.setText("");
		replyId = 0;
		input.setHint(R.string.scene_publish_comment_guide);
		if (commentListener != null) {
			commentListener.onCommentPosted(comment);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.scene_comment_send) {
			send();
		} else if (id == R.id.scene_comment_emoji_btn) {
			if (emojiShown) {
				onHide();
			} else {
				showEmoji();
			}
		} else if (id == R.id.scene_comment_login) {
			prepareInput();
		}
	}
}
