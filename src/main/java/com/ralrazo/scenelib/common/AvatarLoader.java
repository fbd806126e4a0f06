package com.ralrazo.scenelib.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.scenelib.model.Uploading;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The scene community's state for the process: the sign-in token (the scene screens set it after a
 * sign-in or restore it from their saved state, requests that act for the user send it), the unread
 * message count, and the uploads running now; plus the avatar, time and error helpers the screens share.
 */
public class AvatarLoader {
	private static final String AVATAR_URL = "http://scene.example/UserList.ashx?act=1016&uin=";

	private static AvatarLoader instance;

	private String token;
	private int messageCount;
	private final List<Uploading> uploadings = new ArrayList<Uploading>();

	public static synchronized AvatarLoader getInstance() {
		if (instance == null) {
			instance = new AvatarLoader();
		}
		return instance;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int count) {
		this.messageCount = count;
	}

	/** The uploads running now; a list of uploads from the database leaves these out. */
	public synchronized List<Uploading> getPendingUploads() {
		return new ArrayList<Uploading>(uploadings);
	}

	public synchronized void beginUpload(Context context, Uploading uploading) {
		if (!uploadings.contains(uploading)) {
			uploadings.add(uploading);
		}
	}

	public synchronized void endUpload(Context context, Uploading uploading) {
		uploadings.remove(uploading);
	}

	/** Whether an upload is running now. */
	public static boolean isBusy() {
		return !getInstance().getPendingUploads().isEmpty();
	}

	/** Whether the scene token of a sign-in is held. */
	public static boolean hasCache() {
		return !TextUtils.isEmpty(getInstance().token);
	}

	/** Sign-out: the token, the count and the running uploads are dropped. */
	public synchronized void clear(Context context) {
		token = null;
		messageCount = 0;
		uploadings.clear();
	}

	public static String getAvatarUrl(long uid) {
		return AVATAR_URL + uid;
	}

	public static void loadAvatar(ImageLoader imageLoader, ImageView view, long uid) {
		imageLoader.displayImage(getAvatarUrl(uid), view);
	}

	public static void loadAvatar(ImageLoader imageLoader, ImageView view, long uid, DisplayImageOptions options) {
		imageLoader.displayImage(getAvatarUrl(uid), view, options);
	}

	/** The "last updated" label of a pull-to-refresh list. */
	public static String formatTime(long time) {
		if (time <= 0) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * Shows what went wrong: a string resource id as its text, else the server's msg from the body,
	 * else the network error.
	 */
	public static void showError(Context context, int status, StringBuilder body) {
		String text = null;
		if ((status & 0xff000000) == 0x7f000000) {
			text = context.getString(status);
		} else if (body != null && body.length() > 0) {
			try {
				text = new JSONObject(body.toString()).optString("msg", null);
			} catch (Exception e) {
				text = null;
			}
		}
		if (TextUtils.isEmpty(text)) {
			text = context.getString(com.ralrazo.UI1.R.string.error_network);
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The MD5 of a file's bytes in hex, or null when it can't be read. */
	public static String computeFileHash(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				digest.update(buffer, 0, n);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (IOException e) {
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
