// Stand-in for the libffmpeg Android wrapper (its served build lacks what the app calls): it hands on
// to the ffmpeg installed on this machine (Debian's ffmpeg package) instead of a bundled binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Context context;

    private FFmpeg(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /**
     * Reports through the handler, before returning, that the machine's ffmpeg can be run.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        String ffmpeg = FileUtils.getFFmpeg(context);
        if (!new File(ffmpeg).canExecute()) {
            throw new FFmpegNotSupportedException("ffmpeg not found: " + ffmpeg);
        }
        handler.onStart();
        handler.onSuccess(ffmpeg);
        handler.onSuccess();
        handler.onFinish();
    }

    /**
     * Runs ffmpeg with the given arguments and waits for it, then reports its output as success
     * (exit code 0) or failure.
     */
    public void execute(String[] cmd, FFmpegExecuteResponseHandler handler) {
        List<String> command = new ArrayList<>();
        command.add(FileUtils.getFFmpeg(context));
        command.addAll(Arrays.asList(cmd));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            if (process.waitFor() == 0) {
                handler.onSuccess(output.toString());
            } else {
                handler.onFailure(output.toString());
            }
        } catch (IOException | InterruptedException e) {
            handler.onFailure(e.toString());
        }
    }
}
