/*
 * Ends the guide the same way on download start and on cancel: the panel is hidden first, then the
 * guide is finished.
 */
package com.ralrazo.UI1;

import com.belnevio.mobomarket.download.helper.DownloadCallback;

class NewGuideDownloadListener
    implements DownloadCallback
{

    NewGuideDownloadListener(UINewGuide uinewguide)
    {
        super();
        guide = uinewguide;
    }

    @Override
    public void onStart()
    {
        guide.hidePanel();
        guide.finishGuide();
    }

    @Override
    public void onCancel()
    {
        guide.hidePanel();
        guide.finishGuide();
    }

    final UINewGuide guide;
}
