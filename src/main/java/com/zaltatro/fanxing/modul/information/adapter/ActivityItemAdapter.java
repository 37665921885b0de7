/*
 * Shows LiveHelperActivityItem entries as clickable images in a RecyclerView. setItems copies the
 * given entries into the adapter's own list and refreshes the whole view. onBindViewHolder looks
 * up the entry for a position and hands it to the holder. The holder loads the entry's image URL
 * into the row view when that view is an ImageView, and wires a click that opens requestUrl in the
 * browser through the live delegate.
 */
package com.zaltatro.fanxing.modul.information.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.entity.LiveHelperActivityItem;
import com.zaltatro.fanxing.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemAdapter extends RecyclerView.Adapter<ActivityItemAdapter.ActivityItemViewHolder>{

    /**
     * The adapter owns this list: setItems copies entries into it instead of keeping the caller's
     * list, so later changes to the caller's list only show up after another setItems call.
     */
    private List<LiveHelperActivityItem> items = new ArrayList<>();

    @Override
    public ActivityItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.live_helper_activity_item, parent, false);
        return new ActivityItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ActivityItemViewHolder holder, int position) {
        // An empty list, a negative position or a null entry returns before binding, so the
        // recycled holder keeps whatever it showed before.
        if(items == null || items.isEmpty() || position < 0 || position > items.size()){
            return;
        }
        LiveHelperActivityItem item = items.get(position);
        if(item == null){
            return;
        }
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<LiveHelperActivityItem> items){
        if(this.items == null){
            this.items = new ArrayList<LiveHelperActivityItem>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty(){
        return items == null || items.isEmpty();
    }

    protected static class ActivityItemViewHolder extends RecyclerView.ViewHolder{

        /**
         * This is the inflated row's root view itself; bind loads an image only when that root is
         * an ImageView.
         */
        View imageView;

        public ActivityItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView;
        }

        public void bind(final LiveHelperActivityItem activityItem){
            if(imageView instanceof  ImageView){
                ImageLoader.with(imageView.getContext())
                        .load(activityItem.imageUrl)
                        .into((ImageView)imageView);
            }

            // The listener is replaced on every bind so a recycled holder opens the URL of the
            // entry it currently shows; an empty requestUrl makes the tap do nothing.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activityItem != null && !TextUtils.isEmpty(activityItem.requestUrl)){
                        LiveDelegateHolder.getDelegate().showBrowser(v.getContext(), activityItem.requestUrl);
                    }
                }
            });
        }
    }
}
