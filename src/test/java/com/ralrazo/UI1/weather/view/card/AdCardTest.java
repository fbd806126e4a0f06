/*
 * Checks that AdCard, once its AdEntity is loaded, fetches the place from fetchUrl and adds a
 * banner, and that after the banner's close button is tapped a later card for the same place adds
 * nothing. The stores are reset once at the start, and not between the two loads, so the closed
 * state is still there for the second card.
 */
package com.ralrazo.UI1.weather.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.calendar.db.FreshStores;
import com.ralrazo.UI.R;
import com.ralrazo.UI1.weather.bean.AdEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ralrazo.start.PhoneRunner;

import stubserver.StubServer;

/** The weather tab's ad card (type 600): its place loaded from fetchUrl shows a banner; closed, the place stays hidden for its expireIn. */
@RunWith(PhoneRunner.class)
public class AdCardTest {

	@BeforeClass
	public static void server() throws Exception {
		// Starts the StubServer class, which answers the card's fetchUrl.
		StubServer.start();
	}

	/**
	 * Place 261 is marked for loading and handed to the card, then the loop waits up to 100 rounds
	 * of 20 ms for adView, with one last idle so posted view work also runs.
	 */
	private static AdCard load(Activity host) throws InterruptedException {
		AdEntity entity = new AdEntity();
		entity.placeId = "261";
		entity.fetchUrl = "http://weather.example/api/?act=219&placeId=261";
		AdCard card = new AdCard(host);
		card.setPendingLoad(true);
		card.onEntityLoaded(entity);
		for (int i = 0; i < 100 && card.adView == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return card;
	}

	@Test
	public void closedPlaceStaysHidden() throws Exception {
		FreshStores.reset();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AdCard card = load(host);
		// A loaded place gives the card's root exactly one child, the banner.
		assertEquals(1, ((ViewGroup) card.getRootView()).getChildCount());
		View banner = card.adView.getView();
		banner.findViewById(R.id.idTxtAdClose).performClick();
		assertEquals(View.GONE, banner.getVisibility());

		// Loaded again with the same place, the card gets no adView and its root stays empty.
		AdCard again = load(host);
		assertNull(again.adView);
		assertEquals(0, ((ViewGroup) again.getRootView()).getChildCount());
	}
}
