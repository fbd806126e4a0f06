/*
 * Manages the signed-in account: it shows the account name, opens the platform's personal info and
 * password pages, and switches or logs out of the account. The two page actions first run the
 * default login with a progress message when no account is logged in, passing a callback object
 * for the result; otherwise they open the page at once. The activity registers for user info
 * changes in onCreate and unregisters in onDestroy. On a change it evicts the cached avatar and
 * stores the new nickname as the account's names.
 */
package com.ralrazo.UI1.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.dialog.LoginManager;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.rj.common.account.UserAccount;

import java.util.Iterator;

public class UISettingAccountMngAty extends UIBaseAty implements View.OnClickListener,
        NdMiscCallbackListener.OnUserInfoChangeListener {

    TextView accountName = null;

    private View logoutView = null;

    LoginManager loginManager = null;

    /**
     * Called from onResume, so the name is current again after returning from a login or settings
     * page.
     */
    private void refreshAccountName() {
        accountName.setText(loginManager.getAccountName());
    }

    private void onLoginClick(View v) {
        disableBriefly(v);
        // Only the callback differs from onPassClick: this path hands AccountUpdateCallback to the
        // login.
        if (!loginManager.isAccountLogin()) {
            showProgress("正在加载，请稍候...");
            loginManager.loginDefault(this, new AccountUpdateCallback(this));
        } else {
            openPersonInfo();
        }
    }

    @Override
    protected void dismissProgress() {
        super.dismissProgress();
    }

    final void openPersonInfo() {
        NdCommplatform.getInstance().applySettings(NdSetEnum.SET_PERSON_INFO, this);
    }

    final void openPassManage() {
        NdCommplatform.getInstance().applySettings(NdSetEnum.PASS_MANAGE, this);
    }

    private void onPassClick(View v) {
        disableBriefly(v);
        if (!loginManager.isAccountLogin()) {
            showProgress("正在加载，请稍候...");
            loginManager.loginDefault(this, new AccountRefreshCallback(this));
        } else {
            openPassManage();
        }
    }

    /**
     * Used when the platform has no login, so switching account becomes a plain platform login.
     */
    final void loginPlatform() {
        loginManager.loginWithPlatform(this, new AccountNameCallback(this));
    }

    /**
     * Asks before switching, because switching logs out the current account; cancel goes to
     * DialogCancelListener.
     */
    private void confirmSwitchAccount(View v) {
        disableBriefly(v);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("切换帐号将会注销当前帐号，是否确认？")
                .setPositiveButton(R.string.ok, new LogoutClickListener(this))
                .setNeutralButton(R.string.cancel, new DialogCancelListener(this)).show();
    }

    @Override
    public void onUserInfoChanged(int nResId) {
        // Result codes 1 to 3 are all treated as a profile change; any other code is ignored.
        switch (nResId) {
            case 1:
            case 2:
            case 3: {
                if (loginManager != null) {
                    String lastLoginName = NdCommplatform.getInstance().getNickname();
                    UserAccount account = loginManager.getAccount();
                    if (account != null) {
                        // The avatar URL is built from the account's user id, and the same string
                        // is the cache key to evict.
                        String url = "http://avatar.example/UserList.ashx?act=1016&uin=" + account.getUapUid()
                                + "&size=middle";
                        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache()); // 删除缓存内图片，更新头像
                        // The memory cache can hold several keys for one URI, one per decoded
                        // size, so every matching key is removed.
                        Iterator<String> keyItera = MemoryCacheUtils
                                .findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache()).iterator();
                        while (keyItera.hasNext()) {
                            String imagePath = keyItera.next();
                            ImageLoader.getInstance().getMemoryCache().remove(imagePath);
                        }
                        // Both name fields take the platform nickname, and the account is saved so
                        // the stored copy matches.
                        account.setUserName(lastLoginName);
                        account.setUserNickName(lastLoginName);
                        loginManager.saveAccount(this, account);
                        if (accountName != null)
                            accountName.setText(lastLoginName);
                    }
                }
            }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WeatherNaviBack: // 返回
                finish();
                break;
            case R.id.btn_account_mng_personal_info:
                onLoginClick(v);
                break;
            case R.id.btn_account_mng_pass_manage:
                onPassClick(v);
                break;
            case R.id.btn_account_mng_switch_account: {
                // With a platform login the user must confirm first; without one there is nothing
                // to log out, so the platform login starts directly.
                if (loginManager.isPlatformLoggedIn()) {
                    confirmSwitchAccount(v);
                } else {
                    loginPlatform();
                }
            }
                break;
            case R.id.btn_account_mng_logout: // 注销
                // Both the local account and the platform session are logged out before the page
                // closes.
                loginManager.logout(this);
                loginManager.logoutPlatform(this);
                Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_setting_account_mng_aty);
        accountName = (TextView)findViewById(R.id.tv_account_mng_account_name);
        findViewById(R.id.WeatherNaviBack).setOnClickListener(this);
        findViewById(R.id.btn_account_mng_personal_info).setOnClickListener(this);
        findViewById(R.id.btn_account_mng_pass_manage).setOnClickListener(this);
        findViewById(R.id.btn_account_mng_switch_account).setOnClickListener(this);
        logoutView = findViewById(R.id.btn_account_mng_logout);
        logoutView.setOnClickListener(this);
        loginManager = LoginManager.getInstance(this);
        NdCommplatform.getInstance().setUserInfoChangeListener(this);
        adaptViewAt(R.id.main);
        notifyMessage("SettingAccountMng");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the platform from calling back into a destroyed activity.
        NdCommplatform.getInstance().setUserInfoChangeListener((NdMiscCallbackListener.OnUserInfoChangeListener) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAccountName();
    }
}
