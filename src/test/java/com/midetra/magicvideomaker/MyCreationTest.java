/*
 * Covers the my creation screen. With read access it lists the mp4 files under the app directory,
 * subfolders included, in descending path order, plays a tapped one through a video view intent,
 * and shows the empty text when there are none. Denied answers ask again only when the rationale
 * may be shown, and empty answers change nothing. Each test starts from an empty app directory.
 */
package com.midetra.magicvideomaker;

import static com.midetra.magicvideomaker.TestSupport.grantStorage;
import static com.midetra.magicvideomaker.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.midetra.magicvideomaker.Globals.Global;
import com.midetra.magicvideomaker.activity.MainActivity;
import com.midetra.magicvideomaker.activity.MyCreationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Before
    public void clean() {
        // The directory is remade after deletion because tests create files directly inside it.
        TestSupport.deleteTree(FileUtils.APP_DIRECTORY);
        FileUtils.APP_DIRECTORY.mkdirs();
    }

    /**
     * Opening through home's button also checks that home routes to this screen and passes its
     * intent on.
     */
    private static MyCreationActivity openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.llMyCreation).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
    }

    @Test
    public void myCreationListsTheVideosNewestNameFirstAndPlaysATappedOne() throws IOException {
        // The text file is left out and the subfolder video is kept, giving 3 rows.
        for (String name : new String[]{"video_1.mp4", "video_3.mp4", "old/video_2.mp4", "notes.txt"}) {
            File file = new File(FileUtils.APP_DIRECTORY, name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        grantStorage();
        MyCreationActivity creation = openFromHome();

        RecyclerView list = creation.findViewById(R.id.rv_videolist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.txtNoVideo).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        // Descending path order puts .../video_3.mp4 first, then .../video_1.mp4, then
        // .../old/video_2.mp4, since 'v' sorts after 'o'; so row 0 and row 2 are these two.
        row(list, 0).performClick();
        Intent play = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(Uri.fromFile(new File(FileUtils.APP_DIRECTORY, "video_3.mp4")), play.getData());
        row(list, 2).performClick();
        assertEquals(Uri.fromFile(new File(FileUtils.APP_DIRECTORY, "old/video_2.mp4")), shadowOf(creation).getNextStartedActivity().getData());

        Toolbar toolbar = creation.findViewById(R.id.toolbar);
        // Clicking every ImageButton in the toolbar reaches its navigation button, which finishes
        // the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(creation.isFinishing());
    }

    @Test
    public void withNoVideoTheEmptyTextShows() {
        grantStorage();
        MyCreationActivity creation = openFromHome();
        assertEquals(View.VISIBLE, creation.findViewById(R.id.txtNoVideo).getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.rv_videolist).getVisibility());
    }

    @Test
    public void aDeniedPermissionIsAskedAgainUntilNeverAndAnEmptyAnswerIsIgnored() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty answers, as from a cancelled request, are ignored for both codes.
        home.onRequestPermissionsResult(13, new String[0], new int[0]);
        home.onRequestPermissionsResult(11, new String[0], new int[0]);
        // A denial (-1, PERMISSION_DENIED) asks again only when the rationale may be shown, which
        // by default it may not, so nothing is requested.
        home.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        home.onRequestPermissionsResult(13, new String[]{READ}, new int[]{-1});
        assertNull(shadowOf(home).getLastRequestedPermission());
        // Once the rationale is allowed, a denied code 13 asks again with the same code and
        // permission.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        home.onRequestPermissionsResult(13, new String[]{READ}, new int[]{-1});
        assertEquals(13, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(READ, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void readAccessGrantedOnAskingShowsTheVideosSorted() throws IOException {
        // VideoList is static, so clearing it keeps earlier tests' entries from standing before
        // these two.
        Global.VideoList.clear();
        new File(FileUtils.APP_DIRECTORY, "video_1.mp4").createNewFile();
        new File(FileUtils.APP_DIRECTORY, "video_2.mp4").createNewFile();
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Opened without access, the screen asks for it itself, using request code 5.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(creation).getNextStartedActivity().getAction());
        // An empty answer and a denial both leave the screen without starting anything.
        creation.onRequestPermissionsResult(5, new String[0], new int[0]);
        creation.onRequestPermissionsResult(5, new String[]{READ}, new int[]{-1});
        assertNull(shadowOf(creation).getNextStartedActivity());

        grantStorage();
        creation.onRequestPermissionsResult(5, new String[]{READ}, new int[]{0});
        RecyclerView list = creation.findViewById(R.id.rv_videolist);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // video_2 is first because the paths are in descending order.
        assertEquals(new File(FileUtils.APP_DIRECTORY, "video_2.mp4").getAbsolutePath(), Global.VideoList.get(0));
    }
}
