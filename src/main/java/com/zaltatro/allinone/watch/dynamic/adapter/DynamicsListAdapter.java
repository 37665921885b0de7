/*
 * Binds a horizontal strip of dynamics cards, each showing a cover, a formatted view count and a
 * title. setItems replaces the list by reference and refreshes every row; a null list shows no
 * cards. Each holder gets its click listener once, when it is created, and reads its adapter
 * position at click time. Margins are recomputed on every bind, so only the first card gets the
 * leading margin and only the last gets a trailing one. The title color flags take effect only for
 * holders created after they are set.
 */
package com.zaltatro.allinone.watch.dynamic.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.List;

/**
 * 动态横向列表Adapter
 */
public class DynamicsListAdapter extends RecyclerView.Adapter {
    private BaseAdapter2.OnItemClickListener listener;
    private List<DynamicsDetailEntity.DynamicsItem> items;
    /**
     * When true, the first card has no left margin instead of the edge margin.
     */
    private boolean compactLeft;
    private boolean highlighted;
    private boolean coloredTitle;//是否给标题设置文字颜色

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts without checking, since every holder comes from createItemHolder, which ignores
        // viewType.
        bindItem((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setColoredTitle(boolean val) {
        coloredTitle = val;
    }

    public void setCompact(boolean compact) {
        this.compactLeft = compact;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Keeps the given list by reference; a null list gives a count of 0.
     */
    public void setItems(List<DynamicsDetailEntity.DynamicsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseAdapter2.OnItemClickListener l) {
        listener = l;
    }


    public ListItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final ListItemViewHolder holder = ListItemViewHolder.create(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, so it follows moves; it can be
                    // RecyclerView.NO_POSITION while the holder is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        // Colors viewCountView, the view that bind fills with the content title. The color is
        // fixed when the holder is created, so recycled holders keep it even if the flags change
        // later.
        if (coloredTitle) {
            int colorId = highlighted ? ResourceIds.ColorRes.listTitleHighlighted : ResourceIds.ColorRes.listTitleNormal;
            holder.viewCountView.setTextColor(ContextCompat.getColor(FanxingAppFacade.getApplication(), colorId));
        }
        return holder;
    }

    public void bindItem(ListItemViewHolder holder, int position) {
        // The last card is found by comparing with getItemCount, and only that card gets the
        // trailing edge margin.
        holder.bind(items.get(position), position == getItemCount() - 1, compactLeft);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ListItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView viewCountView;
        private int edgeMargin;
        private int innerMargin;

        public static ListItemViewHolder create(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.dynamicsListItem, parent, false);
            return new ListItemViewHolder(itemView);
        }

        public ListItemViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(ResourceIds.IdRes.listItemCover);
            titleView = (TextView) itemView.findViewById(ResourceIds.IdRes.listItemViewCount);
            viewCountView = (TextView) itemView.findViewById(ResourceIds.IdRes.listItemTitle);
            // Both margins are converted from dp once per holder.
            edgeMargin = DisplayUtils.dip2px(itemView.getContext(), 13.0F);
            innerMargin = DisplayUtils.dip2px(itemView.getContext(), 6.0F);
        }

        public void bind(DynamicsDetailEntity.DynamicsItem item, boolean last, boolean isCompactLeft) {
            itemView.setTag(item);
            // The cast works because create inflates against the RecyclerView, whose LayoutParams
            // extend MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.leftMargin = isCompactLeft ? 0 : edgeMargin;
            // Every card except position 0 gets the inner margin, overriding the compact choice;
            // three non-compact cards get left margins of 13, 6 and 6dp and right margins of 0, 0
            // and 13dp.
            lp.leftMargin = getAdapterPosition() != 0 ? innerMargin : lp.leftMargin;
            lp.rightMargin = last ? edgeMargin : 0;
            itemView.setLayoutParams(lp);
            //观看数
            titleView.setText(NumberFormatUtils.formatNumber(item.viewCnt));
            //title
            viewCountView.setText(item.contentTitle);
            //封面图
            String coverUrl = "";
            // Only contentType 3 and 5 supply a cover, each only when its detail object is
            // present; every other type leaves coverUrl empty.
            switch (item.contentType) {
                case 3://短视频
                    if (item.shortVideoEntity != null)
                        coverUrl = item.shortVideoEntity.list_cover;
                    break;
                case 5:
                    if (item.highDetail != null)
                        coverUrl = item.highDetail.getCoverImgUrl();
                    break;
            }
            // With no cover URL, no load is started and the ImageView is cleared.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoader.withContext(itemView.getContext()).load(coverUrl)
                        .placeholder(ResourceIds.ColorRes.coverPlaceholder)
                        .into(coverView);
            } else {
                coverView.setImageDrawable(null);
            }
        }
    }
}
