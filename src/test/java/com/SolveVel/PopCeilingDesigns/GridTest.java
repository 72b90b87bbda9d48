/*
 * Tests of the design grid: its rows and buttons on a normal launch, and the favourites grid in
 * saved order, across rotation and when empty. They also cover the rate and share-app intents, and
 * the last-reading link that appears after leaving the viewer.
 */
package com.SolveVel.PopCeilingDesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.SolveVel.PopCeilingDesigns.activities.MainActivity;
import com.SolveVel.PopCeilingDesigns.others.ReadingStore;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GridTest extends AppTest {

	@Test
	public void launcherShowsGridOfAllDesigns() throws InterruptedException {
		MainActivity activity = launch(false);
		assertRows(activity, "image1.jpg", "image2.jpg", "image3.jpg", "image4.jpg");
		assertNotNull(((AdView) activity.findViewById(R.id.adView)).lastRequest);
		// On a launch with no last reading, rating and sharing are shown, while the last-reading
		// link and the empty-favourites message are hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewRating).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewShare).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.textView_last_reading).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.textView_favourite_message).getVisibility());
	}

	@Test
	public void favouritesGridListsSavedFavouritesInOrder() throws InterruptedException {
		saveFavourites("image3.jpg", "image1.jpg");
		// A saved last reading stays hidden while the favourites grid is shown.
		ReadingStore.saveLastReading(RuntimeEnvironment.getApplication(), "Pop Ceiling Designs");
		MainActivity activity = launch(true);
		assertRows(activity, "image3.jpg", "image1.jpg");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewRating).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.textView_last_reading).getVisibility());
	}

	@Test
	public void rotationKeepsOneGridOfFavourites() throws InterruptedException {
		saveFavourites("image3.jpg", "image1.jpg");
		launch(true);
		MainActivity activity = rotate();
		// Exactly one fragment after recreate, so the restored grid is not added a second time.
		assertEquals(1, activity.getFragmentManager().getFragments().size());
		assertRows(activity, "image3.jpg", "image1.jpg");
	}

	@Test
	public void favouritesGridWithNoneShowsMessage() {
		// Robolectric gives each test fresh preferences, so no favourites are saved here.
		MainActivity activity = launch(true);
		assertEquals(View.GONE, activity.findViewById(R.id.gridView).getVisibility());
		TextView message = activity.findViewById(R.id.textView_favourite_message);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertTrue(message.getText().toString().toLowerCase().contains("no favourites"));
	}

	@Test
	public void rateOpensStoreLink() {
		MainActivity activity = launch(false);
		activity.findViewById(R.id.imageViewRating).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate link is the store link over https.
		assertEquals("https://" + STORE_LINK, rate.getDataString());
	}

	@Test
	public void shareAppSendsTextWithStoreLink() {
		MainActivity activity = launch(false);
		activity.findViewById(R.id.imageViewShare).performClick();
		Intent send = chosen(activity, Intent.ACTION_SEND);
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(activity.getString(R.string.sharing_text)));
		assertTrue(text.contains(STORE_LINK));
	}

	@Test
	public void lastReadingReplacesShareAndRateAndReopensSavedPage() {
		MainActivity activity = launch(false);
		// Opens the second design and moves to its third page, item 2.
		openDesign(activity, 1).setCurrentItem(2);
		// Leaving the viewer is what records the last reading.
		activity.onBackPressed();
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.imageViewShare).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imageViewRating).getVisibility());
		TextView lastReading = activity.findViewById(R.id.textView_last_reading);
		assertEquals(View.VISIBLE, lastReading.getVisibility());
		// Clears the static page, so the reopened page can only come from what was saved.
		MainActivity.currentPage = 0;
		lastReading.performClick();
		idle();
		assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager_kalma)).getCurrentItem());
	}
}
