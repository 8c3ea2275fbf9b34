package com.midetra.magicvideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.photo_video.services.CreateVideoService;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;

/**
 * Shows how far the video has come while either service runs, then opens My Creation.
 */
public class ProgressActivity extends AppCompatActivity {
    private static final long CHECK_INTERVAL = 500;
    private final Handler handler = new Handler();
    private ProgressBar pbProgress;
    private TextView tvProgress;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.isMyServiceRunning(ProgressActivity.this, ImageCreatorService.class)
                    || MyApplication.isMyServiceRunning(ProgressActivity.this, CreateVideoService.class)) {
                int total = MyApplication.selectedImages.size();
                int percent = total == 0 ? 0 : (MyApplication.frame + 1) * 100 / total;
                pbProgress.setProgress(percent);
                tvProgress.setText(percent + "%");
                handler.postDelayed(this, CHECK_INTERVAL);
            } else {
                startActivity(new Intent(ProgressActivity.this, MyCreationActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        pbProgress = findViewById(R.id.pbProgress);
        tvProgress = findViewById(R.id.tvProgress);
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(check);
    }
}
