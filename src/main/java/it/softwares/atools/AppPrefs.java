/*
 * Keeps the app's settings in one private SharedPreferences file behind a single shared instance.
 * initWith must run before any getter or setter, since the preference and editor fields stay null
 * until then. Setters stage values on one shared editor. Some setters commit at once through
 * save(); the rest wait for a later save(). A staged value is not visible to the getters until it
 * has been committed.
 */
package it.softwares.atools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;

public class AppPrefs {

    public final static String[] LANGUAGES = {"ar_AR", "zh_CN", "de_DE",
            "en_UK", "en_US", "es_ES", "fr_FR", "pt_PT", "pt_BR", "pl_PL",
            "it_IT", "ja_JA", "ko_KR", "ru_RU"};
    /**
     * Created eagerly, so getInstance normally hands back this object; the null check there only
     * rebuilds it if the field is cleared.
     */
    private static AppPrefs instance = new AppPrefs();
    private boolean ready = true;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    private AppPrefs() {
    }

    /**
     * Synchronized, so concurrent first calls still share one instance and one editor.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) instance = new AppPrefs();
        return instance;

    }

    public float getTelCalibration() {
        return prefs.getFloat("tel_cal", 0);
    }

    public int getTelHeight() {
        return prefs.getInt("tel_h", 150);
    }

    public boolean isBsCamEnabled() {
        return prefs.getBoolean("bscam", true);
    }

    public boolean isBrealEnabled() {
        return prefs.getBoolean("breal", true);
    }

    public boolean isGscamEnabled() {
        return prefs.getBoolean("gscam",true);
    }

    public String getUser() {
        return prefs.getString("user", "");
    }

    public String getPass() {
        return prefs.getString("pass", "");
    }

    /**
     * Falls back to the stored "gAd" flag when "is_ads" was never written, and to true when
     * neither key exists.
     */
    public boolean isAdsShown() {
        return prefs.getBoolean("is_ads", prefs.getBoolean("gAd", true));
    }

    public String getNoteSaveFolder() {
        // When nothing is stored, the default is a folder under the external storage root, built
        // fresh on each call.
        return prefs.getString("notesavef", Environment.getExternalStorageDirectory().getPath() + "/aTools/Recordings");
    }

    /**
     * Appends '+' for pro users and a space otherwise, e.g. "2.1+" or "2.1 ". Any failure returns
     * "?", including a null context before initWith has run.
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager()
                    .getPackageInfo(
                            context.getPackageName(), 0).versionName + (getPro() ? '+' : ' ');
        } catch (Exception ex) {
            return "?";
        }
    }


    public void setHoldEmfValue(float f) {
        editor.putFloat("hold_emfv", f);
    }

    public void setLanguage(int i) {
        editor.putInt("lang", i);
    }
    
    
    /**
     * Unlike the plain setters, this one commits at once, and that also commits anything staged
     * earlier on the shared editor.
     */
    public void setLastBugTime(long l) {
        editor.putLong("glastbug", l);
        save();
    }

    /**
     * Preferences come from the application context, but the caller's context is what
     * getAppVersion and isTablet use. Calling this again makes a new editor, so puts staged on the
     * old one and not yet saved are no longer committed by save().
     */
    public void  initWith(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences(
                "tutto", Context.MODE_PRIVATE);
        editor = prefs.edit();
        context = ctx;
    }

    public void setHoldLevel(Boolean hold_level) {
        editor.putBoolean("hold_level", hold_level);
    }

    /**
     * Only a note of two or more characters is stored. save() still runs for shorter text and
     * commits any other staged edits. A null argument throws.
     */
    public void setNote(String temptext) {


        if (temptext.length() > 1)

            editor.putString("gfilenota", temptext);


        save();

    }

    /**
     * Keys carry the widget id as a suffix, so each widget has its own four entries. Nothing is
     * committed until save().
     */
    public void saveWidget(String notePath, int backgroundColor,
                           int textColor, int textSize, int widgetId) {
        editor.putString("wg_n" + widgetId, notePath);
        editor.putInt("wg_nb" + widgetId, backgroundColor);
        editor.putInt("wg_nt" + widgetId, textColor);
        editor.putInt("wg_nts" + widgetId, textSize);
    }

    public void setAdsFlag(boolean b) {
        editor.putBoolean("gAd", b);
        save();
    }

    /**
     * Non-pro users see ads according to "gAd" alone; pro users go through isAdsShown, which
     * prefers "is_ads".
     */
    public boolean shouldShowAds() {
        return !getPro() ? prefs.getBoolean("gAd", true) : isAdsShown();
    }

    public void setCalRatio(float f) {
        editor.putFloat("cal_r", f);
    }

    public void setTelHeight(int tht) {
        editor.putInt("tel_h", tht);
    }

    public void setLastClickTime(long l) {
        editor.putLong("glastclic", l);
        save();
    }

    public void setKey(String f) {
        editor.putString("key", f);
    }

    public void setPro(boolean pr) {
        editor.putBoolean("gPro", pr);
        save();
    }
    public boolean hasGyroscope() {
        return prefs.getBoolean("gHGon", true);
    }

    public void setTelCalibration(float f) {
        editor.putFloat("tel_cal", f);
    }

    public void setHoldLevelValue(String s) {
        editor.putString("hold_levelv", s);
    }

    public void setTorchOn(boolean b) {
        editor.putBoolean("gFlOn", b);
        save();
    }

    public boolean hasGravitySensor() {
        return prefs.getBoolean("gHGra", true);
    }

    /**
     * Returns path, background colour, text colour and text size as decimal strings, in that
     * order. Opaque colour defaults print as negative ints: argb(255,33,33,33) is 0xFF212121,
     * which gives "-14606047". An unknown id yields "" for the path and "15" for the size.
     */
    public String[] getWidgetNotes(int i) {
        return new String[]{prefs.getString("wg_n" + i, ""),
                prefs.getInt("wg_nb" + i, Color.argb(255, 255,
                        255, 115))
                        + "",
                prefs.getInt("wg_nt" + i, Color.argb(255, 33,
                        33, 33))
                        + "",
                prefs.getInt("wg_nts" + i, 15) + ""
        };

    }

    public void setUser(String us) {
        editor.putString("user", us);
    }

    public void setScreenOn(boolean b) {
        editor.putBoolean("gScOn", b);
        save();
    }

    public boolean hasAccelerometer() {
        return prefs.getBoolean("gHacc", true);
    }

    public void setPass(String us) {
        editor.putString("pass", us);
    }

    public void setHasGyroscope(boolean setted) {
        editor.putBoolean("gHGon", setted);
        save();
    }
    
    public boolean hasFlash() {
        return prefs.getBoolean("gHflash", true);
    }

    public void setNoteSaveFolder(String f) {
        editor.putString("notesavef", f);
    }
    
    public void setHasGravitySensor(boolean chk) {
        editor.putBoolean("gHGra", chk);
        save();
    }

    public boolean hasOrientation() {
        return prefs.getBoolean("gHOri", true);
    }

    public void setHasAccelerometer(boolean chk) {
        editor.putBoolean("gHacc", chk);
        save();
    }

    public boolean hasMagnetometer() {
        return prefs.getBoolean("gHmag", true);
    }

    public boolean getPro() {
        return prefs.getBoolean("gPro", false);
    }

    public void setHasFlash(boolean chk) {
        editor.putBoolean("gHflash", chk);
        save();
    }
    
    public boolean hasAutoFocus() {
        return prefs.getBoolean("gHfocus", false);
    }

    public void setHasOrientation(boolean chk) {
        editor.putBoolean("gHOri", chk);
        save();
    }

    public boolean hasLightSensor() {
        return prefs.getBoolean("gHlux", true);
    }

    public String getNote() {
        return prefs.getString("gfilenota", "");
    }

  public void setHasMagnetometer(boolean chk) {
        editor.putBoolean("gHmag", chk);
        save();
    }

    public long getLastBugTime() {
        return prefs.getLong("glastbug", 0L);
    }

    public void setHasAutoFocus(boolean chk) {
        editor.putBoolean("gHfocus", chk);
        save();
    }

    public long getLastClickTime() {
        return prefs.getLong("glastclic", 0L);
    }
    
    public void setHasLightSensor(boolean chk) {
        editor.putBoolean("gHlux", chk);
        save();
    }

    public String getKey() {
        return prefs.getString("key", "");
    }
   
    
    public void setFlashDisabled(boolean chk) {
        editor.putBoolean("is_flash", chk);
    }

    public int getLanguage() {
        return prefs.getInt("lang", -1);
    }

    public void setLightOnAtStart(boolean b) {
        editor.putBoolean("is_flashs", b);
    }

    public void setLandscapeMirror(boolean b) {
        editor.putBoolean("is_lmirror", b);
    }

    public boolean isFlashDisabled() {
        return prefs.getBoolean("is_flash", false);
    }

    public void setHoldEmf(boolean b) {
        editor.putBoolean("hold_emf", b);
    }

    public boolean isLightOnAtStart() {
        return prefs.getBoolean("is_flashs", true);
    }


    public void setTabletMode(boolean b) {
        editor.putBoolean("is_tab", b);
    }

    public boolean isHoldLevel() {
        return prefs.getBoolean("hold_level", false);
    }

    /**
     * The default holds three zero values separated by '@'.
     */
    public String getHoldLevelValue() {
        return prefs.getString("hold_levelv", "0.0@0.0@0.0");
    }

    public void setMetric(boolean b) {
        editor.putBoolean("is_met", b);
    }

    public void setPreviewHidden(boolean b) {
        editor.putBoolean("l_stc", b);
    }


    public boolean isLandscapeMirror() {
        return prefs.getBoolean("is_lmirror", true);
    }


    /**
     * commit() writes synchronously on the calling thread and flushes every put staged on the
     * shared editor since the last commit. Its boolean result is ignored.
     */
    public void save() {
        editor.commit();
    }

    public void setBsCam(boolean b) {
        editor.putBoolean("bscam", b);
    }

    public boolean isHoldEmf() {
        return prefs.getBoolean("hold_emf", false);
    }

    public float getHoldEmfValue() {
        return prefs.getFloat("hold_emfv", 0);
    }

    public void setBreal(boolean b) {
        editor.putBoolean("breal", b);
    }

    public void setGscam(boolean b) {
        editor.putBoolean("gscam", b);
    }

    /**
     * With no stored value, the tablet check runs on the saved context, so initWith must have been
     * called first.
     */
    public boolean isTablet() {
        return prefs.getBoolean("is_tab", AppUtils.isTablet(context));

    }

    public void setAdsShown(boolean b) {
        editor.putBoolean("is_ads", b);
    }

    public boolean isTabFullscreen() {
        return prefs.getBoolean("is_tabf", false);
    }

    public boolean isMetric() {
        return prefs.getBoolean("is_met", true);
    }

    public float getCalRatio() {
        return prefs.getFloat("cal_r", 1);
    }

    public boolean isPreviewHidden() {
        return prefs.getBoolean("l_stc", true);
    }

}
