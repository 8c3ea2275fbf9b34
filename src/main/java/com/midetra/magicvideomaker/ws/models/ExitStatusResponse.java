package com.midetra.magicvideomaker.ws.models;

/**
 * The exit status and the ad ids that the web service sends.
 */
public class ExitStatusResponse {
    private String is_approve;
    private String interstitial;
    private String banner;
    private String fb_interstitial;
    private String fb_banner;

    public String getIs_approve() {
        return is_approve;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getBanner() {
        return banner;
    }

    public String getFb_interstitial() {
        return fb_interstitial;
    }

    public String getFb_banner() {
        return fb_banner;
    }
}
