// Stand-in for the shortened support ViewPager: a small working pager. It shows one page at a
// time, each page a container into which the adapter puts the page's fragment; a swipe left or
// right moves one page, and every change of page is told to each listener.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.a.s;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

	/** Page-change listener. */
	public interface f {
		/** scrolled */
		void a(int position, float positionOffset, int positionOffsetPixels);

		/** selected */
		void a_(int position);

		/** scroll state changed */
		void b(int state);
	}

	private final List<f> listeners = new ArrayList<f>();
	private final int touchSlop;
	private s adapter;
	/** Page containers' ids: the same each time, in a package id that resources don't use. */
	private static final int PAGE_IDS = 0x7e000000;
	private FrameLayout[] pages = new FrameLayout[0];
	private boolean[] filled = new boolean[0];
	private int current;
	private float downX;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(s adapter) {
		removeAllViews();
		this.adapter = adapter;
		pages = new FrameLayout[adapter.b()];
		filled = new boolean[pages.length];
		// Every page's container is there from the start, so that fragments which Android makes
		// again from saved state find theirs.
		for (int index = 0; index < pages.length; index++) {
			pages[index] = new FrameLayout(getContext());
			pages[index].setId(PAGE_IDS + index);
			pages[index].setVisibility(GONE);
			addView(pages[index]);
		}
		current = 0;
		// Like the real pager, the first page is filled on a later pass, so that a page chosen
		// right after this is the only one made.
		post(new Runnable() {
			@Override
			public void run() {
				if (pages.length > 0) {
					show(current);
				}
			}
		});
	}

	public s getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		item = Math.max(0, Math.min(item, pages.length - 1));
		if (item != current && item < pages.length) {
			show(item);
			for (f listener : new ArrayList<f>(listeners)) {
				// Listeners only ever get a_. Unlike the support pager, no scroll offsets or
				// scroll-state changes are reported.
				listener.a_(item);
			}
		}
	}

	private void show(int item) {
		if (!filled[item]) {
			filled[item] = true;
			// Only the shown page is ever filled, and no page is removed. The support pager
			// instead keeps one neighbour on each side ready and drops pages further off.
			adapter.a(pages[item], item);
		}
		for (FrameLayout page : pages) {
			page.setVisibility(page == pages[item] ? VISIBLE : GONE);
		}
		current = item;
	}

	/** Adds a page-change listener. */
	public void a(f listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float distance = event.getX() - downX;
			if (Math.abs(distance) > touchSlop) {
				setCurrentItem(current + (distance < 0 ? 1 : -1));
			}
		}
		return true;
	}
}
