package it.softwares.atools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * "Lente" tool implementation.
 * 
 * Camera-based magnifier with zoom, flash and freeze.
 */
public class lente extends Activity
{
	/**
	 * Preview and photo sizes are not stored here; these fields are not assigned anywhere in this
	 * class.
	 */
	int photoWidth, photoHeight;

	private int initialZoom; // initial zoom level
	
	/**
	 * Derived as unit % unit with unit = 1, so it is 1 % 1 = 0; startCamera reads it as the
	 * starting zoom, so onCreate must run first.
	 */
	private int zero; // always 0, computed in onCreate()
	
	/* we take the screen dimensions */
	private int screenWidth = 0;
	private int screenHeight = 0;

	/* whether the focus button is available */
	private boolean focusSupported = false;

	/**
	 * Set false whenever the camera is released or a frame is frozen, and true only after a
	 * preview restart in plpa.
	 */
	private boolean previewRunning = false; // the preview status

	/* flashOn is the state of camera flash light, playing is the state of
	 * the "not freezed" preview
	 */
	boolean flashOn = false, playing = true;

	/**
	 * Share reads this file and onDestroy deletes it, so it must point at the last captured image.
	 */
	File photoFile;

	private int unit; // always 1, set in onCreate()
	
	Camera camera; // camera controller
	
	private CameraPreview previewController; // surface controller
	
	private SurfaceView previewView; // view controller for preview

	/* Analytics */
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;

	/* Initialize everything needed to capture images */
	@SuppressWarnings("deprecation")
	private void startCamera()
	{
		// Any failure while opening or sizing is reported and then setup continues; if Camera.open
		// failed, camera is still null and the next getParameters throws out of this method.
		try
		{
			camera = Camera.open();
			/* sets the initial zoom level to...well, zero, in fact */
			initialZoom = zero;
			
			/* If portrait, give a rotation of 90 deg on framing */
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		        setCameraOrientation(camera, 90);

			/* Give the controller to the PreviewController object */
			previewController.setCamera(camera);

			/* Initialize camera */
			Camera.Parameters cp = camera.getParameters();
			// The cast assumes the platform returns an ArrayList; any other List type throws
			// ClassCastException, which the catch below reports.
			ArrayList<Camera.Size> sizes = (ArrayList<Camera.Size>)cp.getSupportedPreviewSizes();
			/* some eye candy for preview size */
			ViewGroup.LayoutParams lay = previewView.getLayoutParams();
		    // Height and width are passed in that order because the preview is rotated 90 degrees
		    // in portrait.
		    Camera.Size size = AppUtils.getOptimalPreviewSize(sizes,  screenHeight, screenWidth);
		    /* try to preserve preview aspect ratio */
		    float ratio = ((float) size.width) / ((float) size.height);
		    lay.width = screenWidth;
		    // The height follows the camera's aspect ratio across the full screen width. For
		    // example, a 640x480 size gives ratio 1.333, so a 720 px wide screen gets a 960 px
		    // tall preview.
		    lay.height = (int) (ratio*screenWidth);
		    previewView.setLayoutParams(lay);
			// The view is resized before the preview size is set so that the surface and the
			// camera frames share the same aspect ratio.
			cp.setPreviewSize(size.width, size.height);
			camera.setParameters(cp);
		} 
		catch (Exception ex)
		{
			AppUtils.reportBug(ex);
		}
		
		/* Set parameter for user interface */

		Camera.Parameters p = camera.getParameters();

		// Reapplies the torch after a pause or resume, because reopening the camera loses its
		// flash mode while flashOn keeps its value.
		if (flashOn)
			p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // set the hardware flash light

		try
		{
			camera.setParameters(p);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}

		/* Set the seekbar for zoom level */
		try
		{
			// The seek bar range is 0..getMaxZoom(). The listener keeps this Parameters object p,
			// so later changes made through other Parameters objects are not seen by it.
			final SeekBar sb = (SeekBar) findViewById(R.id.setComp);
			sb.setMax(p.getMaxZoom());
			sb.setOnSeekBarChangeListener(new LenteZoomSeekListener(this, p));
		} 
		catch (Exception exc)
		{
			exc.printStackTrace();
			AppUtils.reportBug(exc);
		}
	}

	/* This takes the photo */
	public void capturePhoto()
	{
		/* the bitmap, the image view and a text for "loading" */
		final Bitmap[] bmp = new Bitmap[1];
	    // The loading label stays visible until the capture callback finishes, and the old bitmap
	    // is cleared so a stale frame is never shown.
	    TextView tv = (TextView) findViewById(R.id.tLoad);
	    tv.setVisibility(View.VISIBLE);
	    TouchImageView iv = (TouchImageView) findViewById(R.id.FOTO);
	    iv.setImageBitmap(null);	  
	    
	    /* Use the first supported picture size */
	    Camera.Parameters cp = camera.getParameters();
	    // Index 0 is whatever the camera lists first, not necessarily the largest size; an empty
	    // list throws here.
	    ArrayList<Camera.Size> psize = (ArrayList<Camera.Size>) cp.getSupportedPictureSizes();
	    cp.setPictureSize(psize.get(0).width, psize.get(0).height);
	    camera.setParameters(cp);
	    
		// take the picture
		camera.takePicture(null, null, new PhotoCaptureCallback(this, bmp, iv, tv)); // call the photo capturing callback
	}
	
	/**
	 * Rotate the camera.
	 */
	void setCameraOrientation(Camera camera, int cameraOrientation)
	{
		// Reflection is used so the call still succeeds where setDisplayOrientation is missing; in
		// that case getMethod throws and the error is reported instead of crashing.
		try
		{
			Method method;
			method = camera.getClass().getMethod("setDisplayOrientation", Integer.TYPE);
		    if (method != null)
		    	method.invoke(camera, cameraOrientation);
		}
		catch (Exception ex)
		{
			AppUtils.reportBug(ex);
        }
	}
	
	public void close(View v)
	{
		finish();
	}

	/**
	 * Toggles between torch and off and mirrors the state in flashOn, which startCamera, meno and
	 * piu use to restore the mode after they change parameters.
	 */
	public void flash(View v)
	{
		Camera.Parameters params = null;
		try
		{
			params = camera.getParameters();
			if (!flashOn)
			{
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); // set the hardware flash light
				flashOn = true;
			} else
			{
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // set the hardware flash light
				flashOn = false;
			}

		} 
		catch (Exception ex)
		{
			AppUtils.reportBug(ex);
		}
		
		// If getParameters failed, params is still null and this call throws; the error is then
		// only reported.
		try
		{
			camera.setParameters(params);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}
	}

	/**
	 * Focus.
	 */
	public void focus(View v)
	{
		if (playing)
		{
			final ImageButton button = (ImageButton) findViewById(R.id.bfocus);
			// Disabled until the autofocus callback completes, so a second press cannot start
			// overlapping focus requests.
			button.setEnabled(false); // someone can press the button with the
										// screen
			try
			{
				// Any pending focus is cancelled first so the new autoFocus request starts
				// cleanly.
				camera.cancelAutoFocus();
				camera.autoFocus(autoFocusCallback);
			} 
			catch (Exception ex)
			{
				Toast.makeText(this, "Autofocus Error!", Toast.LENGTH_SHORT).show();
				ex.printStackTrace();

				// After one failure the focus button is removed for the rest of this activity's
				// life.
				button.setVisibility(View.GONE);
				AppUtils.reportBug(ex);
			}
		}
	}
	
	private final Camera.AutoFocusCallback autoFocusCallback = new LenteAutoFocusListener(this); // callback

	/**
	 * Zooms out by one step.
	 */
	public void meno(View v)
	{
		try
		{
			Camera.Parameters cp = camera.getParameters();
			SeekBar sb = (SeekBar) findViewById(R.id.setComp);
			// Stops at zoom 0, so there is never a negative zoom value.
			if (cp.getZoom() > 0)
			{
				// The new zoom is also set in cp, so that setParameters below keeps it and the seek
				// bar shows it.
				if (cp.isSmoothZoomSupported())
					camera.startSmoothZoom(cp.getZoom() - 1);
				cp.setZoom(cp.getZoom() - 1);
				// The flash mode is written again because setParameters sends the whole parameter
				// set, and an out-of-date mode would switch the torch.
				if (flashOn)
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				else
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cp);
				sb.setProgress(cp.getZoom());
			}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Ads, analytics and the preview controller are set up here; the camera itself is opened only
	 * in onResume.
	 */
	@Override
	public void onCreate(Bundle instance)
	{
		/* Base initialization */
		super.onCreate(instance);
		
		/* Analytics */
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", 10, this);
		tracker.trackPageView("/Lente");
		
		setContentView(R.layout.lente);
		
		AppUtils.animateView(this.findViewById(android.R.id.content), R.anim.fade_in, this);
		
		/* Show ADs */
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();
		if (AppPrefs.getInstance().shouldShowAds())
		{
			AdManager adMgr = new AdManager();
			adMgr.loadBanner(this, (LinearLayout)findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else
			((LinearLayout)findViewById(R.id.ads)).setVisibility(View.GONE);
		
		/* The autofocus state */
		focusSupported = AppPrefs.getInstance().hasAutoFocus();

		/* Take the resolution */
		DisplayMetrics dm = new DisplayMetrics();
		// The raw display pixels are read once; they size the preview in startCamera and do not
		// change if the device rotates later.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		/* Bind preview view to its controller */
		previewView = (SurfaceView) findViewById(R.id.PREVIEW);
		previewController = new CameraPreview(this, previewView);
		
		unit = 1;
		// 1 % 1 is 0, so zero holds 0.
		zero = (unit % unit);
		
		/* Hide the flash button depending on the saved preferences */
		AppPrefs.getInstance().initWith(getApplicationContext());
		// The flash button is shown only when the hold-flash preference is on and the flash
		// preference is off.
		if((!AppPrefs.getInstance().hasFlash()) || AppPrefs.getInstance().isFlashDisabled())
			((ImageButton)findViewById(R.id.bFlash)).setVisibility(View.GONE);
		
		/* If we don't have this hardware feature don't expose this set of
		 * commands.
		 */
		if(!focusSupported)
			((ImageButton)findViewById(R.id.bfocus)).setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		tracker.stopSession();
		
		/* We try to release camera when we destroy this view */
		try
		{
			// The camera may be null if onResume never opened it.
			if(camera != null)
				camera.release();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}
		
		/* We set at false flag previewRunning */
		previewRunning = false;
		
		/* We delete the photo file */
		if(photoFile != null && photoFile.exists())
			photoFile.delete();
	}

	/**
	 * The camera is released on every pause so other apps can open it; onResume then reopens it
	 * through startCamera.
	 */
	@Override
	public void onPause()
	{
		/* We try to release camera when we pause this view */
		if(camera != null)
			camera.release();
		
		/* We set at false flag previewRunning */
		previewRunning = false;
			
		/* Then invoke underlying onPause() method */
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		/* Camera setup */
		try
		{
			startCamera();
			previewView.setVisibility(View.VISIBLE);
			// The controller is given the camera before camera.startPreview, so the surface is
			// attached before frames start.
			previewController.startPreview(camera);
			camera.startPreview();
		}
		catch(Exception ex)
		{
			// The user is told there is no preview, e.g. when another app holds the camera.
			Toast.makeText(this, "Camera Error!", Toast.LENGTH_SHORT).show();
			AppUtils.reportBug(ex);
		}
	}

	public void piu(View v)
	{
		try
		{
			Camera.Parameters cp = camera.getParameters();
			// Without zoom support, a zoom-in press while the preview is live freezes the frame
			// instead.
			if (playing && !cp.isZoomSupported())
				plpa(null);
			SeekBar sb = (SeekBar) findViewById(R.id.setComp);
			// Stops at getMaxZoom(), the same upper limit the seek bar uses.
			if (cp.getZoom() < cp.getMaxZoom())
			{
				if (cp.isSmoothZoomSupported())
					camera.startSmoothZoom(cp.getZoom() + 1);
				cp.setZoom(cp.getZoom() + 1);
				if (flashOn)
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				else
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cp);
				sb.setProgress(cp.getZoom());
			}
		} 
		catch (Exception ex)
		{
		}
	}

	/**
	 * Play and pause toggle. Pausing captures a still frame and hides the live preview; playing
	 * restarts the preview and hides the still frame and the share button.
	 */
	public void plpa(View v)
	{
		final ImageButton b = (ImageButton) findViewById(R.id.plpa);
		ImageView iv = (ImageView) findViewById(R.id.FOTO);
		// Disabled for the duration of the switch so a repeated tap cannot start a second capture.
		b.setEnabled(false);
		try
		{
			if (playing)
			{ // STOP
				b.setImageResource(R.drawable.play);
				if (flashOn)
				{ // TURN OFF FLASH
					Camera.Parameters cp = camera.getParameters();
					// Sets FLASH_MODE_OFF, so the continuous light stops and no flash fires when the
					// picture is taken.
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cp);
					flashOn = false;
				}
				capturePhoto(); // TAKE PHOTO
				previewRunning = false;
				playing = false;
				iv.setVisibility(View.VISIBLE);
				// The preview surface is only made transparent, not removed, so the still frame
				// shows on top of it.
				previewView.setAlpha(0.0f);
			} 
			else
			{ // PLAY
				b.setImageResource(R.drawable.pause);
				try
				{
					previewController.startPreview(camera);
					camera.startPreview();
					previewRunning = true;
					playing = true;
				} 
				catch (Exception e)
				{
					e.printStackTrace();
					AppUtils.reportBug(e);
				}
				iv.setVisibility(View.GONE);
				((ImageButton) findViewById(R.id.bShare)).setVisibility(View.GONE);
				previewView.setAlpha(1.0f);
			}
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}
		
		b.setEnabled(true);
	}
	
	public void share(View v)
	{
		// photoFile must already be set by a capture; if no capture has happened, this is a null
		// dereference.
		if(photoFile.exists())
		{
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/png");
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+photoFile.toString()));    
			Intent s = Intent.createChooser(sharingIntent, "Share...");
			startActivity(s);
		}
	}
}
