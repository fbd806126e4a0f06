/*
 * Refreshes the guide's selection display whenever an item is toggled; the selected value itself
 * is ignored.
 */
package com.ralrazo.UI1;

import com.ralrazo.UI1.guide.GuideActionListener;

class NewGuideStateListener
    implements GuideActionListener
{

    NewGuideStateListener(UINewGuide uinewguide)
    {
        
        super();
        guide = uinewguide;
    }

    @Override
    public void onSelect(boolean blSelected)
    {
        guide.refreshSelection();
    }

    final UINewGuide guide;
}
