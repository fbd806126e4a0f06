/*
 * Activity showing voice packages in one grid under two tabs, online and local. Online packages
 * load one page at a time on a background thread: a refresh starts again at page 0, and reaching
 * the bottom of the grid loads the next page. Local packages are read from the download manager
 * into localList, which is accessed while locked on itself. A receiver for download, delete and
 * media-mounted broadcasts is registered in initViews and unregistered in onDestroy. The current
 * tab is saved on stop and read back in initData.
 */
package com.ralrazo.UI1.Alarm;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.R;
import com.ralrazo.UI1.CalendarHelper;
import com.ralrazo.UIBase.UIBaseAty;
import com.nd.calendar.core.ConfigHelper;
import com.nd.calendar.request.NetworkUtil;

public class UIVoiceMgrListAty extends UIBaseAty implements View.OnClickListener,
AbsListView.OnScrollListener,AdapterView.OnItemClickListener
{

	String logTag ="UIVoiceMgrAty";

	private ConfigHelper settings;

	private final int onlineTab = 0;
	private final int localTab = 1;
	private Button refreshButton=null;

	private View[] tabViews = new View[2];

	VoiceDownloadManager voiceService;
	int scrollState;
	VoicePackageList onlineList;
	private VoicePackageList localList;
	int pageIndex=0;

	/**
	 * True while a page load runs; loadVoices returns early while it is set, and onScroll and the
	 * refresh button check it too.
	 */
	boolean loading=false;
	/**
	 * Stays true until reloadList first runs; until then scrolling never pages and showOnline does
	 * not show the loading view.
	 */
	boolean firstLoad=true;
	/** Set once the last online page (fewer than 8 items, or none) has loaded. */
	boolean reachedEnd=false;
	int tab=0;
	Thread loaderThread = null;

	private View tabIndicator;

	Handler handler = new VoiceListHandler(this);

	VoicePackageAdapter onlineAdapter;
	VoicePackageAdapter localAdapter;

	RefreshVoiceListThread refreshThread=null;
	private TextView emptyText;
	private final int hiddenCode=8;
	private final int codeOne=1;
	private final int codeThree=3;
	private final int codeFour=4;

	/**
	 * Becomes true when any merged local package is not installed; initData reads it to show or
	 * hide the update hint.
	 */
	Boolean hasUninstalled = false;


	/**
	 * A negative page becomes 0. loading is set before the network check and cleared again
	 * offline, where no thread is started.
	 */
	private void loadVoices(int pageIndex) {
		// A call made while a load is running is ignored, including next-page calls triggered by
		// scrolling.
		if (loading) {
			return;
		}
		loading = true;
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		loadingView.setVisibility(View.VISIBLE);
		if(NetworkUtil.getActiveNetworkInfo(getApplicationContext())==null){
			loading = false;
			statusText.setText("当前处于离线状态");
			statusText.setCompoundDrawables(null, null, null, null);
			progressBar.setVisibility(View.INVISIBLE);
		}
		else {
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.voice_status_loading));
			statusText.setCompoundDrawables(null, null, null, null);
			// The thread gets the clamped page; this method never changes the pageIndex field.
			LoadVoiceListThread thread = new LoadVoiceListThread(this, pageIndex);
			thread.start();
		}
	}


	private BroadcastReceiver voiceReceiver = new VoiceChangeReceiver(this);

	private void initData() {
		voiceService = VoiceDownloadManager.getInstance(getApplicationContext());
		settings = ConfigHelper.getInstance(getApplicationContext());
		localList = new VoicePackageList();
		onlineList = new VoicePackageList();
		onlineAdapter = new VoicePackageAdapter(this);
		localAdapter = new VoicePackageAdapter(this);
		onlineAdapter.setPackages(onlineList);
		onlineAdapter.setHideHits(false);
		localAdapter.setHideHits(true);

		findViewById(R.id.VoiceUpdateHint).setVisibility(
				hasUninstalled?View.VISIBLE:View.GONE);
		// Any saved value other than the online tab's 0 selects the local tab.
		switchTab(settings.getInt("VoiceTab", onlineTab)==onlineTab?onlineTab:localTab);
	}


	private void loadNextPage() {
		loadVoices(pageIndex + 1);
	}



	private GridView voiceGrid;
	TextView statusText;
	ProgressBar progressBar;
	LinearLayout loadingView;
	

	void initViews() {

		this.adaptViewAt(R.id.BoxContain);

		
		loadingView  = (LinearLayout) findViewById(R.id.ListLoadingStub);
		refreshButton = (Button) findViewById(R.id.RefreshButton);
		voiceGrid = (GridView) findViewById(R.id.LiveVoiceGrid);
		statusText = (TextView) findViewById(R.id.LiveVoiceLoadingStatus);
		progressBar = (ProgressBar) findViewById(R.id.LiveVoiceProgressBar);
		emptyText = (TextView) findViewById(R.id.NoItemTextView);
		tabIndicator = findViewById(R.id.UITabPannelIndicator_Image);
		tabViews[onlineTab] = findViewById(R.id.VoiceDownloadTab);
		tabViews[localTab] = findViewById(R.id.LocalVoiceTab);
		tabViews[onlineTab].setTag(onlineTab);
		tabViews[localTab].setTag(localTab);

		tabViews[onlineTab].setOnClickListener(this);
		tabViews[localTab].setOnClickListener(this);
		
		voiceGrid.setOnItemClickListener(this);
		voiceGrid.setOnScrollListener(this);
		refreshButton.setOnClickListener(this);
		findViewById(R.id.UIBackButton_Image).setOnClickListener(this);



		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralrazo.voice.downloaded");
		intentFilter.addAction("com.ralrazo.voice.delete");
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// With a scheme on the filter, an intent for any of the three actions matches only if its
		// data URI uses the file scheme.
		intentFilter.addDataScheme("file");


		registerReceiver(voiceReceiver,intentFilter);
	}

	void switchTab(int tab){
		if (tab == onlineTab) {
			showOnline();
		} else {
			showLocal();
		}
	}
	/**
	 * On an id match, item takes the installed state from list and is marked updatable; with no
	 * match it is marked not updatable.
	 */
	final void updateItem(VoicePackage item,VoicePackageList list){
		for(VoicePackage item2:list){
			if(item.getId()==item2.getId()){
				item.setInstalled(item2.isInstalled());
				item.setUpdatable(true);
				return;
			}
		}
		item.setUpdatable(false);
	}
	/**
	 * Refreshes local data without posting a message, then checks each package of list against
	 * localList under the same lock fillList uses.
	 */
	final void refreshList(Boolean fillMore,VoicePackageList list){
		fillList(fillMore,false,-1);
		synchronized (localList) {
			for(VoicePackage item:list){
				updateItem(item,localList);
			}
		}
	}

	/**
	 * fillMore forces localList to be cleared and reloaded; otherwise it is reloaded only when
	 * empty, and the local adapter receives a copy. The merge into the online list and the
	 * uninstalled scan run outside the lock. With updataList, message code 3 carrying pageIndex is
	 * posted before the merge, and posted again after it when a reload found packages.
	 */
	void fillList(Boolean fillMore,boolean updataList,int pageIndex){

		Boolean sendMsg = false;


		synchronized (localList) {
			if(fillMore){
				localList.clear();
			}
			if(localList.size()==0){
				sendMsg = true;
				VoiceDownloadManager.loadAllVoices(localList);

				localAdapter.setPackages(new VoicePackageList(localList));
			}
		}

		if(updataList){
			handler.sendMessage(handler.obtainMessage(codeThree, pageIndex,0));
		}

		voiceService.mergeVoiceList(localList, onlineList);
		for(VoicePackage item:localList){
			if(!item.isInstalled()){
				hasUninstalled = true;
				break;
			}
		}
		if(sendMsg&&localList.size()>0&&updataList){
			handler.sendMessage(handler.obtainMessage(codeThree, pageIndex,0));
		}
	}

	/**
	 * Online with items already present, a refresh thread starts; online with none, paging
	 * restarts at page 0; offline, only the empty text is shown.
	 */
	void showOnline(){
		tab = onlineTab;
		voiceGrid.setAdapter(onlineAdapter);
		if(NetworkUtil.getActiveNetworkInfo(getApplicationContext())!=null){
			if(onlineList.size()>0){
				RefreshVoiceListThread refreshThread1 = new RefreshVoiceListThread(this);
				refreshThread1.start();
			}
			else {
				reloadList();
			}

		}else {
			emptyText.setVisibility(View.VISIBLE);
		}
		if(!firstLoad)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	void showLocal(){
		tab = localTab;
		voiceGrid.setAdapter(localAdapter);
		loaderThread = new RefreshVoiceListThread(this);
		loaderThread.start();
		emptyText.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Clears the list and paging state before loading page 0; if a load is already running,
	 * loadVoices ignores this call even though the list was cleared.
	 */
	void reloadList(){
		onlineList.clear();
		pageIndex = 0;
		reachedEnd = false;
		firstLoad = false;
		emptyText.setVisibility(View.GONE);
		loadVoices(pageIndex);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.UIBackButton_Image:
			finish();
			break;
		case R.id.LocalVoiceTab:
		case R.id.VoiceDownloadTab:
		{
			// The tag stored in initViews supplies the tab index passed to the slide and its
			// listener.
			int tab = ((Integer) v.getTag()).intValue();
			CalendarHelper.slideToView(tabIndicator, tabViews, tab, new VoiceListAnimationListener(this, tab));
		}
			break;
		case R.id.RefreshButton:

				if(this.tab == onlineTab){
					if (loading) {
						Toast.makeText(this, "正在读取数据，请稍后再刷新", Toast.LENGTH_SHORT).show();
					} else {
						loadingView.setVisibility(View.VISIBLE);
						reloadList();
					}
				} else {
					// On the local tab, refresh runs a refresh thread with refreshing enabled
					// instead of paging.
					refreshThread = new RefreshVoiceListThread(this);
					refreshThread.enableRefresh();
					refreshThread.start();
				}
			break;

		}//end switch

	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try{
		setContentView(R.layout.ui_voice_mgr_list);
		initViews();
		initData();
		this.notifyMessage("UIVoiceMgrListAty");
		}catch(Exception e){
			e.printStackTrace();
		}
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Pages only on the online tab, when the last item is visible, after the first reload and
		// while no load runs.
		if (this.tab == onlineTab && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& !firstLoad&&!loading) {
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try{
			ViewGroup.LayoutParams lp1 = this.tabIndicator.getLayoutParams();
			// Sets the indicator to two thirds of a tab's measured width, so a 300 px tab gives
			// 200 px; a failure here is ignored.
			lp1.width = tabViews[0].getMeasuredWidth() * 2 / 3;
			this.tabIndicator.setLayoutParams(lp1);
			}catch(Exception e){
			}
			CalendarHelper.slideToView(tabIndicator, tabViews, this.tab,null);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()){

		case R.id.LiveVoiceGrid:
		{
			Object o = view.getTag();
			if(o!=null)
			{
				if(o instanceof VoicePackage){
				}
			}


			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saved here for initData to restore on the next creation.
		int tab = this.tab == onlineTab ? onlineTab : localTab;
		settings.putInt("VoiceTab", tab);
		settings.commit();
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call made in initViews.
		unregisterReceiver(voiceReceiver);
		super.onDestroy();
	}
}
