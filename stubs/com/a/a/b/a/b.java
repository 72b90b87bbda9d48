// Stand-in for the shortened load failure: Universal Image Loader's FailReason.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {

	private final FailReason reason;

	public b(FailReason reason) {
		this.reason = reason;
	}

	/** The type of the failure. */
	public FailReason.FailType a() {
		return reason.getType();
	}
}
