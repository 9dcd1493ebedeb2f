package it.softwares.atools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView showing a still that can be pinched (ScaleListener) and dragged (TouchListener); both
 * listeners work on the matrix and the sizes kept here.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();

	int mode = 0; // 0 none, 1 drag, 2 zoom

	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();

	/**
	 * The scale is relative to the fitted picture: 1 means origWidth by origHeight.
	 */
	float currentScale = 1f;
	float minScale = 1f;
	float maxScale = 3f;

	/* size of the picture fitted in the view at scale 1 */
	float origWidth, origHeight;

	float viewWidth, viewHeight;

	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
		setImageMatrix(matrix);
		// MATRIX makes the view draw through the matrix, so the listeners' changes to it take
		// effect.
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new TouchListener(this));
	}

	void setMaxZoom(float max) {
		maxScale = max;
	}

	/**
	 * A new picture is shown whole again, fitted on the next measure.
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		// The scale is reset before requestLayout so that onMeasure, which skips a zoomed picture,
		// fits the new one.
		currentScale = 1f;
		super.setImageBitmap(bm);
		requestLayout();
	}

	/**
	 * Moves the picture back so that it covers the view where it is larger than the view, and stays
	 * inside it where it is smaller.
	 */
	void fixTranslation() {
		float[] m = new float[9];
		matrix.getValues(m);
		float fixX = fixTranslation(m[Matrix.MTRANS_X], viewWidth, origWidth * currentScale);
		float fixY = fixTranslation(m[Matrix.MTRANS_Y], viewHeight, origHeight * currentScale);
		matrix.postTranslate(fixX, fixY);
	}

	private float fixTranslation(float trans, float viewSize, float contentSize) {
		// With view 400 and content 600, trans must lie in [-200, 0]; with content 300, in [0,
		// 100]. The method returns the shift back into that range.
		float min = Math.min(0, viewSize - contentSize);
		float max = Math.max(0, viewSize - contentSize);
		if (trans < min)
			return min - trans;
		if (trans > max)
			return max - trans;
		return 0;
	}

	/**
	 * A picture no larger than the view is not dragged along that axis.
	 */
	float fixDragTranslation(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/**
	 * Fits and centres the picture while it is not zoomed; a new view size starts unzoomed.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float width = getMeasuredWidth();
		float height = getMeasuredHeight();
		// A resize or rotation changes the measured size, so the zoom is dropped and the picture
		// is refitted.
		if (width != viewWidth || height != viewHeight)
			currentScale = 1f;
		viewWidth = width;
		viewHeight = height;

		Drawable d = getDrawable();
		// A drawable with no intrinsic size, such as a colour, reports zero or a negative value
		// and is not fitted, so the division below is skipped.
		if (currentScale != 1f || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
			return;
		// The smaller ratio wins. A 2000x1000 bitmap in a 1000x1000 view scales by 0.5 to
		// 1000x500, then moves down 250 to be centred.
		float scale = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
		origWidth = scale * d.getIntrinsicWidth();
		origHeight = scale * d.getIntrinsicHeight();
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		setImageMatrix(matrix);
	}
}
