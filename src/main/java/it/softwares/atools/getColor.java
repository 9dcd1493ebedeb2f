/*
 * Shows a live back-camera preview whose frames go to PreviewColorCallback, with buttons for
 * torch, autofocus, stepped zoom, freezing the frame, saving the shown color and sharing it as
 * text. onResume opens and configures the camera through startCamera and starts the preview, and
 * onPause stops and releases it. flashOn and playing are state shared by the button handlers: zoom
 * steps rewrite the flash mode from flashOn, freezing clears flashOn, and focus only acts while
 * playing. share sends the labels saveColor last filled, not the live ones.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class getColor extends Activity {

    private SurfaceView previewView;

    private CameraPreview cameraPreview;

    private com.google.android.apps.analytics.GoogleAnalyticsTracker tracker;

    private int zeroLevel;
    private int stepSize;
    private boolean previewing = false;
    boolean flashOn = false;
    /**
     * True while the live preview runs, false while plpa holds a frozen frame.
     */
    boolean playing = true;
    private boolean focusSupported = false;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int currentZoom;

    int savedColor;

    Camera camera;

    /**
     * One callback instance serves every autoFocus request made by focus.
     */
    private final Camera.AutoFocusCallback autoFocusCallback
            = new GetColorAutoFocusListener(this);

    /**
     * Called from onResume; failures inside the first try are reported and the method carries on
     * to the flash and zoom setup.
     */
    private void startCamera() {
        try {
            camera = Camera.open();
            currentZoom = zeroLevel;
            // In portrait the display is rotated 90 degrees; landscape keeps the default
            // orientation.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setCameraOrientation(camera, 90);
            }
            cameraPreview.setCamera(camera);
            Camera.Parameters params = camera.getParameters();
            ArrayList<Camera.Size> sizes = (ArrayList<Camera.Size>) params.getSupportedPreviewSizes();
            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();

            Camera.Size testSize = AppUtils.getOptimalPreviewSize(sizes, screenHeight, screenWidth);
            float ratio = (float) testSize.width / testSize.height;
            layoutParams.width = screenWidth;
            // Example: a 1280x720 preview gives ratio 1.78, so on a 720 px wide screen the view
            // becomes 720 by 1280, its long side vertical.
            layoutParams.height = (int) (screenWidth * ratio);
            previewView.setLayoutParams(layoutParams);

            params.setPreviewSize(testSize.width, testSize.height);
            // NV21 is the YUV layout of each preview frame handed to PreviewColorCallback.
            params.setPreviewFormat(ImageFormat.NV21);

            camera.setParameters(params);
            camera.setPreviewCallback(new PreviewColorCallback(this));
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
        // flashOn survives onPause, so a torch that was on before pausing is switched on again
        // after reopening.
        Camera.Parameters params = camera.getParameters();
        if (flashOn) {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBug(e);
        }

        try {
            final SeekBar zoomBar = (SeekBar) findViewById(R.id.setComp);
            // The bar spans 0 to the camera's highest zoom index, the same range meno and piu step
            // within.
            zoomBar.setMax(params.getMaxZoom());
            zoomBar.setOnSeekBarChangeListener(new GetColorZoomSeekListener(this, params));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBug(e);
        }
    }

    // called by reflection so older camera APIs without setDisplayOrientation do not fail
    void setCameraOrientation(Camera camera, int angle) {
        try {
            // getMethod throws NoSuchMethodException instead of returning null when the method is
            // absent, so that case ends in the catch and the orientation is left unchanged.
            Method rotateMethod = camera.getClass().getMethod(
                    "setDisplayOrientation", new Class[]{int.class});
            if (rotateMethod != null) {
                rotateMethod.invoke(camera, new Object[]{angle});
            }
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    /**
     * Toggles the torch on or off; flashOn flips only after setFlashMode succeeds, so a failure
     * reading parameters leaves the flag unchanged.
     */
    public void flash(View v) {
        Camera.Parameters params = null;
        try {
            params = camera.getParameters();
            if (!flashOn) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                flashOn = true;
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flashOn = false;
            }
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBug(e);
        }
    }

    public void focus(View v) {
        if (playing) {
            final ImageButton focus = (ImageButton) findViewById(R.id.bfocus);
            // The button stays disabled after this method returns; nothing here re-enables it.
            focus.setEnabled(false);
            try {
                // A pending focus request is cancelled first so the new one starts fresh.
                camera.cancelAutoFocus();
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, "Autofocus Error!", Toast.LENGTH_SHORT);
                toast.show();
                e.printStackTrace();
                // On failure the button is hidden, not just left disabled, so autofocus isn't
                // offered again.
                focus.setVisibility(View.GONE);
                AppUtils.reportBug(e);
            }
        }
    }

    /**
     * Lowers zoom one index per press and does nothing at 0; for example from zoom 3 the params
     * and bar move to 2, and smooth zoom heads there when supported.
     */
    public void meno(View v) {
        try {
            Camera.Parameters params;
            params = camera.getParameters();
            final SeekBar zoomBar = (SeekBar) findViewById(R.id.setComp);

            if (params.getZoom() > 0) {
                // The new zoom is also set in params, so that setParameters below keeps it and the
                // SeekBar shows it.
                if (params.isSmoothZoomSupported()) {
                    camera.startSmoothZoom(params.getZoom() - 1);
                }
                params.setZoom(params.getZoom() - 1);
                // setParameters writes the full set, so the flash mode is set from flashOn to keep
                // the torch as the user left it.
                if (flashOn) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(params);

                zoomBar.setProgress(params.getZoom());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById below; the camera itself is only opened in
        // onResume.
        super.onCreate(savedInstanceState);
        tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 10, this);
        tracker.trackPageView("/Lente");
        setContentView(R.layout.getcolor);
        AppUtils.animateView(findViewById(android.R.id.content), R.anim.fade_in, this);

        AppPrefs.getInstance().initWith(getApplicationContext());
        AppPrefs.getInstance().getPro();
        if (AppPrefs.getInstance().shouldShowAds()) {
            final AdManager manager = new AdManager();
            manager.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
        } else {
            ((LinearLayout) findViewById(R.id.ads)).setVisibility(View.GONE);
        }

        // Without autofocus the focus button is hidden further down.
        focusSupported = AppPrefs.getInstance().hasAutoFocus();

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        previewView = (SurfaceView) findViewById(R.id.PREVIEW);
        cameraPreview = new CameraPreview(this, previewView);

        stepSize = 1;
        // 1 % 1 = 0, so zeroLevel is 0 and each startCamera resets currentZoom to 0.
        zeroLevel = stepSize % stepSize;

        AppPrefs.getInstance().initWith(getApplicationContext());

        //removing flashOn button
        if (!AppPrefs.getInstance().hasFlash() || AppPrefs.getInstance().isFlashDisabled()) {
            ((ImageButton) findViewById(R.id.bFlash)).setVisibility(View.GONE);
        }

        if (!focusSupported) {
            ((ImageButton) findViewById(R.id.bfocus)).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the analytics session started in onCreate and releases the camera if one was
        // opened.
        super.onDestroy();
        tracker.stopSession();
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBug(e);
        }
        previewing = false;
    }

    @Override
    public void onPause() {
        // The preview callback is cleared before release so no frame reaches PreviewColorCallback
        // afterwards; errors are swallowed so super.onPause always runs.
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            }
            previewing = false;
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The camera must be configured and given to cameraPreview before the hardware preview
        // starts.
        try {
            startCamera();
            previewView.setVisibility(View.VISIBLE);
            cameraPreview.startPreview(camera);
            camera.startPreview();
        } catch (Exception e) {
            AppUtils.reportBug(e);
        }
    }

    public void piu(View v) {
        try {
            Camera.Parameters params = camera.getParameters();
            // With no zoom support, a press during live preview freezes the frame through plpa;
            // the zoom step below still runs.
            if (playing) {
                if (!params.isZoomSupported()) {
                    plpa(null);
                }
            }

            final SeekBar zoomBar = (SeekBar) findViewById(R.id.setComp);

            // At the maximum zoom index the press does nothing; otherwise zoom, flash mode and bar
            // update as in meno, one step up.
            if (params.getZoom() < params.getMaxZoom()) {
                if (params.isSmoothZoomSupported()) {
                    camera.startSmoothZoom(params.getZoom() + 1);
                }
                params.setZoom(params.getZoom() + 1);
                if (flashOn) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                camera.setParameters(params);
                zoomBar.setProgress(params.getZoom());
            }
        } catch (Exception ignored) {
        }
    }

    public void plpa(View v) {
        ImageButton freeze = (ImageButton) findViewById(R.id.plpa);
        final ImageView foto = (ImageView) findViewById(R.id.FOTO);

        try {
            if (playing) {
                freeze.setImageResource(R.drawable.play);
                // Freezing sets flash mode to FLASH_MODE_ON rather than off and clears flashOn, so
                // the next flash press asks for the torch again.
                if (flashOn) {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    camera.setParameters(params);
                    flashOn = false;
                }
                camera.stopPreview();
                previewing = false;
                playing = false;
                foto.setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.bShare)).setVisibility(View.VISIBLE);
                // The preview surface is made fully transparent while frozen and restored to
                // opaque on resume.
                previewView.setAlpha(0);
            } else {
                freeze.setImageResource(R.drawable.pause);

                try {
                    // Resuming gives the camera to cameraPreview again before restarting, in the
                    // same order as onResume.
                    cameraPreview.startPreview(camera);
                    camera.startPreview();
                    previewing = true;
                    playing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.reportBug(e);
                }
                // The UI switches back to live mode even when restarting the preview failed.
                foto.setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.bShare)).setVisibility(View.GONE);
                previewView.setAlpha(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportBug(e);
        }
    }

    /**
     * Copies the live hex and RGB labels into the saved ones and paints the saved swatch with
     * savedColor.
     */
    public void saveColor(View v) {
        final TextView cHex = (TextView) findViewById(R.id.colorHex);
        final TextView cRgb = (TextView) findViewById(R.id.colorRGB);
        final TextView savedHex = (TextView) findViewById(R.id.CcolorHex);
        final TextView savedRgb = (TextView) findViewById(R.id.CcolorRGB);
        savedHex.setText(cHex.getText());
        savedRgb.setText(cRgb.getText());
        final LinearLayout savedCol = (LinearLayout) findViewById(R.id.cCol);
        savedCol.setBackgroundColor(savedColor);
    }

    public void share(View v) {
        final TextView cHex = (TextView) findViewById(R.id.CcolorHex);
        final TextView cRgb = (TextView) findViewById(R.id.CcolorRGB);

        // Example: labels holding 255,0,0 and #FF0000 give the two lines RGB: 255,0,0 and HEX:
        // #FF0000.
        String toShare = "RGB: " + cRgb.getText() + "\nHEX: " + cHex.getText();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, toShare);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(sharingIntent, "Share..."));
    }
}
