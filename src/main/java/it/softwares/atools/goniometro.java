/*
 * Drives the angle dial over a camera preview from sensor events. In compass mode with
 * gyroEnabled, the z-axis gyro rate is integrated into azimuth. Otherwise the gravity and magnetic
 * vectors give an orientation, and either its azimuth minus the calibration offset or its pitch is
 * averaged over seven readings. Accelerometer or gravity events set tiltAngle, smoothed when prefs
 * report no gravity sensor. onResume and onPause start and stop the sensors through tasks.
 */
package it.softwares.atools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity that turns gyroscope, gravity/accelerometer and magnetic-field readings into the
 * azimuth and tiltAngle values drawn by goniometerView.
 */
public class goniometro extends Activity implements SensorEventListener {

	volatile boolean initDone = false;
	int viewWidth = 0;
	int viewHeight = 0;
	GoniometerView goniometerView;
	static boolean orientationEnabled = true;
	static boolean magnetometerEnabled = true;
	CameraPreview cameraPreview;
	Camera camera;
	static SurfaceView previewView;
	private float angularVelocity;
	private long lastTimestamp;
	private long timestamp;
	private Calendar now;
	private boolean needsReset = true;
	private float heading;
	private float axisX;
	float axisY;
	float tiltAngle;
	float azimuth;
	private float lastHeading;
	private int widthBase;
	private int baseOffset;
	private int stepSize;
	int cooldownTicks = 0;
	long trialTimerStart = 0;
	float[] geomagnetic;
	float[] gravity;
	final float[][] pointerPositions = new float[2][2];
	int pointerCount = 0;
	final Handler handler = new Handler();
	boolean inclinationMode = false;
	private float calibrationOffset;
	boolean proVersion;
	float axisZ;
	private static float[] orientationAngles = new float[3];
	SensorManager sensorManager;
	boolean landscape = false;
	private float sumAzimuth=0.f;
	private float sumR=0.f;
	private float sumS=0.f;
	private float sumT=0.f;
	private int counterQ=0;
	private int counterR=0;
	boolean switchCooldown=false;
	boolean premiumAccess;
	/**
	 * Low-pass state that starts at zero, so the filtered axes ramp up. With alpha 0.1, a steady
	 * 9.8 reads 0.98 after one event and about 1.86 after two.
	 */
	private float[] lp=new float[3];
	ArrayList azimuthHistory = new ArrayList();
	com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;
	static boolean gyroEnabled=true;
	

	/**
	 * Opens the default camera, hands it to the preview and sizes the preview view. Any failure,
	 * such as the camera being in use, is reported and ends the setup at that step.
	 */
	final void openCamera() {
		try {
			camera = Camera.open();
			widthBase = baseOffset;
			cameraPreview.setCamera(camera);
			Camera.Parameters p = camera.getParameters();
			ArrayList<Camera.Size> supportedPreviewSizes = (ArrayList) p
					.getSupportedPreviewSizes();
		

			ViewGroup.LayoutParams lp = previewView.getLayoutParams();
			Camera.Size s = AppUtils.getOptimalPreviewSize(supportedPreviewSizes,
					viewHeight, viewWidth);
			lp.width =  viewWidth;
			// The height keeps the chosen size's aspect ratio, with its width as the vertical
			// side: a 640x480 size on a 720-pixel-wide view gives 960 pixels.
			lp.height =  (int) (((float)s.width / (float)s.height) * viewWidth);
			previewView.setLayoutParams(lp);

			p.setPreviewSize(s.width, s.height);
			camera.setParameters(p);
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}
		
	}

	/**
	 * Stores the pointer count and copies the positions of pointers with ids 0 and 1 into
	 * pointerPositions; higher ids are counted but not stored. getAction is not masked, so only a
	 * plain ACTION_UP zeroes pointerCount.
	 */
	void updatePointers(final MotionEvent event) {
		// the loop bound is fixed before ACTION_UP resets pointerCount
		final int count = pointerCount = event.getPointerCount();

		for (int i = 0; i < count; i++) {
			final int x = (int) event.getX(i);
			final int y = (int) event.getY(i);
			final int id = event.getPointerId(i);
			final int action = event.getAction();

			if (id < 2) {
				pointerPositions[id][0] = (int) x;
				pointerPositions[id][1] = (int) y;
			}

			switch (action) {
			case MotionEvent.ACTION_UP:
				pointerCount = 0;
				break;
			}
		}
	}

	/**
	 * Exponential smoothing: each output element moves a tenth of the way toward the input and is
	 * written in place. When there is no previous output, the input array itself is returned.
	 */
	float[] lowPass(float[] input, float[] output) {
		final float alpha = 0.1f;

		if (output == null)
			return input;

		for (int i = 0; i < input.length; i++) {
			output[i] = output[i] + alpha * (input[i] - output[i]);
		}
		return output;
	}
	Thread animationThread;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goniometro);
		
		View v=findViewById(android.R.id.content);
		AppUtils.animateView(v,R.anim.fade_in,goniometro.this);
	
		
		
		AppPrefs.getInstance().initWith(getApplicationContext());

		proVersion = AppPrefs.getInstance().getPro();
		boolean adsEnabled = AppPrefs.getInstance().shouldShowAds();
		premiumAccess = AppPrefs.getInstance().isGscamEnabled();

		if (adsEnabled) {
			
			
			new AdManager().loadBanner(goniometro.this,
					(LinearLayout) findViewById(R.id.ads),
					com.google.android.gms.ads.AdSize.SMART_BANNER);
		} else {
			LinearLayout adView = (LinearLayout) findViewById(R.id.ads);
			adView.setVisibility(View.GONE);
		}

		
		LinearLayout content = (LinearLayout) findViewById(R.id.linl);
		new GoniometerInitTask(goniometro.this, goniometro.this,
				content).execute();
		try {
			
			previewView = (SurfaceView) findViewById(R.id.PREVIEW);
			cameraPreview = new CameraPreview(this, previewView);
			stepSize = 1;
			// 1 % 1 is 0, so baseOffset, which openCamera copies into widthBase, is 0.
			baseOffset = stepSize % stepSize;
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}

		animationThread = new DialUpdateThread(goniometro.this,content);
		// Sensors only start in onResume, so heading is still 0 here. This call therefore sets a
		// zero calibration offset and a zero azimuth.
		calibra(null);
		content.setOnTouchListener(new GoniometerTouchListener(goniometro.this));
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Integrates z-axis angular velocity (rad/s) over the wall-clock gap since the previous
		// gyro event; degrees/s divided by 1000 times elapsed ms gives degrees. The first event,
		// and the first after a resume, has no previous one and only sets lastTimestamp.
		if (gyroEnabled && event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			try {

				angularVelocity = event.values[2];
				now = Calendar.getInstance();
				timestamp = now.getTimeInMillis();
				// In inclination mode no angle is added, but lastTimestamp still moves forward
				// below. Leaving that mode therefore does not add the skipped time.
				if (!inclinationMode && lastTimestamp != 0) {
					// For example, 0.5 rad/s is about 28.65 degrees per second, so a 20 ms gap
					// adds about 0.573 degrees.
					azimuth += java.lang.Math.toDegrees(angularVelocity)
							/ 1000 * (timestamp - lastTimestamp);
					goniometerView.invalidate();
				
					// The wrap snaps rather than taking a remainder: 361.2 becomes 0 and -0.4
					// becomes 360, so the overshoot is dropped.
					if(azimuth>360)
						azimuth=0.f;
					if(azimuth<0)
						azimuth=360.f;
					
				}

				now = Calendar.getInstance();
				lastTimestamp = now.getTimeInMillis();

			} catch (Exception e) {
				AppUtils.reportBug(e);
			}
		}
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
				|| event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			try {
				if (landscape) {
					axisX = event.values[1];
					axisY = -event.values[0];
					axisZ = event.values[2];
				} else {
					axisX = event.values[0];
					axisY = event.values[1];
					axisZ = event.values[2];
				}
				
				
				if(!AppPrefs.getInstance().hasGravitySensor())
				{
					lp=lowPass(new float[]{axisX,axisY,axisZ}, lp);
					
					axisX=lp[0];
					axisY=lp[1];
					axisZ=lp[2];
					
					// Sums collect while counterR is 0 to 10. The next event divides them by
					// counterR - 1, which is 10, and resets them without adding its own sample.
					// counterR++ below then makes counterR 1, so later cycles gather ten samples
					// for that division.
					if(counterR<=10)
					{
					sumR+=axisX;
					sumS+=axisY;
					sumT+=axisZ;
					}
					else
					{
						axisX=sumR/(float)(counterR-1);
						axisY=sumS/(float)(counterR-1);
						axisZ=sumT/(float)(counterR-1);
						counterR=0;
						sumR=0.f;
						sumS=0.f;
						sumT=0.f;
						
						// Worked values: x 0 with y 9.80665 gives 360 - 4.5887 * 19.6133, about
						// 270. x 0 with y -9.80665 gives about 90, and x 9.80665 with y 0 gives
						// 360.
						if (axisY < 0)
							tiltAngle = 4.5887F * (9.80665F - axisX + -axisY)
									- java.lang.Math.abs(axisZ);
						else
							tiltAngle = 360 - 4.5887F * (9.80665F - axisX + axisY)
									- java.lang.Math.abs(axisZ);
						
					}
					// Between averages, tiltAngle creeps toward the value from the current
					// filtered reading. It moves 0.01 per event when y is negative and 0.1
					// otherwise, so a 10-degree gap with y not negative takes 100 events to close.
					if (axisY < 0)
					{
						if((tiltAngle - 4.5887F * (9.80665F - axisX + -axisY)
								- java.lang.Math.abs(axisZ))<0)
						{
						tiltAngle+=0.01f;	
						}
						else
						{
							tiltAngle-=0.01f;
						}
					}
					else
					{
						if((tiltAngle-(360 - 4.5887F * (9.80665F - axisX + axisY)
								- java.lang.Math.abs(axisZ)))<0)
						{
							tiltAngle+=0.1f;
						}
						else
						{
							tiltAngle-=0.1f;
						}
					}
					
						counterR++;
				}
				else
				{
					if (axisY < 0)
						tiltAngle = 4.5887F * (9.80665F - axisX + -axisY)
								- java.lang.Math.abs(axisZ);
					else
						tiltAngle = 360 - 4.5887F * (9.80665F - axisX + axisY)
								- java.lang.Math.abs(axisZ);
					
				}
				

			} catch (Exception e) {
				AppUtils.reportBug(e);
			}
		}

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
				|| event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			gravity = event.values;
		}

		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values;
		}

		// Orientation needs both vectors. A successful pass clears both at its end, so the next
		// pass waits for a fresh pair. If getRotationMatrix fails, both are kept for the next
		// event.
		if (gravity != null && geomagnetic != null) {

			float R[] = new float[9];
			float I[] = new float[9];
			float outR[] = new float[9];
			boolean success = SensorManager.getRotationMatrix(R, I, gravity,
					geomagnetic);

			if (success) {
				SensorManager.remapCoordinateSystem(R,
						SensorManager.AXIS_X, SensorManager.AXIS_Y, outR);
			
				
				
				SensorManager.getOrientation(outR, orientationAngles);
					

				try {
				
					
					

					// In compass mode with the gyro on, this returns before the clearing below.
					// gravity and geomagnetic therefore stay set, each later accelerometer or
					// magnetic event repeats the matrix work, and only the gyro integration moves
					// azimuth.
					if (!inclinationMode) {
						if (gyroEnabled) {
							return;
						} else {

							
							// This local shadows the field. getOrientation's -180 to 180 degrees
							// are reversed in direction into 0 to 360, so -90 becomes 90 and 90
							// becomes 270.
							float azimuth = java.lang.Math.abs(360 - (float) java.lang.Math
									.toDegrees(orientationAngles[0]))
									% 360;
							
		
									

							heading = azimuth - calibrationOffset;

						}
					} else {
						if (landscape)
							heading = (float) java.lang.Math
									.toDegrees(orientationAngles[1]) - 90;
						else{
						
							heading = (float) java.lang.Math
									.toDegrees(orientationAngles[1]);
						}
					}

					// From here on, azimuth is the field again. A jump of more than 200 degrees,
					// such as 355 to 3, clears the history and snaps azimuth, so the average never
					// blends across the wrap.
					if(java.lang.Math.abs(heading-azimuth)>200)
					{
						
						azimuthHistory.clear();
						azimuth=heading;
					}
					azimuthHistory.add(heading);
					// Once eight headings are stored, azimuth becomes the mean of the newest seven
					// and the oldest is dropped. For example, headings 10 to 17 give the mean of
					// 11 to 17, which is 14.
					if(azimuthHistory.size()>7)
					{
						for(int u=0;u<7;u++)
						{
							sumAzimuth=sumAzimuth+(float)azimuthHistory.get(azimuthHistory.size()-u-1);	
						}
						
						azimuth=(sumAzimuth/(float)7);
						azimuth=azimuth%360;
						goniometerView.invalidate();
						sumAzimuth=0.f;
						azimuthHistory.remove(0);
					
						
						
					}
					else
					{
						
						azimuth=heading;
						goniometerView.invalidate();
						
					}
					
					// In portrait with negative gravity x, azimuth is mirrored about 90 degrees,
					// so 30 becomes 150.
					if (gravity[0] < 0&&!landscape) {
						azimuth = 180 - azimuth;
					}

					lastHeading = heading;

				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.reportBug(e);
				}

				gravity = null;
				geomagnetic = null;
			}
		}
	}

	/**
	 * Makes the current heading the zero point that compass headings subtract, and restarts
	 * azimuth at 0. v is not read, so null is accepted.
	 */
	public void calibra(View v) {
		calibrationOffset = heading;
		azimuth = 0;
		needsReset = true;
	
	}

	public void close(View v) {
		finish();
	}
	public void getpro(View v)
	{
		try
		{
		Intent myIntent = new Intent(goniometro.this,
				InAppBilling.class);
		startActivity(myIntent);
		}
		catch(Exception ex)
		{
			AppUtils.reportBug(ex);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		SensorStopTask st=new SensorStopTask(goniometro.this,goniometro.this);
		st.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without this reset, the first gyro event after a resume would integrate the whole paused
		// interval into azimuth.
		lastTimestamp = 0;
		SensorStartTask st=new SensorStartTask(goniometro.this,goniometro.this);
		st.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			sensorManager.unregisterListener(goniometro.this);
			tracker.stopSession();
			if (camera != null) {
				camera.release();
			}

		} catch (Exception e) {

		}
	}

}
