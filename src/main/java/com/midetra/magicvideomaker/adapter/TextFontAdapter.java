/*
 * Shows one sample text per font asset path, rendered in that font, highlights the entry matching
 * selectedFont, and reports taps through OnrvtextfontItemClick with the tapped index. Tapping does
 * not change the selection itself. The host calls selectFont, which stores the path and rebinds
 * every item so the highlight follows.
 */
package com.midetra.magicvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midetra.magicvideomaker.R;

public class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.ViewHolder> {
    Context context;
    OnrvtextfontItemClick objOnrvItemClick;
    /**
     * Each entry is an asset path passed to Typeface.createFromAsset and is also the key compared
     * with selectedFont.
     */
    String[] fontlists;

    private String selectedFont;

    public TextFontAdapter(Context context, OnrvtextfontItemClick objOnrvItemClick, String[] fontlists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.fontlists = fontlists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.textfont_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new Typeface is created from the asset on every bind; a path missing from the app's
        // assets makes createFromAsset throw.
        holder.tv_textfontitems.setTypeface(Typeface.createFromAsset(context.getAssets(), fontlists[position]));

        // Matching is string equality on the path, so duplicate paths are all highlighted and a
        // null selection highlights nothing.
        if (selectedFont != null && selectedFont.equals(fontlists[position])) {
            holder.selectedfont.setBackgroundColor(Color.parseColor("#df551f"));
        } else {
            holder.selectedfont.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The listener is set again on each bind, so it reports the position of the latest bind.
        holder.tv_textfontitems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnTextFontItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return fontlists.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_textfontitems;
        View selectedfont;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_textfontitems = itemView.findViewById(R.id.tv_textfontitem);
            selectedfont = itemView.findViewById(R.id.selectedfont);

        }
    }

    public interface OnrvtextfontItemClick {
        void OnTextFontItemClick(int position);
    }

    /**
     * Passing null clears the highlight; notifyDataSetChanged rebinds every item so the old
     * highlight is repainted.
     */
    public void selectFont(String font) {
        this.selectedFont = font;
        notifyDataSetChanged();
    }
}
