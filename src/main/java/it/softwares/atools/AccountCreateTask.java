/*
 * Registers or restores an account on a remote service in the background, then stores the
 * credentials and updates the settings screen on the UI thread. doInBackground sends a GET request
 * with the caller-built query and reduces the reply to a short code. onPostExecute turns that code
 * into saved preferences, a toast and the account label text.
 */
package it.softwares.atools;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class AccountCreateTask extends AsyncTask<Void, Void, String> {
	final settings settings;
	final String query;
	final String account;
	final String password;
	final Context ctx;
	AccountCreateTask(settings settings, String query, String account, String password, Context ctx) {
		this.settings = settings;
		this.query = query;
		this.account = account;
		this.password = password;
		this.ctx = ctx;
	}
	protected String doInBackground(Void... params) {
		try {
			URL url = new URL("http://service.example/atools_file_service/account.php?" + query);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Any status other than 200 falls through to return null, which onPostExecute treats
			// like KO.
			if (conn.getResponseCode()==200)
			{
				String ret = AppUtils.readResponse(conn);
				// Only the body's prefix matters: a reply such as EXISTS starts with EXIST and
				// yields EX, and an empty body yields KO.
				return ret.startsWith("CREATE") ? "OK" : 
					   ret.startsWith("EXIST") ? "EX" : "KO";
			}	    
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	protected void onPostExecute(String result) {
		// Compares against the literal codes returned by doInBackground; OK and EX store the same
		// credentials and differ only in the toast text.
		if(result == "OK")
		{
			AppPrefs.getInstance().setUser(account);
			AppPrefs.getInstance().setPass(password);
			AppUtils.makeStyledToast(ctx,"Your account is set to: " + account, Toast.LENGTH_LONG).show();
			settings.accountText.setText(account);

		}
		else if(result == "EX")
		{
			AppPrefs.getInstance().setUser(account);
			AppPrefs.getInstance().setPass(password);
			AppUtils.makeStyledToast(ctx,"Your account is restored: " + account, Toast.LENGTH_LONG).show();
			settings.accountText.setText(account);
		}
		else
		{
			AppUtils.makeStyledToast(ctx, "Error!", Toast.LENGTH_LONG).show();
			settings.accountText.setText("Service temporarily unavailable!");
		}
	}
};
