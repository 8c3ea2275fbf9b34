package com.midetra.magicvideomaker.photo_video.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.photo_video.data.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Writes each selected photo, fitted into one video frame on black, as a numbered JPEG into
 * .temp_image, then hands on to CreateVideoService.
 */
public class ImageCreatorService extends IntentService {
    public static final int VIDEO_WIDTH = 720, VIDEO_HEIGHT = 480;
    public static final String FRAME_PATTERN = "frame_%03d.jpg";

    public ImageCreatorService() {
        super("ImageCreatorService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = new File(FileUtils.APP_DIRECTORY, ".temp_image");
        dir.mkdirs();
        // Frames left by an earlier run would join this video.
        for (File old : dir.listFiles()) {
            if (old.getName().startsWith("frame_")) {
                old.delete();
            }
        }
        ArrayList<ImageData> images = new ArrayList<>(MyApplication.selectedImages);
        for (int i = 0; i < images.size(); i++) {
            Bitmap photo = BitmapFactory.decodeFile(images.get(i).imagePath);
            Bitmap frame = Bitmap.createBitmap(VIDEO_WIDTH, VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            float scale = Math.min((float) VIDEO_WIDTH / photo.getWidth(), (float) VIDEO_HEIGHT / photo.getHeight());
            float left = (VIDEO_WIDTH - photo.getWidth() * scale) / 2, top = (VIDEO_HEIGHT - photo.getHeight() * scale) / 2;
            canvas.drawBitmap(photo, null, new RectF(left, top, VIDEO_WIDTH - left, VIDEO_HEIGHT - top), new Paint(Paint.FILTER_BITMAP_FLAG));
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format(Locale.US, FRAME_PATTERN, i)))) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e("ImageCreatorService", "frame " + i, e);
            }
            MyApplication.frame = i;
        }
        startService(new Intent(this, CreateVideoService.class));
    }
}
