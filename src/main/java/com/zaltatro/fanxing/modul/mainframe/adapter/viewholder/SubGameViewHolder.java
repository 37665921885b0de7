/*
 * Hosts a horizontal nested list of sub-game icons inside one row of an outer list. The
 * constructor attaches an inner SubGameAdapter and computes itemWidth from the screen width so
 * about five items fit. Each inner SubGameItemViewHolder sizes its square icon and its own width
 * to itemWidth and sets its left margin by position. bindSubGames keeps only SubGameEntity
 * elements and replaces the adapter's data, and item clicks are forwarded to the listener stored
 * by setListener or setOnSubGameClick.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.modul.livehall.entity.SubGameEntity;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SubGameViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private SubGameAdapter adapter;
    private SubGameClickListener listener;
    /**
     * Width in pixels of each inner item and its square icon, shared by every inner holder.
     */
    private int itemWidth;

    public interface SubGameClickListener {
        void onItemClick(SubGameEntity subGameEntity);
    }

    /**
     * Non-static, so each inner holder can read itemWidth and the outer listener.
     */
    private class SubGameItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private int edgeMargin;
        private int itemSpacing;

        public SubGameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.fx_subgame_item_img);
            nameText = (TextView) itemView.findViewById(R.id.fx_subgame_tv);

            // The icon is made square, itemWidth on each side.
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemWidth;
            }
            icon.setLayoutParams(params);

            ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
            if (itemParams != null) {
                itemParams.width = itemWidth;
            }
            itemView.setLayoutParams(itemParams);
            // Both margins are read once here and chosen per position in bind.
            edgeMargin = itemView.getResources().getDimensionPixelOffset(R.dimen.fx_home_list_item_edge_margin);
            itemSpacing = itemView.getResources().getDimensionPixelOffset(R.dimen.fa_common_10dp);
        }

        public void bind(SubGameEntity subGameEntity) {
            if (subGameEntity != null) {
                nameText.setText(subGameEntity.subName);
                ImageLoader.with(itemView.getContext()).load(subGameEntity.icon)
                        .placeholder(R.drawable.fa_oval_ddebee_bg).into(icon);
                // An entity with subId 0 reports an exposure event each time it is bound, not only
                // the first time.
                if (subGameEntity.subId == 0) {
                    StatisticsReporter.onEvent(FanxingAppFacade.getAppContext(), FAStatisticsKey.fx_game_4968_allhero_exposure.getKey());
                }
            }
            // The listener is recreated on each bind so it captures the entity now shown; a null
            // entity is still passed on click.
            itemView.setOnClickListener(view -> onItemClicked(subGameEntity, view));
            //处理左边距
            int position = getAdapterPosition();
            if (position >= 0) {
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                    // The first item gets the edge margin and every later one the spacing; this is
                    // set on each bind because holders move between positions.
                    if (position == 0) {
                        marginLayoutParams.leftMargin = edgeMargin;
                    } else {
                        //下一个的左边距为 默认间隔
                        marginLayoutParams.leftMargin = itemSpacing;
                    }
                    itemView.setLayoutParams(marginLayoutParams);
                }
            }
        }

        private void onItemClicked(SubGameEntity subGameEntity, View v) {
            // The listener is read at click time, so one set after binding still applies; with
            // none set, clicks are ignored.
            if (SubGameViewHolder.this.listener != null) {
                listener.onItemClick(subGameEntity);
            }
        }
    }

    /**
     * Raw adapter type, so onBindViewHolder casts each holder to SubGameItemViewHolder.
     */
    private class SubGameAdapter extends RecyclerView.Adapter {
        private List<SubGameEntity> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((SubGameItemViewHolder) holder, position);
        }

        public SubGameItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SubGameItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_subgamelist_item_layout, parent, false));
        }

        public void bindItem(@NonNull SubGameItemViewHolder holder, int position) {
            // Positions outside the list leave the holder as previously bound.
            if (items != null && position >= 0 && position < items.size()) {
                holder.bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        public void setItems(List<SubGameEntity> items) {
            this.items = items;
            // Every inner item is rebound after a new list is set.
            notifyDataSetChanged();
        }
    }

    public SubGameViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.fx_subgame_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SubGameAdapter();
        // The adapter has no items until bindSubGames is called, so no inner holder is created
        // before itemWidth is computed below, even though the adapter is attached first.
        recyclerView.setAdapter(adapter);
        int recyclerViewWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        int padding = ScreenUtils.dip2px(itemView.getContext(), 70.0F);
        // Integer arithmetic: on a 1080px screen at density 3, the 70dp padding is 210px, so
        // itemWidth is 870 / 5 - 1 = 173px.
        itemWidth = (recyclerViewWidth - padding) / 5 - 1;
    }

    public void bindSubGames(List items) {
        // A null list, or one with no SubGameEntity elements, sets an empty list and clears the
        // row.
        List<SubGameEntity> subGameEntities = new ArrayList<>();
        if (items != null) {
            for (Object object : items) {
                if (object instanceof SubGameEntity) {
                    subGameEntities.add((SubGameEntity) object);
                }
            }
        }
        adapter.setItems(subGameEntities);
    }

    /**
     * Same as bindSubGames.
     */
    public void bind(List items) {
        bindSubGames(items);
    }

    /**
     * Same as setListener.
     */
    public void setOnSubGameClick(SubGameClickListener listener) {
        setListener(listener);
    }

    public void setListener(SubGameClickListener listener) {
        this.listener = listener;
    }
}
