// Stand-in for the ad service's banner view: an ad service is not rebuilt here, so this view
// keeps the request it is asked to load and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	/** The last request this banner was asked to load, null before any. */
	public c_2 lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** load */
	public void a(c_2 request) {
		lastRequest = request;
	}
}
