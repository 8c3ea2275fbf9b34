/*
 * Shows trending video rows sized from the screen height, opens PlayVideoActivity on tap, and
 * replaces the card of every fifth row with a Facebook native ad. The constructor reads the
 * display metrics once and builds the row and ad layout params that every bind reuses.
 * onBindViewHolder applies those params and loads the thumbnail with Glide. For ad rows it hides
 * the card and calls loadNativeAd, whose listener later renders the ad into that row's container.
 */
package com.midetra.magicvideomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.activity.PlayVideoActivity;
import com.midetra.magicvideomaker.ws.models.TrendingVideo;

import java.util.ArrayList;

public class TrendingvideoADP extends RecyclerView.Adapter<TrendingvideoADP.MyViewHolder> {

    private ArrayList<TrendingVideo.DataBean> arrayList = new ArrayList<>();
    private final int height, width;
    private Activity activity;
    /**
     * A single params instance built in the constructor is applied to every row's llMain.
     */
    private RelativeLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams adParams;
    private NativeBannerAd mNativeBannerAd;
    private NativeAd nativeAd;

    /**
     * The list is kept by reference; height and width are pixel sizes measured once here and never
     * refreshed afterwards.
     */
    public TrendingvideoADP(Activity context, ArrayList<TrendingVideo.DataBean> moviesList) {
        activity = context;
        arrayList = moviesList;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        // Rows and ads are 1/2.5 of the screen height at full width; for
        // example, 1920 px tall gives 768 px.
        rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2.5d));
        adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2.5d));
    }

    // Loads a Facebook native ad and adds its rendered view to the given layout
    private void loadNativeAd(final RelativeLayout layout, String placementId) {

        // Each call creates a new NativeAd and overwrites the field, so the field holds only the
        // latest request.
        nativeAd = new NativeAd(activity, placementId);


        nativeAd.loadAd();

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are only logged; the container stays visible and keeps whatever views
                // it already had.
                Log.e("TAG", "onError: " + adError.getErrorCode());
                Log.e("TAG", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.BLACK)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)

                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                // The ad that loaded, not the newest one that the field holds.
                View adView = NativeAdView.render(activity, (NativeAd) ad, viewAttributes);

                // The ad gets the same 1/2.5 screen-height size as the rows, in place of the
                // container's earlier ad.
                layout.removeAllViews();
                layout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2.5d)));
            }

            // Clicks, impressions and media downloads are not handled; these callbacks are empty.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }


        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private TextView tvText;
        private RelativeLayout rlAdContainer;
        private LinearLayout llMain;
        private CardView cardview;

        public MyViewHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            tvText = view.findViewById(R.id.tvText);
            rlAdContainer = view.findViewById(R.id.rlAdContainer);
            llMain = view.findViewById(R.id.llMain);
            cardview = view.findViewById(R.id.cardview);

            // The listener sits on the whole item view, so it is also set on ad rows, whose card
            // is hidden.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadNextActivity(getAdapterPosition());
                }
            });
        }
    }


    /**
     * Sends the entry's video URL in the "video_url" extra, the same key LatestVideoADP uses for
     * the landscape player.
     */
    private void loadNextActivity(int position) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("video_url", arrayList.get(position).getVideourl());
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trendingvideo, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Applied on every bind so recycled rows keep the height / 2.5 size.
        holder.llMain.setLayoutParams(rowParams);

        // The thumbnail loads even for ad rows, where its card is then hidden.
        Glide.with(activity).load(arrayList.get(position).getImgurl()).into(holder.thumbnail);

        // Every fifth item shows an ad instead of the video card
        if (position % 5 == 0) {
            holder.rlAdContainer.setLayoutParams(adParams);
            holder.cardview.setVisibility(View.GONE);
            holder.rlAdContainer.setVisibility(View.VISIBLE);

            // A fresh ad request is made on every bind of an ad row, including rebinds after
            // scrolling back to it.
            loadNativeAd(holder.rlAdContainer, "YOUR_TRENDING_VIDEO_PLACEMENT_ID");

            Log.e("TAG", "MEDUIM_RECT: TRENDING:::: ");
        } else {
            // Recycled holders may come from an ad row, so the card is shown again and the
            // container hidden.
            holder.cardview.setVisibility(View.VISIBLE);
            holder.rlAdContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, ad rows included, since an ad takes the place of an item rather than
        // adding a row.
        return arrayList.size();
    }
}
