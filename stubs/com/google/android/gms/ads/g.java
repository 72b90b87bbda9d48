// Stand-in for the ad service's interstitial ad: it is never loaded, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

	public g(Context context) {
	}

	/** ad unit id */
	public void a(String adUnitId) {
	}

	/** load: the stand-in has no ad to give */
	public void a(c_2 request) {
	}

	/** loaded */
	public boolean a() {
		return false;
	}

	/** show */
	public void b() {
	}
}
