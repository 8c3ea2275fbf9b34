package com.midetra.magicvideomaker.photo_video.themes;

/**
 * Themes a video can be made with.
 */
public enum THEMES {
    Shine
}
