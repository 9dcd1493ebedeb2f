/*
 * Runs a Google Play licence check and writes the verdict into the shared AppPrefs singleton.
 * checkLicense must be called first: it saves the context, creates the Handler on the calling
 * thread, builds the LicenseChecker and starts the check. Callback verdicts become the strings OK,
 * NO, KO or ERROR and go to displayResult, which posts the settings update back onto that
 * Handler's thread. onDestroy releases the checker.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

/**
 * Runs a Google Play license check and stores the outcome in the AppPrefs settings.
 */
class ProUnlocker extends Activity { 
	  private LicenseCheckerCallback mLicenseCheckerCallback;
	  private LicenseChecker mChecker;
	  private Handler mHandler;
	  Context context;
	  SharedPreferences prefs;
	  // true in the paid build, whose licensed verdict stores the pro state
	  boolean pro;
	  static boolean licensed, done;

	  public ProUnlocker() {
	  }

	  /**
	   * Needs mHandler, which only checkLicense creates, so calling this earlier throws on a null
	   * handler.
	   */
	  void handleResult(String r) {
	    mHandler.post(new LicenseResultTask(this, r));
	  }

	  /** Stores the pro and ads flags; only a verified licence or purchase stores the device key. */
	  void setPro(Context ctx, boolean b) {
	    // initWith binds the singleton to ctx before the setters run, and save persists all
	    // changes together; passing true turns ads off, false turns them on.
	    AppPrefs.getInstance().initWith(ctx);
	    AppPrefs.getInstance().setPro(b);
	    AppPrefs.getInstance().setAdsFlag(!b);
	    AppPrefs.getInstance().save();
	  }

	  
	  private void displayResult(final String result) {
	    
	 
	    mHandler.post(new Runnable() {
	      public void run() {
	    	// applies the license result to the global settings
		         AppPrefs.getInstance().setLanguage(-1);
		        String android_id = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		        if(result.equals("OK")) {

			        Toast msg;
		        	msg = Toast.makeText(context, "LICENSED - PRO VERSION", Toast.LENGTH_SHORT);
			        msg.show();
			        
			        AppPrefs.getInstance().setPro(true);
			        AppPrefs.getInstance().setAdsFlag(false);
			        // The device's ANDROID_ID is stored as the key only on an OK verdict.
			        AppPrefs.getInstance().setKey(android_id);
			        AppPrefs.getInstance().save();
		        }else{
		        	if(result.equals("NO")) {
		        		
		        		// The toast appears only when the package name contains tuttopro, but the
		        		// settings below are reset in either case.
		        		if(context.getPackageName().contains("tuttopro")) {
		        			Toast msg;
			        		msg = Toast.makeText(context, "NOT LICENSED - FREE VERSION", Toast.LENGTH_SHORT);
			        		msg.show();
			        		
		        		}
		        		
		        		AppPrefs.getInstance().setPro(false);
		        		AppPrefs.getInstance().setAdsFlag(true);
				        // A NO verdict replaces any stored device key with X.
				        AppPrefs.getInstance().setKey("X");
				        AppPrefs.getInstance().save();
		        	}else{
		        		// Any other result, such as KO or a string beginning with ERROR:, leaves
		        		// pro, ads and key as they were.
		        		if(result.equals("KO")) {
		        			
		        		}else{
		        			if(result.equals("ERROR")) {
		        				
		        			}
		        		}
		        	}
		        }
	    
	      }
	    });
	  }
	  void doCheck() {
	    mChecker.checkAccess(mLicenseCheckerCallback);
	  }
	  void checkLicense(Context c) { 

		this.context=c;  
	    // Derived from the package name alone, before any licence response arrives.
	    pro = c.getPackageName().contains("tuttopro");
	    // Binds to the Looper of the calling thread, so that thread must have one, such as the
	    // main thread.
	    mHandler = new Handler();
	    
	    
	    
	    
	    String android_id = Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

	    mLicenseCheckerCallback = new LicenseCallback(this);
	    mChecker = new LicenseChecker(
	        c, new ServerManagedPolicy(c,
	            new AESObfuscator(SALT, c.getPackageName(), android_id)),
	        BASE64_PUBLIC_KEY);

	    doCheck();
	  }	  
	  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // Guards against destruction before checkLicense has ever built the checker.
	    if(mChecker!=null)
	    	mChecker.onDestroy();
	  }
	  
	  private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
		    public void allow(int reason) {
		    	
		      // Skips the result once the activity is closing.
		      if (isFinishing()) {
		        // Don't update UI if Activity is finishing.
		        return;
		      }
		      // Should allow user access.
		     
		      displayResult("OK");
		      
		    }

		    public void dontAllow(int reason) {
		      
		    	
		      if (isFinishing()) {
		        // Don't update UI if Activity is finishing.
		        return;
		      }
		      
		      
		      // RETRY means the server response could not be confirmed, so it maps to KO, which
		      // changes no stored state.
		      if (reason == Policy.RETRY) {
		        
		        displayResult("KO");
		      } else {
		        
		        displayResult("NO");
		        
		      }
		    
		    }

		    public void applicationError(int errorCode) {
		    	// The numeric error code is appended, giving for example ERROR:3.
		    	displayResult("ERROR:" + errorCode);
		    }
		    
		 
		  }
	
	  final static private String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	    // Generate 20 random bytes, and put them here.
	  final static private byte[] SALT = new byte[] {
			    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			    0, 0, 0, 0, 0, 0, 0, 0, 0
			        };
	  
	}
