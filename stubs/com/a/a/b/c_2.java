// Stand-in for the shortened display options: Universal Image Loader's DisplayImageOptions, and its builder.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a extends DisplayImageOptions.Builder {

		/** image while loading */
		public a a(int imageRes) {
			showImageOnLoading(imageRes);
			return this;
		}

		/** image for an empty uri */
		public a b(int imageRes) {
			showImageForEmptyUri(imageRes);
			return this;
		}

		/** image on failure */
		public a c(int imageRes) {
			showImageOnFail(imageRes);
			return this;
		}

		/** cache in memory */
		public a a(boolean cache) {
			cacheInMemory(cache);
			return this;
		}

		/** cache on disk */
		public a b(boolean cache) {
			cacheOnDisk(cache);
			return this;
		}

		/** consider EXIF */
		public a c(boolean consider) {
			considerExifParams(consider);
			return this;
		}

		public a a(Bitmap.Config config) {
			bitmapConfig(config);
			return this;
		}

		/** build */
		public c_2 a() {
			return new c_2(build());
		}
	}
}
