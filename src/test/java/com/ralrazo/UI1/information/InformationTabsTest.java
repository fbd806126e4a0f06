package com.ralrazo.UI1.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Call;
import stubserver.StubServer;

/** The information screen (router code 603): one tab per category, each tab paging its own news. */
@RunWith(PhoneRunner.class)
public class InformationTabsTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	private static void settleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void oneTabPerCategoryEachWithItsNews() throws Exception {
		Map<String, Integer> perCategory = new LinkedHashMap<>();
		for (String[] r : Call.rows("detail/news.tsv")) {
			perCategory.merge(r[0], 1, Integer::sum);
		}
		List<String> categories = new ArrayList<>(perCategory.keySet());
		InformationListActivity aty = open("http://weather.example/api/?act=218&cAct=603");
		List<Fragment> tabs = ReflectionHelpers.getField(aty, "fragments");
		settleUntil(() -> tabs.size() == categories.size()
				&& ((InformationDetailPager) tabs.get(0)).newsList.size() > 0);

		ViewPager pager = aty.findViewById(R.id.information_viewpager);
		assertEquals(categories.size(), pager.getAdapter().getCount());
		for (int i = 0; i < categories.size(); i++) {
			assertEquals(categories.get(i), pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Math.min(10, perCategory.get(categories.get(0))), ((InformationDetailPager) tabs.get(0)).newsList.size());

		pager.setCurrentItem(1, false);
		InformationDetailPager second = (InformationDetailPager) tabs.get(1);
		settleUntil(() -> second.newsList.size() > 0);
		assertEquals(Math.min(10, perCategory.get(categories.get(1))), second.newsList.size());
		assertEquals(categories.get(1), second.newsList.get(0).bottom.left);
	}

	/** Its back button can be seen and tapped, and closes it (it had no picture and no height, under the platform's title bar). */
	@Test
	public void itsBackButtonShowsAndClosesIt() throws Exception {
		InformationListActivity aty = open("http://weather.example/api/?act=218&cAct=603");
		android.view.View back = aty.findViewById(R.id.action_back_button);
		org.junit.Assert.assertTrue(back.getHeight() > 0 && (aty.getActionBar() == null || !aty.getActionBar().isShowing()));
		back.performClick();
		org.junit.Assert.assertTrue(aty.isFinishing());
		// it has started its tab list's load, and that its first tab's news: wait for both, so no answer runs in the next test
		List<Fragment> tabs = ReflectionHelpers.getField(aty, "fragments");
		settleUntil(() -> !tabs.isEmpty() && ((InformationDetailPager) tabs.get(0)).newsList.size() > 0);
	}

	/** A tab list that cannot be loaded shows the error view with its text, on screen, and a tap on it loads again (onReload); it was a blank view of no height under the pager. */
	@Test
	public void aFailedTabListShowsATappableRetry() throws Exception {
		InformationListActivity aty = open("http://weather.example/api/?act=299&cAct=603");
		android.view.View error = aty.findViewById(R.id.error_layout);
		settleUntil(() -> error.isShown());
		org.junit.Assert.assertTrue(error.isShown() && error.getHeight() > 0 && error instanceof android.widget.TextView
				&& ((android.widget.TextView) error).getText().length() > 0);
		error.performClick();
		org.junit.Assert.assertTrue(aty.isLoading());
		settleUntil(() -> error.isShown());
	}

	private static InformationListActivity open(String url) {
		Intent intent = ActionUrlRouter.createIntentForUrl(RuntimeEnvironment.getApplication(), url);
		return Robolectric.buildActivity(InformationListActivity.class, intent).setup().visible().get();
	}
}
