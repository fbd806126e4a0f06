/*
 * Links one Panda widget slot to skin rendering: attach() stores the context and slot index, which
 * getRenderConfig() and getFileKey() then use, so attach() must run before them. onImageUpdated()
 * writes the rendered image, or a fallback, into the widget's views.
 */
package com.ralrazo.Widget.PandaHome;

import android.content.Context;
import android.text.TextUtils;

import com.ralrazo.UI1.R;
import com.ralrazo.Widget.WidgetUpdateCallback;
import com.ralrazo.Widget.render.SkinConfig;

class PandaWidgetSkinCallback
implements WidgetUpdateCallback {
    private Context context;
    private int widgetIndex;
    final WidgetPandaBaseProvider provider;

    PandaWidgetSkinCallback(WidgetPandaBaseProvider widgetPandaBaseProvider) {
        this.provider = widgetPandaBaseProvider;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void attach(Context context, int n) {
        this.context = context;
        this.widgetIndex = n;
    }

    @Override
    public boolean onImageUpdated(String string) {
        // The widget id and fallback image come from the provider at call time, so both branches
        // target the provider's current widget.
        int n = this.provider.getWidgetId();
        int n2 = this.provider.getDefaultImageRes();
        // A non-empty path shows the rendered file and clears the text view. A null or empty path
        // shows a failure message over the provider's default image. Both branches return false.
        if (!TextUtils.isEmpty((CharSequence)string)) {
            PandaWidgetView.setImageViewFile(this.context, -1, n, R.id.panda_widget_image, string);
            PandaWidgetView.setTextView(this.context, -1, n, R.id.panda_widget_text, "");
            return false;
        }
        PandaWidgetView.setTextView(this.context, -1, n, R.id.panda_widget_text, "皮肤载入失败");
        PandaWidgetView.setImageViewResource(this.context, -1, n, R.id.panda_widget_image, n2);
        return false;
    }

    @Override
    public SkinConfig getRenderConfig() {
        return this.provider.loadSkin(this.context, this.widgetIndex);
    }

    @Override
    public String getFileKey() {
        // The key is "widget_panda_" plus the skin name at the attached index, so an index outside
        // skinNames throws here.
        return "widget_panda_" + WidgetPandaBaseProvider.skinNames[this.widgetIndex];
    }
}
