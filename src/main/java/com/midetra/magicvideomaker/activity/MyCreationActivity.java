/*
 * Lists the videos under the app directory in a three-column grid, newest name first, with a
 * banner ad at the bottom. Scanning fills the shared Global.VideoList, which is first sorted and
 * then reversed. The adapter displays that list, and onItemClick indexes into it. Listing needs
 * read access to storage: without it a request is made, and a grant runs the whole view setup
 * again.
 */
package com.midetra.magicvideomaker.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FileUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midetra.magicvideomaker.Globals.Global;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.adapter.MyCreationAdapter;
import com.midetra.magicvideomaker.photo_video.utils.Utils;
import com.midetra.magicvideomaker.ws.utils.TinyDB;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity implements MyCreationAdapter.ClickListener {
    private static final int MY_REQUEST_CODE = 5;
    private Toolbar toolbar;
    private TextView txtNoVideo;
    private RecyclerView recyclerView;
    private Context context;
    private TinyDB tinyDB;

    /**
     * The banner AdView is built in code, given the unit id from resources, added to the layout
     * container and then loaded.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        bindView();

        RelativeLayout rltMainAdContainer = findViewById(R.id.rlAdContainer);
        AdView adViewBottom = new AdView(this);
        adViewBottom.setAdSize(AdSize.BANNER);
        adViewBottom.setAdUnitId(getResources().getString(R.string.google_banner));
        rltMainAdContainer.addView(adViewBottom);
        adViewBottom.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Sets up the toolbar, scans for videos, orders them and attaches the adapter. A permission
     * grant calls this again, so each step has to tolerate being repeated.
     */
    private void bindView() {
        tinyDB = new TinyDB(MyCreationActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.my_creation));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Utils.setFont(this, toolbarTitle);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        txtNoVideo = findViewById(R.id.txtNoVideo);
        recyclerView = findViewById(R.id.rv_videolist);
        setupFBNative();

        // Without read access, getVideo only sends the permission request, so the steps below use
        // whatever Global.VideoList already held.
        getVideo();
        // Sorting and then reversing yields descending natural order. For example, paths a.mp4,
        // c.mp4 and b.mp4 become c.mp4, b.mp4, a.mp4.
        Collections.sort(Global.VideoList);
        Collections.reverse(Global.VideoList);
        // An empty list hides the grid and shows the no-video text instead.
        if (Global.VideoList.size() <= 0) {
            txtNoVideo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            Log.e("size",""+ Global.VideoList.size());
            txtNoVideo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        MyCreationAdapter mycreationadapter = new MyCreationAdapter(this, Global.VideoList, this);
        // Vertical grid with three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mycreationadapter);
    }

    /**
     * On API 23 and later, videos are fetched only if read access is already granted; otherwise
     * access is requested. Older versions fetch directly.
     */
    private void getVideo() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fetchVideo();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
            }
        } else {
            fetchVideo();
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request gives no results. bindView fetches
        // again, now with access, then sorts and shows the list. A denial asks again only while
        // Android still shows the request (not once the user chose not to be asked again).
        if (requestCode == MY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bindView();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
            }
        }
    }

    private void fetchVideo() {
        // Clearing first drops entries from an earlier scan before Global.listAllVideo is called
        // with the app directory path.
        Global.VideoList.clear();
        Global.listAllVideo(new File(FileUtils.APP_DIRECTORY.getAbsolutePath()));
    }

    public void onItemClick(int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses a file Uri rather than a content Uri, which is why the StrictMode step above is
        // needed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // position indexes the sorted, reversed Global.VideoList, the same order the adapter shows.
        intent.setDataAndType(Uri.fromFile(new File(Global.VideoList.get(position))), "video/*");
        startActivity(intent);
    }
    //fb native advertisement
    private void setupFBNative() {
    }

}
