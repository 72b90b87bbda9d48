/*
 * setViewPager builds one TextView tab per adapter page, wires each tap to setCurrentItem, and
 * registers the strip as a page listener. a_ then restyles every tab whenever the page changes and
 * scrolls the marked tab into view.
 */
package com.SolveVel.PopCeilingDesigns.others;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.a.s;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: a tab a page, titled by the pager's adapter. The tab of the shown
 * page is marked (selected), and a tap on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.f {

	private final LinearLayout tabs;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		tabs.removeAllViews();
		// The pager's adapter must already be set, and the tabs are rebuilt from it on every call.
		s adapter = pager.getAdapter();
		for (int page = 0; page < adapter.b(); page++) {
			// Each click listener needs its own final copy of the page index.
			final int target = page;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.b(page));
			tab.setPadding(32, 20, 32, 20);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(target);
				}
			});
			tabs.addView(tab);
		}
		pager.a(this);
		// Marks the current page at once, because listeners only hear of later changes.
		a_(pager.getCurrentItem());
	}

	/**
	 * Marking follows page selection only; scroll progress is ignored.
	 */
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a_(int position) {
		for (int index = 0; index < tabs.getChildCount(); index++) {
			TextView tab = (TextView) tabs.getChildAt(index);
			boolean marked = index == position;
			tab.setSelected(marked);
			tab.setBackgroundColor(marked ? 0xFF1E88E5 : 0xFFECEFF1);
			tab.setTextColor(marked ? Color.WHITE : Color.BLACK);
			if (marked) {
				// Scrolls so the marked tab's left edge sits at the strip's left edge, as far as
				// the scroll range allows.
				smoothScrollTo(tab.getLeft(), 0);
			}
		}
	}

	@Override
	public void b(int state) {
	}
}
