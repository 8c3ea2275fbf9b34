/*
 * Shows one swatch per color string, highlights the swatch whose string matches selectedColor, and
 * reports taps through OnrvtextcolorItemClick with the tapped index. The adapter never changes the
 * selection on a tap. The host decides and calls selectColor, which stores the value and rebinds
 * every item so the highlight moves.
 */
package com.midetra.magicvideomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midetra.magicvideomaker.R;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {

    Context context;
    OnrvtextcolorItemClick objOnrvItemClick;
    /**
     * Each entry must be a string Color.parseColor accepts, or binding that item throws
     * IllegalArgumentException.
     */
    String[] colorLists;
    private String selectedColor;

    public TextColorAdapter(Context context, OnrvtextcolorItemClick objOnrvItemClick, String[] colorLists) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.colorLists = colorLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.textcolors_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.iv_textcoloritem.setBackgroundColor(Color.parseColor(colorLists[position]));

        // Matching is plain string equality, so duplicate entries are all highlighted, the same
        // color spelled differently does not match, and a null selection highlights nothing.
        if (selectedColor != null && selectedColor.equals(colorLists[position])) {
            holder.selectedcolor.setBackgroundColor(Color.parseColor("#df551f"));
        } else {
            holder.selectedcolor.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The listener is replaced on every bind, so the index it reports is the position of the
        // latest bind.
        holder.iv_textcoloritem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objOnrvItemClick.OnTextColorItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return colorLists.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_textcoloritem;
        View selectedcolor;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_textcoloritem = itemView.findViewById(R.id.iv_textcolortitem);
            selectedcolor = itemView.findViewById(R.id.selectedcolor);

        }
    }

    public interface OnrvtextcolorItemClick {
        void OnTextColorItemClick(int position);
    }

    /**
     * Passing null clears the highlight; notifyDataSetChanged rebinds all items, so the previous
     * highlight is repainted too.
     */
    public void selectColor(String color) {
        this.selectedColor = color;
        notifyDataSetChanged();
    }
}
