// Stand-in for the libffmpeg Android wrapper (its served build lacks what the app calls): it hands on
// to the ffmpeg installed on this machine. Where the app keeps its files, and where ffmpeg is.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * The app's folder on external storage: saved videos, and the working images in .temp_image.
     */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "MagicVideoMaker");

    /**
     * The first ffmpeg on the PATH, else /usr/bin/ffmpeg.
     */
    public static String getFFmpeg(Context context) {
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File ffmpeg = new File(dir, "ffmpeg");
            if (ffmpeg.canExecute()) {
                return ffmpeg.getAbsolutePath();
            }
        }
        return "/usr/bin/ffmpeg";
    }
}
