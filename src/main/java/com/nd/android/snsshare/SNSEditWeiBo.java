/*
 * Weibo compose screen opened through start, which leaves the content in a static field for
 * onCreate to take, since the Intent carries no extras. onCreate wires the counter text watcher
 * and the close, clear, submit, image toggle, delete and restore listeners, each given the
 * activity so they can call its package-private helpers. prepareShareContent copies the edited
 * text into shareContent, and the screenshot only while its preview is visible. The Sina Weibo
 * helper is created on first use, and at most one progress dialog is referenced, dismissed again
 * on destroy.
 */
package com.nd.android.snsshare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Weibo compose screen: the text to post (at most maxLength in Weibo's count, the rest shown on the
 * counter), the screenshot with delete/restore, and submit, which shares to Sina Weibo and closes.
 */
public class SNSEditWeiBo extends Activity {
    static EditText contentEdit;
    private static ShareContent pendingContent;

    ShareContent shareContent;
    int maxLength = 140;
    TextView atButton;
    Button topicButton;
    ImageView imageView;
    int retryCount;
    private Bitmap shareBitmap;
    private ShareHelper sharePlatform;
    private ProgressDialog progressDialog;

    /** Opens the editor with content (its text and screenshot). */
    public static void start(Context context, ShareContent content) {
        // start must run before the activity's onCreate reads this; a second start before then
        // replaces the first content.
        pendingContent = content;
        Intent intent = new Intent(context, SNSEditWeiBo.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libs_weibo_edit);
        shareContent = pendingContent != null ? pendingContent : ShareContent.create("", null, (Bitmap) null);
        // Cleared so that a later creation without start gets empty text and no image instead of
        // the old content.
        pendingContent = null;
        shareBitmap = shareContent.image;

        contentEdit = (EditText) findViewById(R.id.libs_weibo_content);
        atButton = (TextView) findViewById(R.id.libs_weibo_counter);
        topicButton = (Button) findViewById(R.id.libs_weibo_toggle_image);
        imageView = (ImageView) findViewById(R.id.weibo_image);

        ((SizeChangedLayout) findViewById(R.id.libs_weibo_root)).setSizeChangedListener(new ScrollAlphaListener(this));
        // The watcher is added before setText, so the initial text also updates the counter.
        contentEdit.addTextChangedListener(new CounterTextWatcher(this));
        contentEdit.setText(shareContent.text == null ? "" : shareContent.text);

        findViewById(R.id.libs_weibo_close).setOnClickListener(new CloseEditClickListener(this));
        findViewById(R.id.libs_weibo_clear).setOnClickListener(new ClearTextClickListener(this));
        findViewById(R.id.libs_weibo_submit).setOnClickListener(new SubmitShareClickListener(this));
        topicButton.setOnClickListener(new ToggleImageClickListener(this));
        findViewById(R.id.libs_weibo_image_delete).setOnClickListener(new RefreshClickListener(this));
        findViewById(R.id.previewImgBack).setOnClickListener(new ImageRestoreClickListener(this));

        if (shareBitmap != null) {
            imageView.setImageBitmap(shareBitmap);
        } else {
            // With no screenshot, the preview, the restore button and the toggle are all hidden,
            // and prepareShareContent never attaches an image.
            findViewById(R.id.previewImgBackLayout).setVisibility(View.GONE);
            findViewById(R.id.previewImgBack).setVisibility(View.GONE);
            topicButton.setVisibility(View.GONE);
        }
    }

    Bitmap getShareBitmap() {
        return shareBitmap;
    }

    /** Takes the preview away; previewImgBack brings it back. */
    void hideImagePreview() {
        findViewById(R.id.previewImgBackLayout).setVisibility(View.GONE);
        findViewById(R.id.previewImgBack).setVisibility(View.VISIBLE);
    }

    ShareHelper getSharePlatform() {
        if (sharePlatform == null) {
            sharePlatform = PlatformRegistry.createSinaWeibo(this);
        }
        return sharePlatform;
    }

    void showProgress(String message) {
        // The earlier dialog is dismissed first so only one is referenced; the new one is
        // indeterminate and cannot be cancelled.
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /** The edited text, with the screenshot only while it is shown. */
    void prepareShareContent() {
        shareContent.text = contentEdit.getText().toString();
        boolean withImage = shareBitmap != null
                && findViewById(R.id.previewImgBackLayout).getVisibility() == View.VISIBLE
                && imageView.getVisibility() == View.VISIBLE;
        shareContent.image = withImage ? shareBitmap : null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the activity's window still exists.
        dismissProgress();
        super.onDestroy();
    }
}
