// Stand-in for the shortened AppCompatActivity: android.app.Activity, with its fragment manager
// under the shortened name. Back pops that manager's back stack first, as the support activity does.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.a.n;

public class c extends Activity {

	/** The activity's fragment manager. */
	public n f() {
		// Wraps the platform manager, not the support one.
		return new n(getFragmentManager());
	}

	@Override
	public void onBackPressed() {
		if (!getFragmentManager().popBackStackImmediate()) {
			super.onBackPressed();
		}
	}
}
