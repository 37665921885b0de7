/*
 * Builds a two-column grid with a text view laid over it for the empty or error state, loads page
 * 1, and fetches each later page as the user scrolls near the end. The scroll listener and the
 * protocol callback share page, hasNextPage and loading. The loading flag blocks a second request
 * while one is in flight. The page field records the last page that actually arrived, so the next
 * request asks for page + 1. Each request carries the user's last known location, and a tapped
 * room is entered with the whole loaded list and the tapped position.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.location.helper.LocationHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListHelper;
import com.zaltatro.fanxing.core.protocol.home.RedPacketSquareProtocol;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.livehall.listener.AnchorItemListener;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter;
import com.zaltatro.fanxing.modul.mainframe.entity.BattleBannerInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.BattlePkInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HotRecommendEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet square (红包广场) that the home page's module row opens: the rooms with red
 * packets near the user (RedPacketSquareProtocol), a page at a time as the grid scrolls; a tap
 * enters the room.
 */
public class RedPacketSquareActivity extends BaseUIActivity {
    /**
     * Rooms requested per page; the server's hasNextPage flag, not this size, decides whether more
     * pages are fetched.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The loaded rooms of all pages in arrival order; cleared only when page 1 comes back, and
     * handed to both the adapter and the room router.
     */
    private final List<CategoryAnchorItem> rooms = new ArrayList<>();
    private MainLiveAdapter adapter;
    private TextView emptyView;
    private int page;
    private boolean hasNextPage;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("红包广场");
        FrameLayout content = new FrameLayout(this);
        final RecyclerView grid = new RecyclerView(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        grid.setLayoutManager(layoutManager);
        adapter = new MainLiveAdapter(this, new RoomListener(), null);
        grid.setAdapter(adapter);
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads ahead once the last visible cell is one of the last two items; e.g. with
                // 20 items loaded, showing position 18 requests page 2. The loading check keeps
                // repeated scroll events from sending the same page twice.
                if (hasNextPage && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadPage(page + 1);
                }
            }
        });
        content.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(content);
        loadPage(1);
    }

    /**
     * Marks a request as in flight, then asks RedPacketSquareProtocol for one page near the user;
     * both callback paths clear the flag.
     */
    private void loadPage(final int pageIndex) {
        loading = true;
        LocationHelper locationHelper = LocationHelper.getInstance(this);
        LocationTask.LocationInfo location = locationHelper.getLocation();
        // Without a known location both coordinates become NaN instead of a real position.
        double longitude = location != null ? location.longitude : Double.NaN;
        double latitude = location != null ? location.latitude : Double.NaN;
        new RedPacketSquareProtocol(this).loadRedPacketList(locationHelper.getGaodeCode(), longitude, latitude,
                pageIndex, PAGE_SIZE, new RedPacketSquareProtocol.RedPacketListCallback() {
                    @Override
                    public void onSuccess4(HotRecommendEntity response, long cachedTime) {
                        // Cleared before the finishing check, so the flag is reset even when the
                        // screen is closing.
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        // The page advances only on success, so a failed request for page 3 is
                        // sent again as page 3 on the next scroll.
                        page = pageIndex;
                        // Page 1, whether the first load or a refresh, replaces the list; later
                        // pages append to it.
                        if (pageIndex == 1) {
                            rooms.clear();
                        }
                        if (response != null && response.list != null) {
                            rooms.addAll(response.list);
                        }
                        // Any value other than 1, including a null response, stops further paging.
                        hasNextPage = response != null && response.hasNextPage == 1;
                        // The second argument is true only for page 1, the call that replaced the
                        // list.
                        adapter.setData(rooms, pageIndex == 1);
                        // The text is set but shows only while no room is loaded, so an empty
                        // first page shows it and a filled list hides it.
                        showEmpty("暂无内容");
                    }

                    @Override
                    public void onFailure(Integer retCode, String errorMessage) {
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        // Falls back to the generic failure text when the server sends no message;
                        // the text stays hidden if earlier pages left rooms on screen.
                        showEmpty(TextUtils.isEmpty(errorMessage) ? "加载失败，请稍后重试" : errorMessage);
                    }
                });
    }

    /**
     * Updates the text on every call but changes visibility only from rooms being empty or not.
     */
    private void showEmpty(String text) {
        emptyView.setText(text);
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only item taps and the refresh button act on this screen; the other AnchorItemListener
     * events do nothing.
     */
    private class RoomListener implements AnchorItemListener {
        @Override
        public void onItemClick(CategoryAnchorItem item, int position, long clickTime) {
            // Items without a positive room id cannot be entered and are ignored.
            if (item == null || item.roomId <= 0) {
                return;
            }
            MobileLiveRoomListEntity entity = LiveRoomListHelper.createListEntity(item.kugouId, item.roomId,
                    item.getImgPath(), item.getNickName());
            // The router gets every loaded room, converted by LiveRoomListHelper, along with the
            // tapped position.
            entity.setLiveRoomLists(LiveRoomListHelper.toRoomList(rooms, true));
            entity.setEnterRoomPosition(position);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setRoomId(String.valueOf(item.roomId))
                    .setFAKeySource(Source.OTHER).enter(RedPacketSquareActivity.this);
        }

        @Override
        public void onHeadClick() {
        }

        @Override
        public void onItemSelected(CategoryAnchorItem item, boolean selected) {
        }

        @Override
        public void onRefreshClick() {
            // Refresh reloads page 1, which replaces the list when it arrives.
            loadPage(1);
        }

        @Override
        public void onDislikeAnchor(CategoryAnchorItem item, int position) {
        }

        @Override
        public void onDislikeCategory(CategoryAnchorItem item, int position) {
        }

        @Override
        public void onCategoryClick(CategoryAnchorItem item) {
        }

        @Override
        public void onBattleBannerClick(BattleBannerInfoEntity entity, int position, int bannerIndex) {
        }

        @Override
        public void onBattlePkClick(BattlePkInfoEntity entity, int position, int bannerIndex) {
        }

        @Override
        public void onBattleBannerVisibleChanged(boolean visible) {
        }
    }
}
