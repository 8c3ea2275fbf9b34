/*
 * Runs the watch video screens and home against a local web service fed from a JSON file, reached
 * by pointing the JVM's HTTP proxy at it. The tests check that trending and latest load ten rows,
 * then four more on scrolling, with some rows showing ad containers; that a tapped row plays in
 * its player; that late answers are dropped and rebuilt views keep their rows; that failed pages
 * hide the spinner and are asked for again; how the scroll listener counts pages; and how home
 * stores the exit status and handles the version answer.
 */
package com.midetra.magicvideomaker;

import static com.midetra.magicvideomaker.TestSupport.grantStorage;
import static com.midetra.magicvideomaker.TestSupport.row;
import static com.midetra.magicvideomaker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.midetra.magicvideomaker.activity.MainActivity;
import com.midetra.magicvideomaker.activity.PlayLandscapVideoActivity;
import com.midetra.magicvideomaker.activity.PlayVideoActivity;
import com.midetra.magicvideomaker.activity.WatchVIdeoActivity;
import com.midetra.magicvideomaker.constants.AppConstants;
import com.midetra.magicvideomaker.fragments.LatestVideoFrgmt;
import com.midetra.magicvideomaker.fragments.TrendingVideoFrgmt;
import com.midetra.magicvideomaker.global.Globals;
import com.midetra.magicvideomaker.utils.EndlessRecyclerOnScrollListenerNewGrid;
import com.midetra.magicvideomaker.ws.models.TrendingVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import webservice.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoTest {
    /**
     * The list request; the tests append a video type, 1 for trending and 2 for latest, plus a
     * page number to pose as the answer for one list and page.
     */
    private static final String LIST = "http://videos.example/admin/api/api.php?key=YOUR_API_KEY&param_key=YOUR_PARAM_KEY&req=statuslist&video_type=";
    private static final File DATA = new File("stubs/webservice/webservice.json");
    private final Application app = RuntimeEnvironment.getApplication();
    private WebServiceStub server;

    /** The app's fixed URLs reach the stand-in through the JVM's proxy setting. */
    private void startServer(File data) throws IOException {
        server = new WebServiceStub(data, 0);
        // HttpURLConnection, which HurlStack uses, honours these properties, so requests to the
        // app's fixed host go to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Clearing the proxy after each test keeps it from routing later tests' requests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * An absent adapter counts as zero rows, so waitFor can poll before a fragment has set one.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Builds the player from the started intent, checks that its VideoView, the first child of the
     * content view, was started, and returns the URI it plays.
     */
    private static String playing(Intent intent, Class<? extends Activity> player) {
        assertEquals(player.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(player, intent).setup().get();
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        return shadowOf(video).getVideoURIString();
    }

    @Test
    public void trendingAndLatestLoadPageByPageAndPlayATappedVideo() throws Exception {
        startServer(DATA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnWatchvideo).performClick();
        WatchVIdeoActivity watch = Robolectric.buildActivity(WatchVIdeoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewPager pager = watch.findViewById(R.id.viewPager);
        assertEquals("Trending", pager.getAdapter().getPageTitle(0));
        assertEquals("Latest", pager.getAdapter().getPageTitle(1));
        RecyclerView trending = watch.findViewById(R.id.rvTrendingVideo), latest = watch.findViewById(R.id.rvLatestvideo);
        // Both lists fill from the network off the test thread, so the test polls until each first
        // page of ten rows is in.
        waitFor(() -> count(trending) == 10 && count(latest) == 10);
        assertEquals(View.GONE, watch.findViewById(R.id.pb).getVisibility());
        // Trending row 0 hides its video card and latest row 5 shows its ad container, while
        // trending row 1 is an ordinary video card.
        assertEquals(View.GONE, row(trending, 0).findViewById(R.id.cardview).getVisibility());
        assertEquals(View.VISIBLE, row(trending, 1).findViewById(R.id.cardview).getVisibility());
        assertEquals(View.VISIBLE, row(latest, 5).findViewById(R.id.rlAdContainer).getVisibility());

        // Reaching the last of ten rows asks for page 2, which adds four, giving 14.
        trending.scrollToPosition(9);
        latest.scrollToPosition(9);
        waitFor(() -> count(trending) == 14 && count(latest) == 14);
        // The page after 14 has no videos, so the list shows the no-data toast and keeps its 14
        // rows.
        trending.scrollToPosition(13);
        waitFor(() -> "Data not Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, count(trending));

        row(trending, 1).performClick();
        // Trending plays in PlayVideoActivity and latest in PlayLandscapVideoActivity; latest row
        // 13 is the fourteenth video.
        assertEquals("http://videos.example/videos/trending_2.mp4", playing(shadowOf(watch).getNextStartedActivity(), PlayVideoActivity.class));
        row(latest, 13).performClick();
        assertEquals("http://videos.example/videos/latest_14.mp4", playing(shadowOf(watch).getNextStartedActivity(), PlayLandscapVideoActivity.class));
    }

    @Test
    public void lateAnswersAreDroppedAndAViewMadeAgainKeepsItsRows() throws Exception {
        startServer(DATA);
        ActivityController<WatchVIdeoActivity> controller = Robolectric.buildActivity(WatchVIdeoActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        RecyclerView trending = controller.get().findViewById(R.id.rvTrendingVideo);
        waitFor(() -> count(trending) == 10);
        trending.scrollToPosition(9);
        waitFor(() -> count(trending) == 14);
        // A one-item page given as the answer to page 1 after page 2 has loaded must be dropped,
        // leaving 14 rows.
        TrendingVideo page = new Gson().fromJson("{\"success\":\"1\",\"data\":[{\"videourl\":\"v\",\"imgurl\":\"i\"}]}", TrendingVideo.class);
        List<Fragment> pages = new ArrayList<>(fragments.getFragments());
        TrendingVideoFrgmt fragment = (TrendingVideoFrgmt) pages.get(0);
        // onResponse is the listener VolleyService calls, so calling it directly acts as a late
        // network answer.
        fragment.onResponse(page, LIST + "1&page=1", true, null);
        assertEquals(14, count(trending));

        // Detaching and attaching each fragment destroys and rebuilds its view; the new lists must
        // still show 14 and 10 rows.
        for (Fragment each : pages) {
            fragments.beginTransaction().detach(each).commitNow();
            fragments.beginTransaction().attach(each).commitNow();
        }
        assertEquals(14, count(fragment.getView().findViewById(R.id.rvTrendingVideo)));
        assertEquals(10, count(pages.get(1).getView().findViewById(R.id.rvLatestvideo)));
        // After the activity is destroyed, late answers, even with a null result, must pass
        // without an exception.
        controller.destroy();
        fragment.onResponse(null, LIST + "1&page=2", true, null);
        ((LatestVideoFrgmt) pages.get(1)).onResponse(null, LIST + "2&page=1", true, null);
    }

    @Test
    public void aFailedPageEndsTheSpinnerAndIsAskedForAgain() throws Exception {
        startServer(DATA);
        // setProperty returns the earlier port so it can be put back; port 1 makes the requests
        // fail in this test.
        String port = System.setProperty("http.proxyPort", "1");
        WatchVIdeoActivity failed = Robolectric.buildActivity(WatchVIdeoActivity.class).setup().get();
        // Each fragment's failed first page gives one toast, two in all, and hides its spinner.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        for (Fragment each : failed.getSupportFragmentManager().getFragments()) {
            assertEquals(View.GONE, each.getView().findViewById(R.id.pb).getVisibility());
        }
        System.setProperty("http.proxyPort", port);
        WatchVIdeoActivity watch = Robolectric.buildActivity(WatchVIdeoActivity.class).setup().get();
        RecyclerView trending = watch.findViewById(R.id.rvTrendingVideo), latest = watch.findViewById(R.id.rvLatestvideo);
        waitFor(() -> count(trending) == 10 && count(latest) == 10);
        // Failing the second pages as well brings the toast count to four.
        System.setProperty("http.proxyPort", "1");
        trending.scrollToPosition(9);
        latest.scrollToPosition(9);
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        System.setProperty("http.proxyPort", port);
        // Scrolling back to 0 and down again reaches the end anew, so each list asks for the
        // failed page once more, now with the working port, and grows to 14.
        for (RecyclerView list : new RecyclerView[]{trending, latest}) {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(9);
        }
        waitFor(() -> count(trending) == 14 && count(latest) == 14);
    }

    @Test
    public void theScrollListenerAsksOncePerEndReached() {
        // Rows of 100 pixels in a 250-pixel list, so the five rows do not all fit and the last one
        // is reached only by scrolling.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(100, 250));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        int[] rows = {5}, asked = {0};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(activity);
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows[0];
            }
        });
        // onLoadMore receives the page number to load; the test records it to see when and with
        // what number it fires.
        list.addOnScrollListener(new EndlessRecyclerOnScrollListenerNewGrid(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                asked[0] = current_page;
            }
        });
        Looper main = Looper.getMainLooper();
        shadowOf(main).idle();
        // No call while the last of the five rows is out of view.
        assertEquals(0, asked[0]);
        list.scrollToPosition(4);
        shadowOf(main).idle();
        // Reaching row 4, the last of five, asks for page 2.
        assertEquals(2, asked[0]);
        asked[0] = 0;
        // Scrolling away and back with no new rows asks nothing, as the listener waits for the
        // item count to grow.
        list.scrollToPosition(0);
        shadowOf(main).idle();
        list.scrollToPosition(4);
        shadowOf(main).idle();
        assertEquals(0, asked[0]);

        // Growing to ten rows alone asks nothing; reaching row 9 then asks for page 3.
        rows[0] = 10;
        list.getAdapter().notifyDataSetChanged();
        shadowOf(main).idle();
        assertEquals(0, asked[0]);
        list.scrollToPosition(9);
        shadowOf(main).idle();
        assertEquals(3, asked[0]);
    }

    @Test
    public void latestOfflineSaysSo() {
        // With no network the watch screen shows the no-internet toast as it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WatchVIdeoActivity.class).setup();
        assertTrue(ShadowToast.showedToast("No Internet Connection!!!Please try again later."));
    }

    @Test
    public void homeStoresTheExitStatusAndKeepsQuietOnTheCurrentVersion() throws Exception {
        // Home calls the exit status and version services when it starts with storage granted.
        startServer(DATA);
        grantStorage();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The exit status and the ad ids are taken from the service answer and stored as strings.
        waitFor(() -> "1".equals(Globals.getPrefString(app, AppConstants.EXIT_STATUS_CODE)));
        assertEquals("server_banner_id", Globals.getPrefString(app, AppConstants.NEW_AD_BANNER_ID));
        assertEquals("YOUR_ADMOB_INTERSTITIAL_UNIT_ID", Globals.getPrefString(app, AppConstants.NEW_AD_INTER_ID));
        // Gives the version answer a second to arrive; with the served data unchanged no update
        // dialog shows.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anotherVersionShowsTheUpdateDialog() throws Exception {
        // A copy of the data with version 9.9 makes the version service answer that the app is not
        // current.
        File data = File.createTempFile("webservice", ".json");
        Files.write(data.toPath(), new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)
                .replace("\"version\": \"1.0\"", "\"version\": \"9.9\"").getBytes(StandardCharsets.UTF_8));
        startServer(data);
        grantStorage();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button opens the app's store page and finishes home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.midetra.magicvideomaker", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFailedExitStatusCallStoresZero() throws Exception {
        startServer(DATA);
        // Stopping the server at once makes the exit status call fail, after which home stores 0.
        server.stop();
        server = null;
        grantStorage();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "0".equals(Globals.getPrefString(app, AppConstants.EXIT_STATUS_CODE)));
    }
}
