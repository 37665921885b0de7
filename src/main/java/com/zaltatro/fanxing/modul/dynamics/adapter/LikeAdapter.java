/*
 * Lists the users who liked a dynamic in a RecyclerView. Each row shows a nickname and an avatar
 * loaded through ImageLoader with the adapter's context. setData either replaces the list on
 * refresh or appends a page. getLastItemId and getLastItemTime read the current last entry, so the
 * caller can request the following page from there.
 */
package com.zaltatro.fanxing.modul.dynamics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsLikeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who liked a dynamic: avatar and nickname. The last item's kugouId and like time are
 * the cursor of the next page.
 */
public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to load avatars.
     */
    private final Context context;
    private final List<DynamicsLikeListEntity.LikeItem> items = new ArrayList<>();

    public LikeAdapter(Context context) {
        this.context = context;
    }

    /** A refresh replaces the items; otherwise the page is appended. */
    public void setData(List<DynamicsLikeListEntity.LikeItem> list, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        // A null page adds nothing but still notifies, so a refresh with null empties the list.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public long getLastItemId() {
        // Returns 0 when empty. Example: items (kugouId 5, addTime 100) then (7, 120) give 7 here
        // and 120 from getLastItemTime.
        return items.isEmpty() ? 0L : items.get(items.size() - 1).kugouId;
    }

    public long getLastItemTime() {
        return items.isEmpty() ? 0L : items.get(items.size() - 1).addTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fa_dynamic_like_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entries are bound as stored, with no null check.
        DynamicsLikeListEntity.LikeItem item = items.get(position);
        holder.name.setText(item.nickName);
        ImageLoader.with(context).load(item.userLogo).into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.fa_dynamic_like_avatar);
            name = (TextView) itemView.findViewById(R.id.fa_dynamic_like_name);
        }
    }
}
