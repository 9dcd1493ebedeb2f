/*
 * Drives dragging and taps on a TouchImageView. Every event goes to the scale detector first, then
 * down, move and up update lastPoint, startPoint and mode (1 drag, 0 none) and pan the shared
 * matrix. The matrix is reapplied and the view redrawn after each event. The listener always
 * returns true, so it consumes every event.
 */
package it.softwares.atools;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/* package */class TouchListener implements View.OnTouchListener {

	private final TouchImageView imageView;

	/* package */TouchListener(final TouchImageView imageView) {
		this.imageView = imageView;
	}

	public boolean onTouch(View view, MotionEvent event) {

		// Pass the event to the scale gesture detector.
		imageView.scaleDetector.onTouchEvent(event);

		PointF curr = new PointF(event.getX(), event.getY());

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			imageView.lastPoint.set(curr);
			imageView.startPoint.set(imageView.lastPoint);
			imageView.mode = 1; // drag
			break;

		case MotionEvent.ACTION_MOVE:
			// Moves pan only in drag mode, so moves during a pinch (mode 2) do not translate. The
			// delta goes through fixDragTranslation with the scaled image size, and fixTranslation
			// then adjusts the result.
			if (imageView.mode == 1) {
				float deltaX = curr.x - imageView.lastPoint.x;
				float deltaY = curr.y - imageView.lastPoint.y;
				float fixTransX = imageView.fixDragTranslation(deltaX, imageView.viewWidth, imageView.origWidth * imageView.currentScale);
				float fixTransY = imageView.fixDragTranslation(deltaY, imageView.viewHeight, imageView.origHeight
						* imageView.currentScale);
				imageView.matrix.postTranslate(fixTransX, fixTransY);
				imageView.fixTranslation();

				imageView.lastPoint.set(curr.x, curr.y);
			}
			break;

		case MotionEvent.ACTION_UP:
			imageView.mode = 0; // none
			int xDiff = (int) Math.abs(curr.x - imageView.startPoint.x);
			int yDiff = (int) Math.abs(curr.y - imageView.startPoint.y);
			// A finger that barely moved counts as a click
			if (xDiff < 3 && yDiff < 3)
				imageView.performClick();
			break;

		// Lifting one of several fingers ends both zoom and drag until the next ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			imageView.mode = 0; // none
			break;
		}

		imageView.setImageMatrix(imageView.matrix);

		// indicate event was handled
		imageView.invalidate();
		return true;
	}
}
