/*
 * Background thread that reports installs and updates to analytics. It compares the stored build
 * with the installed versionCode. On a first launch it pings a stats URL and marks the launch done
 * only after an HTTP 200.
 */
package it.softwares.atools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class StartupTask extends Thread
{
	final MainActivity mainActivity;
	final Context context;
	/**
	 * The "tutto"+editionSuffix file opened in MainActivity.onCreate.
	 */
	final SharedPreferences prefs;
	
	StartupTask(MainActivity main, Context ctx, SharedPreferences _pr)
	{
		mainActivity = main;
		context = ctx;
		prefs = _pr;
	}
	public void run()
	{
		
		
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
		    info = manager.getPackageInfo(
		    		context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e1)
		{
		    e1.printStackTrace();
		}
			// Se l'app è già usata, analizza
		
		if (prefs.getInt("build", 0) != 0)
		{
			// A stored build of 0 means none is recorded yet, so only a higher installed
			// versionCode after a recorded build counts as an update.
			if ( prefs.getInt("build", 0) < info.versionCode)
			{
				mainActivity.analytics.setCustomVar(1, "Update", "aTools " + MainActivity.editionSuffix);
				prefs.edit().putInt("build", info.versionCode).commit();
			}
		}
		if (prefs.getBoolean("primoavvio", false) == false)
		{
		
        	
			try
			{
				// Primo avvio..segnala su CK
				mainActivity.analytics.setCustomVar(1, "Nuovo", "aTools "+MainActivity.editionSuffix);
				URL url;
		        
		        // Pro and free editions send different query strings.
		        if (AppPrefs.getInstance().getPro()==true)
		        	url = new URL("http://stats.example/app/ckstat.php?n=tuttopro&ps=sw33");
		        else
		        	url = new URL("http://stats.example/app/ckstat.php?n=atools&ps=sw33");
		        
		        
		        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
			    int response = urlConnection.getResponseCode();
			    // Only a 200 response saves primoavvio and the build. Any other code or exception
			    // leaves them unset, so the ping is retried on the next start.
			    if (response == 200)
			    {
			    	Log.i("OK","");
			    	// Tutto ok, segna che il primo avvio è stato completato
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("primoavvio", true);
					editor.putInt("build", info.versionCode);
					editor.commit();
				}
			    urlConnection.disconnect();
			}
			catch(Exception e)
			{
				
			}
		}

		
	}
}
