package it.softwares.atools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/** First-start information screen ("Mostra info"), opened once by MainActivity. */
public class intro extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
	}
	/**
	 * It takes a View so it can serve as a click handler; finishing ends this screen.
	 */
	public void close(View v)
	{
		finish();
	}
}
