/*
 * Shows one square dynamic at the top of its detail page: avatar, nickname, text and a picture
 * grid. The adapter draws whatever the list passed to the constructor holds. setItem replaces that
 * list's content with a single dynamic and redraws.
 */
package com.zaltatro.fanxing.modul.square.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.modul.square.entity.KucyDynamicItem;
import com.zaltatro.fanxing.modul.square.ui.widget.KucyMultiImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamic at the head of its detail page: author, text and pictures. The list is the page's own; the
 * source (5: the detail page) tells where the dynamic is shown.
 */
public class KucyDynamicHeadAdapter extends RecyclerView.Adapter<KucyDynamicHeadAdapter.Holder> {
    private final Context context;
    private final List<KucyDynamicItem> items;
    private final int source;

    public KucyDynamicHeadAdapter(Context context, List<KucyDynamicItem> items, int source) {
        this.context = context;
        // The list is held by reference, not copied, so setItem also changes the list the caller
        // passed in.
        this.items = items;
        this.source = source;
    }

    /** Shows this dynamic in place of the list's content. */
    public void setItem(KucyDynamicItem item) {
        // A null item leaves the list empty, so getItemCount is 0 and the head shows nothing.
        items.clear();
        if (item != null) {
            items.add(item);
        }
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView content;
        final KucyMultiImageView images;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.fa_kucy_square_base_avatar);
            name = (TextView) itemView.findViewById(R.id.fa_kucy_square_base_name);
            content = (TextView) itemView.findViewById(R.id.fa_kucy_square_base_content);
            images = (KucyMultiImageView) itemView.findViewById(R.id.fa_kucy_square_base_images);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_kucy_dynamic_head_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KucyDynamicItem item = items.get(position);
        holder.name.setText(item.nickname);
        holder.content.setText(item.content);
        // Only non-null pictures with a non-empty url are shown. For example, with three
        // ImageBeans where one is null and one has url "", a single url reaches the grid.
        List<String> urls = new ArrayList<>();
        if (item.imageBeanList != null) {
            for (KucyDynamicItem.ImageBean image : item.imageBeanList) {
                if (image != null && image.image != null && image.image.length() > 0) {
                    urls.add(image.image);
                }
            }
        }
        // The grid is hidden when no url survives the filter. It still receives the empty list, so
        // a recycled holder drops the pictures of an earlier dynamic.
        holder.images.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
        holder.images.setImageList(urls);
        // The avatar shows the default circle placeholder until userLogo loads, then is drawn
        // cropped to a circle.
        ImageLoader.with(context).load(item.userLogo)
                .placeholder(R.drawable.fa_default_user_circle).circle().into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
