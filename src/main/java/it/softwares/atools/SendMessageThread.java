/*
 * Runs off the UI thread to prepare a feedback request. It reads the message and mail fields from
 * the sendmsg activity, then UTF-8-encodes them with an app label (name, version, and a P suffix
 * for pro users) and the device model. It opens an HttpURLConnection to the send endpoint and
 * stores it in activity.connection for the activity to use. Failures are reported through
 * AppUtils.reportBug.
 */
package it.softwares.atools;

import android.os.Build;
import android.util.Log;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class SendMessageThread extends Thread {
	final sendmsg activity;
	SendMessageThread(sendmsg activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		EditText mMsg  = (EditText) activity.findViewById(R.id.mMsg);
		EditText mMail = (EditText) activity.findViewById(R.id.mMail);
		String pro = "";
		if(AppPrefs.getInstance().getPro()){
			pro = "P";
		}
		
		String enc = null;
		try{
			 // If any encoding throws, enc stays null and the query text becomes the string null.
			 enc = "app=" + URLEncoder.encode("aTools"+AppPrefs.getInstance().getAppVersion()+  pro, "UTF-8") + 
										"&msg=" + URLEncoder.encode(mMsg.getText().toString(), "UTF-8") +
										"&dev=" + URLEncoder.encode(Build.MODEL, "UTF-8") +
										"&mail=" + URLEncoder.encode(mMail.getText().toString(), "UTF-8");
		} catch(Exception e){
			e.printStackTrace();
			AppUtils.reportBug(e);
		}
		
		URL url = null;
		try {
			url = new URL("http://service.example/app/send.php?" + enc);
			activity.connection = (HttpURLConnection)url.openConnection();
		} catch(Exception e){ AppUtils.reportBug(e);}
		
		//print URL
		Log.d("URL", url+"");
		
	}
};
