/*
 * Click handler shared by the share and back buttons of the air-quality screen. Share builds a
 * share link from the city parameters in detailUrl, opens the share popup and gives it a
 * ShareImageProvider. Back closes the screen.
 */
package com.ralrazo.UI1.detail.pm;

import android.view.View;

import com.ralrazo.R;
import com.nd.android.snsshare.SharePopupWindow;
import com.nd.calendar.request.RequestUrl;

class ShareClickListener implements View.OnClickListener {

    final DetailPmAty owner;
    
    ShareClickListener(DetailPmAty detailPmAty) {
        this.owner = detailPmAty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.share_button: {
                String sharelink = null;
                // If parsing detailUrl throws, sharelink stays null and the popup is still
                // requested with null.
                try {
                    RequestUrl request = new RequestUrl(
                            owner.detailUrl);
                    sharelink = "http://weather.example/api/?act=116"
                            + "&city=" + request.getParam("city")
                            + "&cityName=" + request.getParam("cityName")
                            + "&shareType=3";
                } catch (Exception e) {
                }
                SharePopupWindow popupWindow = SharePopupWindow
                        .showForTarget(v, sharelink);
                if (popupWindow != null) {
                    // The bitmap is only provided when a popup was actually shown.
                    popupWindow.shareCallback = new ShareImageProvider(this, v);
                }
                break;
            }
            case R.id.pm_back_button: {
                // Closes without setting a result.
                owner.finish();
                break;
            }
            default:
                break;
        }
    }
    
}
