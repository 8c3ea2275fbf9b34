package com.midetra.magicvideomaker.constants;

/**
 * Preference keys for the ad ids and the exit status that the web service sends.
 */
public class AppConstants {
    public static final String EXIT_STATUS_CODE = "exit_status_code";
    public static final String NEW_AD_INTER_ID = "new_ad_inter_id";
    public static final String NEW_AD_BANNER_ID = "new_ad_banner_id";
    public static final String FB_NEW_AD_ID = "fb_new_ad_id";
    public static final String FB_NATIVE_ID = "fb_native_id";
}
