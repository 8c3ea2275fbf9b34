package com.midetra.magicvideomaker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.adapter.TextColorAdapter;
import com.midetra.magicvideomaker.adapter.TextFontAdapter;
import com.midetra.magicvideomaker.photo_video.data.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a text, in the picked colour and font, onto a copy of one photo. The copy's path is left
 * in urlForImage for the screen that asked.
 */
public class ParticularImageEditActivity extends AppCompatActivity implements TextColorAdapter.OnrvtextcolorItemClick, TextFontAdapter.OnrvtextfontItemClick {
    public static String urlForImage;
    private ImageData imageData;
    private EditText etText;
    private String[] colors, fonts;
    private String selectedColor, selectedFont;
    private TextColorAdapter colorAdapter;
    private TextFontAdapter fontAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particular_image_edit);
        imageData = (ImageData) getIntent().getSerializableExtra("imagedataobject");
        ((ImageView) findViewById(R.id.ivImage)).setImageBitmap(BitmapFactory.decodeFile(imageData.imagePath));
        etText = findViewById(R.id.etText);

        colors = getResources().getStringArray(R.array.text_colors);
        fonts = getResources().getStringArray(R.array.text_fonts);
        colorAdapter = new TextColorAdapter(this, this, colors);
        fontAdapter = new TextFontAdapter(this, this, fonts);
        setUpList(R.id.rvColors, colorAdapter);
        setUpList(R.id.rvFonts, fontAdapter);
        OnTextColorItemClick(0);
        OnTextFontItemClick(0);

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void OnTextColorItemClick(int position) {
        selectedColor = colors[position];
        colorAdapter.selectColor(selectedColor);
        etText.setTextColor(Color.parseColor(selectedColor));
    }

    @Override
    public void OnTextFontItemClick(int position) {
        selectedFont = fonts[position];
        fontAdapter.selectFont(selectedFont);
        etText.setTypeface(Typeface.createFromAsset(getAssets(), selectedFont));
    }

    /**
     * Draws the text centred near the bottom of the photo, one eighth of its height tall, and
     * saves the result as a new JPEG among the working images.
     */
    private void save() {
        Bitmap photo = BitmapFactory.decodeFile(imageData.imagePath).copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(selectedColor));
        paint.setTypeface(Typeface.createFromAsset(getAssets(), selectedFont));
        paint.setTextSize(photo.getHeight() / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(photo).drawText(etText.getText().toString(), photo.getWidth() / 2f, photo.getHeight() * 0.9f, paint);

        File dir = new File(FileUtils.APP_DIRECTORY, ".temp_image");
        dir.mkdirs();
        File file = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        urlForImage = file.getAbsolutePath();
        setResult(RESULT_OK);
        finish();
    }
}
