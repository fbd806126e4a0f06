/*
 * Renders the warning header above a page view into one bitmap for sharing.
 */
package com.ralrazo.UI1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.nd.android.snsshare.BitmapProvider;
import android.graphics.Color;

class WarningShareBitmapProvider
    implements BitmapProvider
{

    WarningShareBitmapProvider(WarningShareClickListener warningshareclicklistener, View view)
    {
        super();
        clickListener = warningshareclicklistener;
        anchorView = view;
    }

    @Override
    public Bitmap get()
    {
    	View headerView = clickListener.activity.findViewById(R.id.warning_header);
        // Height is the sum of both views, so a 720x1000 page with a 120-high header gives
        // 720x1120. Both views must be laid out, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(anchorView.getWidth(), anchorView.getHeight() + headerView.getHeight(), android.graphics.Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so the fill must be opaque.
        canvas.drawColor(Color.WHITE);
        headerView.draw(canvas);
        // Shifts the page so it is drawn below the header.
        canvas.translate(0.0F, headerView.getHeight());
        anchorView.draw(canvas);
        return bitmap;
    }

    final WarningShareClickListener clickListener;
    private final View anchorView;
}
