package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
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

	  void handleResult(String r) {
	    mHandler.post(new LicenseResultTask(this, r));
	  }

	  /** Stores the pro and ads flags; only a verified licence or purchase stores the device key. */
	  void setPro(Context ctx, boolean b) {
	    AppPrefs.getInstance().initWith(ctx);
	    AppPrefs.getInstance().setPro(b);
	    AppPrefs.getInstance().setAdsFlag(!b);
	    AppPrefs.getInstance().save();
	  }

	  
	  void doCheck() {
	    mChecker.checkAccess(mLicenseCheckerCallback);
	  }
	  void checkLicense(Context c) { 

		this.context=c;  
	    pro = c.getPackageName().contains("tuttopro");
	    // Binds to the current thread's looper, so checkLicense must be called from a thread that
	    // has one, such as the UI thread.
	    mHandler = new Handler();
	    
	    
	    
	    
	    String android_id = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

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
	    // mChecker is null if checkLicense never ran.
	    if(mChecker!=null)
	    	mChecker.onDestroy();
	  }
	  
	  final static private String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	    // Generate 20 random bytes, and put them here.
	  final static private byte[] SALT = new byte[] {
			    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			    0, 0, 0, 0, 0, 0, 0, 0, 0
			        };
	  
	}
