/*
 * Hides the guide panel when the user skips, without calling finishGuide.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.guide.GuideSkipListener;

class NewGuideActionListener
    implements GuideSkipListener
{

    NewGuideActionListener(UINewGuide uinewguide)
    {
        
        super();
        guide = uinewguide;
    }

    @Override
    public void onSkip()
    {
        guide.hidePanel();
    }

    final UINewGuide guide;
}
