/*
 * Keeps a stack of content pages per category key and moves between them, creating pages through
 * ContentFactory, telling the outgoing page it is leaving, and showing the new top through a task
 * posted to the panel view. currentKey selects the stack every operation uses; a key with no stack
 * in stackMap falls back to the shared defaultStack, and this class never adds to stackMap. Entry
 * flag bit 1 makes navigateTo push a fresh page instead of reusing the found one, and bit 2 makes
 * a page be recreated when it returns to the top. After destroy every stack lookup yields null and
 * the stack operations do nothing.
 */
package com.nd.commplatform.frame;

import android.app.Activity;
import android.content.res.Configuration;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

public class FrameNavigator {

	protected Activity activity;
	protected NdPlatformPanelHelper panelHelper;
	protected HashMap<Integer, Integer> indexMap;
	protected HashMap<Integer, Stack<ContentEntry>> stackMap;
	protected Stack<ContentEntry> defaultStack;
	/**
	 * -1 until a stack is selected; keys without a stack resolve to defaultStack.
	 */
	protected int currentKey = -1;

	public FrameNavigator(Activity activity,
			NdPlatformPanelHelper panelHelper)
	{
		this.activity = activity;
		this.panelHelper = panelHelper;
		
		indexMap = new HashMap<Integer, Integer>();
		stackMap = new HashMap<Integer, Stack<ContentEntry>>();
		defaultStack = new Stack<ContentEntry>();
	}

	// Rebuilds the content when its layout orientation no longer matches the screen
	private ContentEntry updateContentForOrientation(ContentEntry content) {
		// The XOR is true only when the stored layout and the screen disagree, e.g. a portrait
		// layout while the display is wider than tall.
		boolean isPortrait = FrameManager.isPortrait();
		if (content.content.isPortraitLayout() ^ isPortrait) {
			NdFrameInnerContent newContent = content.content.rebuild(0);
			newContent.setId(content.content.getId());
			newContent.setPortraitLayout(isPortrait);
			// rebuild may return the same object; only a new object has to replace the entry in
			// the stack.
			if (newContent != content.content) {
				Stack<ContentEntry> s = getStack(currentKey);
				// The replacement keeps the old id and flags and takes the same index; if the
				// entry is not in the current stack, the original entry is returned unchanged.
				int index = s.indexOf(content);
				if (-1 != index) {
					s.remove(index);
					ContentEntry newContentWrapper = new ContentEntry(content.id, newContent);
					newContentWrapper.flags = content.flags;
					s.add(index, newContentWrapper);
					content = newContentWrapper;
				}
			}
		}
		return content;
	}

	/**
	 * Panel states are cleared only when tracker slot 1 is set with a zero count and slot 3 is
	 * unset; slot 3 is reset whenever slot 1 is set.
	 */
	private void clearPendingState() {
		if (StateTracker.isSet(1)) {
			if (StateTracker.getCount(1) == 0) {
				if (!StateTracker
						.isSet(3))
				{
					PanelStates.clearAll(getActivity());
				}
			}

			StateTracker.reset(3);
		}
	}

	public NdPlatformPanelHelper getPanelHelper() {
		return panelHelper;
	}

	/**
	 * Linear scan from bottom to top of the current stack; returns the first matching entry, or
	 * null.
	 */
	public ContentEntry findContent(int id) {
		Stack<ContentEntry> s = getStack(currentKey);
		ContentEntry c = null;
		if (s != null) {
			int i = 0, size = s.size();
			for (; i < size; i++) {
				if (s.elementAt(i).getId() == id) {
					c = s.elementAt(i);
					break;
				}
			}
		}
		return c;
	}

	public void switchStack(int key, int defaultId) {
		currentKey = key;
		resetTo(defaultId);
	}

	public void switchStackAnimated(int key, int defaultId, boolean nextPage) {
		currentKey = key;
		navigateTo(defaultId, nextPage);
	}

	/**
	 * nextPage decides whether the page being left stays underneath (peek, leave(0)) or is removed
	 * (pop, leave(1)).
	 */
	public void navigateTo(int id, boolean nextPage) {
		Stack<ContentEntry> s = getStack(currentKey);
		if (s != null) {
			ContentEntry next = findContent(id);
			int previousId = -1;
			// Not in the stack: a new page is created and pushed; if the factory returns null
			// nothing changes.
			if (next == null) {
				next = createContent(id);
				if (next != null) {
					if (!s.isEmpty()) {
						ContentEntry previous;
						if (nextPage) {
							previous = s.peek();
						} else {
							previous = s.pop();
						}
						previousId = previous.getId();
						previous.getContent().leave(nextPage ? 0 : 1);
					}
					s.push(next);
					showWithAnimation(next, previousId, true, 0);
				}
			} else if ((next.getFlags() & 1) != 0) {
				ContentEntry previous;
				if (nextPage) {
					previous = s.peek();
				} else {
					previous = s.pop();
				}
				previousId = previous.getId();
				previous.getContent().leave(nextPage ? 0 : 1);

				next = createContent(id);
				s.push(next);
				showWithAnimation(next, previousId, true, 0);
			} else if (id == s.peek().getId()) {
				if ((next.getFlags() & 2) != 0) {
					next = createContent(id);
					s.pop().getContent().leave(1);

					s.push(next);

					showWithAnimation(next, -1, true, 0);
				}
			} else {
				// Found below the top: the entry is pulled out and moved to the top, recreated if
				// bit 2 is set, and shown as a forward move only in that case.
				next = removeFromStack(id);
				if ((next.getFlags() & 2) != 0) {
					next = createContent(id);
				}
				if (!s.isEmpty()) {
					ContentEntry previous;
					if (nextPage) {
						previous = s.peek();
					} else {
						previous = s.pop();
					}
					previousId = previous.getId();
					previous.getContent().leave((nextPage ? 0 : 1));
				}
				s.push(next);
				showWithAnimation(next, previousId,
						(next.getFlags() & 2) != 0, 0);
			}
		}
	}
	
	/**
	 * 屏幕方向发生变化时触发
	 */
	public void onConfigChanged(Configuration newConfig) {
		Stack<ContentEntry> s;
		s = getStack(currentKey);
		if (s != null && s.size() > 0) {
			ContentEntry current = s.peek();
			ContentEntry newCurrent = updateContentForOrientation(current);
			if (newCurrent != current) {
				showWithAnimation(newCurrent, -1, false, 0);
			}
		}
	}

	/**
	 * Returns without action when there is no current activity, panel or page; otherwise the show
	 * task is posted to the panel view and runs on the UI thread 10 ms later.
	 */
	protected void showWithAnimation(ContentEntry content, int previousId,
			boolean nextPage, int delay)
	{
		if(FrameManager.getCurrentActivity() == null || 
		   panelHelper == null || 
		   panelHelper.getPanelView() == null ||
		   content == null ||
		   content.getContent() == null)
			return;
		
		panelHelper.getPanelView().postDelayed(new ShowContentTask(this, content, nextPage, previousId), 10);
	}

	/**
	 * Re-runs the orientation check on the current top, which redraws it only if it had to be
	 * rebuilt.
	 */
	public void refresh(boolean isAnimated) {
		onConfigChanged(null);
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * If id is the top and more pages exist, popBack shows the page beneath; a lone top is just
	 * popped with nothing shown. A match lower down is removed without display changes. Returns
	 * the removed entry, or null.
	 */
	public ContentEntry removeFromStack(
			int id)
	{
		ContentEntry ret = null;
		Stack<ContentEntry> s = getStack(currentKey);
		if (s == null) {
			ret = null;
		} else {
			if (!s.isEmpty() && s.peek().getId() == id) {
				ret = s.peek();
				if (s.size() > 1) {
					popBack(false);
				} else {
					s.pop();
				}
			} else {
				int i = 0, size = s.size();
				for (; i < size; i++) {
					if (s.elementAt(i).getId() == id) {
						ret = s.remove(i);
						break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * With one page or none, only an animated call acts, by destroying the navigator and finishing
	 * the activity. Otherwise the popped top leaves with 1, the revealed page is recreated if it
	 * has bit 2, adapted to the orientation, and shown; the animation flag becomes whether it was
	 * recreated.
	 */
	public void popBack(boolean shouldAnimated) {
		Stack<ContentEntry> s = getStack(currentKey);

		if (s != null) {
			if (s.size() <= 1) {
				if (shouldAnimated) {
					destroy();
				}
			} else {
				ContentEntry previous = s.pop();
				int previousId = previous.getId();
				previous.getContent().leave(1);
				ContentEntry next = s.peek();
				if ((next.getFlags() & 2) != 0) {
					s.pop();

					s
							.push(createContent(next.getId()));
					next = s.peek();
					shouldAnimated = true;
				} else {
					shouldAnimated = false;
				}
				next = updateContentForOrientation(s.peek());
				showWithAnimation(next, previousId, shouldAnimated, 0);
			}
		}
	}

	public NdFrameInnerContent getCurrentContent() {
		Stack<ContentEntry> s = getStack(currentKey);
		if (s != null && !s.isEmpty()) {
			return s.peek().getContent();
		}
		return null;
	}

	/**
	 * The new page is created first, so a null from the factory leaves the stack untouched; every
	 * old page then leaves with 1, and previousId ends as the bottom page's id.
	 */
	public void resetTo(int id) {
		Stack<ContentEntry> s = getStack(currentKey);
		if (s != null) {
			ContentEntry next = null;
			next = createContent(id);
			if (next != null) {
				int previousId = -1;
				while (!s.isEmpty()) {
					ContentEntry previous = s.pop();
					previousId = previous.getId();
					previous.getContent().leave(1);
				}
				s.clear();
				s.push(next);
				showWithAnimation(next, previousId, true, 0);
			}
		}
	}
	
	/**
	 * Keeps only entries with the top's id, so duplicates of that id survive; e.g. ids [3, 5, 3]
	 * become [3, 3].
	 */
	public void clearAboveTop()
	{
		Stack<ContentEntry> s = getStack(currentKey);
		if(s == null)
			return;
		
		if(s.size() > 1)
		{
			ContentEntry top = s.peek();
			// Walking from the top down keeps the remaining indices valid after each removal.
			for(int i = s.size() - 1; i >= 0; i --)
			{
				if(s.elementAt(i).getId() != top.getId())
					s.remove(i);
			}
		}
	}

	public void navigateToTop(int id) {
		navigateTo(id, true);
	}

	/**
	 * Falls back to defaultStack both when the map is gone and when the key is absent; after
	 * destroy that is null, so callers must handle a null stack.
	 */
	protected Stack<ContentEntry> getStack(int key) {
		return stackMap == null ? defaultStack : (Stack<ContentEntry>) (stackMap
				.get(key) != null ? (Stack<ContentEntry>) stackMap.get(key)
				: defaultStack);
	}

	public void back() {
		popBack(true);
	}

	/**
	 * Returns null when the factory produces no page for id.
	 */
	protected ContentEntry createContent(int id) {
		NdFrameInnerContent c = ContentFactory.create(
				activity, id);
		if (c == null) {
			return null;
		}
		return new ContentEntry(id, c);
	}

	/**
	 * The stacks are emptied and the shared tracker and control-center state reset before the
	 * activity is finished; activity must be non-null.
	 */
	public void destroy() {
		if (indexMap != null) {
			indexMap.clear();
		}
		indexMap = null;

		if (stackMap != null) {
			stackMap.clear();
		}
		stackMap = null;

		if (defaultStack != null) {
			defaultStack.clear();
		}
		defaultStack = null;

		clearPendingState();

		StateTracker.listener = null;

		ControlCenterState.reset();
		activity.finish();
	}
}
