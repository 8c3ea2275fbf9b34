package com.midetra.magicvideomaker.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;

/**
 * Shows the selected photos in turn, MyApplication.second seconds each. Edit reopens the arranging
 * screen; save starts making the video.
 */
public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQ_EDIT = 115;
    private final Handler handler = new Handler();
    private ImageView ivPreview;
    private int current;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            if (MyApplication.selectedImages.isEmpty()) {
                return;
            }
            current %= MyApplication.selectedImages.size();
            ivPreview.setImageBitmap(BitmapFactory.decodeFile(MyApplication.selectedImages.get(current).imagePath));
            current++;
            handler.postDelayed(this, (long) (MyApplication.second * 1000));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ivPreview = findViewById(R.id.ivPreview);
        findViewById(R.id.btnEdit).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(showNext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(showNext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEdit) {
            startActivityForResult(new Intent(this, ImageEditActivity.class).putExtra("extra_from_preview", true), REQ_EDIT);
        } else {
            startService(new Intent(this, ImageCreatorService.class));
            startActivity(new Intent(this, ProgressActivity.class));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * After editing, the show starts again from the first photo of the new order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EDIT) {
            current = 0;
        }
    }
}
