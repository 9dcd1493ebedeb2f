/*
 * Holds the state of one MRAID ad shown in a WebView and acts on the commands its script sends.
 * The constructor keeps only the context and ad request; host, logger and webView start null and
 * must be set by the caller before commands, setState or getDisplayMetrics use them.
 * configureWebView prepares a view's settings, injectMraidScript posts the ad script to the main
 * thread once, handleMraidCommand routes close, open, orientation and video requests to the host
 * or reports errors through the logger, and setState echoes state changes back to the script.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.ad.model.AdRequest;
import com.purplebrain.adbuddiz.sdk.config.ConfigManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public final class MraidController {
    private static boolean debugEnabled = false;
    private static boolean clearCacheEnabled = false;
    static boolean verbose = false;
    public MraidActions actions;
    public boolean expanded;
    boolean allowOrientationChange;
    public AdRequest adRequest;
    String forceOrientation;
    public MraidHost host;
    public boolean isExpanded;
    boolean loaded;
    public MraidLogger logger;
    public Point viewportSize;
    /**
     * Accepted forceOrientation values, filled in the constructor; setOrientationProperties
     * rejects anything outside this list.
     */
    List orientations;
    public WebView webView;
    public MraidState state;
    public Context context;

    public MraidController(Context context, AdRequest adrequest) {
        actions = null;
        host = null;
        expanded = false;
        allowOrientationChange = true;
        forceOrientation = "none";
        orientations = null;
        webView = null;
        logger = null;
        state = null;
        isExpanded = false;
        viewportSize = new Point(0, 0);
        loaded = false;
        adRequest = adrequest;
        this.context = context;
        orientations = Arrays.asList(new String[]{
                "none", "portrait", "landscape"
        });
    }

    @SuppressLint("NewApi")
    public static void enableDebugging() {
        // Remote debugging needs both the flag and API 19 or later, where
        // setWebContentsDebuggingEnabled exists.
        if (debugEnabled && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true);
    }

    @SuppressLint({
            "SetJavaScriptEnabled", "NewApi"
    })
    public static void configureWebView(WebView webview) {
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings websettings = webview.getSettings();
        // Lets ad media start without a tap; the setting only exists from API 17.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            websettings.setMediaPlaybackRequiresUserGesture(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Pages loaded from file URLs may not read other files or other origins, while plain
            // file access stays enabled below.
            websettings.setAllowFileAccessFromFileURLs(false);
            websettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            websettings.setAllowContentAccess(false);
        websettings.setJavaScriptEnabled(true);
        websettings.setAllowFileAccess(true);
        if (clearCacheEnabled) {
            webview.clearCache(true);
            // After clearing, content is always fetched from the network.
            websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    // Dispatches an MRAID command received from the ad's JavaScript, keyed by the URI path.
    static void handleMraidCommand(MraidController controller, Uri uri) {
        // Paths other than the four handled here are ignored without any error event.
        if ("/close".equals(uri.getPath())) {
            controller.host.close();
        } else if ("/open".equals(uri.getPath())) {
            String url = uri.getQueryParameter("url");
            // A missing url parameter does nothing and fires no error.
            if (url != null) {
                try {
                    // Building a java.net.URI only checks syntax; for example a url containing a
                    // space throws, so an error event goes to the script instead of opening.
                    new URI(url);
                    controller.host.open(Uri.parse(url));
                } catch (URISyntaxException e) {
                    controller.logger.fireErrorEvent(MraidEvent.ERROR, "'" + url + "' is not a valid URL. Will not be open", "open");
                }
            }
        } else if ("/setOrientationProperties".equals(uri.getPath())) {
            String allowChange = uri.getQueryParameter("allowOrientationChange");
            String orientation = uri.getQueryParameter("forceOrientation");
            // Both parameters are required; if either is absent the command is dropped silently.
            if (allowChange != null && orientation != null) {
                if (!controller.orientations.contains(orientation)) {
                    controller.logger.fireErrorEvent(MraidEvent.ERROR,
                            "'" + orientation
                            + "' is not one of the orientation defined in MRAID 2.0. Allowed values are "
                            + controller.orientations.toString(), "setOrientationProperties");
                } else {
                    // parseBoolean gives true only for "true" in any case, so "yes" or "1" turns
                    // orientation changes off.
                    controller.allowOrientationChange = Boolean.parseBoolean(allowChange);
                    controller.forceOrientation = orientation;
                }
            }
        } else if ("/playVideo".equals(uri.getPath())) {
            String videoUri = uri.getQueryParameter("uri");
            if (videoUri != null) {
                try {
                    new URI(videoUri);
                    controller.host.playVideo(Uri.parse(videoUri));
                } catch (URISyntaxException e) {
                    controller.logger.fireErrorEvent(MraidEvent.ERROR, "'" + videoUri + "' is not a valid URI. Will not be played", "playVideo");
                }
            }
        }
    }

    // Injects the MRAID script into the web view once; the ad's own script wins over the configured one.
    static void injectMraidScript(MraidController controller, WebView view) {
        // The flag is set before the script is checked, so an empty or missing script still uses
        // up the single injection attempt.
        if (!controller.loaded) {
            controller.loaded = true;
            String script;
            if (controller.adRequest.mraidJs != null && controller.adRequest.mraidJs.length() > 0) {
                script = controller.adRequest.mraidJs;
            } else {
                script = ConfigManager.getInstance().getConfig().mraidJs;
            }
            if (script != null && script.length() != 0) {
                // Posting to the main looper keeps the WebView call on the UI thread whatever
                // thread this runs on.
                new Handler(Looper.getMainLooper()).post(new ScriptInjectionTask(controller, view, script));
            }
        }
    }

    public final void setState(MraidState mraidstate) {
        // Repeating the current state sends nothing, so the script sees one stateChange per actual
        // transition; logger must already be set.
        if (state != mraidstate) {
            state = mraidstate;
            logger.invoke("_setState", mraidstate);
            logger.fireEvent(MraidEvent.STATE_CHANGE, mraidstate);
        }
    }

    public final DisplayMetrics getDisplayMetrics() {
        // Reads metrics through the web view's context, so webView must be assigned first.
        return webView.getContext().getResources().getDisplayMetrics();
    }

}
