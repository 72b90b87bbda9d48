// Stand-in for the shortened image loading listener (Universal Image Loader's ImageLoadingListener).
package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface c {

	/** started */
	void a(String imageUri, View view);

	/** complete */
	void a(String imageUri, View view, Bitmap loadedImage);

	/** failed */
	void a(String imageUri, View view, com.a.a.b.a.b failReason);

	/** cancelled */
	void b(String imageUri, View view);
}
