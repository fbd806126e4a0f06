/*
 * Lists selectable calendar backgrounds in a grid: seven built-in entries with fixed keys,
 * followed by every regular file found in the app's background folder. Tapping an entry opens a
 * dialog of actions built for that item and handled by BkItemDialogListener. A local picture can
 * be picked from the media store; its result is resolved to a file path, copied into the
 * background folder, applied through the background manager, and the list is reloaded. The manager
 * and preferences are created in initViews, which onCreate calls before anything else uses them.
 */
package com.ralrazo.UI1.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.ralrazo.CommData.BkItemInfo;
import com.ralrazo.Control.BkImageAdapter;
import com.ralrazo.Control.StringListAdapter;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.core.ConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 日历背景设置页面
 */
public class UISetCalendarBkAty extends UIBaseAty implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 返回按钮
     */
    private Button backButton = null;

    /**
     * 列表数据项
     */
    private List<BkItemInfo> bkItems = null;

    /**
     * 列表控件
     */
    private GridView gridView = null;

    /**
     * 列表适配器
     */
    private BkImageAdapter adapter = null;

    /**
     * 选项卡适配器
     */
    private StringListAdapter optionAdapter = null;

    /**
     * Read by isDefaultBk to look up the saved main background path.
     */
    ConfigHelper prefs;
    com.ralrazo.Control.WeatherBackgroundManager bkManager;

    private void initViews() {
        backButton = (Button)findViewById(R.id.btn_set_calendar_bk_back);
        gridView = (GridView)findViewById(R.id.cityListView);
        gridView.setGravity(Gravity.CENTER);
        bkItems = new ArrayList<BkItemInfo>();
        adapter = new BkImageAdapter(this);
        adapter.setItems(bkItems);
        gridView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.btn_set_calendar_bk_local_sel).setOnClickListener(this);
        bkManager = com.ralrazo.Control.WeatherBackgroundManager.getInstance(this);
        // Applies the current background setting to the root view once the layout is in place;
        // applyBk repeats this call after saving a new choice.
        bkManager.isViewVisible(findViewById(R.id.main), getWindowManager().getDefaultDisplay());
        prefs = ConfigHelper.getInstance(this);
    }

    final void refresh() {
        adapter.setDisplay(getWindowManager().getDefaultDisplay());
        loadBkItems();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Queues a RefreshBkRunnable on the grid 10 ms after the window attaches, so it runs in a
        // later message rather than inside this callback.
        gridView.postDelayed(new RefreshBkRunnable(this), 10);
    }

    /**
     * Rebuilds the list from scratch on every call, so reloading after a copy does not duplicate
     * entries. Built-in items are flagged true and carry only a key as path. Folder files are
     * flagged false and carry a name and full path.
     */
    final void loadBkItems() {
        bkItems.clear();
        BkItemInfo item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("bk");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("one");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("two");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("three");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("four");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("five");
        bkItems.add(item);

        item = new BkItemInfo();
        item.setM_bFlag(true);
        item.setM_strPath("2013");
        bkItems.add(item);

        String strPath = AppFolderUtils.getBkFolder();
        // With no background folder the grid shows only the seven built-in entries.
        if (!TextUtils.isEmpty(strPath)) {
            loadDirectory(strPath + File.separator);
        }
        adapter.notifyDataSetChanged();
    }

    private void releaseAdapter() {
        try {
            if (adapter != null)
                adapter.recycleBitmaps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares case-insensitively against the saved main background path, falling back to
     * "default" when none is saved; for example "Default" matches when nothing has been saved.
     */
    final boolean isDefaultBk(String strBkPath) {
        String strMainBkPth = prefs.getStringOrDefault("MainBkPath", "default");
        if (strBkPath.equalsIgnoreCase(strMainBkPth))
            return true;
        return false;
    }

    private void loadDirectory(String strPath) {
        File parent = new File(strPath);
        File[] childs = parent.listFiles();
        // listFiles gives null when the path is missing or is not a directory, which leaves only
        // the built-in entries; subdirectories are skipped, not searched.
        if (childs == null)
            return;
        BkItemInfo bkItem = null;
        for (int i = 0; i < childs.length; i++) {
            if (!childs[i].isDirectory()) {
                bkItem = new BkItemInfo();
                bkItem.setM_bFlag(false);
                bkItem.setM_strName(childs[i].getName());
                bkItem.setM_strPath(childs[i].getPath());
                bkItems.add(bkItem);
            }
        }
    }

    /**
     * Always returns true, whatever the manager does with the path.
     */
    public boolean applyBk(String strPath) {
        bkManager.saveBkSettings(strPath, true);
        // 修改背景
        bkManager.isViewVisible(findViewById(R.id.main), getWindowManager().getDefaultDisplay());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3: {
                try {
                    // Request code 3 matches the picker started in onClick; any exception while
                    // resolving or copying is printed and the pick is dropped.
                    Uri selectedImageUri = data.getData();
                    String strSdDir = AppFolderUtils.getSdCardPath();
                    String strLocalPath;
                    // A file: URI already holds the path; any other URI, such as a media store
                    // content URI, is looked up through the _data column.
                    if (selectedImageUri.toString().startsWith("file:")) {
                        strLocalPath = selectedImageUri.getPath();
                    } else {
                        // 从媒体库查询图片的本地路径
                        String[] projection = { "_data" };
                        Cursor cursor = null;
                        try {
                            cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                strLocalPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                            } else {
                                strLocalPath = "";
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // Stops without copying when no SD card path is known or the picked path could
                    // not be resolved.
                    if (strSdDir.equalsIgnoreCase("") || TextUtils.isEmpty(strLocalPath)) {
                        break;
                    }
                    // Keeps only the part after the last slash, so a picked file pic.jpg lands as
                    // pic.jpg in the background folder. A path with no slash is used whole, since
                    // lastIndexOf gives -1 and the substring starts at 0.
                    String strDstPath = AppFolderUtils.getBkFolder() + File.separator
                            + strLocalPath.substring(strLocalPath.lastIndexOf("/") + 1);
                    if (AppFolderUtils.copyFile(strLocalPath, strDstPath)) {
                        applyBk(strDstPath);
                        // Reloading adds the copied file to the grid as a folder entry that also
                        // offers deletion.
                        loadBkItems();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set_calendar_bk_back:
                finish();
                break;
            case R.id.btn_set_calendar_bk_local_sel: {
                String strSdDir = AppFolderUtils.getSdCardPath();
                // Without an SD card path no picker is started, since the copy in onActivityResult
                // needs one.
                if (TextUtils.isEmpty(strSdDir)) {
                    Toast.makeText(this, "未找到SD卡，无法本地选择！", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
        }

    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ui_set_calendar_bk_aty);
        initViews();
        notifyMessage("SetCalendarBk");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Bitmaps held by the adapter are recycled before the base class tears down; failures are
        // only logged.
        releaseAdapter();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.cityListView: {
                // The adapter is created once and reused, but its option list is rebuilt on every
                // tap.
                if (optionAdapter == null)
                    optionAdapter = new StringListAdapter(this);
                BkItemInfo item = bkItems.get(position);
                List<String> options = new ArrayList<String>();
                options.add("应用");
                // Built-in entries (flag true) offer only the apply option; entries loaded from
                // the folder also offer deletion.
                if (!item.isM_bFlag()) {
                    options.add("删除");
                }
                optionAdapter.setItems(options);
                AlertDialog.Builder alertBuider = new AlertDialog.Builder(this);
                alertBuider.setTitle("操作");
                alertBuider.setAdapter(optionAdapter, new BkItemDialogListener(this, item)).show();
            }
                break;
        }
    }
}
