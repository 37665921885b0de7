package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.res.ResourceIds;

import java.util.List;

/**
 * The horizontal strip of followed anchors on the "me" page: an avatar and a name per anchor, and
 * one trailing "全部" tile while the user follows more anchors than the strip holds. Each tile
 * carries its position as tag and goes to the click listener.
 */
public class MeFollowAdapter extends RecyclerView.Adapter<MeFollowAdapter.Holder> {
    private final List<CategoryAnchorInfo> anchors;
    private final View.OnClickListener clickListener;
    private int totalCount;

    /** The list is the caller's own; it changes it in place and calls notifyDataSetChanged. */
    public MeFollowAdapter(List<CategoryAnchorInfo> anchors, View.OnClickListener clickListener) {
        this.anchors = anchors;
        this.clickListener = clickListener;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public CategoryAnchorInfo getItem(int position) {
        return position >= 0 && position < anchors.size() ? anchors.get(position) : null;
    }

    /** The view id that the click listener tells the tiles by. */
    protected int getItemViewId() {
        return ResourceIds.IdRes.follow_item;
    }

    @Override
    public int getItemCount() {
        return anchors.size() + (totalCount > anchors.size() ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        tile.setId(getItemViewId());
        int size = DisplayUtils.dip2px(context, 56);
        tile.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.dip2px(context, 72), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(avatar, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        tile.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tile.setOnClickListener(clickListener);
        return new Holder(tile, avatar, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setTag(position);
        CategoryAnchorInfo anchor = getItem(position);
        if (anchor == null) {
            Glide.with(holder.avatar.getContext()).clear(holder.avatar);
            holder.avatar.setImageDrawable(null);
            holder.name.setText("全部");
            return;
        }
        holder.name.setText(anchor.getNickName());
        Glide.with(holder.avatar.getContext()).load(anchor.getImgPath()).into(holder.avatar);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View itemView, ImageView avatar, TextView name) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
        }
    }
}
