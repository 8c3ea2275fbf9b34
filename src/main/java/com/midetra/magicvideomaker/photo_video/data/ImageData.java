package com.midetra.magicvideomaker.photo_video.data;

import java.io.Serializable;

/**
 * One photo of the video being made.
 */
public class ImageData implements Serializable {
    public String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
