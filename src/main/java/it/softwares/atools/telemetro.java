/*
 * Shows a camera preview with a tilt readout and lets the user take two framed shots.
 * onSensorChanged pairs accelerometer or gravity readings with magnetic readings to get a device
 * angle, smoothed over recent readings into smoothedAngle. shot steps a three-state cycle that
 * stores that angle and sets captureRequested. onPreviewFrame consumes that request by turning the
 * next preview frame into a cropped, scaled photoBitmap. Setup and sensor registration are
 * delegated to helper tasks started from onCreate, onResume and onPause, while the zoom and height
 * buttons adjust the camera zoom and the tvh field.
 */
package it.softwares.atools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class telemetro extends Activity implements SensorEventListener, Camera.PreviewCallback 
{
  Camera camera;
  int cameraId;
  
  com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
  
  private int activeCameraId;
  
  Thread task;
  boolean isPro;
  /**
   * Volatile, so a change made on one thread is seen by others without locking.
   */
  volatile boolean isRunning = false;
  
  int screenWidth = 0;
  int screenHeight = 0;
  
  /**
   * Static, so every instance of this activity shares the same surface reference.
   */
  static SurfaceView previewSurface;
  CameraPreview previewHelper;

  /**
   * Static and reused by every getOrientation call. It holds azimuth, pitch and roll in radians at
   * indices 0, 1 and 2.
   */
  private static float[] orientationAngles = new float[3];
  
  boolean active = true;
  private boolean captureRequested = false;
  boolean capturing = false;
  
  long shotTimestamp;
  
  /**
   * Chooses pitch (index 1) instead of roll (index 2) as the measured angle in onSensorChanged.
   */
  boolean useYAxis = false;
  
  double smoothedAngle;
  
  float calibrationAngle = 0f;
  private float currentAngle;
  private float calibrationOffset;
  private boolean needsCalibration = true;
  
  SensorManager sensorManager;
  
  boolean enabled = true;

  /**
   * Created when the activity is constructed, so it is bound to the main thread's looper.
   */
  final Handler uiHandler = new Handler();

  /**
   * Required by SensorEventListener; accuracy changes are ignored.
   */
  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) 
  {
  }
  
  /**
   * Latest arrays from the two sensor kinds. Both are cleared after each computed angle, so the
   * next angle waits for a fresh reading of each.
   */
  float [] gravity;
  float [] magnetic;
  
  TelemetroGaugeView gaugeView;
  
  /**
   * Opens the default back camera with Camera.open() and attaches it to the preview helper. It
   * sizes the surface to the screen width, with the height scaled by the chosen preview aspect
   * ratio; any failure is only reported.
   */
  final void openCamera() 
  {
    try 
    {
    	camera = Camera.open();
        activeCameraId = cameraId;
        previewHelper.setCamera(camera);
        Camera.Parameters cameraParams = camera.getParameters();
        ArrayList<Camera.Size> previewSizes = (ArrayList<Camera.Size>) cameraParams.getSupportedPreviewSizes();
        ViewGroup.LayoutParams layoutParams = previewSurface.getLayoutParams();
        Camera.Size mySize = AppUtils.getOptimalPreviewSize(previewSizes, screenHeight, screenWidth);
        
        float ratio = (float)mySize.width/mySize.height;
        
        layoutParams.width = screenWidth;
        // For a 1280x720 preview on a 1080-pixel-wide screen, the ratio is about 1.78 and the
        // surface becomes 1080x1920.
        layoutParams.height = (int)(ratio * screenWidth);
        previewSurface.setLayoutParams(layoutParams);

        cameraParams.setPreviewSize(mySize.width, mySize.height);
        
        camera.setParameters(cameraParams);
        
        // Without zoom support the zoom controls are hidden, since meno and piu would have nothing
        // to change.
        if (!cameraParams.isZoomSupported())
        {
          LinearLayout zoomBox = (LinearLayout)findViewById(R.id.zoomBox);
          zoomBox.setVisibility(View.GONE);
        }
    }
    catch (Exception e)
    {
      AppUtils.reportBug(e);
    }
  }
  
  /**
   * Rows hold x and y for pointer ids 0 and 1; other ids are counted but not stored.
   */
  private final float touchPoints[][] = new float[2][2];
  private int pointerCount = 0;
  
  void handleTouch(MotionEvent e)
  {
	  int action;
	  int x, y;
	  int c = pointerCount = e.getPointerCount();
	  for (int a = 0; a < c; a++)
	  {
		  x = (int)e.getX(a);
		  y = (int)e.getY(a);
		  final int id = e.getPointerId(a);
	  
		  action = e.getAction();
		  if (id < 2)
		  {
			  touchPoints[id][0] = x;
			  touchPoints[id][1] = y;
		  }
		  
		  switch (action)
		  {
		  	case MotionEvent.ACTION_DOWN:
		  		break;
		  	case MotionEvent.ACTION_POINTER_DOWN:
		  		break;
		  	case MotionEvent.ACTION_UP:
		  		// Lifting the last finger resets the count to zero.
		  		pointerCount = 0;
		  		break;
		  	case MotionEvent.ACTION_MOVE:
		  		break;
		  	default:
		  		break;
		  }
	  }
  }
  
  public void cal(View v)
  {
	  // The same listener handles both buttons of the calibration dialog.
	  final DialogInterface.OnClickListener yesnoListener = new SaveValueClickListener(this);
	  AlertDialog dialog = new AlertDialog.Builder(this)
	  .setMessage(getResources().getText(R.string.tel_calib))
	  .setPositiveButton("Yes", yesnoListener)
	  .setNegativeButton("No", yesnoListener)
	  .show();
  }
  
  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);  
    
    final boolean initResult[] = new boolean[1];
    
    new TelemetroInitTask(this, this, initResult).execute();
    
	// The refresh thread is only constructed here; this method does not start it.
	task = new TelemetroRefreshThread(this);
    
    // Calibrates with whatever currentAngle holds at this point, which is its default 0 unless a
    // reading has already arrived.
    calibra(null);
  }
  
  /**
   * Mirrors the tvh field after piuh and menh; starts at 150.
   */
  int height = 150;
  
  public void meno(View v)
  {
	  try
	  {
		  final Camera.Parameters cameraParams = camera.getParameters();
		 
		  // The zoom step is 1 for small ranges, otherwise a fifth of the maximum. A maximum of 30
		  // gives steps of 6, so a zoom of 4 goes down to 0.
		  int zoomJump = 1;
		  
		  if (cameraParams.getMaxZoom() > 8)
			  zoomJump = Math.abs(cameraParams.getMaxZoom() / 5);
		  
		  if (cameraParams.getZoom() > 0)
		  { 
			  if (cameraParams.isSmoothZoomSupported())
			  {
				  // The target stops at 0 when the step is larger than the remaining range.
				  camera.startSmoothZoom(Math.max(cameraParams.getZoom() - zoomJump, 0));
			  }
			  // The new zoom is also set in the parameters, so that setParameters keeps it.
			  cameraParams.setZoom(Math.max(cameraParams.getZoom() - zoomJump, 0));
			  
			  camera.setParameters(cameraParams);
		  }
	  }
	  catch (Exception e)
	  {
		  
	  }
  }
  
  public void piu(View v)
  {
	  try
	  {
		  final Camera.Parameters cameraParams = camera.getParameters();
				 
		  int zoomJump = 1;
				  
		  if (cameraParams.getMaxZoom() > 8)
			  zoomJump = Math.abs(cameraParams.getMaxZoom() / 5);
				   
		  // With a maximum of 30 and a zoom of 27, the step of 6 is clamped to 30; at the maximum
		  // nothing happens.
		  if (cameraParams.getZoom() < cameraParams.getMaxZoom())
		  {
			  if (cameraParams.isSmoothZoomSupported())
			  {
				  camera.startSmoothZoom(Math.min(cameraParams.getZoom() + zoomJump, cameraParams.getMaxZoom()));
			  }
			  cameraParams.setZoom(Math.min(cameraParams.getZoom() + zoomJump, cameraParams.getMaxZoom()));
					  
			  camera.setParameters(cameraParams);
		  }
	  }
	  catch (Exception e)
	  {
			  
	  }
  }
  
  /**
   * Adds 5 to the number in tvh (150 becomes 155) and copies it into height. Empty text is
   * skipped, and non-numeric text throws and is silently ignored, leaving height unchanged.
   */
  public void piuh(View v)
  {
	  try
	  {
	    final EditText th = (EditText)findViewById(R.id.tvh);
	    if (!th.getText().toString().equals(""))
	    {
	      th.setText("" + (Integer.parseInt(th.getText().toString()) + 5));
	      height = Integer.parseInt(th.getText().toString());
	    }
	  }
	  catch (Exception e)
	  {
	    
	  }
  }
  
  public void menh(View v)
  {
    try
    {
    final EditText th = (EditText)findViewById(R.id.tvh);
    if (!th.getText().toString().equals(""))
    {
      // Subtracts 5, takes the absolute value, then clamps to at least 25: 22 becomes 17 and then
      // 25, and 3 becomes 2 and then 25.
      th.setText("" + Math.abs(Integer.parseInt(th.getText().toString()) - 5));
      height = Integer.parseInt(th.getText().toString());
      if (height < 25)
      {
        height = 25;
        th.setText("" + height);
      }
    }
    }
    catch (Exception e)
    {
      
    }
  }
  
  int frameCounter = 0;
  
  int unusedCounter;
  
  boolean metric;
  
  /**
   * State of the shot cycle: 1 before the first capture request, 2 after it, 3 after the second.
   */
  int shotState = 1;
  
  Bitmap photoBitmap = null;
  
  public void getpro(View v)
  {
	  try
	  {
		  Intent i = new Intent(this, InAppBilling.class);
		  startActivity(i);
	  }
	  catch (Exception e)
	  {
		  AppUtils.reportBug(e);
	  }
  }
  
  /**
   * Takes the current angle as the new offset, zeroes calibrationAngle and raises
   * needsCalibration.
   */
  public void calibra(View v)
  {
	  calibrationOffset = currentAngle;
	  calibrationAngle = 0;
	  
	  needsCalibration = true;
  }
  
  double capturedAngle;
  
  public void shot(View v)
  {
	  // Each press moves one step through the cycle 1, 2, 3 and back to 1. The first two steps
	  // request a frame capture, and only the first stores smoothedAngle as capturedAngle.
	  if (shotState == 1)
	  {
		  captureRequested = true;
		  shotState = 2;
		  capturedAngle = smoothedAngle;
	  }
	  else
		  if (shotState == 2)
		  {
			  captureRequested = true;
			  shotState = 3;
		  }
		  else
			  if (shotState == 3)
			  {
				  capturedAngle = 0;
				  smoothedAngle = 0;
				  shotState = 1;
				  // On the return to state 1, non-pro users see the gpro button again and
				  // shotTimestamp is reset.
				  if (!isPro)
				  {
			  		ImageButton gpro = (ImageButton)findViewById(R.id.gpro);
			  		gpro.setVisibility(View.VISIBLE);
			  		shotTimestamp = 0;
				  }
			  }
  }
  
  @Override
  public void onDestroy()
  {
	  super.onDestroy();
	  
	  // All cleanup shares one try with an empty catch, so an exception in one step skips the
	  // steps after it.
	  try
	  {
		  sensorManager.unregisterListener(this);
		  tracker.stopSession();
		  capturing = false;
		  
		  if(camera != null)
			  camera.release(); 
	  }
	  catch(Exception e)
	  {
	    
	  }
  }
  
  @Override
  protected void onPause()
  {
	  super.onPause();
	  // Sensor unregistration runs through a helper task rather than directly in this call.
	  new TelemetroSensorUnregisterTask(this, this).execute();
  }
  
  float angleSum = 0;
  ArrayList pendingShots = new ArrayList();
  /**
   * Raw list holding Float readings, cast back to Float when read.
   */
  ArrayList angleHistory = new ArrayList();
  
  @Override
  public void onPreviewFrame(byte[] data, Camera camera)
  {    
	  // A frame is processed only when shot has requested one, capturing is on and a camera is
	  // held. The request is cleared afterwards whether or not the format was usable.
	  if (captureRequested && capturing && this.camera != null)
	  {
		  Camera.Parameters parameters = camera.getParameters();
		  int format = parameters.getPreviewFormat();
		  
		  // Only NV21 preview data is converted; other formats skip the capture but still clear
		  // the request.
		  if (format == ImageFormat.NV21)
		  {
			  final Rect rect = new Rect(0, 0, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
			  YuvImage img = new YuvImage(data, ImageFormat.NV21, parameters.getPreviewSize().width, parameters.getPreviewSize().height, null);
			  
			  // The frame is written as a temporary JPEG on external storage, named by the current
			  // time in milliseconds. It is then decoded back and deleted.
			  String photoPath = Environment.getExternalStorageDirectory().getPath();
			  File file = new File(photoPath, Calendar.getInstance().getTimeInMillis() + ".jpg");
			  try 
			  {
				  file.createNewFile();
			  } 
			  catch (IOException e) 
			  {
				  e.printStackTrace();
			      AppUtils.reportBug(e);		    
			  }
			  try 
			   {
		        OutputStream outStream = new FileOutputStream(file);
		        // Compressed at JPEG quality 50.
		        img.compressToJpeg(rect, 50, outStream);
		        outStream.flush();
		        outStream.close();
		        
		        final BitmapFactory.Options options = new BitmapFactory.Options();
		        // Decodes at half resolution: a 640x480 frame becomes 320x240, whose centre crop
		        // below is 160x120 from offset (80, 60).
		        options.inSampleSize = 2;
		        options.inJustDecodeBounds = false;
		        
		        Bitmap image = BitmapFactory.decodeFile(file.toString(), options);
		        
		        Matrix mat = new Matrix();      
			    mat.postScale(1, 1);
			    // keep the central half of the frame
			    photoBitmap = Bitmap.createBitmap(image, (int)Math.abs(image.getWidth()*0.25f), 
			                            (int)Math.abs(image.getHeight()*0.25f), (int)(image.getWidth()*0.50f), 
			                            (int)(image.getHeight()*0.50f), mat, false);
				
			    file.delete();
			    image.recycle();
			    
			    // Scales the crop to 90 percent of a third of the screen width, keeping its aspect
			    // ratio. On a 1080-pixel screen this is 360 x 0.9 = 324 wide and 120/160 x 324 =
			    // 243 high.
			    float newHeight = ((float)photoBitmap.getHeight()/photoBitmap.getWidth())*((screenWidth/3)*0.90f);
			    photoBitmap = Bitmap.createScaledBitmap(photoBitmap,(int)((screenWidth/3)*0.90f), (int)newHeight, true);
			  } 
			  catch (FileNotFoundException e) 
			  {
				e.printStackTrace();
			  } 
			  catch (Exception e) 
			  {
				e.printStackTrace();
			    AppUtils.reportBug(e);
			  }
		  }
		  captureRequested = false;
	  }
  }
  
  @Override
  protected void onResume()
  {
	  super.onResume();
	  
	  new TelemetroSensorRegisterTask(this, this).execute();
  }
  
  double lastAngle = 0.0;
  
  @Override
  public void onSensorChanged(SensorEvent event) 
  {
    
    // Keeps the array reference from the event. A gravity or accelerometer reading and a magnetic
    // reading must both be present before an angle is computed.
    if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER || event.sensor.getType() == Sensor.TYPE_GRAVITY)
    	gravity = event.values;   
    if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
    	magnetic = event.values;
    
    if(gravity != null && magnetic != null)
    {
		float [] R = new float [9];
		float [] r = new float [9];
		
		// getRotationMatrix returns false when no matrix can be produced. In that case no angle is
		// computed and the stored readings are kept for the next event.
		boolean success = SensorManager.getRotationMatrix(R, new float [9], gravity, magnetic);
		
		if(success)
		{
			// Mapping X to X and Y to Y leaves the matrix unchanged, copied into r.
			SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Y, r);
			
			SensorManager.getOrientation(r, orientationAngles);
			
		    try 
		    {
		    	if (useYAxis)
			    currentAngle = -(float)Math.toDegrees(orientationAngles[1]);
		    	else
		    		currentAngle = -(float)Math.toDegrees(orientationAngles[2]);
		   
		    	Log.i("GRG", String.valueOf(currentAngle));
		    	
		    	// A jump of more than 200 degrees from the last reading discards the history, so
		    	// the average does not blend across the wrap-around.
		    	if (!angleHistory.isEmpty() && Math.abs(currentAngle - (Float)angleHistory.get(angleHistory.size() - 1)) > 200)
		    	{
		    		angleHistory.clear();
		    		smoothedAngle = currentAngle;
		    	}
		    	
		    	angleHistory.add(currentAngle);
		    	
				// Past seven readings, the last five are averaged and the oldest reading is
				// dropped, so the history stays at seven or eight entries; before that the raw
				// reading is used. Last five readings of 10, 12, 14, 16 and 18 give 14.
				if (angleHistory.size() > 7)
	    		{
	    		  // average of the last five readings
	    		  for (int a = 0; a < 5; a++)
	    			angleSum += (Float)angleHistory.get(angleHistory.size() - a - 1); 
	    		
	    		  smoothedAngle = (double)(angleSum / 5);
	    		  angleSum = 0;
	    		  angleHistory.remove(0);
	    		}
				else
					smoothedAngle = currentAngle;
				
			
				// When the X gravity component is negative, the angle is mirrored about 90
				// degrees: 30 becomes 150.
				if (gravity[0] < 0)
					smoothedAngle = 180.0 - smoothedAngle;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		      AppUtils.reportBug(e);
		    }
		
		    gravity = null;
		    magnetic = null;
		}
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    // Returning false means no options menu is shown.
    return false;
  }
}
