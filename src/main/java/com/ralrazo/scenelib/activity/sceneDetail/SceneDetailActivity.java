/*
 * Shows a swipeable set of scenes, one per page, with a back button and a more-options menu.
 * onCreate sets the layout and finds the views, then reads the intent: the pager gets a
 * SceneDetailPageAdapter filled with the scene list and opens on the page of the chosen scene, and
 * onNewIntent repeats that setup for a new intent. The adapter and pager are package-visible
 * because the dialog listeners, the delete task and the touch interceptor read the current scene
 * and page view through them. The more button builds a three-item menu whose choices
 * MoreOptionsListener handles, including saving the page image to the SD card.
 */
package com.ralrazo.scenelib.activity.sceneDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrazo.R;
import com.ralrazo.Ctrl.CustomViewPager;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.activity.BaseSceneActivity;
import com.ralrazo.scenelib.fragment.SceneCommentView;
import com.ralrazo.scenelib.model.SceneInfo;
import com.ralrazo.scenelib.util.MediaScanNotifier;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 情景详细界面
 */
public class SceneDetailActivity extends BaseSceneActivity implements
        View.OnClickListener {
    /**
     * getCurrentItem indexes the scene list, while getRealPosition is the value passed to the
     * adapter's getPageView.
     */
    CustomViewPager viewPager;
    SceneDetailPageAdapter pageAdapter;
    protected ImageLoader imageManager = ImageLoader.getInstance();

    private long fromUid;
    private float imageScale;
    private int screenWidth;

    private DialogInterface.OnClickListener moreOptionsListener = new MoreOptionsListener(this);
    protected DialogInterface.OnClickListener deleteListener = new DeleteConfirmListener(this);

    private void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.more_btn).setOnClickListener(this);
        viewPager = (CustomViewPager) findViewById(R.id.noter_detail_pager);
        pageAdapter = new SceneDetailPageAdapter(activityContext);
        Display display = getWindowManager().
                getDefaultDisplay();
        // The display width becomes the adapter's maxWidth, so initViews must run before
        // handleIntent.
        screenWidth = display.getWidth();
    }


	/**
	 * Without a PARAM_SCENE_LIST extra, handleIntent builds a one-item list from this scene.
	 */
	public static void start(Activity activity, SceneInfo sceneInfo, float imageScale) {
		Intent intent = new Intent(activity, SceneDetailActivity.class);
		intent.putExtra("PARAM_SCENE", sceneInfo);
		intent.putExtra("PARAM_IMAGE_SCALE", imageScale);
		activity.startActivityForResult(intent, 4097);
	}

	private void handleIntent(Intent intent) {
		ArrayList<SceneInfo> scenes = intent.getParcelableArrayListExtra("PARAM_SCENE_LIST");
		SceneInfo firstScene = intent.getParcelableExtra("PARAM_SCENE");
		int index = 0;
		// A missing or empty list falls back to a single page that holds firstScene.
		if (scenes == null || scenes.size() <= 0) {
			scenes = new ArrayList<SceneInfo>();
			scenes.add(firstScene);
		} else {
			// Scenes are matched by sceneId. The last match wins, and with no match the pager
			// opens at index 0. For ids a, b, c and firstScene b, index becomes 1.
			for (int i = 0; i < scenes.size(); i++) {
				if (scenes.get(i).sceneId.equals(firstScene.sceneId)) {
					index = i;
				}
			}
		}
		// When the extras are absent, fromUid defaults to 0 and the scale to 1.0.
		fromUid = intent.getLongExtra("PARAM_FROM_UID", 0);
		imageScale = intent.getFloatExtra("PARAM_IMAGE_SCALE", 1.0f);
		// setScenes must come before setAdapter so that getCount sees the new list when the pager
		// attaches.
		pageAdapter.setScenes(scenes, fromUid, screenWidth);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(index);
		viewPager.setPageSelectListener(new PageSelectListener(this));
		viewPager.setInterceptListener(new TouchInterceptListener(this));
	}

    /**
     * Writes the bitmap of the page in the current pager slot as a JPEG at quality 90, under a
     * random UUID name in <sd path>/CalendarScene. Returns false when there is no bitmap or no SD
     * path, or when the file cannot be written. The bitmap is recycled after every write attempt.
     */
    final boolean saveCurrentImage() {
        boolean result = false;
        SceneDetailPresenterView viewCtrl = pageAdapter.getPageView(viewPager.getRealPosition());
        Bitmap bitmap = viewCtrl.captureHeader();
        if (bitmap != null) {
            String extDir = AppFolderUtils.getSdCardPath();
            if (TextUtils.isEmpty(extDir)) {
                Toast.makeText(activityContext, "未找到SD卡，无法保存！", Toast.LENGTH_LONG).show();
            } else {
                File fileDir = new File(extDir + "/CalendarScene");
                if (!fileDir.exists()) {
                    // mkdir creates only the last folder. If it fails, opening the stream throws
                    // an IOException and the method returns false.
                    fileDir.mkdir();
                }
                File saveFile = new File(fileDir, UUID.randomUUID() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    new MediaScanNotifier(activityContext, saveFile);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    bitmap.recycle();
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                hideKeyboard();
                this.finish();
                break;
            case R.id.more_btn:
                final SceneInfo scene = pageAdapter.getScene(viewPager.getCurrentItem());
                SceneDetailPresenterView sceneView = pageAdapter.getPageView(viewPager.getRealPosition());
                // Hides the comment input of the visible page before the dialog appears;
                // getPageView returns null for slot values above 2.
                if (sceneView != null) {
                    SceneCommentView commentView = sceneView.getCommentView();
                    commentView.hideInput();
                }
                // The middle entry is delete when creatorId equals the account id, and report
                // otherwise. MoreOptionsListener repeats the same comparison, so both must change
                // together.
                String items[] = new String[]{getString(R.string.save_image),
                        scene.creatorId == LoginManager.getInstance(activityContext).getAccountId() ? getString(R.string.delete_scene_item)
                        :getString(R.string.scene_report),
                        getString(R.string.cancel)};
                // setItems passes the tapped index to MoreOptionsListener, so the order save,
                // delete or report, cancel fixes indexes 0, 1 and 2.
                AlertDialog opDialog = new AlertDialog.Builder(this)
                        .setTitle("更多选项").setItems(items, moreOptionsListener)
                        .create();
                opDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.scene_detail_layout);
        CalendarAnalytics.trackEvent(this, 180102);
        initViews();
        handleIntent(this.getIntent());
        this.onMessage("SceneDetailActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The scene list and current page are rebuilt from the new intent on this same activity
        // instance.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
