/*
 * Shows a scrolling list of video thumbnails from TrendingVideo.DataBean entries, loads each image
 * with Glide, and opens PlayLandscapVideoActivity with the tapped entry's video URL. Each holder's
 * click listener calls loadNextScreen with the holder's current adapter position. That position
 * indexes the same list that onBindViewHolder and getItemCount read. Rows whose position is a
 * multiple of five also reveal an ad container, which is filled through Utility.loadFBLatestVideo.
 */
package com.midetra.magicvideomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.activity.PlayLandscapVideoActivity;
import com.midetra.magicvideomaker.ws.models.TrendingVideo;
import com.midetra.magicvideomaker.ws.utils.Utility;

import java.util.ArrayList;

public class LatestVideoADP extends RecyclerView.Adapter<LatestVideoADP.MyViewHolder> {

    private ArrayList<TrendingVideo.DataBean> arrayList = new ArrayList<>();


    private Activity mContext;

    /**
     * Stores the caller's list reference, not a copy, so changes the caller makes to that list
     * appear once the adapter is notified.
     */
    public LatestVideoADP(Activity context, ArrayList<TrendingVideo.DataBean> moviesList) {
        mContext = context;
        arrayList = moviesList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;
        private RelativeLayout rlAdContainer;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            rlAdContainer = view.findViewById(R.id.rlAdContainer);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNextScreen(getAdapterPosition());
                }
            });

        }
    }

    /**
     * The position must be a valid index into arrayList; the URL travels in the "video_url" extra.
     */
    private void loadNextScreen(int position) {
        Intent intent = new Intent(mContext, PlayLandscapVideoActivity.class);
        intent.putExtra("video_url", arrayList.get(position).getVideourl());
        mContext.startActivity(intent);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latestvideo, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(mContext).load(arrayList.get(position).getImgurl()).into(holder.thumbnail);

        // Every fifth item also shows an ad
        if (position % 5 == 0) {
            holder.rlAdContainer.setVisibility(View.VISIBLE);
            Utility.loadFBLatestVideo(mContext, holder.rlAdContainer, "YOUR_LATEST_VIDEO_PLACEMENT_ID");
            Log.e("TAG", "MEDUIM_RECT:LATEST:::: ");
        } else {
            // A recycled holder may still have its container visible from an earlier ad row, so it
            // is hidden explicitly here.
            holder.rlAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
