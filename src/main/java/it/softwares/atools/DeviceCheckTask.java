/*
 * Probes the device in the background, then builds the main screen on the UI thread.
 * doInBackground moves old recordings for early builds and records missing sensors and camera
 * features in AppPrefs. It also appends the ids of tool buttons that need those features to
 * mainActivity.hiddenViewIds, using hiddenIds[0] as the shared count. onPostExecute then sets the
 * layout, hides those buttons and either loads a banner or hides the ad area. MainActivity passes
 * itself as the activity, context and host arguments.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

class DeviceCheckTask extends AsyncTask<Void,Void,String>
{
	final MainActivity mainActivity;
	final Context context;
	/**
	 * One-element array whose slot 0 counts the ids written to mainActivity.hiddenViewIds; entries
	 * start at index 1.
	 */
	final int[] hiddenIds;
	final Activity hostActivity;
	DeviceCheckTask(MainActivity _act,Context _ctx,int [] _ids,Activity alist)
	{
		mainActivity = _act;
		context = _ctx;
		hiddenIds = _ids;
		hostActivity = alist;
	}
	protected String doInBackground(Void... params)
	{
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
	        // Check PACKAGE
	        
	        try
			{
				int build = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
				// Builds up to 130 kept recordings in external storage /Recordings, and this block
				// moves them under /aTools/Recordings.
				if (build<=130)
				{
					// Update Recording Location
					File oldDir = new File(Environment.getExternalStorageDirectory().getPath()+"/Recordings");
					File newDir = new File(Environment.getExternalStorageDirectory().getPath()+"/aTools/Recordings");
					
					
					// Create new folder if needed
					File s = new File(Environment.getExternalStorageDirectory().getPath()+"/aTools");
					// renameTo needs the target's parent folder, so /aTools is created first.
					if (!s.exists())
					{
						s.mkdir();
					}
					// When a plain rename fails, the folder contents are copied over and the old
					// folder is deleted instead.
					if(!oldDir.renameTo(newDir))
					{
						// Unione forzata
						AppUtils.copyRecursive(oldDir, newDir);
						AppUtils.deleteRecursive(oldDir);
					}
						
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	        // Tablets get tablet mode unless full-screen is set for tablets.
	        if(AppUtils.isTablet(context) && AppPrefs.getInstance().isTabFullscreen()==false)
			{
	        		AppPrefs.getInstance().setTabletMode(true);			
				
			}

	        
	        // These checks only ever clear the sensor flags; none of them sets a flag to true
	        // here.
	        SensorManager sM = (SensorManager)mainActivity.getSystemService(Context.SENSOR_SERVICE);
	        try
	        {
	        	if(sM.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null)
	        		AppPrefs.getInstance().setHasGyroscope(false);
		        if(sM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)
		        	AppPrefs.getInstance().setHasAccelerometer(false);
		        if(sM.getDefaultSensor(Sensor.TYPE_GRAVITY) == null)
		        	AppPrefs.getInstance().setHasGravitySensor(false);
		        if(sM.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null)
		        {
		        	// Orientation is cleared only when the magnetometer is missing and at least
		        	// one of the accelerometer or gravity sensor is missing too.
		        	if(sM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null || sM.getDefaultSensor(Sensor.TYPE_GRAVITY) == null)
		        		AppPrefs.getInstance().setHasOrientation(false);
		        }
		        if(sM.getDefaultSensor(Sensor.TYPE_LIGHT) == null)
		        	AppPrefs.getInstance().setHasLightSensor(false);
		        if(sM.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null)
		        	AppPrefs.getInstance().setHasMagnetometer(false);
	        }
	        catch(Exception e)
	        {
	        	AppUtils.reportBug(e);
	        }
	        try
	        {
		        // Unlike the sensor flags, autofocus and flash are set both ways on every run.
		        if (mainActivity.getPackageManager().hasSystemFeature(
		                PackageManager.FEATURE_CAMERA_AUTOFOCUS) == false)
		            AppPrefs.getInstance().setHasAutoFocus(false);
		        else
		        	AppPrefs.getInstance().setHasAutoFocus(true);
			}
	        catch(Exception e)
	        {
	        	AppUtils.reportBug(e);
	        }
	        if (mainActivity.getPackageManager().hasSystemFeature( PackageManager.FEATURE_CAMERA_FLASH) == false)
	            AppPrefs.getInstance().setHasFlash(false);
	        else
	        	AppPrefs.getInstance().setHasFlash(true);
	        // camera starts true and specchio false, so any reflection failure leaves the lens
	        // tool shown and the mirror tool hidden.
	        boolean camera = true;
	        boolean specchio = false;
	        // Above FROYO, the camera count is read through reflection on
	        // Camera.getNumberOfCameras.
	        if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO )
	        {
	        	Class cameraClass = null;
	        	try 
	        	{
	        	
	        		cameraClass = Class.forName("android.hardware.Camera"); 
	        		Method numberMethod = cameraClass.getMethod("getNumberOfCameras");
	        		if (numberMethod!=null)
	        		{
        				// It is a static method, so invoke gets a null target. A count of 0 clears
        				// camera, 1 changes nothing, and 2 or more enables the mirror tool.
        				int n = (Integer)numberMethod.invoke(null);
        				switch(n)
        				{
        				case 0: // 0 fotocamere
        					camera = false;
        					break;
        				case 1: // 1 fotocamera
        					break;
        				case 2: // fotocamera e secondaria
        				default: // tre o più fotocamere
        					specchio = true;
        					break;
        				}
	        			
	        		}
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        		AppUtils.reportBug(e);
	        	}
	        }
	        else
	        {
	        	// At FROYO or below, the mirror tool is enabled only if Camera.CameraInfo can be
	        	// created and exposes a public facing field.
	        	Class classCameraInfo = null;
	        	try
	        	{
	        		classCameraInfo = Class.forName("android.hardware.Camera$CameraInfo");
	        	
	        		Object cameraInfoInstance = null;

	        		if (classCameraInfo != null)
	        		{
	        			cameraInfoInstance = classCameraInfo.newInstance();
	        		}

	        		Field facingField = null;

	        		if (cameraInfoInstance != null)
	        		{
	        			facingField = cameraInfoInstance.getClass().getField("facing");
	        		}

	        		if (facingField != null)
	        		{
	        			//Los métodos funcionan
	        			specchio = true;
	        		}
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        		AppUtils.reportBug(e);
	        	}
	        }
	    
		try
		{
			// Each missing feature bumps hiddenIds[0] before writing, so ids land at 1, 2, 3 and
			// so on in hiddenViewIds, and the eleven checks fit its 20 slots. Hiding the level and
			// gmeter buttons, for example, ends with hiddenIds[0] = 2 and ids at 1 and 2.
			if (AppPrefs.getInstance().hasOrientation() == false)
		    {
		    	hiddenIds[0]++;
				mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_livella;
		    }
	        if (AppPrefs.getInstance().hasAccelerometer()==false || AppPrefs.getInstance().hasGravitySensor()==false)
	        {
	        	hiddenIds[0]++;
				mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_gmeter;
	        }
	        if (AppPrefs.getInstance().hasLightSensor() == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_luxmeter;
	        }
	        if (AppPrefs.getInstance().hasOrientation() == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_goniometro;
	        }
	        if (camera == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_lente;
	        }
	        if (specchio == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_specchio;
	        }
	        if (AppPrefs.getInstance().hasMagnetometer() == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_metal;
	        }
	        if (AppPrefs.getInstance().hasMagnetometer() == false)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_emf;
	        }
	        if ((AppPrefs.getInstance().hasOrientation() == false) || (camera == false))
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_telemetro;
	        }
	        if(AppPrefs.getInstance().hasAccelerometer()==false || AppPrefs.getInstance().hasGravitySensor()==false)
	        {
	        	hiddenIds[0]++;
				mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_sismo;
	        }
	        // Pressure is checked directly on the SensorManager; no AppPrefs flag is stored for
	        // it.
	        if(sM.getDefaultSensor(Sensor.TYPE_PRESSURE)==null)
	        {
	        	hiddenIds[0]++;
	        	mainActivity.hiddenViewIds[hiddenIds[0]] = R.id.b_baro;
	        }
		}
		catch(Exception e)
		{
			AppUtils.reportBug(e);
		}
		return null;
	}
	
	/**
	 * Runs on the UI thread after doInBackground, so the ids written there are visible here.
	 */
	protected void onPostExecute(String result)
	{
		try
		{
			
			// A stored key equal to this device's ANDROID_ID, ignoring case, turns on pro and
			// clears the ads flag.
			if(AppPrefs.getInstance().getKey().equalsIgnoreCase(Secure.getString(context.getContentResolver(),Secure.ANDROID_ID)))
			{
				AppPrefs.getInstance().setPro(true);
				AppPrefs.getInstance().setAdsFlag(false);
			}
			if (AppPrefs.getInstance().getPro()==true)
			{
	            	
				// The main layout is set here in both branches, not in MainActivity.onCreate. The
				// pro branch also sets the edition suffix and hides the gPro view.
				mainActivity.setContentView(R.layout.activity_main);
				MainActivity.editionSuffix = "pro";
				mainActivity.findViewById(R.id.gPro).setVisibility(View.GONE);
					
			}
			else
			{
				mainActivity.setContentView(R.layout.activity_main);
			}

	        // Hiding Buttons
	        for(int i=1;i<1+hiddenIds[0];i++)
	        {
	        	// Reads indexes 1 to hiddenIds[0] only. Ids whose view is absent from the layout
	        	// are skipped.
	        	View btn = mainActivity.findViewById(mainActivity.hiddenViewIds[i]);
	        	if (btn!=null)
	        		btn.setVisibility(View.GONE);
	        }
	        
			// initWith is repeated with the application context before shouldShowAds is read.
			AppPrefs.getInstance().initWith(mainActivity.getApplicationContext());
			// ADS
			if (AppPrefs.getInstance().shouldShowAds() == true)
			{
		        AdManager ads = new AdManager();
		        // The banner is created on hostActivity and placed in the ads LinearLayout as a
		        // smart banner. AdManager still applies its own two-minute click check.
		        ads.loadBanner(hostActivity,(LinearLayout)mainActivity.findViewById(R.id.ads), AdSize.SMART_BANNER);
			}
			else
			{
				((LinearLayout)mainActivity.findViewById(R.id.ads)).setVisibility(View.GONE);
				
			}
		}
		catch(Exception e)
		{
			// Any failure while building the screen is shown as a long toast with the exception
			// text and is also reported.
			Toast.makeText(context, e.toString(),Toast.LENGTH_LONG).show();
			AppUtils.reportBug(e);
			e.printStackTrace();
		}
	}
}
