/*
 * Settings screen that shows each stored AppPrefs flag in a checkbox and writes back every change
 * the user makes. onCreate loads the preferences, fills the checkboxes and folder text, starts a
 * SettingsThread and builds the language spinner. onResume adjusts the pro, ads and about rows to
 * the pro flag and shows the stored user. Preferences are saved on the first back press, on pause
 * and on destroy. Account creation runs in two steps: setLogin opens the Google account picker
 * with request code 1, and onActivityResult builds a URL-encoded query from the chosen email and
 * hands it to AccountCreateTask.
 */
package it.softwares.atools;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.AccountPicker;

import it.softwares.atools.a.LanguageItem;
import it.softwares.atools.a.LanguageListAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class settings extends Activity {

	/**
	 * Filled in onCreate and null when the package lookup fails; onResume puts it into the about
	 * title.
	 */
	String versionName;
	/**
	 * Read once in onCreate; onResume uses this cached value to hide or enable the pro-related
	 * rows.
	 */
	boolean isPro=false;
	int count=0;
	/**
	 * Assigned in onResume and written again by onActivityResult while an account is being
	 * created.
	 */
	TextView accountText;
	private com.google.android.apps.analytics.GoogleAnalyticsTracker analytics;
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		analytics = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		analytics.startNewSession("UA-XXXXXXX-X",10, this);	
		analytics.trackPageView("/Settings");
		setContentView(R.layout.settings);
		AppUtils.animateView(
                findViewById(android.R.id.content),
                R.anim.slide_right_in,
                this);
		// Reset first, so a failed lookup leaves null rather than an older value.
		versionName=null;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AppUtils.reportBug(e);
		}
		
		// Get the settings
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		
		// Relies on initWith having run on the previous line; every AppPrefs getter below reads
		// the state it loads.
		isPro=AppPrefs.getInstance().getPro();
		
		// The interstitial is loaded only when AppPrefs says ads should be shown.
		if(AppPrefs.getInstance().shouldShowAds()) {
			new AdManager().loadInterstitial(this);
		}
		
		((CheckBox) findViewById(R.id.cb1)).setChecked(AppPrefs.getInstance().isFlashDisabled());
		((CheckBox) findViewById(R.id.cb2)).setChecked(AppPrefs.getInstance().isBsCamEnabled());
		((CheckBox) findViewById(R.id.cb3)).setChecked(AppPrefs.getInstance().isHoldLevel());
		((CheckBox) findViewById(R.id.cb4)).setChecked(AppPrefs.getInstance().isLandscapeMirror());
		((CheckBox) findViewById(R.id.cb5)).setChecked(AppPrefs.getInstance().isHoldEmf());
		((CheckBox) findViewById(R.id.cb6)).setChecked(AppPrefs.getInstance().isLightOnAtStart());
		((CheckBox) findViewById(R.id.cb7)).setChecked(AppPrefs.getInstance().isTablet());
		((CheckBox) findViewById(R.id.cbads)).setChecked(!AppPrefs.getInstance().isAdsShown());
		((CheckBox) findViewById(R.id.cb8)).setChecked(AppPrefs.getInstance().isMetric());
		((CheckBox) findViewById(R.id.cb9)).setChecked(AppPrefs.getInstance().isPreviewHidden());
		((CheckBox) findViewById(R.id.cb10)).setChecked(AppPrefs.getInstance().isGscamEnabled());
		((CheckBox) findViewById(R.id.cb11)).setChecked(AppPrefs.getInstance().isBrealEnabled());
		((TextView) findViewById(R.id.dirnote)).setText(AppPrefs.getInstance().getNoteSaveFolder());
		
		SettingsThread st;
		st = new SettingsThread(this);
		st.start();
		
		// The adapter is installed before any setSelection call, so the positions below refer to
		// items that already exist.
		setupLanguageSpinner();
		
		Spinner s = (Spinner) findViewById(R.id.sLang);
				
		
		// -1 means no language has been stored yet, so the device locale is used instead. The loop
		// does not break, so if several AppPrefs.LANGUAGES entries contain the code, the last one
		// wins. If none match, the spinner keeps its default item. The index into LANGUAGES is
		// used directly as the spinner position, so that array and buildLanguageList are expected
		// to share one order.
		if(AppPrefs.getInstance().getLanguage()==-1)
		{
			
			String lang=Locale.getDefault().getLanguage();
			for(int i=0; i<AppPrefs.LANGUAGES.length; i++)
			{
				if(AppPrefs.LANGUAGES[i].contains(lang))
				{
					s.setSelection(i);
				}
			}
		}
		else
		{
			// The stored value is used directly as the spinner position.
			s.setSelection(AppPrefs.getInstance().getLanguage());
		}
		
	}
	
	/**
	 * Fills the sLang spinner from buildLanguageList and attaches the selection listener that
	 * reacts to user choices.
	 */
	void setupLanguageSpinner()
	{
		ArrayList<LanguageItem> list = buildLanguageList();
		Spinner s = (Spinner) findViewById(R.id.sLang);
	    LanguageListAdapter adapter = new LanguageListAdapter(this, list);
	    s.setAdapter(adapter);
	    s.setOnItemSelectedListener(new LanguageSelectListener(this));
		
	}
	
	/**
	 * Returns 14 items in a fixed order. The list position is what the spinner selection and the
	 * stored language index refer to. The image index is a separate value: for example, AR is at
	 * position 0 but uses image 12.
	 */
	private ArrayList buildLanguageList() {

		ArrayList<LanguageItem> items =  new ArrayList<LanguageItem>();

		LanguageItem item0 = new LanguageItem();
		item0.setName("AR");
		item0.setDescription("Arabia");
		item0.setImageIndex(12);
		items.add(item0);

		LanguageItem item0b = new LanguageItem();
		item0b.setName("ZH");
		item0b.setDescription("Cina");
		item0b.setImageIndex(14);
		items.add(item0b);
		
		LanguageItem item1 = new LanguageItem();
		item1.setName("DE");
		item1.setDescription("Deutsche");
		item1.setImageIndex(1);
		items.add(item1);
		
		LanguageItem item2 = new LanguageItem();
		item2.setName("UK");
		item2.setDescription("English");
		item2.setImageIndex(2);
		items.add(item2);

		LanguageItem item3 = new LanguageItem();
		item3.setName("US");
		item3.setDescription("English");
		item3.setImageIndex(3);
		items.add(item3);
		
		LanguageItem item4 = new LanguageItem();
		item4.setName("ES");
		item4.setDescription("Espana");
		item4.setImageIndex(4);
		items.add(item4);
		
		LanguageItem item5 = new LanguageItem();
		item5.setName("FR");
		item5.setDescription("France");
		item5.setImageIndex(5);
		items.add(item5);
		
		LanguageItem item6 = new LanguageItem();
		item6.setName("PT");
		item6.setDescription("Portuguese");
		item6.setImageIndex(6);
		items.add(item6);
		
		LanguageItem item6b = new LanguageItem();
		item6b.setName("PT-BR");
		item6b.setDescription("Portuguese(Brasil)");
		item6b.setImageIndex(7);
		items.add(item6b);
		
		LanguageItem item7b = new LanguageItem();
		item7b.setName("PL");
		item7b.setDescription("Polland");
		item7b.setImageIndex(13);
		items.add(item7b);
		
		LanguageItem item7 = new LanguageItem();
		item7.setName("IT");
		item7.setDescription("Italiano");
		item7.setImageIndex(8);
		items.add(item7);
		
		LanguageItem item8 = new LanguageItem();
		item8.setName("JA");
		item8.setDescription("Japan");
		item8.setImageIndex(9);
		items.add(item8);
		
		LanguageItem item9 = new LanguageItem();
		item9.setName("KO");
		item9.setDescription("Korean (South)");
		item9.setImageIndex(11);
		items.add(item9);
		
		LanguageItem item10 = new LanguageItem();
		item10.setName("RU");
		item10.setDescription("Russian");
		item10.setImageIndex(10);
		items.add(item10);

		return items;
	}
	
    public void about(View v)
    {
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage("App developed by\nJohn Doe\nExample Studio");
		alertDialog.show();
    }
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Returning false means no options menu is shown for this screen.
		return false;
	}
	
	public void close(View v)
    {
    	finish();
    }
	
	/**
	 * Opens a web page through ACTION_VIEW. If no app can handle it, the thrown exception is
	 * reported instead of crashing the activity.
	 */
	public void fb(View v)
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://www.facebook.com/ExamplePage"));
			startActivity(i);
		}
		catch(Exception e)
		{
			AppUtils.reportBug(e);
		}
		
	}
	
	/**
	 * Opens the InAppBilling screen. Any failure to launch it is reported and the settings screen
	 * stays open.
	 */
	public void getpro(View v)
	{
		try
		{
			Intent i = new Intent(this, InAppBilling.class);
			startActivity(i);
		}
		catch(Exception e)
		{
			AppUtils.reportBug(e);
		}
	}
	
	public void gplus(View v)
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://plus.google.com/u/0/b/100000000000000000000/100000000000000000000"));
			startActivity(i);
		}
		catch(Exception e)
		{
			AppUtils.reportBug(e);
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// Key repeats arrive with a count above zero, so prefs are saved once per press. The
			// event still goes to super, which handles the back press.
			if (event.getRepeatCount() == 0) {// catch back only ONCE.
				AppPrefs.getInstance().save();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent info) {
		// Code 1 is the request code used by setLogin for the account picker.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// The result of AccountPicker
				String email = info.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				// Placeholder text shown while account creation is under way.
				accountText.setText("Creating account...");
				
				// The key is the MD5 of the stored user string plus a fixed suffix; it is sent as
				// the p parameter and also passed to the task.
				String cln="crypt";
				String md5_key=AppUtils.md5(AppPrefs.getInstance().getUser()+cln);
				try {
					// Query parameters are appended in the order a, dev, aid, u, p, and every
					// value is URL-encoded as UTF-8. Any exception while building the query is
					// reported, and no task is started.
					String query = "a=C&dev=" + URLEncoder.encode(Build.MODEL, "UTF-8");
		            query += "&aid=" + URLEncoder.encode(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),"UTF-8");
		            query += "&u=" + URLEncoder.encode(email,"UTF-8");
		            query += "&p=" + URLEncoder.encode(md5_key, "UTF-8");
		 
		            AccountCreateTask a = new AccountCreateTask(this, query, email, md5_key, this);
		            a.execute();
		            
				} catch (Exception e) {
					 AppUtils.reportBug(e);
					e.printStackTrace();
				} 
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saving here persists changes even if the activity is later destroyed without a back
		// press.
		AppPrefs.getInstance().save();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppPrefs.getInstance().save();
		// Ends the analytics session that was started in onCreate.
		analytics.stopSession();
	}
	
	public void sendm(View v)
	{
		Intent i = new Intent(this, sendmsg.class);
		startActivity(i);
	}
	
	public void setLogin(View v)
	{
		try {
			// The picker offers only "com.google" accounts and does not force the chooser when one
			// account could be preselected. If Play services is missing, the catch simply returns
			// and nothing happens.
			Intent googlePicker = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null);
			startActivityForResult(googlePicker, 1);
		} catch (ActivityNotFoundException e) {
			 // Google Play service is unavaialbe
			return;
		}
	}
	
	/**
	 * Every set* handler follows the same pattern: the checkbox's current state is inverted, and
	 * the new value is written to both the box and the matching preference, so the two stay in
	 * step until the next save. This one handles cb7 and tablet mode.
	 */
	public void settab(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb7);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setTabletMode(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setTabletMode(true);
    		
    	}
		
	}
	
	/**
	 * cbads is inverted relative to the preference: checked means ads are off, as seeded from
	 * !isAdsShown in onCreate. Turning ads back on goes through a Yes/No dialog whose buttons both
	 * use ConfirmDialogListener. Turning ads off happens at once, with no prompt.
	 */
	public void setads(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cbads);
		
		if(cb.isChecked())
    	{
			final ConfirmDialogListener dialogClickListener = new ConfirmDialogListener(this, cb);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Enable ADS?").setPositiveButton("Yes", dialogClickListener)
			    .setNegativeButton("No", dialogClickListener).show();
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setAdsShown(false);
    	}
	}
	
	/**
	 * cb2 holds the BsCam preference.
	 */
	public void setbcam(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb2);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setBsCam(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setBsCam(true);
    		
    	}
	}
	
	/**
	 * cb10 holds the Gscam preference.
	 */
	public void setgcam(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb10);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setGscam(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setGscam(true);
    		
    	}
	}
	
	/**
	 * cb11 holds the Breal preference.
	 */
	public void setbreal(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb11);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setBreal(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setBreal(true);
    		
    	}
	}
	
	
	/**
	 * cb5 holds the hold-EMF preference.
	 */
	public void setemf(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb5);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setHoldEmf(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setHoldEmf(true);
    	}
	}
	
	/**
	 * cb3 holds the hold-level preference.
	 */
	public void setliv(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb3);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setHoldLevel(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setHoldLevel(true);
    	}
	}
	
	/**
	 * cb1 shows the flash-disabled flag, so checked means flash is disabled.
	 */
	public void setluce(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb1);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setFlashDisabled(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setFlashDisabled(true);
    	}
	}
	
	/**
	 * cb6 holds the light-on-at-start preference.
	 */
	public void setluces(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb6);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setLightOnAtStart(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setLightOnAtStart(true);
    	}
	}
	
	/**
	 * cb8 holds the metric-units preference.
	 */
	public void setmm(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb8);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setMetric(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setMetric(true);
    	}
	}
	
	/**
	 * cb9 holds the preview-hidden preference.
	 */
	public void setstc(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb9);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setPreviewHidden(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setPreviewHidden(true);
    	}
	}
	
	/**
	 * cb4 holds the landscape-mirror preference.
	 */
	public void setspe(View v)
	{
		CheckBox cb = (CheckBox) findViewById(R.id.cb4);
		
		if(cb.isChecked())
    	{
    		cb.setChecked(false);
    		AppPrefs.getInstance().setLandscapeMirror(false);
    	}
    	else
    	{
    		cb.setChecked(true);
    		AppPrefs.getInstance().setLandscapeMirror(true);
    	}
	}
	
	public void setdirnote(View v)
	{
	  TextView t =(TextView) findViewById(R.id.dirnote);
	  // A one-element array lets DirectoryPickListener write the chosen path back from inside its
	  // callback; it also receives the dirnote view.
	  final String[] current_dir = {""};
	  FolderPicker folderPicker;
	  folderPicker = new FolderPicker(this, new DirectoryPickListener(this,current_dir,t));
	  folderPicker.setShowNewFolder(true);
	  // The picker opens at the currently saved note folder and offers a new-folder button.
	  folderPicker.show(AppPrefs.getInstance().getNoteSaveFolder());
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		//DISABLE BUTTON FOR PRO VERSION
		
		TableRow tr=(TableRow) findViewById(R.id.TabPro);
		
		// Pro users do not see the purchase row. Other users get a long-click listener on that row
		// instead.
		if(isPro)
		{
			tr.setVisibility(View.GONE); //Make it invisible
		}
		else
		{
			// Put the long click listener!
			tr.setOnLongClickListener(new PasswordLongClickListener(this,this));
		}
		
		TextView enableAds=(TextView) findViewById(R.id.disableadstxt);
		if(isPro)
		{
		  	// The reset long-click is attached only for pro users, on the same text that non-pro
		  	// users see dimmed below.
		  	enableAds.setOnLongClickListener(new ResetPasswordLongClickListener(this,this));
		}
		
		TextView ttl=(TextView) findViewById(R.id.TextView11);
		// For example, a versionName of "2.1" with isPro true gives "ABOUT v2.1 PRO". A null
		// versionName shows as "ABOUT vnull".
		ttl.setText("ABOUT v"+versionName+(isPro ?" PRO":""));
		
		// Non-pro users get the ads row disabled and its label drawn white at alpha 150 of 255, so
		// it looks inactive.
		if(!isPro)
		{
    		{
        		final TableRow da=(TableRow) findViewById(R.id.TabAds);
        		
        		da.setEnabled(false);
        		TextView t =(TextView) findViewById(R.id.disableadstxt);
        		
            	t.setTextColor(Color.argb(150, 255, 255, 255));
        	}
		}
		
		accountText=(TextView) findViewById(R.id.accountTxt);
		// Refreshed from prefs on every resume, so the shown user follows whatever the account
		// flow has stored.
		accountText.setText(AppPrefs.getInstance().getUser());
	}
}
