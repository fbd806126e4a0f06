/*
 * Finishes the new-user guide when it is dismissed, without hiding the panel first.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.guide.GuideDismissListener;

class NewGuideFinishListener implements GuideDismissListener
{
    NewGuideFinishListener(UINewGuide uinewguide)
    {
        super();
        guide = uinewguide;
    }

    @Override
    public void onDismiss()
    {
        guide.finishGuide();
    }
    final UINewGuide guide;
}
