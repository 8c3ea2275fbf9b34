package com.midetra.magicvideomaker.ws.models;

/**
 * The version verdict: status is "true" when the asked version is the current one.
 */
public class VersionResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
