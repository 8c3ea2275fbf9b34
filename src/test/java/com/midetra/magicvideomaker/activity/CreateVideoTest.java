/*
 * Runs the video-making flow end to end under Robolectric with native graphics. Three selected
 * photos go from the edit screen to the preview, which is saved. The image-creator and video
 * services are then started by hand, and the resulting mp4 is measured with the machine's ffprobe.
 * A second test fakes the running-service list to check that the home screen hands off to the
 * progress screen, which waits until no listed service runs. A third test checks the edit screen's
 * three exits when it is opened from the preview. Shared state sits in MyApplication's static
 * fields, which clean() resets before each test.
 */
package com.midetra.magicvideomaker.activity;

import static com.midetra.magicvideomaker.TestSupport.photo;
import static com.midetra.magicvideomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.TestSupport;
import com.midetra.magicvideomaker.photo_video.data.ImageData;
import com.midetra.magicvideomaker.photo_video.services.CreateVideoService;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateVideoTest {
    /**
     * The application gives both the ActivityManager used by setRunning and the shadow whose queue
     * of started services the first test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        // Emptying the app folder keeps frames and mp4 files from earlier tests out of the
        // listFiles check, which expects exactly one video.
        TestSupport.deleteTree(FileUtils.APP_DIRECTORY);
        MyApplication.selectedImages.clear();
        // Two seconds per photo matches the 2-second idle between preview widths and the expected
        // video length: 3 photos × 2.0 = 6.0 seconds.
        MyApplication.second = 2.0f;
    }

    /**
     * Appends one ImageData per file in argument order, with only the path set; nothing here
     * checks that the file exists, and the second test relies on that by passing paths that were
     * never written.
     */
    private static void select(File... photos) {
        for (File photo : photos) {
            ImageData imageData = new ImageData();
            imageData.setImagePath(photo.getPath());
            MyApplication.selectedImages.add(imageData);
        }
    }

    /**
     * The three photos have different widths (64, 30, 100), so the width of the bitmap in
     * ivPreview tells which photo is on screen; a drawable that is not a BitmapDrawable ends in
     * ClassCastException.
     */
    private static int shownWidth(VideoPreviewActivity preview) {
        return ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ivPreview)).getDrawable()).getBitmap().getWidth();
    }

    /**
     * Replaces the shadow's whole running-service list with one entry per class; with no arguments
     * it empties the list, which the second test uses to show that every service has ended.
     */
    private void setRunning(Class<?>... services) {
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            running.add(info);
        }
        shadowOf(manager).setServices(running);
    }

    @Test
    public void savingThePreviewMakesAVideoThatMyCreationLists() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        select(photo(new File(dcim, "a.jpg"), 64, 48, Color.RED), photo(new File(dcim, "b.jpg"), 30, 60, Color.GREEN),
                photo(new File(dcim, "c.jpg"), 100, 100, Color.BLUE));
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class).setup().get();
        shadowOf(edit).clickMenuItem(R.id.menu_done);
        Intent previewIntent = shadowOf(edit).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, previewIntent).setup().get();
        // Each width is checked before a 2-second idle, so the preview must show a, b and c in
        // turn and then wrap back to a.
        for (int width : new int[]{64, 30, 100, 64}) {
            assertEquals(width, shownWidth(preview));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        preview.findViewById(R.id.btnSave).performClick();
        Intent progressIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), progressIntent.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        // The edit screen started the preview for a result; handing it RESULT_OK must make the
        // edit screen finish with RESULT_OK as well.
        shadowOf(edit).receiveResult(previewIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        Intent creatorIntent = shadowOf(app).getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), creatorIntent.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1; the test then blocks until the service
        // has stopped itself, so frames are on disk before they are checked.
        ImageCreatorService creator = Robolectric.buildService(ImageCreatorService.class, creatorIntent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(creator).isStoppedBySelf());
        // 2 matches the index of the last of the three frames checked below, frame_000 to
        // frame_002.
        assertEquals(2, MyApplication.frame);
        for (int i = 0; i < 3; i++) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the size. Each frame must be 720×480 whatever its
            // source: 64×48, 30×60 or 100×100.
            BitmapFactory.decodeFile(new File(FileUtils.APP_DIRECTORY, ".temp_image/frame_00" + i + ".jpg").getPath(), size);
            assertEquals(720, size.outWidth);
            assertEquals(480, size.outHeight);
        }

        Intent videoIntent = shadowOf(app).getNextStartedService();
        assertEquals(CreateVideoService.class.getName(), videoIntent.getComponent().getClassName());
        CreateVideoService maker = Robolectric.buildService(CreateVideoService.class, videoIntent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(maker).isStoppedBySelf());
        File[] videos = FileUtils.APP_DIRECTORY.listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // ffprobe from the PATH prints only the container duration, as a bare number in seconds.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", videos[0].getPath()).start();
        // 6.0 seconds within 0.1, the three photos at 2.0 seconds each.
        assertEquals(6.0, Double.parseDouble(new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim()), 0.1);

        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, progressIntent).setup().get();
        // No service is listed as running in this test, so within 500 ms the progress screen must
        // finish and start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(progress.isFinishing());
        Intent creationIntent = shadowOf(progress).getNextStartedActivity();
        // Storage access is granted before MyCreationActivity is built, so that it can list the
        // saved video.
        TestSupport.grantStorage();
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class, creationIntent).setup().get();
        RecyclerView list = creation.findViewById(R.id.rv_videolist);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void whileAServiceRunsHomeHandsOffToProgressWhichWaitsForBoth() {
        // The paths need not exist; only their count, three, feeds the percentage checked below.
        select(new File("x.jpg"), new File("y.jpg"), new File("z.jpg"));
        // With frame at 1 and three images, the expected "66%" is 2 of 3 as a whole percent,
        // rounded down.
        MyApplication.frame = 1;
        setRunning(ImageCreatorService.class);
        // Android starts and resumes no activity that finished in onCreate.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        // The home screen finishes in onCreate while a service is listed, which is why it is only
        // created, not set up.
        assertTrue(home.isFinishing());
        Intent progressIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), progressIntent.getComponent().getClassName());

        ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class, progressIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("66%", ((TextView) progress.findViewById(R.id.tvProgress)).getText().toString());
        // Switching to CreateVideoService keeps a service listed, so the progress screen must stay
        // open between the two services.
        setRunning(CreateVideoService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(progress.isFinishing());
        // An empty list means no service runs, so the progress screen finishes and opens
        // MyCreationActivity.
        setRunning();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(progress.isFinishing());
        assertEquals(MyCreationActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingFromThePreviewReturnsOkByBackUpAndDone() {
        // The preview is built with no intent and no selected photos; only its Edit button is
        // used.
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
        preview.findViewById(R.id.btnEdit).performClick();
        Intent editIntent = shadowOf(preview).getNextStartedActivity();
        // The extra marks the edit screen as opened from the preview, which changes what its exits
        // do.
        assertTrue(editIntent.hasExtra("extra_from_preview"));

        // Each exit gets its own instance built from the same intent, so one exit's finish cannot
        // hide another's.
        ImageEditActivity back = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup().get();
        back.onBackPressed();
        ImageEditActivity up = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        ImageEditActivity done = Robolectric.buildActivity(ImageEditActivity.class, editIntent).setup().get();
        shadowOf(done).clickMenuItem(R.id.menu_done);
        // Back, Up and Done must all return RESULT_OK and finish; from the preview, Done must not
        // start a new preview.
        for (ImageEditActivity edit : new ImageEditActivity[]{back, up, done}) {
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            assertTrue(edit.isFinishing());
            assertEquals(null, shadowOf(edit).getNextStartedActivity());
        }
    }
}
