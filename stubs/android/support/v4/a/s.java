// Stand-in for the shortened support FragmentPagerAdapter: the app gives each page's fragment,
// the page count and the titles; this puts a page's fragment into its place in the pager.
package android.support.v4.a;

import android.view.ViewGroup;

public abstract class s {

	private final n fragmentManager;

	public s(n fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/** The fragment of a page. */
	public abstract i a(int position);

	/** The page count. */
	public abstract int b();

	/** The page title. */
	public CharSequence b(int position) {
		return null;
	}

	/**
	 * Adds the fragment of the page into the page's container, which has an id, unless the manager
	 * already holds it, as after Android made the fragments again from saved state.
	 */
	public void a(ViewGroup container, int position) {
		if (fragmentManager.manager.findFragmentByTag("page:" + position) == null) {
			// Commits at once and returns nothing, unlike the support adapter, which commits in
			// finishUpdate and returns the fragment.
			fragmentManager.a().a(container.getId(), a(position), "page:" + position).c();
		}
	}
}
