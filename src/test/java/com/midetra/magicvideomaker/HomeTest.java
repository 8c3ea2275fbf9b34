/*
 * Drives the home screen under Robolectric. Opening it resets the shared MyApplication state,
 * deletes large images from the temp image folder, logs the ffmpeg load and asks for storage; its
 * buttons ask for their permission with per-button request codes and then open their screen; the
 * online links toast when offline; back leads to the exit screen; and the Globals preferences keep
 * their values apart. Each test starts with the app directory deleted.
 */
package com.midetra.magicvideomaker;

import static com.midetra.magicvideomaker.TestSupport.grantStorage;
import static com.midetra.magicvideomaker.TestSupport.photo;
import static com.midetra.magicvideomaker.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.activity.ExitScreenActivity;
import com.midetra.magicvideomaker.activity.ImageSelectionActivity;
import com.midetra.magicvideomaker.activity.MainActivity;
import com.midetra.magicvideomaker.activity.MyCreationActivity;
import com.midetra.magicvideomaker.global.Globals;
import com.midetra.magicvideomaker.photo_video.data.ImageData;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clean() {
        // Removing the whole app directory keeps temp images or videos from one test out of the
        // next.
        TestSupport.deleteTree(FileUtils.APP_DIRECTORY);
    }

    /**
     * Writes a file of zeros of the given size into the temp image folder, making the folder if
     * needed.
     */
    private static File file(String name, int size) throws IOException {
        File file = new File(FileUtils.APP_DIRECTORY, ".temp_image/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void homeOpensResetsCleansLoadsAndAsksForStorage() throws IOException {
        // Non-default values set before launch, so the assertions can show that opening home put
        // them back: second to 2.0, frame to -1, the theme to Shine and an empty selection.
        MyApplication.second = 5f;
        MyApplication.frame = 3;
        MyApplication.selectedImages.add(new ImageData());
        // The three 2000-byte images must be deleted while the 100-byte jpg and the 2000-byte text
        // file stay, which shows the cleanup looks at both size and image extension.
        File bigJpg = file("a.jpg", 2000), bigPng = file("b.png", 2000), bigJpeg = file("c.jpeg", 2000);
        File smallJpg = file("d.jpg", 100), bigText = file("e.txt", 2000);
        // A real JPEG in DCIM becomes the single expected entry of imagePaths once storage is
        // granted.
        File photo = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/one.jpg"), 8, 8, Color.RED);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(R.id.llStart, home.findViewById(R.id.llStart).getId());
        assertEquals(2.0f, MyApplication.second, 0f);
        assertEquals(-1, MyApplication.frame);
        assertEquals(THEMES.Shine, MyApplication.selectedTheme);
        assertTrue(MyApplication.selectedImages.isEmpty());
        assertFalse(bigJpg.exists() || bigPng.exists() || bigJpeg.exists());
        assertTrue(smallJpg.exists() && bigText.exists());
        // The first message under this log tag must be the ffmpeg path from FileUtils.
        assertEquals(FileUtils.getFFmpeg(home), ShadowLog.getLogsForTag("ffmpeg success").get(0).msg);

        // Without storage access home shows a dialog; its positive button leads to the request,
        // and idling the main looper runs the work that click posted.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // The dialog's request uses neither 11 nor 13, the buttons' codes, so its answer takes the
        // path that loads images.
        assertTrue(request.requestCode != 11 && request.requestCode != 13);

        grantStorage();
        // Two zeros are PERMISSION_GRANTED for both permissions, which makes home scan external
        // storage for images.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(Arrays.asList(photo.getAbsolutePath()), MyApplication.imagePaths);
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Android takes one permission request at a time, so each request gets its own home. */
    private static ShadowActivity.PermissionsRequest requestOf(int buttonId) {
        MainActivity home = home();
        home.findViewById(buttonId).performClick();
        // Robolectric records a permission request as a started intent with this action, so its
        // presence shows the button asked.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        return shadowOf(home).getLastRequestedPermission();
    }

    @Test
    public void storageButtonsAskForTheirPermissionThenOpen() {
        // Start and make video share code 11 and ask for write access; my creation uses 13 and
        // asks for read access.
        assertEquals(11, requestOf(R.id.llStart).requestCode);
        ShadowActivity.PermissionsRequest makeVideo = requestOf(R.id.btnMakeVideo);
        assertEquals(11, makeVideo.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, makeVideo.requestedPermissions[0]);
        ShadowActivity.PermissionsRequest creation = requestOf(R.id.llMyCreation);
        assertEquals(13, creation.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, creation.requestedPermissions[0]);

        // With storage granted, an answer to code 11 opens image selection, and the buttons skip
        // the request and open their screens at once.
        grantStorage();
        MainActivity home = home();
        home.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(ImageSelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnMakeVideo).performClick();
        assertEquals(ImageSelectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.llMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsAndPrivacyOpenOnlineAndToastOffline() {
        MainActivity home = home();
        home.findViewById(R.id.llAd).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", page.getDataString());
        home.findViewById(R.id.llPrivacy).performClick();
        assertEquals("https://privacy.example/magic-video-maker.html", shadowOf(home).getNextStartedActivity().getDataString());

        // With no active network the connectivity check fails, so both links toast instead of
        // opening a page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.llAd).performClick();
        assertEquals("Please check internet!!", ShadowToast.getTextOfLatestToast());
        // Resetting lets the next assertion show that the privacy link toasted by itself.
        ShadowToast.reset();
        home.findViewById(R.id.llPrivacy).performClick();
        assertEquals("Please check internet!!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOpensTheExitScreenWhoseEntriesOpenTheirStorePages() {
        MainActivity home = home();
        // Back both finishes home and starts the exit screen, whose intent is checked next.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exitIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitScreenActivity.class.getName(), exitIntent.getComponent().getClassName());

        // The exit screen is built from the intent home started, so it receives what home passed.
        ExitScreenActivity exit = Robolectric.buildActivity(ExitScreenActivity.class, exitIntent).setup().get();
        RecyclerView rv1 = exit.findViewById(R.id.rv_1), rv2 = exit.findViewById(R.id.rv_2), rv3 = exit.findViewById(R.id.rv_3);
        // The three lists have fixed sizes of 6, 5 and 9 entries, and a tapped row opens its store
        // page with a view intent.
        assertEquals(6, rv1.getAdapter().getItemCount());
        assertEquals(5, rv2.getAdapter().getItemCount());
        assertEquals(9, rv3.getAdapter().getItemCount());
        row(rv3, 0).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.victorytech.photoeditorprosticker", store.getDataString());
        row(rv1, 1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.victorytech.oilpaintphotoeditor", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void prefsKeepTheTwoFilesApartWithTheirDefaults() {
        // An unset count reads as its default, 1.
        assertEquals(1, Globals.getPref(app, "count"));
        Globals.setPref(app, "count", 7);
        assertEquals(7, Globals.getPref(app, "count"));

        // The two boolean setter and getter pairs do not share values: true set through one pair
        // still reads false through the other.
        Globals.setBoolPref(app, "shown", true);
        assertTrue(Globals.getBoolPref(app, "shown"));
        assertFalse(Globals.getPrefBoolean(app, "shown"));
        Globals.setPrefBoolean(app, "rated", true);
        assertTrue(Globals.getPrefBoolean(app, "rated"));
        assertFalse(Globals.getBoolPref(app, "rated"));

        assertEquals("", Globals.getPrefString(app, "name"));
        Globals.setPrefString(app, "name", "value");
        assertEquals("value", Globals.getPrefString(app, "name"));
        // Reading the files directly shows strings are kept in the file named by app_name and ints
        // in the file named by the package.
        assertEquals("value", app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).getString("name", null));
        assertEquals(7, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("count", 0));

        // A null context yields the defaults, false and an empty string, rather than an exception.
        assertFalse(Globals.getPrefBoolean(null, "rated"));
        assertEquals("", Globals.getPrefString(null, "name"));
    }
}
