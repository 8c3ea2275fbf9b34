/*
 * Holds app-wide static state, fixed service URL parts, and helpers that read and write
 * SharedPreferences and check network connectivity. The preference helpers use two separate files:
 * setPref, getPref, setBoolPref and getBoolPref open the file named after the package, while
 * setPrefBoolean, getPrefBoolean, setPrefString and getPrefString open the file named by the
 * app_name string. A value written through one group is therefore not visible through the other.
 */
package com.midetra.magicvideomaker.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.model.AppList;

import java.util.ArrayList;

public class Globals {


    /**
     * Static lists shared by every caller in the process; their contents are lost when the process
     * ends.
     */
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static ArrayList<AppList> dialogAppLists = new ArrayList<>();
    public static final String TOKEN = "token";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static String APP_ID = "YOUR_APP_ID";
    /**
     * Each of the three paths below starts with a slash, fitting directly after this base address.
     */
    public static String strURL = "http://apps.example/service";
    public static String strURLSplashHalf = "/app_link/photo_video_editor_tools_mixer_splash";
    public static String strURLExitHalf = "/app_link/photo_video_editor_tools_mixer_exit_main";
    public static String strURLExitDialog = "/app_link/photo_video_editor_tools_mixer_exit_4";
    public static String privacyPolicy = "";
    public static String accountLink = "";
    public static boolean dialog = true;

     public static void setPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply writes to disk in the background and returns at once, unlike commit in the
        // app_name helpers, which blocks until the write finishes.
        editor.apply();
    }

    public static int getPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // An absent key reads as 1, not 0.
        return pref.getInt(key, 1);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        boolean show;
        // A null context gives false without touching preferences.
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            show = pref.getBoolean(key, false);
        } else {
            show = false;

        }
        return show;
    }

    public static Boolean CheckNet(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which also counts as not connected.
        if (networkInfo != null && networkInfo.isConnected())
            connected = true;
        return connected;
    }

    public static String getPrefString(Context context, String key) {
        String strPref = "";
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            // Returns an empty string both for a null context and for an absent key, so callers
            // cannot tell these apart.
            strPref = pref.getString(key, "");
        }
        return strPref;
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Reads the package-named file, so a value stored by setPrefBoolean under the same key is
        // not seen here.
        return pref.getBoolean(key, false);
    }

}
