// Stand-in for the 91 SDK's (com.nd.commplatform, served by no registry) control-center pages that
// applySettings opens (the SDK's own SNSControlCenterActivity is not built): a plain page naming the page
// asked (extra "intent_view": SdkCore.PAGE_PERSON_INFO 个人资料, PAGE_PASS_MANAGE 密码管理) and showing the
// signed-in account of the session (name, uid).
package com.nd.commplatform.frame;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean pass = getIntent().getIntExtra("intent_view", SdkCore.PAGE_PERSON_INFO) == SdkCore.PAGE_PASS_MANAGE;
		SessionManager sm = SessionManager.getInstance();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		addLine(root, pass ? "密码管理" : "个人资料");
		addLine(root, "帐号：" + sm.getNickname());
		addLine(root, "UID：" + sm.getUserId());
		setContentView(root);
	}

	private void addLine(LinearLayout root, String text) {
		TextView line = new TextView(this);
		line.setText(text);
		root.addView(line);
	}
}
