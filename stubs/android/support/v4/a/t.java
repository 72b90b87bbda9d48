// Stand-in for the shortened support FragmentTransaction, over android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

/**
 * Wraps a framework fragment transaction: every call passes straight through, and add, replace and
 * addToBackStack return this for chaining.
 */
public class t {

	private final FragmentTransaction transaction;

	t(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add */
	public t a(int containerViewId, i fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	/** replace */
	public t b(int containerViewId, i fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** addToBackStack */
	public t a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** commitAllowingStateLoss */
	public int c() {
		return transaction.commitAllowingStateLoss();
	}

	/** commit */
	public int d() {
		return transaction.commit();
	}
}
