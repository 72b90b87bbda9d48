/*
 * Shared helpers for the Robolectric tests. launch builds MainActivity from the package's launcher
 * intent and keeps its controller for rotate; idle drains the paused main looper; await polls
 * until image-loading threads have posted their results. The other helpers tap grid items, read
 * chooser intents, and compare a shown bitmap's colour with a design asset.
 */
package com.SolveVel.PopCeilingDesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolveVel.PopCeilingDesigns.activities.MainActivity;
import com.SolveVel.PopCeilingDesigns.others.ReadingStore;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and works its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String STORE_LINK = "play.google.com/store/apps/details?id=com.SolveVel.PopCeilingDesigns";

	/**
	 * Set by each launch. rotate recreates whichever activity was launched last, so it must follow
	 * a launch.
	 */
	static ActivityController<MainActivity> controller;

	static MainActivity launch(boolean favourites) {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.SolveVel.PopCeilingDesigns");
		if (favourites) {
			// The tests rely on this extra opening the favourites grid instead of all designs.
			intent.putExtra("isFavouriteButtonPressed", true);
		}
		// setup() takes the activity through create, start and resume, and makes it visible.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Runs tasks posted during setup before the activity is handed back.
		idle();
		return controller.get();
	}

	/** Makes the activity again from its saved state, as Android does on a rotation. */
	static MainActivity rotate() {
		controller.recreate();
		idle();
		return controller.get();
	}

	static void saveFavourites(String... files) {
		ReadingStore.saveFavourites(RuntimeEnvironment.getApplication(), new ArrayList<String>(Arrays.asList(files)));
	}

	static void idle() {
		// Runs only the tasks already due on the main looper; work on other threads is not waited
		// for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the image loader's threads, running what they post to the main looper. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 polls about 10 ms apart, so roughly ten seconds before failing.
		for (int tries = 0; tries < 1000; tries++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Taps grid item index and returns the viewer's pager. */
	static ViewPager openDesign(MainActivity activity, int index) {
		GridView grid = activity.findViewById(R.id.gridView);
		// The row must already be laid out as a child of the grid; index serves as both the
		// position and the id.
		grid.performItemClick(grid.getChildAt(index), index, index);
		idle();
		return activity.findViewById(R.id.viewPager_kalma);
	}

	/** The intent offered by the chooser that the activity started last, checked for its action. */
	static Intent chosen(MainActivity activity, String action) {
		// Takes the intent off the queue, so a second call sees the next started activity.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, intent.getAction());
		return intent;
	}

	static View shownPage(ViewPager pager) {
		// The ViewPager in use keeps only the current page's container visible, so the first
		// visible child is the shown page.
		for (int index = 0; index < pager.getChildCount(); index++) {
			if (pager.getChildAt(index).getVisibility() == View.VISIBLE) {
				return pager.getChildAt(index);
			}
		}
		return null;
	}

	/** Whether the view's image is the design in pages/file (one colour each). */
	static boolean shows(View imageView, String file) {
		Drawable drawable = ((ImageView) imageView).getDrawable();
		return drawable instanceof BitmapDrawable && sameColour(((BitmapDrawable) drawable).getBitmap(), file);
	}

	static boolean sameColour(Bitmap image, String file) {
		try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("pages/" + file)) {
			// Both bitmaps are sampled at pixel (2, 2), and the asset is decoded afresh on each
			// call.
			int expected = BitmapFactory.decodeStream(asset).getPixel(2, 2);
			int actual = image.getPixel(2, 2);
			// Shifts 0, 8 and 16 compare blue, green and red; alpha is skipped. Each channel may
			// differ by up to 12: a red of 200 against 190 passes, but 200 against 215 fails.
			for (int shift = 0; shift < 24; shift += 8) {
				if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 12) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Checks the grid lists these designs, titled Design 1 onwards, each with its image loaded. */
	static void assertRows(MainActivity activity, String... files) throws InterruptedException {
		GridView grid = activity.findViewById(R.id.gridView);
		assertEquals(files.length, grid.getAdapter().getCount());
		for (int index = 0; index < files.length; index++) {
			// Assumes the grid shows item 0 first, so the child index equals the item index.
			View row = grid.getChildAt(index);
			String file = files[index];
			assertEquals("Design " + (index + 1), ((TextView) row.findViewById(R.id.text)).getText().toString());
			await(() -> shows(row.findViewById(R.id.image), file)
					&& row.findViewById(R.id.loading).getVisibility() == View.GONE);
		}
	}
}
