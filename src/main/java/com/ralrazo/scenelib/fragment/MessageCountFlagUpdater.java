/*
 * Listener that passes a positive message count to the parent UIMainActivity of the fragment's
 * activity so it shows a count flag. A count of zero or less does nothing.
 */
package com.ralrazo.scenelib.fragment;

import com.ralrazo.UI1.UIMainActivity;
import com.ralrazo.scenelib.util.MessageCountListener;

class MessageCountFlagUpdater implements MessageCountListener {
		final BaseDataGridFragment fragment;
		MessageCountFlagUpdater(BaseDataGridFragment fragment){
			this.fragment = fragment;
		}
        @Override
        public void onMessageCount(int count) {
            if (count > 0) {
                ((UIMainActivity) fragment.getActivity().getParent()).showMsgCountFlag(count);
            }
        }
    }
