/*
 * Applies pinch zoom to a TouchImageView. It sets mode to 2 when a gesture starts and multiplies
 * currentScale by each step's factor, clamped to minScale..maxScale.
 */
package it.softwares.atools;

import android.view.ScaleGestureDetector;

/* package */class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	private final TouchImageView imageView;

	/* package */ScaleListener(final TouchImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		imageView.mode = 2; // zoom
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float mScaleFactor = detector.getScaleFactor();
		float origScale = imageView.currentScale;
		imageView.currentScale *= mScaleFactor;
		// When clamped, the factor is recomputed so the matrix lands exactly on the limit.
		// Example: at currentScale 2.8 with max 3 and factor 1.2, 3.36 is cut to 3 and the matrix
		// scales by 3/2.8 = 1.071.
		if (imageView.currentScale > imageView.maxScale) {
			imageView.currentScale = imageView.maxScale;
			mScaleFactor = imageView.maxScale / origScale;
		} else if (imageView.currentScale < imageView.minScale) {
			imageView.currentScale = imageView.minScale;
			mScaleFactor = imageView.minScale / origScale;
		}

		// While the image fits the view in either dimension it zooms about the view centre,
		// otherwise about the fingers; fixTranslation then corrects the offset.
		if (imageView.origWidth * imageView.currentScale <= imageView.viewWidth
				|| imageView.origHeight * imageView.currentScale <= imageView.viewHeight)
			imageView.matrix.postScale(mScaleFactor, mScaleFactor, imageView.viewWidth / 2,
					imageView.viewHeight / 2);
		else
			imageView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
					detector.getFocusY());

		imageView.fixTranslation();
		return true;
	}
}
