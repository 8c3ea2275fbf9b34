/*
 * The app's home screen. On creation it loads Google and Facebook interstitial ads and the FFmpeg
 * binary, marks that binary executable, and sends any user with a running video-building service
 * straight to ProgressActivity. Otherwise it shows the menu and queries the server for exit status
 * and app version, delivering both replies to onResponse. Start and Make Video lead through a
 * storage-permission check to image selection. My Creation first passes through an interstitial ad
 * before MyCreationActivity opens. The shared MyApplication object is reset in onResume, and
 * leftover temporary images are deleted both on creation and on each resume.
 */
package com.midetra.magicvideomaker.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.constants.AppConstants;
import com.midetra.magicvideomaker.photo_video.services.CreateVideoService;
import com.midetra.magicvideomaker.photo_video.services.ImageCreatorService;
import com.midetra.magicvideomaker.photo_video.themes.THEMES;
import com.midetra.magicvideomaker.photo_video.utils.PermissionModelUtil;
import com.midetra.magicvideomaker.ws.VolleyService;
import com.midetra.magicvideomaker.ws.interfaces.VolleyResponseListener;
import com.midetra.magicvideomaker.ws.models.ExitStatusResponse;
import com.midetra.magicvideomaker.ws.models.VersionResponse;
import com.midetra.magicvideomaker.ws.utils.TinyDB;
import com.midetra.magicvideomaker.ws.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, VolleyResponseListener {
    /**
     * Request codes for image selection and My Creation. onActivityResult acts only on 1010 and
     * 1020, so results under these codes reach the superclass alone.
     */
    private static final int REQ_MAINALBUM = 12;
    private static final int REQ_CREATION = 112;
    private LinearLayout llStart, llMyCreation, llPrivacy, llAd;
    private TinyDB tinyDB;
    private Button btnMakeVideo, btnWatchvideo;
    private InterstitialAd fbFullAd;
    /**
     * Google interstitial. Each googleLoad call replaces it with a new object, so a listener set
     * on an earlier object does not carry over.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Created with new in onCreate rather than taken from getApplication(). onResume, create, init
     * and the permission callback all read and write this one instance.
     */
    private MyApplication application;
    /**
     * Permission request codes: 11 is write access for Start and Make Video, and 13 is read access
     * for My Creation. onRequestPermissionsResult branches on them.
     */
    private static final int MY_REQUEST_CODE = 11,MY_REQUEST_CODE_CREATION=13;

    PermissionModelUtil modelUtil;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(parent, name, context, attrs);
    }
    /**
     * Builds a fresh interstitial with the unit id from resources and starts loading it. isLoaded
     * stays false until the load finishes.
     */
    private void googleLoad()
    {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.google_full));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Creates and starts loading a new Facebook interstitial, which replaces the previous object
     * and drops its listener.
     */
    private void loadFBFullAD() {
        fbFullAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbFullAd.loadAd();
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try
        {
            // Both ad loads run before loadLib. If loadLib throws FFmpegNotSupportedException, the
            // ads are already loading, and the chmod step below still runs.
            googleLoad();
            loadFBFullAD();
            loadLib();
        }
        catch (FFmpegNotSupportedException e)
        {
            e.printStackTrace();
        }

        Log.i(MainActivity.class.getSimpleName(), "oncreate: " + FileUtils.getFFmpeg(this));
        // make the bundled ffmpeg binary executable
        try
        {
            // Runs chmod 755 on the FFmpeg binary path. waitFor blocks the main thread until chmod
            // exits; if that wait is interrupted, the trace is printed and destroy still runs.
            Process process = new ProcessBuilder("/system/bin/chmod", "755", FileUtils.getFFmpeg(this)).start();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            process.destroy();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }

        // A running CreateVideoService or ImageCreatorService means a video is still being built,
        // so the menu is skipped and ProgressActivity opens with no animation.
        if (isVideoInprocess()) {
            startActivity(new Intent(this, ProgressActivity.class));
            overridePendingTransition(0, 0);
            // Calling finish inside onCreate makes Android skip onStart and onResume, so onResume
            // never reads the application field, which is still null on this path.
            finish();
            return;
        }
        setContentView(R.layout.main_layout);
        bindView();
        // Both replies come back through onResponse, which tells them apart only by comparing the
        // exact URL strings, so those strings must stay identical in both places.
        VolleyService.GetMethod("http://api.example/admin/service/exit_status1/34", ExitStatusResponse.class, null, this);
        VolleyService.GetMethod("http://api.example/admin/service/version/34/" + getVersionInfo(), VersionResponse.class, null, this);
        application = new MyApplication();
        init();
        // Clears stale temporary images on launch. onResume repeats this on every return to the
        // screen.
        deleteInterMediateImages();
    }

    /**
     * Wires the five clickable views to onClick and seeds the three ad-id keys in TinyDB.
     * onResponse later writes the same fixed values to those keys.
     */
    private void bindView() {
        tinyDB = new TinyDB(MainActivity.this);
        llStart = findViewById(R.id.llStart);
        llStart.setOnClickListener(this);
        llAd = findViewById(R.id.llAd);
        llAd.setOnClickListener(this);
        llPrivacy = findViewById(R.id.llPrivacy);
        llPrivacy.setOnClickListener(this);
        llMyCreation = findViewById(R.id.llMyCreation);
        btnMakeVideo = findViewById(R.id.btnMakeVideo);
        btnWatchvideo = findViewById(R.id.btnWatchvideo);
        llMyCreation.setOnClickListener(this);
        btnMakeVideo.setOnClickListener(this);
        btnWatchvideo.setOnClickListener(this);
        tinyDB.putString(AppConstants.NEW_AD_INTER_ID, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        tinyDB.putString(AppConstants.FB_NEW_AD_ID, "YOUR_FB_NEW_INTERSTITIAL_PLACEMENT_ID");
        tinyDB.putString(AppConstants.FB_NATIVE_ID, "YOUR_FB_NATIVE_PLACEMENT_ID");
    }
    /**
     * The handler only logs success and failure messages. Nothing waits on the result, so onCreate
     * continues while the binary is still loading.
     */
    private void loadLib() throws FFmpegNotSupportedException
    {
        Log.e("loadLib","call");
        FFmpeg.getInstance(this).loadBinary(new FFmpegLoadBinaryResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String str) {
                Log.e("ffmpeg success", str);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String str) {
                Log.e("ffmpeg failure", str);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Resets the MyApplication fields the video flow reads: break flag off, frame -1, second 2.0f,
     * no SD-card audio, Shine theme, and an empty image list. Coming back to this screen therefore
     * starts a new selection.
     */
    protected void onResume() {
        super.onResume();
        application.isBreak = false;
        application.frame = -1;
        application.isFromSdCardAudio = false;
        application.second = 2.0f;
        application.selectedTheme = THEMES.Shine;
        application.selectedImages = new ArrayList();
        deleteInterMediateImages();
    }

    /**
     * Deletes images from the .temp_image folder under the app directory. A missing folder does
     * nothing, and a null listing, which listFiles returns when the folder cannot be read, only
     * prints a message.
     */
    private void deleteInterMediateImages() {
        File tempImgDir = new File(FileUtils.APP_DIRECTORY + "/.temp_image");
        if (tempImgDir.exists()) {
            File[] fileNames = tempImgDir.listFiles();
            if (fileNames != null) {
                for (int i = fileNames.length - 1; i >= 0; i--) {
                    String fPath = fileNames[i].toString();
                    File f = new File(fPath);
                    Log.d(f.length()+"",f.length()+"");
                    // Only files over 1024 bytes whose path contains .jpg, .png or .jpeg are
                    // deleted. For example, a 2048-byte x.jpg is removed, a 2048-byte x.mp4 is
                    // kept, and a 500-byte x.png is kept and only logged.
                    if(f.length() > 1024)  {
                        if(f.toString().contains(".jpg") || f.toString().contains(".png") || f.toString().contains(".jpeg")) {
                            f.delete();
                        }
                    } else {
                        Log.i("Invalid Video","Delete Video");
                    }
                    System.out.println(fPath);
                }
            } else {
                System.out.println("Empty Folder");
            }
        }
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes this screen and then opens ExitScreenActivity. Because finish only schedules the
     * close, the following startActivity call still works.
     */
    public void onBackPressed() {
      finish();
       //for exit screen


        startActivity(new Intent(MainActivity.this, ExitScreenActivity.class));
    }

    /**
     * Code 1010 opens the "map" extra as a VIEW URI awaited under 1020, or acts as Back when no
     * data came back. A 1020 result closes this screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1010) {
                if (data != null) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getStringExtra("map"))), 1020);
                    return;
                }
                onBackPressed();
            } else if (requestCode == 1020) {
                finish();
            }
        }
    }

    /**
     * Start and Make Video need write access on API 23+. My Creation needs read access. Below API
     * 23 the action runs directly.
     */
    public void onClick(View v) {
        // Start and Make Video follow the same path. Any id not matched below, which among the
        // views bound in bindView is llPrivacy, opens the privacy page when a connection exists.
        final int id=v.getId();
        if (id == R.id.llStart)
        {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        create();
                        return;
                    } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                        return;
                    } else {
                        return;
                    }
                }
                create();
        } else if (id == R.id.btnMakeVideo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    create();
                    return;
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    return;
                } else {
                    return;
                }
            }
            create();
        } else if (id == R.id.btnWatchvideo) {
            startActivity(new Intent(this, WatchVIdeoActivity.class));
        } else if (id == R.id.llMyCreation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    mycreation();
                    return;
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE_CREATION);
                    return;
                } else {
                    return;
                }
            }
            mycreation();
        } else if (id == R.id.llAd) {
            // A missing connection shows a toast instead of opening the store page. If no app can
            // handle the VIEW intent, the stack trace is printed and nothing else happens.
            if (Utility.isConnected(this)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Toast.makeText(this, "Please check internet!!", Toast.LENGTH_LONG).show();
        } else if (Utility.isConnected(this)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/magic-video-maker.html")));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Please check internet!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the break flag and any chosen music so the new project starts without audio, then
     * opens image selection.
     */
    private void create() {
        application.isBreak = false;
        application.setMusicData(null);
        startActivityForResult(new Intent(this, ImageSelectionActivity.class), REQ_MAINALBUM);
    }

    /**
     * True if either video-building service is running, as checked by
     * MyApplication.isMyServiceRunning.
     */
    private boolean isVideoInprocess() {
        return MyApplication.isMyServiceRunning(this, CreateVideoService.class)
                || MyApplication.isMyServiceRunning(this, ImageCreatorService.class);
    }

    /**
     * If PermissionModelUtil reports that a check is needed, its explanation and authorization
     * flow runs. Otherwise the folder list loads at once. onRequestPermissionsResult loads the
     * folder list as well once the check is no longer needed.
     */
    private void init() {
        modelUtil = new PermissionModelUtil(this);
        if (modelUtil.needPermissionCheck()) {
            modelUtil.showPermissionExplanationThenAuthorization();
        } else {
            application.getFolderList(getApplicationContext());
        }
    }

    /**
     * An interrupted request gives no results. After a denial, the request is repeated only while
     * Android still shows it (not once the user chose not to be asked again). Any other code only
     * gets the folder-list reload.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code, so any grant that satisfies PermissionModelUtil also
        // triggers the folder-list load.
        if (!modelUtil.needPermissionCheck()) {
            application.getFolderList(getApplicationContext());
        }
        if (requestCode!= MY_REQUEST_CODE) {
            if (requestCode== MY_REQUEST_CODE_CREATION) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mycreation();
                } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE_CREATION);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            create();
        } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
        }
    }

    /**
     * My Creation is always reached through googleShow, which may first show an interstitial.
     */
    private void mycreation() {
        googleShow();
    }
    /**
     * When an ad is loaded, MyCreationActivity opens from onAdClosed. Otherwise a new ad is
     * requested and the Facebook interstitial is tried in its place, which opens
     * MyCreationActivity once.
     */
    private void googleShow()
    {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // googleLoad replaces interstitialAd, so the listener attached below goes on the new,
            // still-loading object rather than the one that failed to load.
            googleLoad();
            fbFull();
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG:", "onAdLoaded: ADLOADED:::::: " );
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG", "onAdFailedToLoad:  FAILTOLOAD:::::" );
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "onAdClosed: ADCLOSED:::::" );
                // Loads the next ad before leaving, so the next My Creation tap can show it.
                googleLoad();
                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivityForResult(intent, REQ_CREATION);
            }
        });
    }
    /**
     * Shows the Facebook interstitial if it has loaded, and MyCreationActivity then opens from
     * onInterstitialDismissed. Otherwise it starts a fresh load and opens MyCreationActivity at
     * once.
     */
    private void fbFull()
    {
        if (fbFullAd.isAdLoaded()) {
            fbFullAd.show();
        } else {
            loadFBFullAD();
            // Opening right away keeps My Creation reachable when neither ad network has an ad
            // ready.
            startActivityForResult(new Intent(MainActivity.this, MyCreationActivity.class), REQ_CREATION);
        }
        // Attached to the current fbFullAd. In the not-loaded branch, that is the object
        // loadFBFullAD just created.
        fbFullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBFullAD();
                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivityForResult(intent, REQ_CREATION);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
    /**
     * Returns the installed versionName, or an empty string if the package lookup fails. The
     * version URL in onCreate and onResponse is built from this value.
     */
    private String getVersionInfo() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Update opens the store listing and
     * closes this screen, while Exit only closes it.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setMessage("Update available! Please update app before proceed.");
        builder.create();
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                openPlayStoreToUpdateApp();
                finish();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.show();

    }

    private void openPlayStoreToUpdateApp() {
        // Builds the store details URL from this app's own package name.
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onResponse(Object response, String url, boolean isSuccess, VolleyError error) {
        if (url.equals("http://api.example/admin/service/exit_status1/34")) {
            if (isSuccess && response instanceof ExitStatusResponse) {
                // Saves the approval flag and the banner id from the reply. The interstitial and
                // both Facebook ids are then overwritten with the same fixed strings bindView
                // writes, so only those two values keep the server's data.
                tinyDB.putString(AppConstants.EXIT_STATUS_CODE, ((ExitStatusResponse) response).getIs_approve());
                tinyDB.putString(AppConstants.NEW_AD_INTER_ID,((ExitStatusResponse) response).getInterstitial());
                tinyDB.putString(AppConstants.NEW_AD_BANNER_ID,((ExitStatusResponse) response).getBanner());
                tinyDB.putString(AppConstants.FB_NEW_AD_ID,((ExitStatusResponse) response).getFb_interstitial());
                tinyDB.putString(AppConstants.FB_NATIVE_ID,((ExitStatusResponse) response).getFb_banner());
                tinyDB.putString(AppConstants.NEW_AD_INTER_ID, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                tinyDB.putString(AppConstants.FB_NEW_AD_ID, "YOUR_FB_NEW_INTERSTITIAL_PLACEMENT_ID");
                tinyDB.putString(AppConstants.FB_NATIVE_ID, "YOUR_FB_NATIVE_PLACEMENT_ID");
            } else {
                // On a failed request, or a reply of the wrong type, the exit status is stored as
                // "0".
                tinyDB.putString(AppConstants.EXIT_STATUS_CODE, "0");

            }
        }
        // Rebuilds the version URL with getVersionInfo, so it matches only if it yields the same
        // string used when the request was sent.
        if (url.equals("http://api.example/admin/service/version/34/" + getVersionInfo())) {
            if (isSuccess) {
                if (response instanceof VersionResponse) {
                    String result = ((VersionResponse) response).getStatus();
                    //if version not same then show update dialog
                    if (!result.equals("true")) {
                        showUpdateDialog();
                    }
                }
            }
        }
    }
}
