/*
 * Shows the about page: the app version, a scrollable info text and clickable contact entries that
 * open web pages through ACTION_VIEW intents. The update button checks connectivity and then
 * starts a CheckUpdateTask. An export button copies the app's shared preferences directory onto
 * external storage, replacing any earlier export. Dialog id 0 is a cancelable, indeterminate
 * progress dialog for the version check.
 */
package com.ralrazo.UI1.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrazo.UI.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.almanac2.AppFolderUtils;
import com.nd.calendar.almanac2.AppVersion;
import com.nd.calendar.request.NetworkUtil;

import java.io.File;

/*
 * 日历关于页
 */
public class UISettingAboutAty extends UIBaseAty implements View.OnClickListener {

    private Button backButton = null;

    private Button checkUpdateButton = null;

    private TextView versionText = null;

    private TextView contentText = null;

    private View headerView = null;

    private TextView siteText = null;

    private TextView weiboText = null;

    private TextView qqText = null;

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog; any other id returns null.
        ProgressDialog dialog = null;
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setMessage("在检测版本，请耐心等待");
                dialog.setIndeterminate(true);
                dialog.setCancelable(true);
                break;
        }
        return dialog;
    }

    @Override
    public void finish() {
        try {
            // Detaches the header background drawable from its view before finishing; if the
            // header or its background is missing, the exception is ignored.
            headerView.getBackground().setCallback(null);
        } catch (Exception e) {
        }
        super.finish();
    }

    private void checkUpdate() {
        // Without a network a dialog is shown and no task is started.
        if (!NetworkUtil.isNetworkAvailable(this.getBaseContext())) {
            CalendarHelper.showNoNetworkDialog(this);
            return;
        }
        CheckUpdateTask task = new CheckUpdateTask(this);
        task.start();
    }

    public static void exportSettings(Context context) {
        try {
            // The shared_prefs directory sits beside the cache directory inside the app's data
            // directory, so it is found through the cache directory's parent.
            File sharedPath = new File(context.getCacheDir().getParentFile(), "shared_prefs");
            String strExportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "91Calendar_Data" + File.separator;
            File f = new File(strExportPath);
            // An earlier export is deleted first, so preference files that no longer exist do not
            // linger in the copy.
            if (f.exists()) {
                AppFolderUtils.deleteDirectory(strExportPath);
            }
            copyDirectory(sharedPath.getAbsolutePath(), strExportPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the destination, copies each regular file under the same name and recurses into each
     * subdirectory with the same name, so the whole tree is mirrored.
     */
    public static void copyDirectory(String strSrc, String strDst) {
        new File(strDst).mkdirs();
        File[] files = new File(strSrc).listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                AppFolderUtils.copyFile(files[i].getAbsolutePath(), new File(strDst).getAbsolutePath() + File.separator
                        + files[i].getName());
            }
            if (files[i].isDirectory()) {
                copyDirectory(strSrc + File.separator + files[i].getName(), strDst + File.separator
                        + files[i].getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every action runs inside one try, so a failure such as no app being able to open a link
        // is printed instead of ending the page.
        try {
            switch (v.getId()) {
                case R.id.btn_setting_about_back:
                    finish();
                    break;
                case R.id.upd_button:
                    checkUpdate();
                    break;
                case R.id.weibo_text: {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://e.weibo.com/examplecalendar");
                    it.setData(content_url);
                    startActivity(it);
                    break;
                }
                case R.id.web_text: {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse("http://site.example");
                    it.setData(content_url);
                    startActivity(it);
                    break;
                }
                case R.id.btn_setting_set_export:
                    exportSettings(this);
                    break;
            }   
        } catch (Exception e) {
            e.printStackTrace();
        }
  
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_about_aty);
        backButton = (Button)findViewById(R.id.btn_setting_about_back);
        backButton.setOnClickListener(this);
        headerView = findViewById(R.id.header);
        headerView.setBackgroundResource(R.drawable.bg_head);
        versionText = (TextView)findViewById(R.id.version_text);
        siteText = (TextView)findViewById(R.id.web_text);
        contentText = (TextView)findViewById(R.id.more_info_text);
        checkUpdateButton = (Button)findViewById(R.id.upd_button);
        weiboText = (TextView)findViewById(R.id.weibo_text);
        qqText = (TextView)findViewById(R.id.qq_text);
        versionText.setText(AppVersion.getVersionName(getApplicationContext()));
        contentText.setText(R.string.app_more_info);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The site entry gets empty text but is still made clickable below.
        String info = "";
        siteText.setText(info);
        // Html.fromHtml renders the link text coloured and underlined.
        info = "新浪微博：<font color='#feb500'><u>http://e.weibo.com/examplecalendar</u></font>";
        weiboText.setText(Html.fromHtml(info));
        info = "官方QQ群：123456789";
        qqText.setText(info);
        checkUpdateButton = (Button)findViewById(R.id.upd_button);
        checkUpdateButton.setOnClickListener(this);
        siteText.setOnClickListener(this);
        weiboText.setOnClickListener(this);
        findViewById(R.id.btn_setting_set_export).setOnClickListener(this);
        controller.isViewVisible(findViewById(R.id.main), getWindowManager().getDefaultDisplay());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes; repeats from a held key are ignored, and the event
        // still reaches the base handler.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
