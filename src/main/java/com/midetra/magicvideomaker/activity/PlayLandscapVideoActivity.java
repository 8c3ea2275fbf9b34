package com.midetra.magicvideomaker.activity;

/**
 * The same player, held in landscape by the manifest.
 */
public class PlayLandscapVideoActivity extends PlayVideoActivity {
}
