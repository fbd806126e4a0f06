package com.ralrazo.scenelib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * Puts an emoji into a comment input: its code "[name]" goes in at the cursor and is drawn as the
 * drawable of that name. The name is a drawable resource of the app.
 */
public class EmojiInserter {
	private static EmojiInserter instance;

	public static synchronized EmojiInserter getInstance(Context context) {
		if (instance == null) {
			instance = new EmojiInserter();
		}
		return instance;
	}

	/** The emoji's drawable at its own size, or null when the app has no drawable of that name. */
	public Drawable getDrawable(Context context, String name) {
		int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (resId == 0) {
			return null;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}

	/**
	 * Inserts the emoji at the cursor (at the end when there is none) and moves the cursor after it.
	 * Returns that cursor position, or -1 when the name has no drawable.
	 */
	public int insertEmoji(EditText input, String name, Context context) {
		Drawable drawable = getDrawable(context, name);
		if (drawable == null) {
			return -1;
		}
		int size = (int) (input.getTextSize() * 1.2f);
		drawable.setBounds(0, 0, size, size);
		String code = "[" + name + "]";
		Editable text = input.getText();
		int start = input.getSelectionStart();
		if (start < 0) {
			start = text.length();
		}
		text.insert(start, code);
		int end = start + code.length();
		text.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		input.setSelection(end);
		return end;
	}
}
