package com.midetra.magicvideomaker.photo_video.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midetra.magicvideomaker.MyApplication;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.photo_video.data.ImageData;

import java.util.Collections;

/**
 * Grid of the selected photos, in the order the video will show them.
 */
public class ImageEditAdapter extends RecyclerView.Adapter<ImageEditAdapter.ViewHolder> {
    private final Context context;
    private final RecyclerItemClickListener clickListener;

    public ImageEditAdapter(Context context, RecyclerItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(getItem(position).imagePath).into(holder.ivThumb);
    }

    @Override
    public int getItemCount() {
        return MyApplication.selectedImages.size();
    }

    public ImageData getItem(int position) {
        return MyApplication.selectedImages.get(position);
    }

    /**
     * The two photos change places.
     */
    public void swap(int fromPosition, int toPosition) {
        Collections.swap(MyApplication.selectedImages, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.ItemClickListener(getAdapterPosition());
                }
            });
        }
    }

    public interface RecyclerItemClickListener {
        void ItemClickListener(int position);
    }
}
