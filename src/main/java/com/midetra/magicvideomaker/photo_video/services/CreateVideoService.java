package com.midetra.magicvideomaker.photo_video.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;

import java.io.File;

/**
 * Makes a new .mp4 in FileUtils.APP_DIRECTORY from the frames in .temp_image, each shown for
 * MyApplication.second seconds.
 */
public class CreateVideoService extends IntentService {

    public CreateVideoService() {
        super("CreateVideoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File frames = new File(new File(FileUtils.APP_DIRECTORY, ".temp_image"), ImageCreatorService.FRAME_PATTERN);
        final File video = new File(FileUtils.APP_DIRECTORY, "video_" + System.currentTimeMillis() + ".mp4");
        String[] cmd = {"-y", "-framerate", String.valueOf(1 / MyApplication.second), "-i", frames.getAbsolutePath(),
                "-c:v", "mpeg4", "-q:v", "3", "-r", "25", "-pix_fmt", "yuv420p", video.getAbsolutePath()};
        FFmpeg.getInstance(this).execute(cmd, new FFmpegExecuteResponseHandler() {
            @Override
            public void onSuccess(String message) {
                Log.i("CreateVideoService", "created " + video);
            }

            @Override
            public void onFailure(String message) {
                Log.e("CreateVideoService", message);
                video.delete();
            }
        });
    }
}
