/*
 * Shows the detail page of the theme named by the themeid extra: preview gallery, author, size,
 * intro, rating, up to three recommended apps, and a download/apply area. onCreate registers
 * DownloadStateReceiver. initViews then shows a loading dialog and starts two background loads,
 * whose results come back through uiHandler. The download area switches between a button and a
 * progress bar. updateProgress and updateDownloadState pick the mode, the receiver feeds them
 * broadcast progress, and the pause toggle and applyButton call DownloadHelper.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.hilauncherdev.commonview.ConfirmDialog;
import com.nd.hilauncherdev.commonview.DensityUtil;
import com.nd.hilauncherdev.commonview.LoadingDialog;
import com.nd.hilauncherdev.commonview.PageControlView;
import com.nd.hilauncherdev.commonview.ThemePercentBarView;
import com.nd.hilauncherdev.theme.shop.ThemeManager;
import com.nd.hilauncherdev.theme.shop.model.ThemeDataSource;
import com.nd.hilauncherdev.shop.theme.net.ThemeLoader;
import com.nd.hilauncherdev.util.AsyncExecutor;
import com.nd.hilauncherdev.util.DownloadUtil;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.math.BigDecimal;

/**
 * <p>Title: 换肤详细信息页</p> 
 */
public class ThemeShopV6DetailActivity extends Activity implements View.OnClickListener{

    /**
     * Minimum gap, in milliseconds, between two redraws of the progress text and bar.
     */
    private final int refreshIntervalMs = 2000;
    PageControlView pageControl;
	Gallery largeImageGallery;
    /**
     * Stays null until the theme data arrives; DownloadStateReceiver and applyTheme check it
     * before use.
     */
    ThemeDataSource themeInfo;
    private RatingBar ratingBar;
    private TextView sizeText;
    private TextView introText;
    private TextView authorText;
    
    int unusedIndex = 0;
    int availableHeight = 0;
	int imageHeight = 0;
	private int headerHeight = 0;
    /**
     * Latest download record, written by LoadDownloadInfoRunnable and by applyTheme.
     */
    BaseDownloadInfo downloadInfo = null;
    boolean stateFlag = false;
    boolean pendingStart = false;
    
    RelativeLayout downloadBnLayout;
    LinearLayout downloadProgressLayout;
    LinearLayout deleteLayout;
    LinearLayout recommendAppsLayout;
    LinearLayout recommendApp1Layout, recommendApp2Layout, recommendApp3Layout;
    Button applyButton;
    TextView titleText;
    TextView pauseText;
    
    private ThemePercentBarView progressBar;
    private TextView progressSizeText;
    
    private ToggleButton pauseToggle;
    
    private LoadingDialog loadingDialog;
    private DownloadStateReceiver downloadReceiver;
    
    String themeId;
    private View titleHead;
    ConfirmDialog deleteDialog;
    
    final Handler uiHandler = new ThemeDetailHandler(this);
    /**
     * Starts at 0, so the first progress update always redraws.
     */
    private long lastRefreshTime = 0;
    
    /**
     * Runs ThemeLoader.loadThemeData on the calling thread and returns the result's data field,
     * cast to ThemeDataSource.
     */
    ThemeDataSource getThemeInfo(String themeId) {
    	return (ThemeDataSource) ThemeLoader.loadThemeData(this, themeId).data;
    }
    
    void updateProgress(int progress) {
    	// At 100 the screen switches to apply mode: the download button is visible with the apply
    	// label, the progress area is hidden and the delete entry is shown.
    	if (progress == 100) {
    		this.downloadBnLayout.setVisibility(View.VISIBLE);
    		this.downloadProgressLayout.setVisibility(View.GONE);
    		this.applyButton.setText(getString(R.string.theme_shop_theme_apply));
    		applyButton.setBackgroundResource(R.drawable.bdl_tme_btn_blue_selector);
    		this.deleteLayout.setVisibility(View.VISIBLE);
    	}else {
    		this.downloadBnLayout.setVisibility(View.GONE);
    		this.downloadProgressLayout.setVisibility(View.VISIBLE);
    		// 未超过刷新间隔时不刷新进度，下载完成时除外
    		if (System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMs) {
    			progressSizeText.setText(progress + "%");
    			progressBar.setProgress(progress);
    			lastRefreshTime = System.currentTimeMillis();
    		}else {
    			if (progress == 100) {
    				progressSizeText.setText(progress + "%");
    				progressBar.setProgress(progress);
    			}
    		}
    	}
    }

    void updateDownloadState(BaseDownloadInfo downloadInfo) {
		// Apply mode is chosen only when the record says 100 and the file at its path is present;
		// a record at 100 with a missing file falls into the progress branch.
		if (downloadInfo.progress == 100 && DownloadUtil.isDownloaded(downloadInfo.getFilePath())) {
    		updateProgress(downloadInfo.progress);
    	}else {
    		// A changed checked state fires PauseCheckedListener, so these calls also reach
    		// DownloadHelper. States other than downloading and paused leave the toggle as it is.
    		if (downloadInfo.getState() == BaseDownloadInfo.STATE_DOWNLOADING) {
            	pauseToggle.setChecked(false);
            }else if (downloadInfo.getState() == BaseDownloadInfo.STATE_PAUSED) {
            	pauseToggle.setChecked(true);
            }
            
            this.downloadBnLayout.setVisibility(View.GONE);
    		this.downloadProgressLayout.setVisibility(View.VISIBLE);
    		// 未超过刷新间隔时不刷新进度，下载完成时除外
            if (System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMs) {
            	progressSizeText.setText(downloadInfo.progress + "%");
            	progressBar.setProgress(downloadInfo.progress);
            	lastRefreshTime = System.currentTimeMillis();
    		}else {
    			if (downloadInfo.progress == 100) {
    				progressSizeText.setText(downloadInfo.progress + "%");
    				progressBar.setProgress(downloadInfo.progress);
    			}
    		}
    	}
    }
    
    final void resumeDownload() {
    	// Resuming starts the download again by themeId, and pausing removes the running download;
    	// both go through DownloadHelper.
    	DownloadHelper.downloadByUrl(this, themeId);
    }
    
    final void pauseDownload() {
    	DownloadHelper.removeDownload(this, themeId);
    }
    
    private void cancelDownload() {
    	DownloadHelper.cancelDownload(this, themeId);
    }
    
    final void showDeleteDialog() {
    	// A new dialog is built on each call and kept in deleteDialog.
    	deleteDialog = new ConfirmDialog(this, 
				getString(R.string.common_dialog_delete_theme_tips), new DeleteConfirmListener(this), 
				new DeleteCancelListener(this));
    	deleteDialog.show();
    }
    
    /**
     * If the toggle was checked, unchecking it fires PauseCheckedListener, so resumeDownload runs
     * before the apply steps below.
     */
    private void applyTheme() {
    	this.pauseToggle.setChecked(false);
    	
        // A theme still marked as applying is first unmarked and then restored.
        if(ThemeManager.isThemeApplying(this)) {
        	ThemeManager.setThemeApplying(this, false);
        	ThemeManager.restoreTheme(this);
        }
    	
    	// The record is read again here instead of reusing the one loaded at start, so a download
    	// that has finished since then is applied.
    	downloadInfo = DownloadHelper.getDownloadInfo(this, themeId);
    	if (downloadInfo != null) {
    		if (downloadInfo.progress == 100 && DownloadUtil.isDownloaded(downloadInfo.getFilePath())) {
    			ThemeManager.applyDownloadedTheme(ThemeShopV6DetailActivity.this,
    					downloadInfo.getFilePath(), themeId+"");
    			return;
    		}else {
        		// Without a finished file the download is started again from themeInfo and saved
        		// as the identification plus .apt; if themeInfo has not loaded yet, the click does
        		// nothing.
        		if (themeInfo != null) {
        			DownloadHelper.downloadTheme(this, themeInfo.getIdentification(), themeInfo.getDownloadUrl(), 
        					themeInfo.getThemeName(), themeInfo.getThumbnailUrl(), themeInfo.getIdentification() + ".apt");
        		}
        	}
    	}else {
    		// When no record exists yet, a fresh download starts the same way, again only once
    		// themeInfo is set.
    		if (themeInfo != null) {
    			DownloadHelper.downloadTheme(this, themeInfo.getIdentification(), themeInfo.getDownloadUrl(), 
    					themeInfo.getThemeName(), themeInfo.getThumbnailUrl(), themeInfo.getIdentification() + ".apt");
    		}
    	}
    }

    private void registerDownloadReceiver() {
        try {
            // One receiver instance is created and reused for later registrations.
            if (null == downloadReceiver) {
            	downloadReceiver = new DownloadStateReceiver(this);
            }
			// Listens only for the download-state action that DownloadStateReceiver handles.
			IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
			registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    private void unregisterDownloadReceiver() {
        try {
			if (downloadReceiver != null) {
				// Errors, such as unregistering a receiver that was never registered, are printed
				// and ignored.
				unregisterReceiver(downloadReceiver);
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
    /**
     * Must run after setContentView and after titleHead is found, because it looks up views and
     * reads titleHead's layout params.
     */
    public void initViews() {
    	this.largeImageGallery = ((Gallery) findViewById(R.id.theme_shop_theme_detail_image_large));
    	ThemeDetailGalleryAdapter galleryAdapter = new ThemeDetailGalleryAdapter(this, largeImageGallery);
    	galleryAdapter.setLoading();
    	
    	largeImageGallery.setSpacing(DensityUtil.dipToPx(this, 15.0F));
        largeImageGallery.setAdapter(galleryAdapter);
        largeImageGallery.setSelection(0);
        
    	largeImageGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    	largeImageGallery.setOnItemSelectedListener(new GallerySelectionListener(this, galleryAdapter));
    	
    	this.downloadBnLayout = (RelativeLayout) findViewById(R.id.downloadBnLayout);
    	this.downloadProgressLayout = (LinearLayout) findViewById(R.id.downloadProgressLayout);
    	this.applyButton = (Button) findViewById(R.id.downprocess_horizontal);
    	this.applyButton.setOnClickListener(this);
    	this.progressSizeText = (TextView) findViewById(R.id.progressSize);
    	this.progressBar = (ThemePercentBarView) findViewById(R.id.downloading_progressBar);
    	// The progress bar shares this activity's onClick, which acts only on applyButton's id, so
    	// clicks on the bar do nothing.
    	progressBar.setOnClickListener(this);
    	
    	this.authorText = (TextView) findViewById(R.id.theme_shop_theme_detail_author);
    	this.sizeText = (TextView) findViewById(R.id.theme_shop_theme_detail_size);
    	this.introText = (TextView) findViewById(R.id.theme_shop_theme_intro);
    	this.ratingBar = (RatingBar) findViewById(R.id.theme_shop_theme_detail_ratingBar);
    	ratingBar.setClickable(false);
    	this.pageControl = (PageControlView) findViewById(R.id.pageControl);
    	this.deleteLayout = (LinearLayout)findViewById(R.id.iv_delete);
    	// The delete entry stays hidden until updateProgress(100) shows it.
    	deleteLayout.setVisibility(View.GONE);
    	deleteLayout.setOnClickListener(new DeleteClickListener(this));
    	this.pauseText = (TextView) findViewById(R.id.pausetxt);
    	this.pauseToggle = (ToggleButton) findViewById(R.id.pause);
    	// The listener is registered before any setChecked call, so every later change of the
    	// toggle also pauses or resumes the download.
    	this.pauseToggle.setOnCheckedChangeListener(new PauseCheckedListener(this));
    	
    	recommendAppsLayout = (LinearLayout) this.findViewById(R.id.theme_shop_detail_recommend_apps);
    	recommendApp1Layout = (LinearLayout) this.findViewById(R.id.theme_shop_detail_recommend_app1);
    	recommendApp2Layout = (LinearLayout) this.findViewById(R.id.theme_shop_detail_recommend_app2);
    	recommendApp3Layout = (LinearLayout) this.findViewById(R.id.theme_shop_detail_recommend_app3);
    	
    	// Each slot gets its own listener, which reads the app from the slot's tag at click time.
    	recommendApp1Layout.setOnClickListener(new RecommendAppClickListener(this));
    	recommendApp2Layout.setOnClickListener(new RecommendAppClickListener(this));
    	recommendApp3Layout.setOnClickListener(new RecommendAppClickListener(this));

    	ViewGroup.LayoutParams lps = titleHead.getLayoutParams();
    	headerHeight += lps.height;
    	// headerHeight is the title height plus 80dp plus 25px. For example, a 96px title on a
    	// density-2 screen gives 96+160+25=281; a 1280px screen then has availableHeight 999 and
    	// imageHeight (int)(999/1.6)=624.
    	headerHeight += DensityUtil.dipToPx(this, 80.0F) + 25;
    	
		availableHeight = DensityUtil.getScreenHeight(this) - headerHeight;
		imageHeight = (int)(availableHeight / 1.6);
		
		// The dialog is given LoadThemeClickListener, which reloads the theme data when clicked;
		// it is shown before the background loads start.
		loadingDialog = new LoadingDialog(this, "加载中...", new LoadThemeClickListener(this), true);
		loadingDialog.show();
		
		// Both loads run through AsyncExecutor and report back to the screen through uiHandler.
		AsyncExecutor.execute(new LoadRecommendAppsRunnable(this));
		AsyncExecutor.execute(new LoadDownloadInfoRunnable(this));
    }
    
    public void bindThemeInfo(ThemeDataSource themeInfo) {
    	String theme_shop_theme_detail_author = "作者：" + themeInfo.getAuthor();
		authorText.setText(theme_shop_theme_detail_author);

		String theme_shop_theme_detail_size = "大小:";
		String themeSizeStr = themeInfo.getSize();
		// The size is a byte count in a string. Null or empty counts as 0.0, and any other
		// non-numeric text makes parseFloat throw.
		float themeSize = Float.parseFloat(themeSizeStr == null || "".equals(themeSizeStr)
				? "0.0" : themeSizeStr);
		themeSize = themeSize / (1024 * 1024);
		BigDecimal bigDecimal = new BigDecimal(themeSize);
		// Bytes become megabytes rounded half-up to two places: "5000000" gives 4.768..., shown as
		// 大小:4.77MB, and "3145728" shows 大小:3.0MB.
		themeSize = bigDecimal.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).floatValue();
		theme_shop_theme_detail_size += themeSize + "MB";
		sizeText.setText(theme_shop_theme_detail_size);

		String theme_shop_theme_detail_content = themeInfo.getIntro();
		// getIntro must not return null, since trim is called on it; blank text shows the
		// no-content string instead.
		if(theme_shop_theme_detail_content.trim().equals("")) {
			theme_shop_theme_detail_content = getString(R.string.theme_shop_theme_content_no);
		}
		introText.setText(theme_shop_theme_detail_content);

		String theme_shop_theme_detail_rating = themeInfo.getRating() + "";
		// The rating goes through a string; if parsing fails, the stack trace is printed and the
		// bar keeps its previous value.
		try {
			ratingBar.setRating(Float.valueOf(theme_shop_theme_detail_rating));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    public void commonClick(View view) {
    	int id = view.getId();
    	// Only the view with id cancel cancels the download; other ids are ignored.
    	if (id == R.id.cancel) {
			cancelDownload();
		}
    	
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
		if (id == R.id.downprocess_horizontal) {
        	applyTheme();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// 取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and setContentView, as window
        // features require.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdl_tme_detail);
        // The receiver is registered before the views exist; DownloadStateReceiver returns early
        // while themeInfo is null, so early broadcasts are dropped.
        registerDownloadReceiver();
        //设置标题
        titleHead = findViewById(R.id.activity_title_head);
        titleText = (TextView) findViewById(R.id.preference_activity_title_text);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(new TitleBackClickListener(this));
        
        themeId = getIntent().getStringExtra("themeid");
        initViews();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterDownloadReceiver();
    	try {
			// The dialog is dismissed only if it is still showing, and the field is cleared either
			// way.
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
