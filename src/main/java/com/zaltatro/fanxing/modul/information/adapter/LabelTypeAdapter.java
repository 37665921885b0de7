/*
 * Shows LabelTypeEntity tabs as text labels in a RecyclerView and reports taps to an
 * OnLabelClickListener. setLabels copies the entries into the adapter's list and refreshes every
 * row. bind styles each label only from its isChoose flag, so changing the selected tab means
 * updating those flags and calling setLabels again. The context passed to the constructor is used
 * only to look up text colours.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.information.entity.LabelTypeEntity;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;

public class LabelTypeAdapter extends RecyclerView.Adapter<LabelTypeAdapter.LabelViewHolder>{

    /**
     * The adapter owns this list; setLabels clears it and copies the caller's entries in, and the
     * field is never reassigned in this class.
     */
    private ArrayList<LabelTypeEntity> labels = new ArrayList<LabelTypeEntity>();
    private Context context;

    public LabelTypeAdapter(Context context){
        this.context = context;
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.label_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        if(labels == null){
            return;
        }
        holder.bind(labels.get(position), position);
    }

    public void setLabels(ArrayList<LabelTypeEntity> labels){
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    public interface OnLabelClickListener{
        public void onItemClick(LabelTypeEntity label,int position);
    }

    /**
     * The tap handler reads the listener field when a label is tapped, so setting it after binding
     * still takes effect.
     */
    public void setOnItemClickListener(OnLabelClickListener listener){
        this.listener = listener;
    }

    private OnLabelClickListener listener;

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private View indicatorView;
        public LabelViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(ResourceIds.IdRes.label_type_name);
            indicatorView = itemView.findViewById(ResourceIds.IdRes.label_type_indicator);
        }

        public void bind(final LabelTypeEntity label, final int position){
            if(label == null){
                return;
            }

            // The fake-bold flag is set on this label's own paint in both branches, so a recycled
            // holder does not keep the bold style of a previously selected tab.
            TextPaint paint = nameView.getPaint();
            nameView.setText(label.tabName);
            // Selected labels get the highlight colour, 18sp text, fake bold and a visible
            // indicator. Unselected labels get the normal colour, 14sp, regular weight, and an
            // INVISIBLE indicator that still keeps its layout space.
            if(label.isChoose){
                nameView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.highlight_text));
                nameView.setTextSize(18);
                paint.setFakeBoldText(true);
                indicatorView.setVisibility(View.VISIBLE);
            }else{
                nameView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.label_normal_text));
                nameView.setTextSize(14);
                paint.setFakeBoldText(false);
                indicatorView.setVisibility(View.INVISIBLE);
            }

            // The handler captures the bound label and position, and is reattached on each bind so
            // a recycled holder reports the label it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(label,position);
                    }
                }
            });
        }

    }
}
