package com.midetra.magicvideomaker.model;

/**
 * An entry of the app lists that Globals keeps.
 */
public class AppList {
}
