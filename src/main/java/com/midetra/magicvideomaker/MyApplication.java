package com.midetra.magicvideomaker;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.midetra.magicvideomaker.photo_video.data.ImageData;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The application. The state of the video being made is static, so every screen that creates its
 * own instance shares it.
 */
public class MyApplication extends Application {
    public static boolean isBreak = false;
    /**
     * Lowest grid position that a drag has touched.
     */
    public static int min_pos = Integer.MAX_VALUE;
    public static int frame = -1;
    public static boolean isFromSdCardAudio = false;
    public static float second = 2.0f;
    public static THEMES selectedTheme = THEMES.Shine;
    public static ArrayList<ImageData> selectedImages = new ArrayList<>();
    public static boolean isEditModeEnable = false;
    /**
     * Paths of the photos that getFolderList found, shown by the selection screen.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    private static String musicData;

    public void setMusicData(String musicData) {
        MyApplication.musicData = musicData;
    }

    /**
     * Finds the .jpg, .jpeg and .png files on external storage, hidden folders left out.
     */
    public void getFolderList(Context context) {
        ArrayList<String> found = new ArrayList<>();
        addImages(Environment.getExternalStorageDirectory(), found);
        Collections.sort(found);
        imagePaths = found;
    }

    private static void addImages(File dir, ArrayList<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                addImages(file, found);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                found.add(file.getAbsolutePath());
            }
        }
    }

    public void changeSelectedImageData(int position, ImageData imageData) {
        selectedImages.set(position, imageData);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
