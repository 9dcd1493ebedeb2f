/*
 * Lays out a camera preview surface inside a ViewGroup so that its first child keeps the preview's
 * aspect ratio. setCamera stores the camera and its supported preview sizes and requests layout.
 * onMeasure then picks a preview size for the measured area, and onLayout centres child 0 at that
 * size's ratio. The SurfaceHolder callback attaches the camera to the surface when it is created,
 * while startPreview attaches it directly. The chosen size is used only for layout and is never
 * written to the camera parameters.
 */
package it.softwares.atools;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
	private final String tag = "Preview";
	private final SurfaceView surfaceView;
	private final SurfaceHolder holder;
	private Camera.Size previewSize;
	private List supportedSizes;
	private Camera camera;

	CameraPreview(Context context, SurfaceView sv) {
		super(context);
		surfaceView = sv;
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Older Android versions need the push-buffer type for camera previews; newer ones set it
		// automatically.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Prefers sizes within 0.1 of the target width/height ratio, taking the one whose height is
	 * nearest h; if none match, it takes any size with the nearest height. Example: for 1280x720
	 * (ratio 1.778), 640x480 (1.333) is skipped, 1920x1080 is off by 360, and 1280x720 wins with
	 * 0. Ties keep the earlier size because the test is strict, and a null list returns null.
	 */
	private Camera.Size getOptimalSize(List sizes, int w, int h) {
		
		Camera.Size bestSize = null;
		
		if(sizes != null) {
		
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		
		double minDiff = Double.MAX_VALUE;
		int targetHeight = h;
		
		for (Camera.Size s : (List<Camera.Size>) sizes) {
			double ratio = (double) s.width / s.height;
			
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			
			if (Math.abs(s.height - targetHeight) < minDiff) {
				bestSize = s;
				minDiff = Math.abs(s.height - targetHeight);
			}
		}
		
		if (bestSize == null) {
			minDiff = Double.MAX_VALUE;
			
			for (Camera.Size s : (List<Camera.Size>) sizes) {
				if (Math.abs(s.height - targetHeight) < minDiff) {
					bestSize = s;
					minDiff = Math.abs(s.height - targetHeight);
				}
			}
		}
		
		}
		return bestSize;
	}

	public void setCamera(Camera c) {
		camera = c;
		if (camera != null) {
			supportedSizes = camera.getParameters().getSupportedPreviewSizes();
			requestLayout();
		}
	}

	public void startPreview(Camera c) {
		setCamera(c);
		try {
			c.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(tag, "IOException caused by setPreviewDisplay()", e);
			AppUtils.reportBug(e);
		}
		Camera.Parameters parameters = c.getParameters();
		requestLayout();
		c.setParameters(parameters);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed && getChildCount() > 0) {
			final View child = getChildAt(0);
			final int width = r - l;
			final int height = b - t;

			int previewWidth = width;
			int previewHeight = height;
			if (previewSize != null) {
				previewWidth = previewSize.width;
				previewHeight = previewSize.height;
			}

			// Compares ratios by cross-multiplying: a view relatively wider than the preview gets
			// a full-height child centred horizontally. Example: view 1000x500 with preview
			// 640x480 gives 500000 > 320000, so the child is 640*500/480 = 666 wide, spanning 167
			// to 833.
			if (width * previewHeight > height * previewWidth) {
				final int scaledChildWidth = previewWidth * height / previewHeight;
				child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
			} else {
				final int scaledChildHeight = previewHeight * width / previewWidth;
				child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d("Preview", "MEASURE");
		final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);

		if (supportedSizes != null)
			previewSize = getOptimalSize(supportedSizes, width, height);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		
		try {
			if (camera != null)
				camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e(tag, "IOException caused by setPreviewDisplay()", e);
			AppUtils.reportBug(e);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}	
	
}
