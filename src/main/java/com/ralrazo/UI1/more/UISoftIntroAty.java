/*
 * Details screen for one piece of software passed in the launching intent: name, vendor, rating,
 * description, license and icon. onCreate binds the views before filling them, because
 * bindSoftInfo writes into the views that initViews finds. The install button queues an APK
 * download through DownloadService when a network is available, and the close button finishes with
 * RESULT_OK.
 */
package com.ralrazo.UI1.more;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrazo.CommData.SoftInfoExt;
import com.ralrazo.UI.R;
import com.ralrazo.UIBase.UIBaseAty;
import com.ralrazo.dialog.DrawableCache;
import com.nd.android.update.DownloadService;
import com.nd.android.update.DownloadTask;
import com.nd.calendar.request.NetworkUtil;

/**
 * 软件详细信息
 */

public class UISoftIntroAty extends UIBaseAty implements View.OnClickListener {
	private TextView nameView = null;
	private TextView companyView = null;
	private TextView describeView = null;
	private TextView licenseView = null;
	private Button closeButton = null;
	private Button downloadButton = null;
	private RatingBar ratingBar = null;
	private ImageView iconView = null;
	private SoftInfoExt softInfo;
	private DrawableCache iconLoader = null;

	void initViews() {
		adaptViewAt(R.id.title_layout);
		nameView = (TextView) findViewById(R.id.soft_name);
		companyView = (TextView) findViewById(R.id.soft_company);
		describeView = (TextView) findViewById(R.id.soft_introduce);
		iconView = (ImageView) findViewById(R.id.soft_icon);
		ratingBar = (RatingBar) findViewById(R.id.soft_star);
		closeButton = (Button) findViewById(R.id.soft_close);
		downloadButton = (Button) findViewById(R.id.soft_install);
		licenseView = (TextView) findViewById(R.id.soft_license);

		// A scrolling movement method lets a long description scroll inside its own TextView.
		describeView.setMovementMethod(ScrollingMovementMethod.getInstance());

		closeButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}

	void bindSoftInfo() {
		// The intent must carry extras; if the data entry is missing, every view stays empty and
		// no icon is loaded.
		softInfo = (SoftInfoExt)getIntent().getExtras().getSerializable("data");

		if (softInfo != null)
		{
			iconLoader = new DrawableCache(this);

			Drawable icon = iconLoader.getIcon(softInfo);

			nameView.setText(softInfo.getSoftName());
			companyView.setText(softInfo.getSoftCompany());
			ratingBar.setRating(softInfo.getSoftRating());

			// The regex matches a literal backslash followed by n, and the replacement produces a
			// newline, so text sent as line one\nline two shows on two lines.
			String introText = softInfo.getSoftDescribe().replaceAll("\\\\n", "\\\n");

			describeView.setText(introText);
			// Example: a license value of free shows as (free).
			licenseView.setText("("+softInfo.getLicense()+")");

			iconView.setImageDrawable(icon);

			notifyMessage("AdSoftInfo");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.soft_close:
				this.setResult(RESULT_OK, null);
				this.finish();
			break;

			case R.id.soft_install:
				// Without softInfo, the install button does nothing.
				if (this.softInfo != null)
				{
					if (NetworkUtil.isNetworkAvailable(this))
					{
						DownloadTask task = new DownloadTask();

						task.setName(softInfo.getSoftName());
						task.setSaveDir("/91Calendar/soft");
						// The file name is the software name plus .apk, so two entries with the
						// same name map to the same file in the save directory.
						task.setFileName(softInfo.getSoftName() + ".apk");
						task.setUrl(softInfo.getSoftUrl());
						// The notification id is the uid plus 4000: uid 7 gives notification id
						// 4007.
						task.setNotificationId(softInfo.getUid()+4000);

						DownloadService.startDownload(this, task);
					}
					else
					{
						// Offline, only this toast appears and no download is queued.
						Toast.makeText(this, "请连接网络后再尝试！", Toast.LENGTH_SHORT).show();
					}
				}
			break;
			default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_info);

		initViews();
		bindSoftInfo();
	}

}
