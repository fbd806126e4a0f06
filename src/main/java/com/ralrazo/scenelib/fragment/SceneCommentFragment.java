/*
 * onCreateView finds the views and attaches the face tab grid, the face pager and the touch and
 * click listeners, each helper getting this fragment. onResume decides from sign-in state and
 * isQuickComment which of the prompt, full bar or quick bar shows, and onClick sends, toggles
 * faces, enters quick mode or starts sign-in. The package-private fields are shared with those
 * helpers. send builds the comment locally, starts the send task, clears the input and tells the
 * listener at once without waiting for the task.
 */
package com.ralrazo.scenelib.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The comment bar as a fragment: a sign-in prompt until an account is signed in, then either the
 * full bar (text, faces, send) or, in quick mode, a row of ready-made short comments. A comment
 * goes to the scene set by setTarget, as a reply when a comment id is given; the listener hears
 * of it at once.
 */
public class SceneCommentFragment extends Fragment implements View.OnClickListener {
	/** Told when sign-in from the prompt succeeded. */
	public interface LoginListener {
		void onLoggedIn();
	}

	Context context;
	int width;
	View commentBar;
	View quickCommentBar;
	View loginPrompt;
	View loadingView;
	View emojiPanel;
	View facePanel;
	View coverLayout;
	ImageView coverImage;
	Drawable coverDrawable;
	EditText commentEdit;
	EditText input;
	ProgressDialog loginProgress;
	boolean isQuickComment;
	boolean emojiShown;
	/**
	 * Starts as keyboard; the face button switches it to emoji.
	 */
	FragmentInputMode inputMode = FragmentInputMode.keyboard;
	LoginListener loginListener;
	private FragmentCommentListener commentListener;
	private String sceneId;
	/**
	 * 0 means a plain comment; send resets it to 0 after each post, so the next comment is a reply
	 * only if setTarget sets an id again.
	 */
	private long replyId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		width = context.getResources().getDisplayMetrics().widthPixels;
		View root = inflater.inflate(R.layout.scene_comment_fragment, container, false);
		commentBar = root.findViewById(R.id.scene_cf_bar);
		quickCommentBar = root.findViewById(R.id.scene_cf_quick_bar);
		loginPrompt = root.findViewById(R.id.scene_cf_login);
		loadingView = root.findViewById(R.id.scene_cf_loading);
		emojiPanel = root.findViewById(R.id.scene_cf_quick_tabs);
		facePanel = root.findViewById(R.id.scene_cf_faces);
		coverLayout = root.findViewById(R.id.scene_cf_cover_layout);
		coverImage = (ImageView) root.findViewById(R.id.scene_cf_cover);
		commentEdit = (EditText) root.findViewById(R.id.scene_cf_input);
		// input and commentEdit hold the same EditText.
		input = commentEdit;
		((GridView) emojiPanel).setAdapter(new FragmentEmojiTabAdapter(this));
		((GridView) emojiPanel).setOnItemClickListener(new CommentItemClickListener(this));
		((ViewPager) facePanel).setAdapter(new FragmentEmojiPagerAdapter(this));
		commentEdit.setOnTouchListener(new CommentTouchListener(this));
		loginPrompt.setOnClickListener(this);
		root.findViewById(R.id.scene_cf_send).setOnClickListener(this);
		root.findViewById(R.id.scene_cf_face_btn).setOnClickListener(this);
		root.findViewById(R.id.scene_cf_quick_btn).setOnClickListener(this);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Visibility is worked out again on each resume, so coming back from sign-in shows the
		// right bar: signed out, only the prompt; signed in, the quick bar if isQuickComment, else
		// the full bar.
		boolean signedIn = LoginManager.getInstance(context).isAccountLogin();
		loginPrompt.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		commentBar.setVisibility(signedIn && !isQuickComment ? View.VISIBLE : View.GONE);
		quickCommentBar.setVisibility(signedIn && isQuickComment ? View.VISIBLE : View.GONE);
	}

	public void setTarget(String sceneId, long replyId) {
		this.sceneId = sceneId;
		this.replyId = replyId;
	}

	public void setCommentListener(FragmentCommentListener listener) {
		commentListener = listener;
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	static Drawable getEmojiDrawable(SceneCommentFragment fragment, String name) {
		// Faces come from the EmojiInserter instance for this fragment's context, which is set
		// only in onCreateView.
		return EmojiInserter.getInstance(fragment.context).getDrawable(fragment.context, name);
	}

	/** Back from the faces to typing. */
	void switchToKeyboard() {
		// The face panel is hidden first, then the input takes focus so the soft keyboard can open
		// on it.
		hideEmoji();
		commentEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentEdit, 0);
	}

	void hideEmoji() {
		emojiShown = false;
		facePanel.setVisibility(View.GONE);
	}

	/** Quick mode done: back to the full bar. */
	void hideEmojiPanel() {
		isQuickComment = false;
		quickCommentBar.setVisibility(View.GONE);
		commentBar.setVisibility(View.VISIBLE);
	}

	private void send() {
		String content = commentEdit.getText().toString().trim();
		// Trimming first means text of only spaces counts as empty and shows the guide instead of
		// sending.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(context, R.string.scene_publish_comment_guide, Toast.LENGTH_SHORT).show();
			return;
		}
		// The same local comment object goes to the send task and to the listener, so it can show
		// before the server answers.
		SceneItem comment = SceneCommentView.ownComment(context, content, replyId);
		new FragmentSendCommentTask(this, comment, content, sceneId, replyId).start();
		commentEdit.setText("");
		replyId = 0;
		if (commentListener != null) {
			commentListener.onCommentPosted(comment);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.scene_cf_send) {
			send();
		} else if (id == R.id.scene_cf_face_btn) {
			// The face button toggles: a second press closes the faces and returns to the
			// keyboard.
			if (emojiShown) {
				switchToKeyboard();
			} else {
				inputMode = FragmentInputMode.emoji;
				emojiShown = true;
				facePanel.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.scene_cf_quick_btn) {
			isQuickComment = true;
			commentBar.setVisibility(View.GONE);
			quickCommentBar.setVisibility(View.VISIBLE);
		} else if (id == R.id.scene_cf_login) {
			// The progress dialog is kept in loginProgress; CommentLoadListener is given this
			// fragment.
			loginProgress = ProgressDialog.show(context, null, "正在加载，请稍候...");
			LoginManager.getInstance(context).login(context, new CommentLoadListener(this), true);
		}
	}
}
