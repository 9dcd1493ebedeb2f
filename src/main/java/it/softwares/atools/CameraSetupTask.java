/*
 * Prepares the lighting screen in two stages. The background step loads preferences, copies the
 * torch and preview flags onto the activity and records the display size. The UI-thread step sets
 * the layout, shows or hides ads, picks which SurfaceView serves as the camera preview, and
 * creates the CameraPreview. It ends by setting lightOn, which FlashCheckTask waits on before it
 * continues.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

// AsyncTask per setup iniziale di fotocamera e preferenze
class CameraSetupTask extends AsyncTask<Void, Void, String>
{
    final luce activity;
    final Context appContext;

    CameraSetupTask(luce activity, Context appContext) {
        this.activity = activity;
        this.appContext = appContext;
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        // Runs the background work at display priority so setup finishes quickly.
        android.os.Process.setThreadPriority(
                android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

        // Preferences are initialised before any of the reads below.
        AppPrefs.getInstance().initWith(activity.getApplicationContext());

        activity.torchOn = AppPrefs.getInstance().isLightOnAtStart();
        activity.hideSurface = AppPrefs.getInstance().isPreviewHidden();

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        activity.displayWidth = metrics.widthPixels;
        activity.displayHeight = metrics.heightPixels;

        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        // The layout must be set before any findViewById call below, or those calls find nothing.
        activity.setContentView(R.layout.luce);

        // inizializza pubblicita
        AppPrefs.getInstance().initWith(activity.getApplicationContext());
        AppPrefs.getInstance().getPro();

        // One flag gates both the banner and the interstitial; when it is false, the ad container
        // is removed from the layout.
        boolean isFirstRun = AppPrefs.getInstance().shouldShowAds();

        if (isFirstRun)
        {
            AdManager adMgr = new AdManager();
            adMgr.loadBanner((Activity) appContext, (LinearLayout) activity.findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
        }
        else
        {
            LinearLayout adContainer = (LinearLayout) activity.findViewById(R.id.ads);
            adContainer.setVisibility(View.GONE);
        }

        if (isFirstRun)
        {
            AdManager adMgr = new AdManager();
            adMgr.loadInterstitial((Activity) appContext);
        }

        // hideSurface chooses which SurfaceView becomes the shared luce.preview; the other branch
        // also paints the noCam container black.
        if (activity.hideSurface)
        {
            luce.preview = (SurfaceView) activity.findViewById(R.id.PREVIEW);
        }
        else
        {
            luce.preview = (SurfaceView) activity.findViewById(R.id.pvH);
            final LinearLayout noCam = (LinearLayout) activity.findViewById(R.id.noCam);
            noCam.setBackgroundColor(Color.BLACK);
        }

        activity.previewController = new CameraPreview(appContext, luce.preview);
        activity.screenWidth = 1;
        // Since screenWidth was just set to 1, 1 % 1 makes cameraId 0.
        activity.cameraId = activity.screenWidth % activity.screenWidth;
        // Setting this last releases FlashCheckTask's wait loop, which proceeds only after the
        // preview exists.
        activity.lightOn = true;
    }
}
