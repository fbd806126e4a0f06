/*
 * Adds a photo-posting flow to scene screens. A tap on the registered view first checks that the
 * avatar loader is idle, the network is up and a current city exists, then either starts login or
 * picks an image. Picking opens the camera directly or goes through a two-item dialog, depending
 * on a stored config flag. Camera and gallery results become a file path, which is passed with the
 * optional topic to ScenePostActivity under request code 4099. The pending request code and the
 * camera output URI are saved across instance-state restore, so a cancelled post screen can reopen
 * the same source.
 */
package com.ralrazo.scenelib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.UI1.CalendarApp;
import com.ralrazo.analytics.CalendarAnalytics;
import com.ralrazo.dialog.LoginManager;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.ralrazo.scenelib.data.SceneListTask;
import com.ralrazo.scenelib.data.SceneRepository;
import com.ralrazo.scenelib.model.TopicInfo;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 发布场景的基础Activity
 *
 */
public class BasePostSceneActivity extends BaseSceneActivity implements DialogInterface.OnClickListener ,android.view.View.OnClickListener{
	/**
	 * File the camera writes to. It is set in openCamera and read back in the 4097 result, so it
	 * is saved in onSaveInstanceState and restored in onCreate in case the activity is recreated
	 * while the camera is open.
	 */
	private Uri imageUri;
	View clickView ;
    /**
     * Stays 0 until a picker is opened. In the 4099 result, any value other than 4097, including
     * 0, reopens the gallery.
     */
    private int pendingRequest; // 记住最后打开的是相机(4097)还是相册(4098)

    /**
     * Optional topic forwarded to the post screen as the TopicInfo extra; when it is null, no
     * topic extra is added.
     */
    private TopicInfo topicInfo;

    // 供同包的类启动选图流程
    static void requestImage(BasePostSceneActivity activity) {
        activity.pickImage();
    }

    /**
     * 发布照片dialog
     */
    void pickImage(){
            // A stored value of 0 skips the chooser and opens the camera. A missing key reads as
            // 1, so the dialog is the default.
            if (ConfigHelper.getInstance(this).getInt("scene_image_flag",1) == 0){
                openCamera();
            }else{
                showPickerDialog();
            }
    }

    private void showPickerDialog(){
        // Item order matters: the dialog reports index 0 for the camera and 1 for the gallery, and
        // onClick(DialogInterface, int) maps those indexes back.
        String[] selections = new String[2];
        selections[0] = getString(R.string.scene_pick_camera);
        selections[1] = getString(R.string.scene_pick_gallery);

        new AlertDialog.Builder(this)
                .setTitle(R.string.scene_pick_title)
                .setItems(selections, this)
                .create()
                .show();
    }


    private void openGallery() {
        try {
            CalendarAnalytics.trackEvent(this.activityContext, 180509);
            // Recorded before launching so a cancel on the post screen can return here. If the
            // launch throws, the value stays set and only the toast is shown.
            pendingRequest = 4098;
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4098);
        } catch (Exception e){
            Log.e("BasePostSceneActivity", "can't open image picker");
            Toast.makeText(this, R.string.scene_no_picker, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 打开相机拍照
     */
    public void openCamera() {
        // The event is logged before the storage check, so it is counted even when the camera does
        // not open.
        CalendarAnalytics.trackEvent(this.activityContext, 180508);
        try {
            String storage = Environment.getExternalStorageState();
            // Without mounted external storage, no capture starts and only a toast is shown;
            // pendingRequest and imageUri keep their previous values.
            if (!storage.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(this, R.string.scene_no_sdcard, Toast.LENGTH_LONG).show();
            } else {
                pendingRequest = 4097;
                // A random UUID file name gives each capture its own .jpg in the image cache
                // directory, so an earlier shot is not overwritten.
                imageUri = Uri.fromFile(new File(CalendarApp.getImageCacheDir(this),
                        UUID.randomUUID() + ".jpg"));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, 4097);
            }
        } catch (Exception e) {
            Log.e("BasePostSceneActivity", "can't open camera");
            Toast.makeText(this, R.string.scene_no_camera, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers this activity as the view's click listener, so a tap runs onClick(View) and its
     * posting checks.
     */
    public void setClickView(View view){
    	clickView = view;
    	clickView.setOnClickListener(this);
    }


    public void setTopicInfo(TopicInfo topic){
        topicInfo = topic;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 4097: // 拍照返回
                // The camera result is expected in the file named by imageUri. If no file exists
                // there, the bitmap in the result's data extra is saved to that path instead, as a
                // JPEG at quality 100.
                if (resultCode == RESULT_OK && imageUri != null) {
                    File bitmapFile = new File(imageUri.getPath());
                    if (!bitmapFile.exists()) {
                        try {
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(bitmapFile));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                        } catch (Exception ex) {
                            Log.e("com.nd.android.todo", "custom camera save error");
                        }
                    }


                        // The post screen receives the path and 4097 as the method, and its result
                        // comes back under 4099.
                        Intent intent = new Intent();
                        intent.setClass(BasePostSceneActivity.this,ScenePostActivity.class);
                        intent.putExtra("path",imageUri.getPath());
                        intent.putExtra("method",4097);
                        if (topicInfo != null){
                           intent.putExtra("TopicInfo",topicInfo);
                        }
                        startActivityForResult(intent,4099);


                }
                break;
            case 4098: // 相册返回
                if (resultCode == RESULT_OK && data != null) {
                    // This local variable shadows the field, so a gallery result leaves the saved
                    // camera URI untouched.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        String filePath = null;
                        // A URI that does not start with file: is resolved to a path through the
                        // media store's DATA column; a file: URI already carries the path.
                        if (!imageUri.toString().startsWith("file:")){
                            // 非file:开头的Uri需要查询真实路径
                            Cursor cursor = null;
                            try {
                                String[] queryFields = { MediaStore.Images.Media.DATA };
                                cursor = this.getContentResolver().query(imageUri, queryFields, null, null, null);
                                if (cursor != null && cursor.moveToFirst()){
                                    filePath = cursor.getString(cursor.getColumnIndex(queryFields[0]));
                                }
                            } finally {
                                // Runs in finally, so the cursor is closed even when the query or
                                // the read throws.
                                if (cursor != null){
                                    cursor.close();
                                }
                            }
                        } else {
                            filePath = imageUri.getPath();
                        }

                        // When no path was found (no row, or a null or empty column), nothing is
                        // launched and the result is dropped.
                        if (!TextUtils.isEmpty(filePath)){
                            Intent intent = new Intent();
                            intent.setClass(BasePostSceneActivity.this,ScenePostActivity.class);
                            intent.putExtra("path",filePath);
                            intent.putExtra("method",4098);
                            if (topicInfo != null){
                                intent.putExtra("TopicInfo",topicInfo);
                            }
                            startActivityForResult(intent,4099);
                        }

                    }
                }
                break;
            case 4099: // 发布页返回，取消时重新选图
                // Only a cancel reopens a picker: a stored 4097 reopens the camera and any other
                // value opens the gallery. A RESULT_OK from the post screen ends the flow here.
                if (resultCode == RESULT_CANCELED){
                       if (pendingRequest == 4097){
                           openCamera();
                       }else{
                            openGallery();
                       }
				}

                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow the item order in showPickerDialog; any other value is ignored.
        switch(which){
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // While the avatar loader reports busy, the tap is ignored without any feedback.
        if (!AvatarLoader.isBusy()){
            if (!NetworkUtil.isNetworkAvailable(this)){
                Toast.makeText(this, R.string.warning_load_fail, Toast.LENGTH_LONG).show();
                return;
            }else if (WeatherBackgroundManager.getInstance(this).getCurrentCity() == null){
                Toast.makeText(this, "请先添加城市！", Toast.LENGTH_LONG).show();
                return;
            }
            if(!SceneRepository.getInstance().isLoggedIn()) { // 是否已经登录，如果没有登录 则登录。
					// When not logged in, only login is started here. Neither pickImage nor the
					// tag fetch runs on this path.
					LoginManager loginManager = LoginManager.getInstance(this);
					loginManager.showProgress(this, "正在加载，请稍候...");
					loginManager.login(this, new PostSceneLoginCallback(this, loginManager), true);
			} else {
                    // When already logged in, the picker opens and then a new SceneListTask is
                    // started.
                    pickImage();
					(new SceneListTask(this)).start();
			}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI and pending request written in onSaveInstanceState. On a fresh
        // start they keep their defaults, null and 0.
        if (savedInstanceState != null){
            String imageUriString = savedInstanceState.getString("imageUri");
            if (! TextUtils.isEmpty(imageUriString)){
                imageUri = Uri.parse(imageUriString);
            }
            pendingRequest = savedInstanceState.getInt("request");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle){
        // The URI is written only when set. A restore without it leaves imageUri null, and a later
        // 4097 result is then skipped.
        if (this.imageUri != null && !TextUtils.isEmpty(imageUri.toString())){
            bundle.putString("imageUri", imageUri.toString());
        }
        bundle.putInt("request",pendingRequest);
        super.onSaveInstanceState(bundle);
    }
}
