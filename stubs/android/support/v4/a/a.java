// Stand-in for the shortened support permission helpers, over the framework's own calls.
package android.support.v4.a;

import android.app.Activity;
import android.content.Context;

public class a {

	/** checkSelfPermission */
	public static int a(Context context, String permission) {
		// Calls the API 23 framework method directly, whereas the support helper also works on
		// older versions.
		return context.checkSelfPermission(permission);
	}

	/** shouldShowRequestPermissionRationale */
	public static boolean a(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
