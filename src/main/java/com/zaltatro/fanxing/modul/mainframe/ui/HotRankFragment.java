/*
 * Loads the rank through ShortVideoRankProtocol into items, which RankAdapter binds by position. A
 * load starts when the view is created with no items and each time the tab is reselected. The
 * loading flag drops loads asked for while one is out. Each success replaces the whole list, and
 * taps go through openAnchor, which needs a login.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicListFragment;
import com.zaltatro.fanxing.modul.mainframe.entity.HotDynamicEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.ShortVideoRankProtocol;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The short video rank (热榜): hot videos in rank order, from the offline content service's video
 * rank list. Tapping an entry opens its anchor: the live room while live, else the user page.
 */
public class HotRankFragment extends DynamicListFragment {
    private final List<HotDynamicEntity.HotDynamicItemEntity> items = new ArrayList<>();
    private final RankAdapter adapter = new RankAdapter();
    private View rootView;
    private boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once; later calls return the same view, with the list's layout
        // manager and adapter already set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fx_dynamics_hot_rank_fragment, container, false);
            RecyclerView list = (RecyclerView) rootView.findViewById(R.id.fx_hot_rank_list);
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Items kept from an earlier load skip the request when the view is made again; only tab
        // reselection reloads them.
        if (items.isEmpty()) {
            loadRank();
        }
    }

    @Override
    public void onTabReselected() {
        loadRank();
    }

    private void loadRank() {
        if (loading) {
            return;
        }
        loading = true;
        ShortVideoRankProtocol.request(new RequestCallback<HotDynamicEntity>() {
            @Override
            public void onSuccess(HotDynamicEntity entity) {
                // The flag is cleared before the host check, so a later load can still start when
                // this result is discarded.
                loading = false;
                if (isHostInvalid()) {
                    return;
                }
                // The old items are cleared first, so a null entity or list leaves the rank empty.
                items.clear();
                if (entity != null && entity.list != null) {
                    items.addAll(entity.list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                loading = false;
            }

            @Override
            public void onNetworkError() {
                loading = false;
            }
        });
    }

    private void openAnchor(HotDynamicEntity.HotDynamicItemEntity item) {
        // Without login or star info, a tap does nothing.
        if (!LoginHelper.checkLogin() || item.starInfo == null) {
            return;
        }
        // liveStatus 0 opens the user page; any other value enters the live room with the star's
        // kugouId and roomId.
        if (item.starInfo.liveStatus == 0) {
            AppActivities.openUserPage(getActivity(), item.starInfo.userId, 1);
        } else {
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomListBuilder.build(item.starInfo.kugouId, item.starInfo.roomId, "", ""))
                    .enter(getActivity());
        }
    }

    private class RankAdapter extends RecyclerView.Adapter<RankHolder> {
        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_dynamics_hot_rank_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            final HotDynamicEntity.HotDynamicItemEntity item = items.get(position);
            // Ranks count from 1: position 0 shows "1".
            holder.rank.setText(String.valueOf(position + 1));
            // The short video's title wins; contentTitle is used only when there is no short
            // video.
            holder.title.setText(item.shortVideoEntity != null ? item.shortVideoEntity.title : item.contentTitle);
            holder.name.setText(item.starInfo != null ? item.starInfo.nickName : "");
            holder.heat.setText(String.valueOf(item.heat));
            // Without a short video an empty address is passed to the image loader.
            ImageLoader.with(getActivity()).load(item.shortVideoEntity != null ? item.shortVideoEntity.img : "").into(holder.cover);
            // The listener is set again on each bind, so a recycled holder opens the item it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnchor(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the item views once per created item view, so binds only set values.
     */
    private static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final ImageView cover;
        final TextView title;
        final TextView name;
        final TextView heat;

        RankHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.fx_hot_rank_index);
            cover = (ImageView) itemView.findViewById(R.id.fx_hot_rank_cover);
            title = (TextView) itemView.findViewById(R.id.fx_hot_rank_title);
            name = (TextView) itemView.findViewById(R.id.fx_hot_rank_name);
            heat = (TextView) itemView.findViewById(R.id.fx_hot_rank_heat);
        }
    }
}
