package it.softwares.atools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Flashlight activity. It lights either the camera flash or a full-brightness colored screen, and
 * each mode can strobe.
 */
public class luce extends Activity implements IndexListener
{
	Paint paint; // allows to switch color

	/* Analytics */
	private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;

	/**
	 * Acquired in onResume and released in onPause, so the two calls stay paired.
	 */
	private PowerManager.WakeLock wakeLock; // power management for screen

	/* Camera, preview and blink thread */
	CameraPreview previewController;
	Camera camera;
	int cameraId;
	private Thread blinkTask;

	private float savedBrightness;
	private int savedZoom;

	int screenWidth; // we take the screen dimensions
	volatile boolean lightOn = false; // light state
	int displayWidth = 0;
	int displayHeight = 0;
	/**
	 * Static, so it outlives one activity instance; openCamera and the torch methods use whichever
	 * view was stored last.
	 */
	static SurfaceView preview; // view for preview
	boolean torchOn = false; // is the torch on?
	boolean hideSurface = false; // do we have to hide the surface?
	private final Handler handler = new Handler(); // handler to run the blink task

	/* Panel opening related flags */
	boolean panelOpen = false;
	boolean strobeMenuOpen = false;
	boolean strobing = false;

	/* We are in screen mode? */
	boolean screenMode = false;

	/* Open the camera and set up the surface for preview. */
	@SuppressWarnings("deprecation")
	final void openCamera()
	{
		try
		{
			camera = Camera.open();
			// The zoom value saved here comes from cameraId.
			savedZoom = cameraId;
			
			/* If portrait, give a rotation of 90deg on framing */
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		        setCameraOrientation(camera, 90);

			/* Give the controller to the PreviewController object */
			previewController.setCamera(camera);

			/* Initialize camera */
			Camera.Parameters cp = camera.getParameters();
			ArrayList<Camera.Size> sizes = (ArrayList<Camera.Size>)cp.getSupportedPreviewSizes();
			/* some eye candy for preview size */
			ViewGroup.LayoutParams lay = preview.getLayoutParams();
		    // displayWidth and displayHeight must be set before this runs, because zero values make
		    // the preview 0x0.
		    Camera.Size size = AppUtils.getOptimalPreviewSize(sizes,  displayHeight, displayWidth);
		    /* try to preserve preview aspect ratio */
		    float ratio = ((float) size.width) / ((float) size.height);
		    lay.width = displayWidth;
		    lay.height = (int) (ratio*displayWidth);
		    preview.setLayoutParams(lay);
			cp.setPreviewSize(size.width, size.height);
			camera.setParameters(cp);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/* Sets screen brightness to full */
	private void setFullBrightness()
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // we retrieve system attributes
		// The window's current value is kept so that restoreBrightness has a reference value.
		savedBrightness = lp.screenBrightness; // we save system brightness
		lp.screenBrightness = 1.0f; // we set system brightness to full
		getWindow().setAttributes(lp); // we edit window attributes
	}

	/* Restore screen brightness */
	private void restoreBrightness()
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes(); // we retrieve system attributes
		lp.screenBrightness = savedBrightness; // we set system brightness to the saved brightness
		getWindow().setAttributes(lp); // we edit window attributes
	}

	/* turns the strobo thingy... */
	void runStrobe()
	{
		/* screen strobe */
		if (screenMode)
			new Thread(new StroboLoopRunnable(this)).start();
		else
		{
			if (torchOn)
			{
				try
				{
					/* Initialize camera */
					Camera.Parameters cp1 = camera.getParameters();
					// Three separate Parameters copies are taken, so changing the flash mode on
					// one does not change the others.
					Camera.Parameters cp2 = camera.getParameters();
					Camera.Parameters cp3 = camera.getParameters();

					/* One copy keeps the current flash mode, the other has it off */
					String flashMode = cp1.getFlashMode();
					cp3.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					cp2.setFlashMode(flashMode);

					// The strobe thread switches between the off copy (cp3) and the current-mode
					// copy (cp2); it presumably stops when strobing becomes false.
					new Thread(new CameraStroboRunnable(this, cp3, cp2)).start();
				} catch (Exception ex)
				{
					// No strobe runs, so the flag is cleared and the next press starts it.
					strobing = false;
					AppUtils.reportBug(ex);
				}
			}
		}
	}

	/** Callback executed after click on one entry of ColorPickerDialog. */
	@Override
	public void onIndexSelected(int color)
	{
		paint.setColor(color);

		if (screenMode)
		{
			RelativeLayout lay = (RelativeLayout) findViewById(R.id.lay);
			lay.setBackgroundColor(color);
			lay.invalidate();
		}
	}

	/* Rotate the camera */
	void setCameraOrientation(Camera camera, int cameraOrientation)
	{
		try
		{
			Method method;
			method = camera.getClass().getMethod("setDisplayOrientation", Integer.TYPE);
		    if(method != null)
		    	method.invoke(camera, cameraOrientation);
		}
		catch (Exception ex)
		{
			AppUtils.reportBug(ex);
        }
	}

	/* Turn on the torch */
	void turnOnTorch()
	{
		/* Open camera and put the flash on */
		try
		{
			/* Initialize camera */
			Camera.Parameters cp = camera.getParameters();
			// On these two models the torch is driven by starting the preview, running autofocus
			// and setting the flash on and then off. turnOffTorch has a matching reopen path for
			// them.
			if (Build.MODEL.contains("S5830") || Build.MODEL.contains("I8150"))
			{
				camera.startPreview();
				camera.autoFocus(new LuceAutoFocusCallback(this));
				cp.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
				camera.setParameters(cp);

				cp = camera.getParameters();
				cp.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cp);
			} else
			{
				List<String> supportedFlashModes = cp.getSupportedFlashModes();

				// The mode names are searched in the list's text form. If torch is unsupported,
				// flash ON is used, and a null list throws into the catch.
				if (supportedFlashModes.toString().contains(Camera.Parameters.FLASH_MODE_TORCH))
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				else
					cp.setFlashMode(Camera.Parameters.FLASH_MODE_ON);

				camera.setParameters(cp);
				previewController.startPreview(camera);
				camera.startPreview();

				// When the surface is hidden, it is shrunk to 1x1 and made invisible instead of
				// removed, so the preview keeps running and the flash stays lit.
				if (hideSurface)
				{
					previewController.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
					previewController.setVisibility(View.INVISIBLE);
				}

				camera.autoFocus(new LuceAutoFocusCallbackAlt(this));
			}

		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		preview.setVisibility(View.VISIBLE);
		// This flag records that the torch is lit. onPause sets it true again after switching the
		// torch off, so the lit state is remembered.
		AppPrefs.getInstance().setTorchOn(true);

		torchOn = true;
	}
	
	/* Turn off the torch */
	void turnOffTorch()
	{
		strobing = false;

		/* Open camera and put the flash off */
		preview.setVisibility(View.INVISIBLE);
		// Here the light is switched off by releasing and reopening the camera, because setting
		// flash off is not used on these two models.
		if (Build.MODEL.contains("S5830") || Build.MODEL.contains("I8150")) // KEEP THIS TRICK!!!!!
		{
			try
			{
				camera.release();
				openCamera();
			} catch (Exception ex)
			{
				AppUtils.reportBug(ex);
			}
		} else
		{
			try
			{
				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // set the hardware flash light
				camera.setParameters(p);
				camera.stopPreview();
			} catch (Exception ex)
			{
				AppUtils.reportBug(ex);
			}
		}
		
		AppPrefs.getInstance().setTorchOn(false);
		
		torchOn = false;
	}

	public void close(View v)
	{
		finish();
	}

	/* Enable the screen light */
	void enableScreenLight()
	{
		((LinearLayout) findViewById(R.id.noCam)).setBackgroundColor(Color.TRANSPARENT);
		((RelativeLayout) findViewById(R.id.lay)).setBackgroundColor(Color.argb(255, 255, 255, 255));
		setFullBrightness(); // we set the LCD screen to full brightness
		AppPrefs.getInstance().setScreenOn(true);
		// The Colour button, hidden when the light went off, shows again.
		TableLayout colors = (TableLayout) findViewById(R.id.colori);
		colors.setVisibility(View.VISIBLE);
		screenMode = true;
	}

	/* Disable the screen light   */
	void disableScreenLight()
	{
		if (!hideSurface)
			((LinearLayout) findViewById(R.id.noCam)).setBackgroundColor(Color.BLACK);
		strobing = false;
		((RelativeLayout) findViewById(R.id.lay)).setBackgroundColor(Color.argb(255, 0, 0, 0));
		restoreBrightness();
		AppPrefs.getInstance().setScreenOn(false);
		((TableLayout) findViewById(R.id.colori)).setVisibility(View.GONE); 
		screenMode = false;
	}

	/* Toggles the torch and shows or hides the screen light button. */
	public void flash(View v)
	{
		try
		{
			if (torchOn)
			{
				turnOffTorch();
				findViewById(R.id.ibsc).setVisibility(View.VISIBLE);
			} 
			else
			{
				turnOnTorch();
				findViewById(R.id.ibsc).setVisibility(View.GONE);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}
	}

	/**
	 * Shows or hide functions menu and set open/close flag accordingly.
	 */
	public void funz(View v)
	{
		if (!panelOpen)
		{
			findViewById(R.id.bs1).setVisibility(View.VISIBLE);
			findViewById(R.id.bs2).setVisibility(View.VISIBLE);

			panelOpen = true;
		} 
		else
		{
			findViewById(R.id.bs1).setVisibility(View.GONE);
			findViewById(R.id.bs2).setVisibility(View.GONE);
			findViewById(R.id.tabStrobo).setVisibility(View.GONE);
			strobeMenuOpen = false;
			panelOpen = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* Analytics */
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", 10, this);
		tracker.trackPageView("/Luce");
		
		AppUtils.animateView(this.findViewById(android.R.id.content), R.anim.fade_in, this);
		
		/* Enable camera */
		new CameraSetupTask(this, this).execute();

		/* Keep the screen on while in use */
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The tag "Luce" identifies this wake lock; it is held only between onResume and onPause.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Luce");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		AppPrefs.getInstance().save();
		
		if (camera != null)
			camera.release();

		tracker.stopSession();
	}

	@Override
	protected void onPause()
	{
		/* Disable power manager */
		super.onPause();
		// Released first, so the screen may dim while the torch and camera are being shut down.
		wakeLock.release();

		/* Pause camera: we have to disable torch */
		if (torchOn && AppPrefs.getInstance().hasFlash() && !AppPrefs.getInstance().isFlashDisabled())
		{
			turnOffTorch();
			AppPrefs.getInstance().setTorchOn(true);
		} else
		{
			if (torchOn)
				disableScreenLight();
		}

		handler.removeCallbacks(blinkTask); // remove thread for blinking when torch is on and view doesn't exist

		/* we try to release camera when we pause this view */
		if (camera != null)
		{
			// The preview controller drops its reference before the camera is released, so it
			// never uses a released camera; camera is then set to null for the null checks
			// elsewhere.
			previewController.setCamera(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		wakeLock.acquire();

		// If blinkTask has not been assigned yet, a null Runnable is posted here.
		handler.postDelayed(blinkTask, 0);

		/* Setup stuff */
		new FlashCheckTask(this).execute();
		
		// A fresh white paint is created on every resume, so the color picked before a pause is
		// reset to white.
		paint = new Paint();
		paint.setARGB(255, 255, 255, 255);
	}

	public void screen(View v)
	{
		try
		{
			if (screenMode)
			{
				disableScreenLight();
				findViewById(R.id.ibFL).setVisibility(View.VISIBLE);
			} 
			else
			{
				// The torch and the screen light never run together: the torch is switched off
				// before the screen mode starts.
				if (torchOn)
					turnOffTorch();
				enableScreenLight();
				findViewById(R.id.ibFL).setVisibility(View.GONE);
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
			AppUtils.reportBug(ex);
		}
	}

	/* Opens the color picker */
	public void selCol(View v)
	{
		/* Instantiate the dialog window */
		new ColorDialog(this, this, paint.getColor()).show();
	}

	/* Toggles the strobe */
	public void strobo(View v)
	{
		// Turning the strobe off only clears the flag; any running strobe thread has to check
		// strobing in order to stop.
		if (!strobing)
		{
			strobing = true;
			runStrobe();
		} 
		else
			strobing = false;
	}

	/* Toggles strobo menu */
	public void stroboM(View v)
	{
		if (!strobeMenuOpen)
		{
			strobeMenuOpen = true;
			findViewById(R.id.tabStrobo).setVisibility(View.VISIBLE);
		} 
		else
		{
			strobeMenuOpen = false;
			findViewById(R.id.tabStrobo).setVisibility(View.GONE);
		}
	}
}
