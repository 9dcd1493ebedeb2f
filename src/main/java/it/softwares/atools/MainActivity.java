/*
 * Launcher screen for the tool activities. onCreate starts an analytics session, resets the pro
 * and ads flags and applies a saved language. It then starts DeviceCheckTask, which later sets the
 * layout and hides unsupported buttons on this UI thread. onCreate also shows the intro on first
 * run and starts StartupTask and the rating check. Each st_ click handler first offers the click
 * to handleShortcutSelection: while addHome has switched shortcut mode on, the click makes a
 * home-screen shortcut for that tool and leaves the mode; otherwise it starts the tool activity.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import it.softwares.atools.levelmeter.soundmeter;

import java.util.Locale;

public class MainActivity extends Activity
{
	private Locale locale;
	/**
	 * Filled by DeviceCheckTask from index 1 upward; slot 0 is not used.
	 */
	int [] hiddenViewIds = new int[20];
	/**
	 * Toggled by addHome and cleared after one shortcut is made.
	 */
	boolean addShortcutMode = false;
	/**
	 * Static, so it keeps its value across instances in the process. DeviceCheckTask sets it to
	 * "pro", and it suffixes the prefs file name in onCreate and the StartupTask analytics labels.
	 */
	static String editionSuffix = "";
	/**
	 * Read by RateYesListener to build the store link.
	 */
	static String appPackage = "";
	GoogleAnalyticsTracker analytics;
	
	/**
	 * Returns true when the click was used to create a shortcut, so the caller skips starting the
	 * activity. nome and iconaId are resource ids for the label and icon.
	 */
	private boolean handleShortcutSelection(Class targetClass,int nome,int iconaId)
	{
		boolean retv = false;
		if (addShortcutMode)
		{
			AppUtils.createShortcut(this, targetClass, getResources().getString(nome), iconaId);
			addShortcutMode = false;
			AppUtils.makeStyledToast(this, getResources().getString(nome)+" to Home screen", Toast.LENGTH_SHORT).show();
			findViewById(R.id.mSF).setBackgroundResource(R.drawable.carbon_alpha);
			retv = true;
		}
		return retv;
	}
	void setLanguage(String[] lang)
	{
		// Expects at least two parts, for example "it_IT" split into {"it", "IT"}; fewer parts
		// throw.
		locale = new Locale(lang[0],lang[1]); // 0 = aa, 1 = AA
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		// Updates the shared Resources configuration, so strings loaded afterwards use this
		// locale.
		resources.updateConfiguration(config, dm);
	}
	 /**
	  * A second press cancels the mode. In both cases mSF's background shows whether shortcut mode
	  * is on.
	  */
	 public void addHome(View v)
	 {
		 if (!addShortcutMode)
		 {
			 addShortcutMode = true;
			 AppUtils.makeStyledToast(this, "Click APP to add shortcut!", Toast.LENGTH_LONG).show();
		 	 findViewById(R.id.mSF).setBackgroundColor(Color.argb(100, 0, 0, 0));
		 }
		 else
		 {
			addShortcutMode = false;
			AppUtils.makeStyledToast(this, "Aborted!",Toast.LENGTH_SHORT).show();
			findViewById(R.id.mSF).setBackgroundResource(R.drawable.carbon_alpha);
		 }
	 }
	 public void close(View v)
	 {
		 finish();
	 }
	 public void dwnl(View v)
	 {
		 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=it.softwares.atools"));
		 startActivity(i);
	 }
	 public void getPro(View v)
	 {
		 try
		 {
			 startActivity(new Intent(this,InAppBilling.class));
		 }
		 catch(Exception e)
		 {
			 AppUtils.reportBug(e);
		 }
	 }
	 @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		
		// Must come before any setContentView; the layout is only set later by DeviceCheckTask.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		analytics = GoogleAnalyticsTracker.getInstance(); 
	        
		// Dispatch period in seconds
		analytics.startNewSession("UA-0000000-0", 10, this);
		analytics.trackPageView("/Home");  
		try {
			// Records the versionName as custom variable slot 1; a missing package is only
			// printed.
			analytics.setCustomVar(1, "Versione", getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		AppPrefs.getInstance().initWith(getApplicationContext());
		
		// Reset on every start. DeviceCheckTask.onPostExecute turns pro back on when the stored
		// key matches the device.
		AppPrefs.getInstance().setPro(false);
		AppPrefs.getInstance().setAdsFlag(true);
		
		int lang = AppPrefs.getInstance().getLanguage();
		if (lang>-1)
		{
			String[] aLang = AppPrefs.LANGUAGES[lang].split("_");
			setLanguage(aLang);
		}
        // Shared counter array handed to DeviceCheckTask, which writes the hidden-id count into
        // slot 0.
        final int [] n_del = new int[1];
        n_del[0]=0;
        
        DeviceCheckTask checkDevice = new DeviceCheckTask(this, this,n_del,this);
        // Runs asynchronously, so its onPostExecute, which sets the layout, runs only after
        // onCreate returns.
        checkDevice.execute();
        // Because the task's onPostExecute cannot have run yet, editionSuffix here still holds its
        // value from earlier in the process, which is "" in a fresh one.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("tutto"+editionSuffix,MODE_PRIVATE);
		// The intro is shown once. The flag is committed right after starting the intro, so it
		// does not wait for the intro to be finished.
		if (settings.getBoolean("primoavvio_i", false) == false)
		{
			// Primo avvio. Mostra info e registra dati
			Intent i = new Intent(MainActivity.this, intro.class);
	        startActivity(i);
	        
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("primoavvio_i", true);
			editor.commit();
		}	 
		
		// StartupTask reads this same settings file for build and first-launch tracking.
		Thread stat = new StartupTask(this, this,settings);
		stat.start();
		
		appPackage = getApplicationContext().getPackageName();
		RateDialog.checkRatingPrompt(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false means no options menu is shown.
		return false;
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();		
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (analytics!=null)
			analytics.stopSession();
	}
	public void st_baro(View v)
	{
		if(!handleShortcutSelection(barometer.class,R.string.baro,R.drawable.baro))
			startActivity(new Intent(this, barometer.class));
	}
	public void st_buss(View v)
	{
		if(!handleShortcutSelection(bussola.class,R.string.buss,R.drawable.buss))
			startActivity(new Intent(this, bussola.class));
	}
	public void st_calc(View v)
	{
		if(!handleShortcutSelection(calcolatrice.class,R.string.calc,R.drawable.calc))
			startActivity(new Intent(this, calcolatrice.class));
	}
	public void st_cardio(View v)
	{
		if(!handleShortcutSelection(cardio.class,R.string.cardio,R.drawable.cardio))
			startActivity(new Intent(this, cardio.class));
	}
	public void st_color(View v)
	{
		if(!handleShortcutSelection(getColor.class,R.string.color,R.drawable.gcolor))
			startActivity(new Intent(this, getColor.class));
	}
	public void st_converter(View v)
	{
		if(!handleShortcutSelection(converter.class,R.string.converter,R.drawable.converter))
			startActivity(new Intent(this, converter.class));
	}
	public void st_crono(View v)
	{
		if(!handleShortcutSelection(chrono.class,R.string.crono,R.drawable.crono))
			startActivity(new Intent(this, chrono.class));
	}
	
	public void st_emf(View v)
	{
		if(!handleShortcutSelection(emf.class,R.string.emf,R.drawable.emf))
			startActivity(new Intent(this, emf.class));
	}
	
	/**
	 * Launches the separate shopping-list app if it is installed, otherwise opens its store page.
	 * This tool ignores shortcut mode.
	 */
	public void st_ext_shoplist(View v)
	{
		if (AppUtils.isPackageInstalled(this, "it.softwares.shoppinglist"))
        	startActivity(getPackageManager().
        			getLaunchIntentForPackage("it.softwares.shoppinglist"));
		else
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse("market://details?id=" + "it.softwares.shoppinglist"));
        	startActivity(i);
		}
	}
	
	public void st_fono(View v)
	{
		// Only shows a toast; no tool is started and shortcut mode is ignored.
		Toast.makeText(this,"Versione ALPHA, funzione in arrivo!", Toast.LENGTH_LONG).show();
	}
	
	public void st_gm(View v)
	{
		if(!handleShortcutSelection(gmeter.class,R.string.gm,R.drawable.gm))
			startActivity(new Intent(this, gmeter.class));
	}
	public void st_gon(View v)
	{
		if(!handleShortcutSelection(goniometro.class, R.string.gon,R.drawable.gon))
			
			startActivity(new Intent(this, goniometro.class));
	}
	public void st_lente(View v)
	{
		if(!handleShortcutSelection(lente.class, R.string.lente,R.drawable.lente))
			startActivity(new Intent(this, lente.class));
	}
	public void st_liv(View v)
	{
		if(!handleShortcutSelection(level.class, R.string.live,R.drawable.level))
		startActivity(new Intent(this, level.class));
	}
	public void st_luce(View v)
	{
		if(!handleShortcutSelection(luce.class, R.string.luce,R.drawable.luce))
			
		startActivity(new Intent(this,luce.class));
	}
	public void st_lux(View v)
	{
		if(!handleShortcutSelection(luxmeter.class, R.string.fotor,R.drawable.lux))
			
			startActivity(new Intent(this, luxmeter.class));
	}
	public void st_metal(View v)
	{
		if(!handleShortcutSelection(metal.class, R.string.metal,R.drawable.metal))
			startActivity(new Intent(this, metal.class));
	}
	public void st_random(View v)
	{
		if(!handleShortcutSelection(random.class, R.string.random,R.drawable.random))
			startActivity(new Intent(this, random.class));
	}
	public void st_rec(View v)
	{
		if(!handleShortcutSelection(recorder.class, R.string.note,R.drawable.note))
			startActivity(new Intent(this, recorder.class));
	}
	public void st_righ(View v)
	{
		if(!handleShortcutSelection(righello.class, R.string.righ,R.drawable.righe))
		startActivity(new Intent(this, righello.class));
	}
	public void st_set(View v)
	{
		// Settings always opens directly, even in shortcut mode.
		startActivity(new Intent(this, settings.class));
	}
	public void st_sismo(View v)
	{
		if(!handleShortcutSelection(sismografo.class, R.string.sismo,R.drawable.sismo))
			startActivity(new Intent(this, sismografo.class));
	}
	public void st_soundmt(View v)
	{
		if(!handleShortcutSelection(soundmeter.class, R.string.fono,R.drawable.fono))
		startActivity(new Intent(this, soundmeter.class));
	}
	
	public void st_specchio(View v)
	{
		if(!handleShortcutSelection(specchio.class, R.string.specchio,R.drawable.specchio))
			startActivity(new Intent(this, specchio.class));
	}
	public void st_termo(View v)
	{
		Toast.makeText(this,"Versione ALPHA, funzione in arrivo!", Toast.LENGTH_LONG).show();
	}
	public void st_timer(View v)
	{
		if(!handleShortcutSelection(timer.class, R.string.timer,R.drawable.timer))
		startActivity(new Intent(this, timer.class));
	}
	public void st_tm(View v)
	{
		if(!handleShortcutSelection(telemetro.class, R.string.telem,R.drawable.metro))
		startActivity(new Intent(this, telemetro.class));
	}
	public void vote(View v)
	{
		
		// Passing a null editor means the dialog's yes and never buttons do not save the
		// dont-show-again flag.
		RateDialog.showRateDialog(this, null);
		
	}
}
