/*
 * Stand-in for Baidu UfoSDK's feedback screen (action com.baidu.ufosdk.action.FEEDBACK, the intent of
 * UfoSDK.getFeedbackIntent(Context)): a plain screen with a text field and a send button. Sending keeps
 * the text in the preferences "ufosdk_feedback" (key "sent", one feedback a line) and says it was sent;
 * the colours the intent carries (-1: the default) are applied.
 */
package com.baidu.ufosdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity implements View.OnClickListener {
    private EditText input;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(18);
        input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(4);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(this);
        status = new TextView(this);
        root.addView(title);
        root.addView(input);
        root.addView(send);
        root.addView(status);
        int titleColor = getIntent().getIntExtra("title_color", -1);
        int backgroundColor = getIntent().getIntExtra("background_color", -1);
        int textColor = getIntent().getIntExtra("text_color", -1);
        if (titleColor != -1) {
            title.setBackgroundColor(titleColor);
        }
        if (backgroundColor != -1) {
            root.setBackgroundColor(backgroundColor);
        }
        if (textColor != -1) {
            title.setTextColor(textColor);
            status.setTextColor(textColor);
        }
        setContentView(root);
        input.requestFocus();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            status.setText("请输入反馈内容");
            return;
        }
        SharedPreferences sp = getSharedPreferences("ufosdk_feedback", MODE_PRIVATE);
        String sent = sp.getString("sent", "");
        sp.edit().putString("sent", sent.isEmpty() ? text : sent + "\n" + text).commit();
        input.setText("");
        status.setText("反馈已发送：" + text);
    }
}
