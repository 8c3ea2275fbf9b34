/*
 * Walks the photo-picking path under Robolectric. The home screen opens the selection screen,
 * which lists DCIM photos, and clicks add them to MyApplication.selectedImages in click order. The
 * edit screen reorders them through its drag callback. The single-image editor draws text onto a
 * photo and saves a new file, whose path then replaces that entry in both the static list and the
 * grid's adapter. A second test checks which files are listed, deselection by a second click, the
 * empty-Done toast and Clear. The static selection list is cleared before each test.
 */
package com.midetra.magicvideomaker.activity;

import static com.midetra.magicvideomaker.TestSupport.grantStorage;
import static com.midetra.magicvideomaker.TestSupport.photo;
import static com.midetra.magicvideomaker.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.TestSupport;
import com.midetra.magicvideomaker.photo_video.adapters.ImageEditAdapter;
import com.midetra.magicvideomaker.photo_video.data.ImageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeVideoTest {
    /**
     * Photos are written under DCIM on Robolectric's external storage, which the selection screen
     * lists.
     */
    private final File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Before
    public void clean() {
        // Emptying the app folder keeps saved images from earlier tests from piling up.
        TestSupport.deleteTree(FileUtils.APP_DIRECTORY);
        MyApplication.selectedImages.clear();
    }

    /**
     * Reads the path of the selected image at that position straight from the shared static list.
     */
    private static String path(int position) {
        return MyApplication.selectedImages.get(position).imagePath;
    }

    @Test
    public void photosArePickedArrangedAndOneGetsAText() throws IOException {
        File a = photo(new File(dcim, "a.jpg"), 40, 30, Color.GREEN);
        File b = photo(new File(dcim, "b.jpg"), 30, 40, Color.GREEN);
        // Lives in a subfolder and ends in .jpeg, yet the count below is 3, so the listing
        // includes it.
        File c = photo(new File(dcim, "trip/c.jpeg"), 480, 320, Color.BLACK);
        // Storage access is granted before the home screen is set up.
        grantStorage();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llStart).performClick();
        Intent selectIntent = shadowOf(home).getNextStartedActivity();
        ImageSelectionActivity selection = Robolectric.buildActivity(ImageSelectionActivity.class, selectIntent).setup().get();

        RecyclerView photos = selection.findViewById(R.id.rvVideoAlbum);
        assertEquals(3, photos.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            row(photos, i).performClick();
        }
        // The selection order follows the click order.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), Arrays.asList(path(0), path(1), path(2)));
        shadowOf(selection).clickMenuItem(R.id.menu_done);
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class, shadowOf(selection).getNextStartedActivity()).setup().get();

        RecyclerView grid = edit.findViewById(R.id.rvVideoAlbum);
        assertEquals(3, grid.getAdapter().getItemCount());
        // min_pos starts at MAX_VALUE so that the check below shows it was lowered to 0, the
        // smaller of the positions 2 and 0.
        MyApplication.min_pos = Integer.MAX_VALUE;
        // Dragging row 2 onto row 0 must give c, b, a: the two items are swapped, since shifting
        // them would give c, a, b.
        edit.itemTouchCallback.onMoved(grid, grid.getChildViewHolder(row(grid, 2)), 2, grid.getChildViewHolder(row(grid, 0)), 0, 0, 0);
        assertEquals(Arrays.asList(c.getPath(), b.getPath(), a.getPath()), Arrays.asList(path(0), path(1), path(2)));
        assertEquals(0, MyApplication.min_pos);
        assertTrue(MyApplication.isBreak);

        row(grid, 0).performClick();
        Intent particularIntent = shadowOf(edit).getNextStartedActivity();
        // The clicked photo travels to the single-image editor as a serialized ImageData.
        assertEquals(c.getPath(), ((ImageData) particularIntent.getSerializableExtra("imagedataobject")).imagePath);
        ParticularImageEditActivity particular = Robolectric.buildActivity(ParticularImageEditActivity.class, particularIntent).setup().get();
        ((EditText) particular.findViewById(R.id.etText)).setText("HI");
        RecyclerView colors = particular.findViewById(R.id.rvColors), fonts = particular.findViewById(R.id.rvFonts);
        // Picks the colour in row 2 and the font in row 1.
        row(colors, 2).findViewById(R.id.iv_textcolortitem).performClick();
        row(fonts, 1).findViewById(R.id.tv_textfontitem).performClick();
        // The chosen font row is marked by this background colour.
        assertEquals(0xFFDF551F, ((ColorDrawable) row(fonts, 1).getBackground()).getColor());
        particular.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(particular).getResultCode());
        assertTrue(particular.isFinishing());

        // urlForImage holds the path of the image just saved.
        Bitmap saved = BitmapFactory.decodeFile(ParticularImageEditActivity.urlForImage);
        int red = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int pixel = saved.getPixel(x, y);
                // A pixel counts as red when red is above 150 and green and blue are below 100;
                // photo c is all black, so such pixels can only come from the drawn text, and the
                // colour in row 2 must render red.
                if (android.graphics.Color.red(pixel) > 150 && android.graphics.Color.green(pixel) < 100 && android.graphics.Color.blue(pixel) < 100) {
                    red++;
                }
            }
        }
        assertTrue("red text pixels: " + red, red > 100);

        // Handing RESULT_OK back to the edit screen must swap in the saved image's path at
        // position 0.
        shadowOf(edit).receiveResult(particularIntent, Activity.RESULT_OK, null);
        assertEquals(ParticularImageEditActivity.urlForImage, path(0));
        assertEquals(ParticularImageEditActivity.urlForImage, ((ImageEditAdapter) grid.getAdapter()).getItem(0).imagePath);
        // With photos still selected, Done opens the preview.
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectingTwiceUnselectsAndDoneNeedsAPhoto() throws IOException {
        photo(new File(dcim, "a.jpg"), 10, 10, Color.RED);
        photo(new File(dcim, "b.jpg"), 10, 10, Color.RED);
        // A photo under .thumbnails and a text file are also written; the count of 2 below shows
        // that both are left out.
        photo(new File(dcim, ".thumbnails/t.jpg"), 10, 10, Color.RED);
        new File(dcim, "notes.txt").createNewFile();
        // getFolderList is called on a fresh MyApplication before the selection screen is built,
        // since no home screen runs in this test.
        new MyApplication().getFolderList(null);
        ImageSelectionActivity selection = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        RecyclerView photos = selection.findViewById(R.id.rvVideoAlbum);
        assertEquals(2, photos.getAdapter().getItemCount());

        row(photos, 1).performClick();
        // A second click on the same row removes it from the selection.
        row(photos, 1).performClick();
        assertTrue(MyApplication.selectedImages.isEmpty());
        // Done with nothing selected shows the toast and starts no screen.
        shadowOf(selection).clickMenuItem(R.id.menu_done);
        assertEquals(selection.getString(R.string.no_image_selected), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(selection).getNextStartedActivity());

        row(photos, 0).performClick();
        row(photos, 1).performClick();
        assertEquals(2, MyApplication.selectedImages.size());
        // Clear empties the shared selection.
        shadowOf(selection).clickMenuItem(R.id.menu_clear);
        assertTrue(MyApplication.selectedImages.isEmpty());
    }
}
