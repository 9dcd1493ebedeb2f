/*
 * Runs the camera with its torch lit and delivers NV21 preview frames to a
 * HeartRatePreviewCallback, while keeping the preview surface fully transparent. onResume opens
 * and configures the camera through startCamera and starts the previews; onPause stops and
 * releases it, and onDestroy releases it again if a reference remains. Buttons toggle the torch,
 * step the zoom down or up with a seek bar tracking it, pause or resume, and copy the shown colour
 * text into a saved panel. Beat count, torch start time and colour mode live in static
 * package-visible fields.
 */
package it.softwares.atools;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class cardio    extends Activity {
	static final AtomicBoolean processing                             = new AtomicBoolean(false);
	static double beatCount                                           = 0;
	static long torchOnTime                                           = 0;
	private SurfaceView preview                                       = null;
	private static   int                                      counter  = 0   ;
	
	static ColorMode colorMode                                        = ColorMode.GREEN;
		

    private com.google.android.apps.analytics.GoogleAnalyticsTracker analytics;
	private CameraPreview           overlay;

	private int screenWidth                                           = 0;
	private int screenHeight                                          = 0;


    private boolean adsVisible                                        = false;
    
    private boolean previewing                                        = false;



    Camera camera;
    private int     colorValue;
    private int     savedValue;
    private int     resetValue;
    private int     step;
    List            pendingItems = new ArrayList();
    List            cachedItems  = new ArrayList();
    private List    mList        = new ArrayList();
	
    /**
     * Torch state as set by this activity. flash, meno, piu and startCamera write the flash mode
     * from it whenever they apply parameters, so zoom steps keep the torch as the user left it.
     */
    boolean torchOn                                                   = false;
    /**
     * True while the display is in the playing state; plpa flips it and piu checks it.
     */
    boolean playing                                                   = true;

    private final Camera.AutoFocusCallback focusCallback              = new CardioAutoFocusListener(this);


    
	/**
	 * Opens the camera and sets, in order: portrait rotation, a preview size fitted to the screen,
	 * NV21 format, torch mode and the heart-rate frame callback. It then re-applies the torch and
	 * wires the zoom seek bar, and each of those last two stages catches and reports its own
	 * exception.
	 */
	private void startCamera() {
		try {
			camera = Camera.open();
			
			savedValue = resetValue;

			if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// In portrait the preview is turned 90 degrees, because camera preview sizes are
				// given in landscape.
				setCameraRotation(camera, 90);
			}

			overlay.setCamera(camera);
			
			Camera.Parameters parameters = camera.getParameters();
		    ArrayList<Camera.Size> cs    = (ArrayList<Camera.Size>) parameters.getSupportedPreviewSizes();
		    ViewGroup.LayoutParams lp    = preview.getLayoutParams();
            Camera.Size optimalSize      = AppUtils.getOptimalPreviewSize(cs, screenHeight, screenWidth);
            float  aspectRatio           = (float) optimalSize.width / optimalSize.height;
            // This local shadows the field. The preview takes the full screen width and a height
            // set by the chosen size's aspect ratio: a 640×480 size on a 720 px wide screen gives
            // 640/480 ≈ 1.333 × 720 = 960 px.
            int    screenHeight          = (int) (aspectRatio * this.screenWidth);
            
            lp.width                     = this.screenWidth;
            lp.height                    = screenHeight;
            
            preview.setLayoutParams(lp);
            
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
        
            // Alpha 0 hides the preview picture while the surface stays in the layout.
            preview.setAlpha(0.0f);
            
            
       		parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
       		torchOn                      = true;
	        // Records when the torch went on, kept in a static alongside beatCount for the frame
	        // processing.
	        torchOnTime                  = System.currentTimeMillis();
	        camera.setParameters(parameters);			
			camera.setPreviewCallback(new HeartRatePreviewCallback(this));
			
			
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}
		
		// Re-reads the parameters after the first stage, sets torch mode again when torchOn is
		// true, and applies them in a separate step.
		Parameters p = camera.getParameters();
		if (torchOn)
			p.setFlashMode(Parameters.FLASH_MODE_TORCH);
		try {
			camera.setParameters(p);
		}
		catch(Exception e) {
			e.printStackTrace();
			AppUtils.reportBug(e);
		}
		
		try {
			SeekBar sb = (SeekBar) this.findViewById(R.id.setComp);
			sb.setMax( p.getMaxZoom() );
			// The seek bar runs from 0 to the camera's maximum zoom level; its listener receives
			// these parameters.
			sb.setOnSeekBarChangeListener( new CardioZoomSeekListener(this, p) );
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.reportBug(e);
		}
		
	}
    
	/**
	 * Calls setDisplayOrientation through reflection. Where the method does not exist, getMethod
	 * throws and the error is reported instead of ending the activity.
	 */
	void setCameraRotation(Camera camera, int rotation) {
		try {
			Method rotationMethod = camera.getClass().getMethod("setDisplayOrientation", new Class[] { int.class });
			if (rotationMethod != null) {
				rotationMethod.invoke(camera, new Object[] { rotation });
			}
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}
	}
	public void close(View view) {
		this.finish();
	}
	
    /**
     * Flips the torch between torch mode and off and records the new state in torchOn. The
     * parameters are applied in a second step whose failure is reported on its own.
     */
    public void flash(View view) {
    	 Camera.Parameters p = null;
    	
         try {
             p = camera.getParameters();
             if (!torchOn) {
                 p.setFlashMode(Parameters.FLASH_MODE_TORCH);
                 torchOn = true;
             } else {
                 p.setFlashMode(Parameters.FLASH_MODE_OFF);
                 torchOn = false;
             }
             
         } catch (Exception e) {
 			AppUtils.reportBug(e);
         }
 		
 		
 		try {
 			camera.setParameters(p);
 		}
 		catch(Exception e) {
 			e.printStackTrace();
 			AppUtils.reportBug(e);
 		} 	 
    }


    /**
     * Lowers zoom by one level while it is above 0. With smooth zoom the camera moves to the new
     * level itself; otherwise the level is written into the parameters. The flash mode is
     * rewritten from torchOn before applying, the seek bar is set from the parameters' zoom value,
     * and any exception is ignored.
     */
    public void meno(View view) {
        try {
        	Camera.Parameters p = camera.getParameters();
        	SeekBar sb          = (SeekBar) this.findViewById(R.id.setComp);
        	
    		if (p.getZoom() > 0) {
    			if (p.isSmoothZoomSupported())
    				camera.startSmoothZoom( p.getZoom() - 1 );
    			else
    				p.setZoom( p.getZoom() - 1 );
    			
    			if (torchOn)
    				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
    			else
    				p.setFlashMode(Parameters.FLASH_MODE_OFF);
    			
    			camera.setParameters(p);
    			sb.setProgress(p.getZoom());
    		} 
        }                
    	catch (Exception e) {
    		
    	}    	
    }
    

    
	/**
	 * Sets up the layout, the ad banner (or hides the ad area, depending on preferences), the
	 * screen metrics, and the preview surface with its CameraPreview overlay. The camera itself is
	 * opened later, in onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		this.analytics             = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
		analytics.startNewSession("UA-XXXXXXX-X", 10, this);
		analytics.trackPageView("/Lente");
		
		this.setContentView(R.layout.cardio);
		AppUtils.animateView( findViewById(android.R.id.content), R.anim.fade_in, this);	
		
		AppPrefs.getInstance().initWith(getApplicationContext());
		AppPrefs.getInstance().getPro();
		
		if (AppPrefs.getInstance().shouldShowAds()) {
			AdManager am = new AdManager();
			am.loadBanner(this, (LinearLayout) findViewById(R.id.ads), com.google.android.gms.ads.AdSize.SMART_BANNER);
		}
		else {
	        LinearLayout ll = (LinearLayout) findViewById(R.id.ads);
	        ll.setVisibility(View.GONE);							
		}
		

    	this.adsVisible            = AppPrefs.getInstance().hasAutoFocus();	
    		
		DisplayMetrics dm          = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
        screenWidth                = dm.widthPixels;
        screenHeight               = dm.heightPixels;	
	
		preview             = ( SurfaceView) this.findViewById(R.id.PREVIEW);
        overlay             = new CameraPreview(this, preview);
        step                = 1;
		// n % n is 0 for any nonzero n, so resetValue starts at 0; startCamera copies it into
		// savedValue.
		resetValue          = step % step;
	}
	
	/**
	 * Ends the analytics session and releases the camera if a reference is still held; release
	 * errors are printed and reported.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		
		 analytics.stopSession();

         try {         	 
         	if (camera != null)
         		camera.release();
         } catch (Exception e1) {
         	e1.printStackTrace();
 			AppUtils.reportBug(e1);
         }

        previewing = false;
	}

    /**
     * Stops the preview and detaches the frame callback before releasing the camera, so the
     * callback is cleared first. Errors are ignored so super.onPause still runs.
     */
    @Override
    public void onPause() {  	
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
    
    /**
     * Opens the camera again on every resume, since onPause released it, then starts the overlay
     * and camera previews. The overlay is shrunk to 1×1 and made invisible.
     */
    @Override
	public void onResume() {
	
		super.onResume();
		
		try {
			 startCamera();
			 preview.setAlpha(0.0f);
			 overlay.startPreview(camera);
			 camera.startPreview();
		     overlay.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
		     overlay.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			AppUtils.reportBug(e);
		}
    }
    
	/**
	 * Raises zoom by one level up to the maximum, mirroring meno. If the preview is playing and
	 * the camera reports no zoom support, plpa switches to paused first.
	 */
	public void piu(View view) {

        try {
         	Camera.Parameters p = camera.getParameters();

         	if (playing && !p.isZoomSupported()) 
         		this.plpa(null);
         		 
         	SeekBar sb = (SeekBar) this.findViewById(R.id.setComp);
         	
    		if (p.getZoom() < p.getMaxZoom() ) {
    			
    			if (p.isSmoothZoomSupported())
    				camera.startSmoothZoom( p.getZoom() + 1 );
    			else
    				p.setZoom( p.getZoom() + 1 );
    			
    			if (torchOn)
    				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
    			else
    				p.setFlashMode(Parameters.FLASH_MODE_OFF);
    			
    			camera.setParameters(p);
    			     			
    			sb.setProgress(p.getZoom());
    		} 
        }                
    	catch (Exception e) {
    		
    	}
    }  
	    
    /**
     * Toggles between paused and playing. Pausing shows the play icon, switches an active torch to
     * flash mode ON and clears torchOn, clears the previewing and playing flags, and keeps the
     * preview transparent. Resuming shows the pause icon, restarts the overlay and camera
     * previews, sets both flags, and hides the share button.
     */
    public void plpa(View view) {
		ImageButton pp = (ImageButton) this.findViewById(R.id.plpa);
        	
        try {
            	
           	if (playing) {
           		pp.setImageResource(R.drawable.play);
           		
                if (torchOn) {
                	Camera.Parameters p = camera.getParameters();
                	p.setFlashMode(Parameters.FLASH_MODE_ON);
	     			camera.setParameters(p);
	     			torchOn = false;
                }
           		
           		previewing = false;
           		playing = false;           		           		
           		preview.setAlpha(0.0f);
           	} else {
           		pp.setImageResource(R.drawable.pause);
				                       		
           		try {
           			overlay.startPreview(camera);	
           			camera.startPreview();
           			
	           		previewing = true;
	           		playing = true;
				} catch (Exception e) {
					e.printStackTrace();
                	AppUtils.reportBug(e);
				}               		           		

 
           		ImageButton bShare = (ImageButton) this.findViewById(R.id.bShare);
           		bShare.setVisibility(View.GONE);
           	}
            }
            
        catch (Exception e1) {
            	e1.printStackTrace();
            	AppUtils.reportBug(e1);
            }                
    } 
  	  	    
    /**
     * Copies the current hex and RGB text into the saved-colour labels and paints the saved panel
     * with colorValue.
     */
    public void saveColor(View view) {
    	TextView hex  = (TextView) findViewById(R.id.colorHex);
    	TextView rgb  = (TextView) findViewById(R.id.colorRGB);

    	TextView Chex  = (TextView) findViewById(R.id.CcolorHex);
    	TextView Crgb  = (TextView) findViewById(R.id.CcolorRGB);

    	LinearLayout saved = (LinearLayout) findViewById(R.id.cCol);
    	

    	Chex.setText( hex.getText() );
    	Crgb.setText(rgb.getText() );
    	saved.setBackgroundColor(colorValue);

    }
}
