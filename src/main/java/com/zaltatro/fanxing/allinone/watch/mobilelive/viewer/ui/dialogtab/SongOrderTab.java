/*
 * Hosts a three-page ViewPager with a SmartTabLayout header: a song list, a sung-song list and a
 * rank list, inside a dialog tab. SongTabAdapter builds pages lazily through createTabView, which
 * creates each proxy view once and reuses it. currentTab is updated by both tab clicks and page
 * swipes, and onPageSelected returns early when the index already matches. Values from
 * readArguments and onPrepare (showPageIndex, pickSongHash, showUserOrderTab) take effect in
 * onShow. onReset returns to the first page and clears the pick hash. Event handlers refresh the
 * child views when songs are ordered or sung, and show or hide the content by room mode.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.FAWatchDog;
import com.zaltatro.fanxing.allinone.common.base.MessageHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomActionEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomModeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SongOrderedEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SongSungEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SungSongLoadedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongHourEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.SongOrderInfoEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TabOpenEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview.RankView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.proxyview.SignedSongView;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongOrderTab extends BaseDialogTab {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private View contentView;
    /**
     * Each proxy view is created on its first instantiateItem and then kept. They are null until
     * then, so every use checks for null.
     */
    private SongListView songListView;
    private RankView rankView;
    private SignedSongView signedSongView;
    private SongTabAdapter tabAdapter;

    /**
     * Last selected page index, starting at 0. Tab clicks and onPageSelected keep it in step so
     * the selection logic does not run twice for one change.
     */
    private int currentTab;
    private String extraString;
    /**
     * Read from arguments. onShow uses it to decide whether the song list opens on the user's own
     * orders or on all songs.
     */
    private boolean showUserOrderTab;

    /**
     * Comes from onPrepare's bundle. It is passed to signedSongView now, or when that view is
     * created, and is cleared to "" on reset.
     */
    private String pickSongHash;
    private boolean firstShow = true;

    public SongOrderTab(Activity activity, int sourceId, MediaManager mediaManager) {
        super(activity, sourceId, mediaManager);
    }

    @Override
    public View createView() {
        if (rootView == null) {
            rootView = inflater.inflate(ResIds.LayoutRes.song_order_tab, null);
            initViews(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        contentView = rootView.findViewById(ResIds.IdRes.content_view);
        tabLayout = (SmartTabLayout) rootView.findViewById(ResIds.IdRes.tab_layout);
        tabLayout.setTabViewSelectTextBold(true);
        viewPager = (ViewPager) rootView.findViewById(ResIds.IdRes.view_pager);
        contentView.findViewById(ResIds.IdRes.entry_button).setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        // If the array has fewer than three entries, getPageTitle returns "" for the missing
        // pages.
        String[] tabTitles = resources.getStringArray(ResIds.ArrayRes.song_tab_titles);
        for (String tab : tabTitles) {
            titles.add(tab);
        }
        tabAdapter = new SongTabAdapter(titles);
        // With three pages and a limit of 3, every page stays instantiated once created, so
        // swiping back does not rebuild the proxy views.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                currentTab = position;
                // Page 2 is the rank page, so its room id is refreshed from LiveRoomConfig
                // whenever that tab is clicked.
                if (position == 2) {
                    rankView.setRoomId(LiveRoomConfig.getRoomId());
                }
                onTabSelected(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page-show statistics fire on every selection, including repeats, because they
                // come before the duplicate check.
                if (position == 1) {
                    Map<String, String> specialMap = Statistics.getCommonParams();
                    Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_yc_pg_show", specialMap);
                } else if (position == 2) {
                    Map<String, String> specialMap = Statistics.getCommonParams();
                    Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_rank_pg_show", specialMap);
                }
                if (currentTab == position) {
                    return;
                }
                currentTab = position;
                onTabSelected(position);
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setTabLoadListener(new BaseDialogTab2.TabLoadListener() {
            @Override
            public void onTabLoaded() {
            }
        });
    }

    @Override
    protected void readArguments(Bundle outState, Object arguments) {
        // Each key is removed after reading so the same bundle does not apply it again. Missing
        // keys give "" and false.
        super.readArguments(outState, arguments);
        extraString = outState.getString("extra_string", "");
        outState.remove("extra_string");

        showUserOrderTab = outState.getBoolean("extra_show_user_song_order_tab", false);
        outState.remove("extra_show_user_song_order_tab");
    }

    /**
     * Selecting page 1 reactivates signedSongView, which createTabView and onShow leave inactive.
     * Page 2 records nothing here.
     */
    private void onTabSelected(int position) {
        if (position == 0) {
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_songsheet_tab.getKey());
        } else if (position == 1) {
            if (signedSongView != null) {
                signedSongView.setActive(true);
            }
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_singed_song_tab.getKey());
        }
    }

    /**
     * Page to open in onShow. onPrepare sets it from the bundle and it defaults to 0.
     */
    private int showPageIndex = 0;

    /**
     * 创建可视化区域
     */
    private View createTabView(int position) {
        // The song list page loads room info first if the room is not loaded yet.
        if (position == 0) {
            if (!LiveRoomConfig.isLiveRoomLoaded()) {
                LiveRoomConfig.loadRoomInfo();
                LiveRoomConfig.getKugouId();
            }
            if (songListView == null) {
                songListView = new SongListView(getHostContext(), new SongListView.SongListListener() {
                    @Override
                    public void onSearchClicked() {
                        sendMessage(MessageHelper.obtain(3920));
                        Map<String, String> specialMap = Statistics.getCommonParams();
                        Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_songlist_search_click", specialMap);
                    }
                });
            }
            return songListView.getView();
        } else if (position == 1) {
            // kugouId stays 0 when the room is not loaded. onPause later pushes the current id
            // with setKugouId.
            long kugouId = 0;
            if (LiveRoomConfig.isLiveRoomLoaded()) {
                kugouId = LiveRoomConfig.getKugouId();
            }
            if (signedSongView == null) {
                signedSongView = new SignedSongView(activity, kugouId);
            }
            if (signedSongView != null) {
                signedSongView.setPickSongHash(pickSongHash);
            }
            View signedSongLayout = signedSongView.getView();
            // The sung-song view starts inactive and is activated only by selecting page 1 or by a
            // SongSungEvent.
            signedSongView.setActive(false);
            return signedSongLayout;
        } else {
            // This branch takes position 2 and any other index, but with three pages only 2
            // reaches it.
            if (rankView == null) {
                rankView = new RankView(activity);
                bindRankView();
            }
            if (position == 2) {
                rankView.setRoomId(LiveRoomConfig.getRoomId());
            }
            return rankView.getView();
        }
    }

    private void bindRankView() {
        rankView.setRankListener(new RankView.RankListener() {
            @Override
            public void onMoreClick() {
                Map<String, String> specialMap = Statistics.getCommonParams();
                Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_rank_last_click", specialMap);
                Bundle bundle = new Bundle();
                bundle.putLong("room_id", LiveRoomConfig.getRoomId());
                // The popup height is 53% of the screen width, truncated. For example, a width of
                // 1080 gives 572.4, stored as 572.
                int popHeight = (int) (DisplayUtils.getScreenWidth(activity.getApplicationContext()) * 0.53f);
                bundle.putInt("tab_height", popHeight);
                EventBus2.getInstance().post(new TabOpenEvent(114, true, bundle));
            }
        });

        rankView.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with a SongHourEntity react. An entry for the room already
                // being watched does nothing.
                if (v != null && v.getTag() != null && v.getTag() instanceof SongHourEntity) {
                    SongHourEntity songHourEntity = (SongHourEntity) v.getTag();
                    if (songHourEntity.roomId == LiveRoomConfig.getRoomId()) {
                        return;
                    }
                    // Live entries are logged with the common params, and others without them.
                    if (songHourEntity.isLive == 1) {
                        Map<String, String> specialMap = Statistics.getCommonParams();
                        Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_rank_enter_room", specialMap);
                    } else {
                        Statistics.onEvent(getHostContext(), "fx_liveroom_xiangting_rank_enter_room");
                    }
                    // Opens the chosen room, passing the current room's id, kugou id, type and
                    // nickname as the last room.
                    MobileLiveRoomListEntity entity = LiveRoomListBuilder.build(0, songHourEntity.roomId, "", songHourEntity.nickName);
                    FALiveRoomRouter.obtain().setFAKeySource(Source.FX_APP_ROOM_SONG_HOUR).setLiveRoomListEntity(entity)
                            .setRefer(AdapterConfig.isHostMode() ? 0 : 2116)
                            .setLiveRoomType(false)
                            .setLastRoomId(LiveRoomConfig.getRoomId())
                            .setLastRoomKugouId(LiveRoomConfig.getKugouId())
                            .setLastRoomType(LiveRoomConfig.getLiveRoomType())
                            .setLastRoomNickName(LiveRoomConfig.getNickName())
                            .enter(activity);
                }
            }
        });

    }

    public void onEventMainThread(LiveRoomModeEvent event) {
        if (event == null) {
            return;
        }
        // Type 4096 hides the content and jumps to page 0 without animation, 8192 shows the
        // content, and other types are ignored.
        if (event.type == 4096) {
            contentView.setVisibility(View.GONE);
            viewPager.setCurrentItem(0, false);
        } else if (event.type == 8192) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(SungSongLoadedEvent event) {
        if (signedSongView != null) {
            signedSongView.setRefreshing(false);
        }
    }

    /**
     * 更新未演唱数
     */
    public void onEventMainThread(SongOrderInfoEvent event) {
        // The count is pushed only when the song list exists and page 0 is current. A null info
        // counts as 0.
        int unAcceptCount = 0;
        if (songListView != null && currentTab == 0) {
            unAcceptCount = event.info == null ? 0 : event.info.unAcceptTotal;
            songListView.updateUnAcceptCount(unAcceptCount);
        }
    }

    public void onEventMainThread(SongOrderedEvent event) {
        if (event != null && songListView != null) {
            songListView.refresh();
        }
    }

    /**
     * A sung song refreshes the song list and reactivates the sung-song view so it picks up the
     * change.
     */
    public void onEventMainThread(SongSungEvent event) {

        if (event != null) {
            if (songListView != null) {
                songListView.refresh();
            }
            if (signedSongView != null) {
                signedSongView.setActive(true);
            }
        }
    }

    /**
     * 切回第一个tab
     */
    public void resetToFirstTab() {
        // Before createView there is no pager, so this does nothing.
        if (viewPager != null)
            viewPager.setCurrentItem(0);
    }

    @Override
    public void onPrepare(Bundle bundle, Object arguments) {
        // A null bundle keeps the previous showPageIndex and pickSongHash. The tab layout is bound
        // to the pager again once all three exist.
        super.onPrepare(bundle, arguments);
        resetToFirstTab();
        if (bundle != null) {
            showPageIndex = bundle.getInt("KEY_SHOW_PAGE_INDEX", 0);
            pickSongHash = bundle.getString("pick_song_hash", "");
            if (signedSongView != null) {
                signedSongView.setPickSongHash(pickSongHash);
            }
        }
        if (tabAdapter != null && tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    protected void onReset(Bundle outState) {
        // Relies on createView having run, because viewPager and tabLayout are used without null
        // checks.
        super.onReset(outState);
        viewPager.setCurrentItem(0);
        tabLayout.setVisibility(View.VISIBLE);
        pickSongHash = "";
        if (signedSongView != null) {
            signedSongView.setPickSongHash("");
        }
        if (songListView != null) {
            songListView.reset();
        }
    }

    @Override
    protected void onShow() {
        // The pager jumps to showPageIndex before the list is refreshed and the order mode is
        // chosen. The sung-song view is deactivated unless page 1 is now current. For example,
        // showPageIndex 1 leaves its active state unchanged.
        super.onShow();

        FAWatchDog.getInstance().record(2003, 1, null);
        viewPager.setCurrentItem(showPageIndex);

        if (songListView != null) {
            songListView.refresh();
            songListView.onResume();
            if (showUserOrderTab) {
                songListView.showUserOrder();
            } else {
                songListView.showAllSongs();
            }
        }

        if (signedSongView != null && viewPager.getCurrentItem() != 1) {
            signedSongView.setActive(false);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (songListView != null) {
            songListView.onHide();
        }
    }

    @Override
    public void onSizeChanged(int w, int h) {
        super.onSizeChanged(w, h);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (songListView != null) {
            songListView.onPause();
        }
        if (signedSongView != null) {
            signedSongView.setKugouId(LiveRoomConfig.getKugouId());
        }
        if (rankView != null) {
            rankView.setRoomId(LiveRoomConfig.getRoomId());
        }
    }

    private void onPageChanged(int position) {
    }

    public void onEventMainThread(LiveRoomActionEvent event) {
    }

    /**
     * Always reports three pages, whatever the title list holds.
     */
    class SongTabAdapter extends PagerAdapter {
        List<String> titles;
        private int pageCount = 3;

        public SongTabAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles != null && titles.size() > position && position >= 0) {
                String tab = titles.get(position);
                if (!TextUtils.isEmpty(tab)) {
                    return tab;
                }
            }
            return "";
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // createTabView returns the same reused View for a position, and that View is the page
            // key, which is why isViewFromObject compares identity.
            View view = createTabView(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
