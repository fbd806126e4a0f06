/*
 * Linear layout showing the network-error screen. The attribute-set constructor inflates its
 * layout and attaches a RetryClickListener to the retry button. The context-only constructor
 * inflates nothing, so retryButton stays null there.
 */
package com.nd.hilauncherdev.lib.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.lib.theme.R;

/**
 * 网络错误处理视图
 */
public class NetErrorAndSettingView extends LinearLayout {

	public NetErrorAndSettingView(Context context) {
		super(context);
	}

	public NetErrorAndSettingView(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.nd_hilauncher_theme_neterror_setting, this, true);
		setupRetryButton();
	}

	Button retryButton; 
	private void setupRetryButton() {
		retryButton = (Button) findViewById(R.id.ndtheme_net_err_btn);
		retryButton.setOnClickListener(new RetryClickListener(this));
	}

}
