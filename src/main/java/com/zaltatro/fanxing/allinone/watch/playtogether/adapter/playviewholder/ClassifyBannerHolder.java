/*
 * Shows one recommendation column as a titled section with an optional "more" link and a nested
 * grid of room items. bind records the column's tab id and column count, feeds the entity's data
 * list to an inner PlayRecomAdapter, and routes item and "more" clicks to the outer adapter's
 * listener. For tab 1001 it also posts a show report. getVisibleVideos later scans the grid's
 * fully visible cells to build short-video entries for playback. Both the report and the scan
 * depend on the tabId stored by the latest bind.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayRecomAdapter;
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.PlayTogetherAdapter3;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayExtInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.RecomTabDataInfoEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayMPSquareHelper;
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBannerHolder extends RecyclerView.ViewHolder {

    private final String tag = "PlayClassifyBannerHolder";
    private TextView titleView;
    private TextView moreView;
    private RecyclerView recyclerView;
    private PlayRecomAdapter adapter;
    private FixGridLayoutManager layoutManager;
    /**
     * Holds the columns value passed to bind, not a list position.
     */
    private int currentPosition;

    /**
     * Stays 0 until the first bind, so getVisibleVideos returns an empty list before then.
     */
    private int tabId;

    public ClassifyBannerHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            return;
        }
        titleView = itemView.findViewById(R.id.classify_title);
        moreView = (TextView) itemView.findViewById(R.id.classify_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.classify_recycler_view);
        // The span count comes from the helper's shared setting; the grid manager and adapter are
        // created once here and reused across binds.
        layoutManager = new FixGridLayoutManager(itemView.getContext(), PlayMPSquareHelper.spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlayRecomAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bind(final RecomTabDataInfoEntity entity, final PlayTogetherAdapter3.ItemClickListener listener,
                     final int columns
    ) {
        if (itemView == null) {
            return;
        }
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        currentPosition = columns;
        tabId = entity.tabId;
        itemView.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(entity.columnName) ? "" : entity.columnName);
        }
        if (adapter != null) {
            adapter.setColumns(currentPosition);
            // Replaces the inner items on each bind, so a recycled holder shows the new column.
            adapter.setItems(entity.dataList);
            // A new listener is made on each bind so it captures this bind's outer listener.
            adapter.setListener(new BaseRoomViewHolder.OnItemClickListener<PlayRecomRoomEntity>() {
                @Override
                public void onItemClick(View view, PlayRecomRoomEntity data, int groupPosition) {
                    if (listener != null) {
                        listener.onRecomRoomClick(data, groupPosition);
                    }
                }
            });
        }
        if (moreView != null) {
            // Copied into a final local so the click closure keeps the tab id of this bind.
            final int moreTabId = entity.tabId;
            // The link is shown only for tabs the helper reports as present.
            moreView.setVisibility(PlayMPSquareHelper.hasTab(moreTabId) ? View.VISIBLE : View.GONE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(moreTabId);
                    }
                }
            });
        }

        // Passes -1 and -2, the values of MATCH_PARENT and WRAP_CONTENT, for width and height.
        ViewLayoutHelper.setSize(itemView, -1, -2);
        if (tabId == 1001) {
            if (moreView != null) {
                // Posting moves the report to a later main-thread message, after this bind has
                // returned.
                moreView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (entity == null) {
                            return;
                        }
                        // 1001 玩在一起游戏标签， 如果玩在一起游戏标签可见，就上报游戏区的展示事件
                        PlayCenterStatHelper.reportGameShow(entity.dataList);
                    }
                });
            }
        }

    }

    /**
     * 获取可视 视频
     */
    public List<SelectedItem> getVisibleVideos() {
        // The capacity of 6 is only a starting size; the list grows as needed.
        List<SelectedItem> dataList = new ArrayList<>(6);
        if (recyclerView == null) {
            return dataList;
        }
        // Only the 1001 section yields videos; any other tab returns an empty list.
        if (tabId != 1001) {
            return dataList;
        }
        try {
            final FixGridLayoutManager m = layoutManager;
            if (m == null) {
                return dataList;
            }
            if (adapter == null || adapter.getItemCount() <= 0) {
                return dataList;
            }
            // Only fully visible cells count. With none visible, both calls return -1; start is
            // clamped to 0 and end stays -1, so the loop does not run.
            int start = m.findFirstCompletelyVisibleItemPosition();
            int end = m.findLastCompletelyVisibleItemPosition();
            if (start < 0) {
                start = 0;
            }
            for (int i = start; i <= end; i++) {
                View v = m.findViewByPosition(i);
                // findViewByPosition gives null for positions without a laid-out view, and null
                // fails instanceof, so such cells are skipped.
                if (!(v instanceof PlayListItemView)) {
                    continue;
                }
                PlayRecomRoomEntity data = adapter.getItem(i);
                if (data == null) {
                    continue;
                }
                if (data == null) {
                    continue;
                }

                try {
                    // Each entry is checked against 1001 as well, besides the holder's own tab.
                    if (data.tabId != 1001) {
                        continue;
                    }
                    // extInfo is parsed as JSON per entry; an entry with a parse failure or a type
                    // other than 2 is skipped on its own through the inner catch.
                    PlayExtInfoEntity entity = JsonHelper.fromJson(data.extInfo, PlayExtInfoEntity.class);
                    if (entity == null || entity.type != 2 || TextUtils.isEmpty(data.videoUrl)) {
                        continue;
                    }
                    SelectedItem item = new SelectedItem();
                    item.customType = 2;
                    // roomId holds the helper's video hash of the entry rather than a room id.
                    item.roomId = PlayMPSquareHelper.getVideoHashCode(data);
                    item.itemView = (PlayListItemView) v;
                    item.position = i;
                    item.setVideoCover(data.videoUrl, "");
                    item.videoCoverHash = data.videoHash;
                    item.isShortVideo = true;
                    dataList.add(item);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // A failure outside the per-entry try ends the scan, and the items gathered so far are
            // still returned.
            e.printStackTrace();
        }
        return dataList;
    }

    public int getTabId() {
        return tabId;
    }

    public int getBannerType() {
        // The banner type is the tab id itself.
        return getTabId();
    }

    public List<SelectedItem> getSelectedItems() {
        // Alias that returns the same list as getVisibleVideos.
        return getVisibleVideos();
    }

    public static ClassifyBannerHolder createHolder(ViewGroup parent) {
        // Same context fallback as the other holders when there is no parent.
        Context context = parent == null ? FanxingAppFacade.getApplication() : parent.getContext();
        return new ClassifyBannerHolder(LayoutInflater.from(context).inflate(R.layout.play_classify_banner_item, parent, false));
    }
}
