/*
 * Runs a full-brightness camera preview screen that can freeze a still picture, toggle a light
 * overlay and share the saved photo. onCreate loads the layout, forces brightness to the maximum
 * after remembering the previous value, and records the screen size. onResume then opens the
 * camera and starts the preview, and onPause restores brightness and releases the camera, so the
 * camera is held only while the activity is in the foreground. plpa switches between live preview
 * and a captured still through takePicture, and onDestroy deletes photoFile if one exists.
 */
package it.softwares.atools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class specchio extends Activity
{
  private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	
  private SurfaceView previewSurface;
  private CameraPreview previewHelper;

  Camera camera;
  private int screenWidth = 0;
  private int screenHeight = 0;
  
  private int cameraIndex;
  private int defaultCameraIndex;
  private int cameraCount;
  
  private boolean livePreview = true;
  
  private float savedBrightness; 

  /**
   * Opens the camera, rotates it for portrait and attaches it to the preview helper. It sizes the
   * surface and preview from the screen metrics gathered in onCreate, and wires the exposure seek
   * bar to the same parameters object.
   */
  private void openCamera() 
  {
    try 
    {
      // Opens the last camera index, index 1 (the front camera) on a phone with two cameras.
      // cameraIndex records defaultCameraIndex, not the index actually opened.
      camera = Camera.open(cameraCount - 1);
      cameraIndex = defaultCameraIndex;
        
      // In portrait the display orientation is turned 90 degrees through setCameraRotation.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) 
        setCameraRotation(camera, 90);
        
      previewHelper.setCamera(camera);

      Camera.Parameters cameraParams = camera.getParameters();

      ArrayList<Camera.Size> previewSizes = (ArrayList<Camera.Size>) cameraParams.getSupportedPreviewSizes();
      ViewGroup.LayoutParams layoutParams = previewSurface.getLayoutParams();
      
      Camera.Size mySize = AppUtils.getOptimalPreviewSize(previewSizes, screenHeight, screenWidth);
      
      float ratio = (float)mySize.width/mySize.height;
    
      layoutParams.width = screenWidth;
      // The surface width is the screen width and the height follows the preview aspect ratio: a
      // 1280x720 preview on a 720-pixel-wide screen gives a ratio of about 1.78 and a height of
      // 1280.
      layoutParams.height = (int)(ratio * screenWidth);
        
      previewSurface.setLayoutParams(layoutParams);

      cameraParams.setPreviewSize(mySize.width, mySize.height);
      // setParameters is needed for the new preview size to take effect; the same parameters
      // object is also handed to the seek listener below.
      camera.setParameters(cameraParams);
        
      SeekBar cmp = (SeekBar)findViewById(R.id.setComp);
      // The seek bar runs from 0 up to the camera's maximum exposure compensation, so negative
      // compensation values cannot be selected.
      cmp.setMax(cameraParams.getMaxExposureCompensation());
      cmp.setOnSeekBarChangeListener(new ExposureSeekListener(this, cameraParams));
    }
    catch (Exception e)
    {
      // Any failure is reported and swallowed, which leaves camera null if open() failed; onResume
      // then starts no preview.
      AppUtils.reportBug(e);
    }
  }

  File photoFile;
    
  int captureWidth;
  int captureHeight;
  
  /**
   * Shows the loading text, clears the previous image and captures at the first supported picture
   * size. Only the JPEG callback is given, and PictureTakenCallback receives the image view and
   * loading text.
   */
  public void takePicture() {
	  final TextView load = (TextView)findViewById(R.id.tLoad);
	  load.setVisibility(View.VISIBLE);
	  final TouchImageView img = (TouchImageView)findViewById(R.id.FOTO);
	  img.setImageBitmap(null);
		Camera.Parameters params = camera.getParameters();
		ArrayList<Camera.Size> sizeList = (ArrayList<Camera.Size>) params.getSupportedPictureSizes();
		// Uses whichever size comes first in the supported list.
		params.setPictureSize(sizeList.get(0).width, sizeList.get(0).height);
		camera.setParameters(params);
	  
		camera.takePicture(null, null, new PictureTakenCallback(this, img, load));
  }
  
  /**
   * Looks up setDisplayOrientation(int) by reflection and invokes it. If the method is absent,
   * getMethod throws and the exception is reported rather than passed on.
   */
  void setCameraRotation(Camera cam, int degrees) 
  {
    try
    {
      Method rotateMethod = cam.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
      if (rotateMethod != null) 
        rotateMethod.invoke(cam, new Object[] { degrees });
    }
    catch (Exception e)
    {
      AppUtils.reportBug(e);
    }
  }
  
  public void bluce(View v)
  {
    ImageView lightsp = (ImageView)findViewById(R.id.lucesp);
    // Brought to front before the check so the overlay is drawn above its siblings in either
    // branch.
    lightsp.bringToFront();
    // Toggles the light overlay between hidden and visible.
    if (lightsp.getVisibility() == View.INVISIBLE)
    {
      lightsp.setVisibility(View.VISIBLE);
      lightsp.bringToFront();
    }
    else
      lightsp.setVisibility(View.INVISIBLE);
  }

  public void close(View v)
  {
    finish();
  } 
  
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    
		tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		
		// The analytics session is started before the layout is set and is stopped in onDestroy.
		tracker.startNewSession("UA-XXXXXXX-X", 10, this);
	    tracker.trackPageView("/Specchio");
	    
    setContentView(R.layout.specchio);
    AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);
	   
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    savedBrightness = lp.screenBrightness; 
    // Full brightness applies to this window only. The prior value, which may be the -1 marker for
    // following the system setting, is kept in savedBrightness.
    lp.screenBrightness = 1.0f;
    getWindow().setAttributes(lp);
    
    // Initialised here because onResume reads isLandscapeMirror from these preferences.
    AppPrefs.getInstance().initWith(getApplicationContext());
    
    previewSurface = (SurfaceView)findViewById(R.id.PREVIEW);
    // The helper wraps the preview surface; openCamera later gives it the camera.
    previewHelper = new CameraPreview(this, previewSurface);

      cameraCount = Camera.getNumberOfCameras();
      
      // The default index is always 0.
      defaultCameraIndex = 0;
   
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      
      Display display = getWindowManager().getDefaultDisplay();
      display.getMetrics(localDisplayMetrics);
      
      // Stored for openCamera, which runs later from onResume and sizes the preview from these
      // values.
      screenWidth = localDisplayMetrics.widthPixels;
      screenHeight = localDisplayMetrics.heightPixels;
  }
  
  @Override
  protected void onDestroy()
  {
	  super.onDestroy();
	  
	  tracker.stopSession();
	  	  
	  // Removes the saved photo file, if any, when the activity is destroyed.
	  if (photoFile != null)
		  if (photoFile.exists())
			  photoFile.delete();
  }
  
  @Override
  public void onPause() 
  {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    
    // The brightness saved in onCreate is written back; onResume sets full brightness again.
    lp.screenBrightness = savedBrightness; 
    getWindow().setAttributes(lp);
    
    if (camera != null)
    {
      // The helper drops the camera before it is released. camera is then set to null so that
      // onResume opens a fresh one.
      previewHelper.setCamera(null);
      camera.release();
      camera = null;
    }
    
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.screenBrightness = 1.0f;
    getWindow().setAttributes(lp);
    
    openCamera();
    // Skipped if openCamera failed and left camera null.
    if (camera != null)
    {
      // The helper and the camera are both started with the camera that openCamera just attached.
      previewHelper.startPreview(camera);
      camera.startPreview();
    }
    
    ImageView lightsp = (ImageView)findViewById(R.id.lucesp);
    lightsp.bringToFront();
		
		// The overlay starts visible only when the landscape mirror preference is on.
		if (!AppPrefs.getInstance().isLandscapeMirror())
			lightsp.setVisibility(View.INVISIBLE);
    else
      lightsp.setVisibility(View.VISIBLE);
  }
  
  @SuppressLint("NewApi")
  public void plpa(View v)
  {
	  final ImageButton playPause = (ImageButton)findViewById(R.id.plpa);
	  final ImageView img = (ImageView)findViewById(R.id.FOTO);
	  // The button is disabled during the switch and re-enabled in finally, even if a step throws.
	  playPause.setEnabled(false);
	  try
	  {
	  if (livePreview)
	  {
	    playPause.setImageResource(R.drawable.play);
	    takePicture();
	    livePreview = false;
	    img.setVisibility(View.VISIBLE);
	    
	    // The surface is made transparent instead of removed, so the preview can restart on the
	    // same surface.
	    previewSurface.setAlpha(0);
	  }
	  else
	  {
		  playPause.setImageResource(R.drawable.pause);
		  try
		  {
			  // If the restart fails it is reported, but the photo and share button are still
			  // hidden and the surface made visible again.
			  previewHelper.startPreview(camera);
			  camera.startPreview();
			  livePreview = true;
		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
			  AppUtils.reportBug(e);
		  }
		  img.setVisibility(View.GONE);
		  
		  ImageButton bsh = (ImageButton)findViewById(R.id.bShare);
		  bsh.setVisibility(View.GONE);
		  
		  previewSurface.setAlpha(1);
	  }
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
		  AppUtils.reportBug(e);
	  }
	  finally
	  {
		  playPause.setEnabled(true);
	  }
  }
  
  public void share(View v)
  {
	  if (photoFile.exists())
	  {
		  Intent photoShare = new Intent(Intent.ACTION_SEND);
		  photoShare.setType("image/png");
		  photoShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  photoShare.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + photoFile.toString()));
		  startActivity(Intent.createChooser(photoShare, "Share..."));
	  }
  }
}
