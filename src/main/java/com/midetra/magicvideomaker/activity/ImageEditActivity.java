/*
 * Lets the user arrange and edit the images chosen for a video in a two-column grid before moving
 * on to the preview. Dragging a cell swaps items in ImageEditAdapter and may lower the shared
 * MyApplication.min_pos. Tapping a cell opens ParticularImageEditActivity, and its result replaces
 * that entry. done() either starts VideoPreviewActivity or, when this screen was opened from the
 * preview, returns RESULT_OK to it. Before each exit an interstitial is shown if one has loaded,
 * and the exit then runs from its dismissal callback; otherwise the exit runs at once and a new ad
 * is requested.
 */
package com.midetra.magicvideomaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.photo_video.adapters.ImageEditAdapter;
import com.midetra.magicvideomaker.photo_video.data.ImageData;
import com.midetra.magicvideomaker.photo_video.utils.Utils;
import com.midetra.magicvideomaker.view.EmptyRecyclerView;

public class ImageEditActivity extends AppCompatActivity implements ImageEditAdapter.RecyclerItemClickListener {

    /**
     * True when the starting intent carries the extra_from_preview key, whatever its value. It
     * switches home, back and done() to returning to the preview instead of opening a new one.
     */
    public boolean isFromPreview = false;
    /**
     * Request codes that let onActivityResult tell a single-image edit apart from a returning
     * preview.
     */
    private static final int REQ_EDIT = 112;
    private static final int REQ_PREVIEW = 114;
    private EmptyRecyclerView rvSelectedImages;
    private Toolbar toolbar;
    private ImageEditAdapter imageEditAdapter;
    /**
     * Grid position of the image last tapped. ItemClickListener sets it, and the REQ_EDIT result
     * reads it to know which entry to replace.
     */
    private int selectedpos;
    private MyApplication application;
    /**
     * Replaced by a new instance on every loadFBFullAD call, so each isAdLoaded check sees the
     * most recently requested ad.
     */
    private InterstitialAd fbFullAd;

    /**
     * Builds a new interstitial and starts loading it in the background. It is called at creation
     * and again whenever an ad has been used or was not ready, so a later exit has a fresh one to
     * try.
     */
    private void loadFBFullAD() {
        fbFullAd = new InterstitialAd(ImageEditActivity.this, "YOUR_FB_PLACEMENT_ID");
        fbFullAd.loadAd();

    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_album);


        // Requested early so it has time to load before the user reaches done().
        loadFBFullAD();

        RelativeLayout rlAdContainer = findViewById(R.id.rlAdContainer);
        // The banner is built in code and added to rlAdContainer; its ad unit id comes from the
        // google_banner string resource.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.google_banner));
        rlAdContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());


        isFromPreview = getIntent().hasExtra("extra_from_preview");
        application = new MyApplication();
        application.isEditModeEnable = true;
        bindView();
        init();
        addListener();
    }

    private void addListener() {

    }

    private void bindView() {
        rvSelectedImages = findViewById(R.id.rvVideoAlbum);
        toolbar = findViewById(R.id.toolbar);
    }

    private void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imageEditAdapter = new ImageEditAdapter(this, this);
        rvSelectedImages.setLayoutManager(gridLayoutManager);
        rvSelectedImages.setItemAnimator(new DefaultItemAnimator());
        // The list_empty view is handed to EmptyRecyclerView as its empty view before the adapter
        // is set.
        rvSelectedImages.setEmptyView(findViewById(R.id.list_empty));
        rvSelectedImages.setAdapter(imageEditAdapter);
        // Attaching itemTouchCallback is what makes the grid cells draggable.
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(rvSelectedImages);


        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.arrange_images));
        // The built-in action bar title is hidden; the visible title is the layout's toolbar_title
        // view, set to arrange_images above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Utils.setFont(this, toolbarTitle);
    }

    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        //defines the enabled move directions in each state (idle, swiping, dragging).
        @Override
        public int getMovementFlags(RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder) {
            // makeFlag with ACTION_STATE_DRAG grants drag in all four directions and no swipe
            // directions, so items can move across both rows and columns of the grid and onSwiped
            // has nothing to do.
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                    ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                            ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder
                , RecyclerView.ViewHolder target) {
            // Accepting every target makes ItemTouchHelper call onMoved for each cell the dragged
            // item passes over, and the swap happens there.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            // IDLE arrives when the dragged item is dropped; a full refresh then rebinds every
            // cell after the series of swaps.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                imageEditAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {

            // Swaps the two items at their current adapter positions. min_pos never increases
            // here: with min_pos 5, a move from 3 to 2 makes it 2, and a later move from 4 to 6
            // leaves it at 2. isBreak is set to true on every move.
            imageEditAdapter.swap(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            MyApplication.min_pos = Math.min(MyApplication.min_pos, Math
                    .min(fromPos, toPos));
            MyApplication.isBreak = true;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the grid each time the screen comes back to the front, such as after returning
        // from an image edit.
        if (imageEditAdapter != null) {
            imageEditAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        // menu_selection is inflated with its clear action removed; menu_done is the action this
        // screen handles.
        menu.removeItem(R.id.menu_clear);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When opened from the preview, the toolbar home button commits the arrangement
                // like done(); otherwise it acts like back.
                if (!isFromPreview)
                    super.onBackPressed();
                else
                    done();
                break;
            case R.id.menu_done:
                done();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * If an interstitial has loaded, it is shown and the exit waits for onInterstitialDismissed;
     * otherwise a new ad is requested and the exit runs now. The exit clears isEditModeEnable,
     * then either returns RESULT_OK to the preview that opened this screen or opens the preview
     * for a result.
     */
    private void done() {
        if(fbFullAd.isAdLoaded()) {
            fbFullAd.show();
        }
        else{
            loadFBFullAD();
            application.isEditModeEnable = false;
            if (isFromPreview) {
                setResult(RESULT_OK);
                finish();
            } else {
                loadPreview();
            }

        }
        // Registered on whatever fbFullAd holds after the branch above: the ad just shown, or the
        // new one requested in the else branch. Dismissal repeats the same exit steps and requests
        // another ad.
        fbFullAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                loadFBFullAD();
                application.isEditModeEnable = false;
                if (isFromPreview) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    loadPreview();
                }

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    private void loadPreview() {
        // RESULT_OK from the preview is handled under REQ_PREVIEW in onActivityResult.
        startActivityForResult(new Intent(ImageEditActivity.this, VideoPreviewActivity.class), REQ_PREVIEW);
    }

    @Override
    public void onBackPressed() {
        // When opened from the preview, back goes through done() and returns RESULT_OK instead of
        // taking the default back handling.
        if (isFromPreview) {
            done();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void ItemClickListener(int position) {
        // The position is stored before launching because the result callback receives only codes
        // and an intent, yet must know which entry to replace. The tapped ImageData travels as the
        // imagedataobject extra.
        selectedpos = position;
        ImageData imageData = imageEditAdapter.getItem(position);
        Intent particularImageEditIntent = new Intent(ImageEditActivity.this, ParticularImageEditActivity.class);
        particularImageEditIntent.putExtra("imagedataobject", imageData);
        startActivityForResult(particularImageEditIntent, REQ_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT:
                    // The edited image's path is read from the static
                    // ParticularImageEditActivity.urlForImage, not from the result intent. The
                    // replacement ImageData carries only that path.
                    ImageData imageData = new ImageData();
                    imageData.setImagePath(ParticularImageEditActivity.urlForImage);
                    application.changeSelectedImageData(selectedpos, imageData);
                    Log.i("ImageEditActivity", "onActivityResult: " + selectedpos + " " + imageData.imagePath);
                    imageEditAdapter.notifyDataSetChanged();
                    break;
                case REQ_PREVIEW:

                    // Preview confirmed, so this screen also closes with RESULT_OK. If an
                    // interstitial is loaded, it closes after the ad is dismissed; otherwise it
                    // closes at once after requesting a new ad.
                    if(fbFullAd.isAdLoaded()) {
                        fbFullAd.show();
                    }
                    else{
                        loadFBFullAD();
                        setResult(RESULT_OK);
                        finish();

                    }
                    fbFullAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            loadFBFullAD();
                            setResult(RESULT_OK);
                            finish();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                    break;
            }
        }

    }
}
