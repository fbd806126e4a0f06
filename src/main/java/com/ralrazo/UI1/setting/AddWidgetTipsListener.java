/*
 * Opens a help page whose address is kept in the host's settings under "add_widget_tips", or shows
 * a toast explaining why it cannot. The address is read on every click, so a value saved later
 * takes effect without rebuilding the view.
 */
package com.ralrazo.UI1.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.analytics.CalendarAnalytics;
import com.nd.calendar.request.NetworkUtil;

class AddWidgetTipsListener implements View.OnClickListener {
    final UISettingSkinManageAty host;

    AddWidgetTipsListener(UISettingSkinManageAty host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // The empty default sends a missing key into the toast branches below.
        String url = this.host.settings.getStringOrDefault("add_widget_tips", "");
        if(!TextUtils.isEmpty(url)) {
            Intent intent = ActionUrlRouter.createIntentForUrl(view.getContext(), url);
            // When the router builds no intent, the click does nothing: no event is logged and no
            // toast appears.
            if(intent != null) {
                CalendarAnalytics.trackEvent(view.getContext(), 370009);
                this.host.startActivity(intent);
            }
        } else if(!NetworkUtil.isNetworkAvailable(view.getContext())) {
            Toast.makeText(view.getContext(), "内容获取失败，请检查您的网络", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(view.getContext(), "内容获取失败，请稍后重试", Toast.LENGTH_LONG).show();
        }

    }
}
