/*
 * Every touch goes to a pinch detector. Each scale step multiplies the running zoom and clamps it.
 * At 1 the view goes back to FIT_CENTER; above 1 the current matrix is scaled about the fingers'
 * focus.
 */
package com.SolveVel.PopCeilingDesigns.activities;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms its image with a pinch, from its fitted size up to four times that, about
 * the point between the fingers; back at its fitted size it is fitted again.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;

	private final ScaleGestureDetector scaleDetector;
	private float zoom = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// For example, zoom 3.5 times a factor of 1.5 gives 5.25, which is held at
						// 4.
						float newZoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM));
						if (newZoom == 1f) {
							setScaleType(ScaleType.FIT_CENTER);
						} else {
							Matrix matrix = new Matrix(getImageMatrix());
							// The matrix already carries the old zoom, so only the ratio is
							// applied: going from zoom 2 to zoom 3 scales it by 1.5.
							matrix.postScale(newZoom / zoom, newZoom / zoom,
									detector.getFocusX(), detector.getFocusY());
							setScaleType(ScaleType.MATRIX);
							setImageMatrix(matrix);
						}
						zoom = newZoom;
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Consuming every event keeps the rest of the gesture coming to this view. Because super
		// is never called, taps never reach click listeners.
		return true;
	}
}
