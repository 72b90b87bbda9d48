// Stand-in for the shortened AppCompat AlertDialog: its builder b.a, over android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b {

	public static class a extends AlertDialog.Builder {

		public a(Context context) {
			super(context);
		}

		/** title */
		public a a(CharSequence title) {
			setTitle(title);
			return this;
		}

		/** message */
		public a b(CharSequence message) {
			setMessage(message);
			return this;
		}

		/** positive button */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			setPositiveButton(text, listener);
			return this;
		}

		/** negative button */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			setNegativeButton(text, listener);
			return this;
		}

		/** show */
		public AlertDialog c() {
			// Gives the platform dialog, unlike AppCompat, whose builder shows its own
			// AlertDialog.
			return show();
		}
	}
}
