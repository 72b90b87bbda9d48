/*
 * Tests of the design viewer: opening it from either grid, paging by swipe and by tab, a favourite
 * toggle that is saved only on leaving, rotation, and pinch zoom. swipe and pinch build raw
 * MotionEvents, and assertShown checks the page, the tab marking and the icon together.
 */
package com.SolveVel.PopCeilingDesigns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolveVel.PopCeilingDesigns.activities.MainActivity;
import com.SolveVel.PopCeilingDesigns.fragments.PageViewerFragment;
import com.SolveVel.PopCeilingDesigns.others.ReadingStore;

import org.junit.Test;

import java.lang.reflect.Field;

public class ViewerTest extends AppTest {

	static ViewGroup tabs(MainActivity activity) {
		// The strip's first child is the row of tabs.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
	}

	/** Checks the pager shows the page and its tab alone is marked, and the favourite icon. */
	static void assertShown(MainActivity activity, int page, int favouriteIcon) {
		ViewPager pager = activity.findViewById(R.id.viewPager_kalma);
		assertEquals(page, pager.getCurrentItem());
		for (int index = 0; index < tabs(activity).getChildCount(); index++) {
			assertEquals(index == page, tabs(activity).getChildAt(index).isSelected());
		}
		ImageView favourite = activity.findViewById(R.id.imageView_addto_fav);
		// Icons are compared by resource id. In these tests addfav shows on a favourite page and
		// remfav on a page that is not a favourite.
		assertEquals(favouriteIcon, shadowOf(favourite.getDrawable()).getCreatedFromResId());
	}

	static void swipe(ViewPager pager, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// Down, a move to the midpoint, then up. The move goes past the slop, so the pager takes
		// over even if the image consumed the down, and the sign of the up's distance picks the
		// page: 250 to 50 gives -200, which is the next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 100, 0));
		idle();
	}

	@Test
	public void openShowsChosenDesignWithItsTabMarked() throws InterruptedException {
		MainActivity activity = launch(false);
		ViewPager pager = openDesign(activity, 2);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof PageViewerFragment);
		// Opening the viewer adds one back-stack entry.
		assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
		assertEquals(4, tabs(activity).getChildCount());
		assertEquals("Design 3", ((TextView) tabs(activity).getChildAt(2)).getText().toString());
		assertShown(activity, 2, R.drawable.remfav);
		View page = shownPage(pager);
		await(() -> shows(page.findViewById(R.id.imageView_page), "image3.jpg")
				&& page.findViewById(R.id.loading).getVisibility() == View.GONE);
	}

	@Test
	public void swipeAndTabsMovePagesAndFavouriteIconFollows() {
		// Only image2.jpg, which is page 1, is a favourite.
		saveFavourites("image2.jpg");
		MainActivity activity = launch(false);
		ViewPager pager = openDesign(activity, 0);
		swipe(pager, 250, 50);
		assertShown(activity, 1, R.drawable.addfav);
		tabs(activity).getChildAt(3).performClick();
		assertShown(activity, 3, R.drawable.remfav);
		swipe(pager, 50, 250);
		assertShown(activity, 2, R.drawable.remfav);
	}

	@Test
	public void favouritesAreSavedOnBackAndListedInFavouritesGrid() throws Exception {
		MainActivity activity = launch(false);
		openDesign(activity, 2);
		// Marks page 2 as a favourite, then page 0 after moving there by tab.
		activity.findViewById(R.id.imageView_addto_fav).performClick();
		assertShown(activity, 2, R.drawable.addfav);
		tabs(activity).getChildAt(0).performClick();
		activity.findViewById(R.id.layout_fav).performClick();
		assertShown(activity, 0, R.drawable.addfav);
		// Nothing is stored while the viewer is open.
		assertTrue(ReadingStore.getFavourites(activity).isEmpty());
		// Reads the fragment's private ad timer by its name, so renaming that field breaks this
		// test.
		Field timer = PageViewerFragment.class.getDeclaredField("adRefreshThread");
		timer.setAccessible(true);
		Thread adRefresh = (Thread) timer.get(activity.getFragmentManager().findFragmentById(R.id.frame));
		activity.onBackPressed();
		idle();
		// Back must stop the timer thread within a second.
		adRefresh.join(1000);
		assertFalse(adRefresh.isAlive());
		// Stored in the order added: page 2 before page 0.
		assertRows(launch(true), "image3.jpg", "image1.jpg");
	}

	@Test
	public void rotationKeepsShownFavouriteAndBackReturnsToFavourites() throws InterruptedException {
		saveFavourites("image4.jpg", "image3.jpg", "image1.jpg");
		// Favourite 0 is image4; a swipe to the next page shows image3, which must survive two
		// rotations.
		swipe(openDesign(launch(true), 0), 250, 50);
		rotate();
		MainActivity activity = rotate();
		assertShown(activity, 1, R.drawable.addfav);
		View page = shownPage(activity.findViewById(R.id.viewPager_kalma));
		await(() -> shows(page.findViewById(R.id.imageView_page), "image3.jpg"));
		activity.onBackPressed();
		idle();
		// Back returns to the favourites grid, not the full one.
		assertRows(activity, "image4.jpg", "image3.jpg", "image1.jpg");
	}

	@Test
	public void favouritesViewerPagesFavouritesAndRemovalShowsAfterBack() throws InterruptedException {
		saveFavourites("image4.jpg", "image2.jpg");
		MainActivity activity = launch(true);
		ViewPager pager = openDesign(activity, 1);
		// A viewer opened from favourites pages through only the two favourites.
		assertEquals(2, tabs(activity).getChildCount());
		View page = shownPage(pager);
		await(() -> shows(page.findViewById(R.id.imageView_page), "image2.jpg"));
		// Removes image2 from favourites; the grid shows the change only after back.
		activity.findViewById(R.id.imageView_addto_fav).performClick();
		assertShown(activity, 1, R.drawable.remfav);
		activity.onBackPressed();
		idle();
		assertRows(activity, "image4.jpg");
	}

	/** Two fingers on the image, each step moving them to this distance from its middle. */
	static float pinch(ImageView image, float... spans) {
		long time = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pointers[1].id = 1;
		int[] actions = new int[spans.length];
		actions[0] = MotionEvent.ACTION_DOWN;
		actions[1] = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		for (int step = 0; step < spans.length; step++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			coords[0].x = coords[0].y = 140 - spans[step];
			coords[1].x = coords[1].y = 140 + spans[step];
			int action = step < 2 ? actions[step] : MotionEvent.ACTION_MOVE;
			// This overload takes pointer properties and coordinates for the first pointerCount
			// pointers.
			image.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, action, step == 0 ? 1 : 2,
					pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		return scale(image);
	}

	static float scale(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// MSCALE_X is the horizontal scale; with no rotation it equals the image's current scale.
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void pinchZoomsDesignInAndOut() throws InterruptedException {
		MainActivity activity = launch(false);
		View page = shownPage(openDesign(activity, 0));
		ImageView image = page.findViewById(R.id.imageView_page);
		await(() -> shows(image, "image1.jpg"));
		float fitted = scale(image);
		// The spans grow from 70 to 130, about 1.86 times, while only 1.2 times is required, which
		// leaves room for the detector's start-up thresholds.
		float zoomed = pinch(image, 70, 70, 90, 110, 130);
		assertTrue(zoomed > fitted * 1.2f);
		// Fingers closing from 130 to 90 must scale the image back down.
		assertTrue(pinch(image, 130, 130, 110, 90) < zoomed);
	}
}
