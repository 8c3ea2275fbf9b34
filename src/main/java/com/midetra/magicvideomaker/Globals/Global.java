package com.midetra.magicvideomaker.Globals;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos that My Creation lists.
 */
public class Global {
    public static ArrayList<String> VideoList = new ArrayList<>();

    /**
     * Adds the path of every .mp4 file under the folder, subfolders included.
     */
    public static void listAllVideo(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listAllVideo(file);
            } else if (file.getName().endsWith(".mp4")) {
                VideoList.add(file.getAbsolutePath());
            }
        }
    }
}
