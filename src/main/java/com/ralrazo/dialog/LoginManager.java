/*
 * Holds the app's single login state: the platform SDK instance, the current UserAccount and a
 * context, which the listener, handler and task classes in this package read and write directly. A
 * login runs loginChecked or loginWithPlatform, then a platform callback, then fetchAccountInfo,
 * which runs AccountInfoTask on a new thread and hands its result through LoginMessageHandler to
 * onAccountLoaded. Calls that act on the platform run initPlatform first, while status queries
 * treat a null platform as not logged in. Sync requests pass through startSync, which logs in
 * first when the platform is not in account login.
 */
package com.ralrazo.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.Control.TaskListener;
import com.ralrazo.Control.WeatherBackgroundManager;
import com.ralrazo.Widget.WidgetUtils;
import com.ralrazo.scenelib.common.AvatarLoader;
import com.nd.calendar.almanac2.CalendarUtils;
import com.nd.calendar.request.NetworkUtil;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.rj.common.account2.AccountCallback;
import com.nd.rj.common.account2.AccountStore;
import com.nd.rj.common.account.UserAccount;

/**
 * 控制登陆的管理器
 */
public class LoginManager {

	NdCommplatform platform;
	UserAccount account;
	Context context;

	/**
	 * Created lazily by the first getInstance call; later calls ignore their context argument.
	 */
	private static LoginManager instance = null;

	public static LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager(context);
		}
		return instance;
	}

	private LoginManager(Context context) {
		// The context returned by CalendarUtils.getAppContext is kept for toasts, network checks
		// and store reads in later calls, and the stored account is loaded once here.
		this.context = CalendarUtils.getAppContext(context);
		account = AccountStore.getInstance().loadCurrentUser(this.context);
	}

	/**
	 * 登陆
	 */
	public void login(Context context, AccountCallback listener, boolean isManual){
		// isManual becomes loginChecked's needdefaultLogin flag. loginDefault passes false, the
		// value that sends a guest-mode platform to the forced login prompt.
		loginChecked(context, listener ,isManual);
	}

	public void loginWithPlatform(Context context, AccountCallback listener)
	{
		// The network check uses the stored context, not the argument; when it fails, the callback
		// gets null before the toast is shown.
		if (!NetworkUtil.isNetworkAvailable(this.context)) {
			if (listener != null) {
				listener.onUserChanged(null);
			}
			Toast.makeText(this.context, R.string.check_net_setting, Toast.LENGTH_SHORT).show();
		}
		else
		{
			initPlatform();
			// The silent login reports to LoginSuccessListener, which fetches account info only on
			// code 0.
			platform.loginSilently(this.context, new LoginSuccessListener(this,context, listener));
		}
	}

	public void loginDefault(Context context, AccountCallback listener){
		loginChecked(context, listener ,false);
	}
	
	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getAccountName() {
		if (account != null) {
			return account.getUserNickName();
		}
		return null;
	}

	/**
	 * 获取用户登陆ID
	 * 
	 * @return
	 */
	public long getAccountId() {
		if (account != null) {
			return account.getUapUid();
		}
		// -1 means no account is loaded; getLoggedInId uses 0 for that case instead.
		return -1;
	}

	public void dismissProgress() {
		// Any exception is swallowed, and the field is cleared only after a showing dialog is
		// dismissed.
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取Session Key
	 */
	public String getSessionKey() {
		if (account != null) {
			return account.getToken();
		}
		// Returns an empty string, not null, when no account is loaded; validateAccount passes
		// this value to the store.
		return "";
	}

	public void logout(Context context) {
		// Only local state is cleared here; the platform session is left alone, and logoutPlatform
		// handles it.
		AccountStore.getInstance().clearUsers(context);
		account = null;
		AvatarLoader.getInstance().clear(context);
	}

	/**
	 * 平台是否已经登录
	 */
	public boolean isPlatformLoggedIn() {
		// A null platform means initPlatform has not run, so these checks report not logged in
		// without creating the SDK.
		return platform != null && (platform.getLoginStatus() != NdLoginStatus.NotLogin);
	}

	/*
	 * 是否是账号登录
	 */
	public boolean isAccountLogin() {
		return platform != null && (platform.getLoginStatus() == NdLoginStatus.AccountLogin);
	}

	/*
	 * 是否是游客登录
	 */
	public boolean isGuestLogin() {
		return platform != null && (platform.getLoginStatus() == NdLoginStatus.GuestLogin);
	}

	/**
	 * 刷新指定账号信息
	 */
	public boolean findAccount(Context context, String username, String password) {
		boolean isSuccess = false;
		// saveLogin returns the account to use or null; on null the current account field is kept
		// unchanged.
		UserAccount myaccount = AccountStore.getInstance().saveLogin(context, username, password);
		if (myaccount != null) {
			account = myaccount;
			isSuccess = true;
		}
		return isSuccess;
	}

	public UserAccount getLocalAccount() {
		// Reads the store on every call without touching the account field, unlike
		// loadAccount(true).
		return AccountStore.getInstance().loadCurrentUser(context);
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public UserAccount getAccount() {
		return loadAccount(false);
	}

	public void logoutPlatform(Context context) {
		initPlatform();
		// startFeature is called only when the platform reports some login.
		if(isPlatformLoggedIn())
		{
			platform.startFeature(1, context);
		}
	}


    public void switchAccount(Context context, AccountCallback listener)
    {
		initPlatform();
		// Switch results go to LoginErrorListener, whose success path is the same fetchAccountInfo
		// as a normal login.
		platform.switchAccount(context, new LoginErrorListener(this,context, listener));
    }

	/**
	 * 加载用户信息
	 * 
	 * @param justLoad
	 *            为true表示重新读取后台账号
	 */
	public UserAccount loadAccount(boolean justLoad) {
		if (justLoad) {
			account = AccountStore.getInstance().loadCurrentUser(context);
		}
		return account;
	}

	public synchronized void initPlatform() {
		// Re-initializes when there is no platform or its status differs from the app code set
		// below. Synchronized so that two callers cannot initialize at the same time.
		if (platform == null || platform.getStatus() != 108774) {
			platform = NdCommplatform.getInstance();
			NdAppInfo ndappinfo = new NdAppInfo();
			ndappinfo.setCode(108774);
			ndappinfo.setName("YOUR_APP_KEY");
			ndappinfo.setContext(context);
			platform.initialize(0, ndappinfo);
		}
	}

	public void saveAccount(Context context, UserAccount userAccount) {
		AccountStore.getInstance().saveUser(context, userAccount);
	}

	/**
	 * 判断当前账户是不是登录状态
	 * 
	 * @return
	 */
	public boolean validateAccount(Context context) {
		// The store decides whether the current session key is still logged in; SyncTask returns
		// -9 when it is not.
		return AccountStore.getInstance().isLoggedIn(context, getSessionKey());
	}

	/**
	 * 获取登陆用户ID
	 * 
	 * @return
	 */
	public long getLoggedInId() {
		// Returns 0 when no account is loaded, or when the platform is not in account login and
		// the account is auto-login; otherwise it returns the account's uid.
		if (!isAccountLogin() && (account==null || account.isAutoLogin()) || account == null) {
			return 0L;
		}
		return account.getUapUid();
	}

	public void startSync(Context context, TaskListener syncCallback) {
		// Without network only a toast is shown; the sync callback gets neither a start call nor
		// an end call.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (isAccountLogin()) {// 登录才能同步
				SyncTask syncTask = new SyncTask(this,context, syncCallback);
				syncTask.start();
			} else {
				// When not in account login, it logs in first; SyncAfterLoginCallback calls
				// startSync again once an account comes back.
				loginAndSync(context, syncCallback);
			}
		} else {
			Toast.makeText(context, R.string.check_net_setting, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgress(Context context,String progressStr) {
		try {
			// Any dialog already showing is dismissed first, so only one is held in the field.
			dismissProgress();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(progressStr);
			progressDialog.setIndeterminate(true);
			// The user cannot cancel the dialog, so it stays up until dismissProgress runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	private ProgressDialog progressDialog;

	void loginAndSync( Context context,TaskListener syncCallback)
	{
		showProgress(context,"正在加载，请稍候...");
		// loginDefault passes false, so a guest-mode platform gets the forced login prompt.
		loginDefault(context,new SyncAfterLoginCallback(this,context, syncCallback));
	}

	final void loginChecked(Context context, AccountCallback listener, boolean needdefaultLogin)
	{
		if (!NetworkUtil.isNetworkAvailable(this.context)) {
			if (listener != null) {
				listener.onUserChanged(null);
			}
			Toast.makeText(this.context, R.string.check_net_setting, Toast.LENGTH_SHORT).show();
		} else {
			initPlatform();
			// The session-invalid listener is replaced on every checked login and forwards null
			// only to the latest callback.
			platform.setSessionInvalidListener(new SessionInvalidListener( this,listener));
			LoginResultListener loginResultListener = new LoginResultListener(this, context, listener, needdefaultLogin);
			if (!needdefaultLogin && isGuestLogin()) {
				// 手动登陆且是游客模式，进行强制登陆，提示绑定
				NdCommplatform.getInstance().login(context, "您现在处于游客模式，为了更好地保护您的数据，请注册91通行证",
						loginResultListener);
			} else {
				// Otherwise the SDK's asynchronous login runs and reports to the same result
				// listener.
				platform.loginAsync(context, loginResultListener);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	final void fetchAccountInfo(Context context, AccountCallback listener)
	{
		// The no-argument Handler binds to the calling thread's looper, so results come back to
		// this thread while AccountInfoTask runs on a new thread.
		Handler handler = new LoginMessageHandler(this,listener, context) ;
		AccountInfoTask task = new AccountInfoTask(this,context, handler);
		new Thread(task).start();
	}

	final void onAccountLoaded(Context context, UserAccount ac, AccountCallback listener)
	{
		// Progress is dismissed first, because loginAndSync may have shown the dialog.
		dismissProgress();
		if (ac != null) {
			account = ac;
			// With account login, the uid becomes the host person and deleteTaskById runs for it;
			// otherwise purgeTask runs for that uid.
			if (isAccountLogin()) {// 登陆
				persistLocalUserId(context, ac.getUapUid());
				notifyUserChanged(context,ac.getUapUid());
			} else {// 没有登陆
				TaskManager.getInstance().purgeTask(context,ac.getUapUid());
			}
		} else {
			// A null result falls back to the stored user. When none is stored, the field is
			// cleared; when the uid differs, the field is replaced; when it is the same uid, the
			// in-memory account is kept.
			try {
				UserAccount oldAccount = AccountStore.getInstance().loadCurrentUser(context);
				if ( oldAccount == null) {
					account = null;
				} else if (account == null || account.getUapUid() != oldAccount.getUapUid()) {
					account = oldAccount;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The listener receives ac exactly as passed, even when the field fell back to a stored
		// account.
		if (listener != null) {
			listener.onUserChanged(ac);
		}
		WidgetUtils.refresh(context);
	}
	final void persistLocalUserId(Context context,long id)
	{
		WeatherBackgroundManager.getInstance(context).getFortuneManager().setHostPeople(id);
	}
	final void notifyUserChanged(Context context,long curId) {
		TaskManager.getInstance().deleteTaskById(context, curId);
	}
}
