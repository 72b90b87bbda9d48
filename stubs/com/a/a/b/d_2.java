// Stand-in for the shortened image loader: hands on to Universal Image Loader's ImageLoader.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class d_2 {

	private static final d_2 instance = new d_2();

	/** The instance. */
	public static d_2 a() {
		return instance;
	}

	/** init; a second call keeps the first configuration. */
	public void a(e_2 config) {
		ImageLoader.getInstance().init(config.configuration);
	}

	/** display */
	public void a(String uri, ImageView imageView, c_2 options, final com.a.a.b.f.c listener) {
		// Null options throw here and a null listener throws on callback, where Universal Image
		// Loader uses defaults for both.
		ImageLoader.getInstance().displayImage(uri, imageView, options.options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a(imageUri, view, new com.a.a.b.a.b(failReason));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		});
	}
}
