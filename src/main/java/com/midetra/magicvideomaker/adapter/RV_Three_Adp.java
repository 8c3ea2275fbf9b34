/*
 * Lists Result_A entries as fixed-size rows showing an icon, application name and account name,
 * and opens the store details page of the tapped entry. The activity and the pixel sizes arrive in
 * the constructor. Each holder sizes its row to w by h and wires a click listener that reads the
 * entry at the holder's current adapter position. onBindViewHolder fills the texts and loads the
 * icon with Glide at high priority, falling back to the launcher icon.
 */
package com.midetra.magicvideomaker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.activity.ExitScreenActivity;
import com.midetra.magicvideomaker.model.Result_A;

import java.util.ArrayList;

public class RV_Three_Adp extends RecyclerView.Adapter<RV_Three_Adp.ViewHolder> {

    Activity activity;
    ArrayList<Result_A> roResult_cs;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private int w, h;
    /**
     * Store details URL prefix; the entry's application link is appended to it as the id value.
     */
    private final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Height comes before width, so callers pass (activity, h, w, list); the list is kept by
     * reference.
     */
    public RV_Three_Adp(Activity activity, int h, int w, ArrayList<Result_A> result_s) {
        this.activity = activity;
        this.h = h;
        this.w = w;
        roResult_cs = result_s;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An empty icon string shows the launcher icon instead; a null icon would throw
        // NullPointerException from equals.
        if (!roResult_cs.get(position).getIcon().equals("")) {
            // The icon is decoded as an h by h square, as tall as the row; for example, h = 200
            // gives a 200 by 200 bitmap.
            Glide.with(activity).
                    load(roResult_cs.get(position).getIcon()).
                    priority(Priority.HIGH).
                    override(h, h).
                    into(holder.iv_Icon);
        } else {
            holder.iv_Icon.setImageResource(R.mipmap.ic_launcher);
        }

        holder.txt_AppName.setText(roResult_cs.get(position).getApplication_name());
        holder.txt_AccountName.setText(roResult_cs.get(position).getAccount_name());
    }

    @Override
    public int getItemCount() {
        return roResult_cs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout main_Relative;
        private ImageView iv_Icon;
        private TextView txt_AppName;
        private TextView txt_AccountName;

        public ViewHolder(View itemView) {
            super(itemView);

            main_Relative = itemView.findViewById(R.id.main_Relative);
            // Replaces the inflated layout params so every row is exactly w by h pixels.
            main_Relative.setLayoutParams(new LinearLayout.LayoutParams(w, h));

            iv_Icon = itemView.findViewById(R.id.iv_Icon);
            txt_AppName = itemView.findViewById(R.id.txt_AppName);
            txt_AccountName = itemView.findViewById(R.id.txt_AccountName);

            main_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APP_BASE_URL + roResult_cs.get(getAdapterPosition()).getApplication_link())));
                }
            });

        }
    }

    /**
     * Throws ClassCastException unless the adapter was built with an ExitScreenActivity.
     */
    public ExitScreenActivity getMaincontext() {
        return (ExitScreenActivity) activity;
    }
}
