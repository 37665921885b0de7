/*
 * Maps the live tab's visible adapter positions to room items and turns them into id, play and
 * preload lists. It also enters a room with the list attached for swiping, and sends the exposure,
 * click and stay-time reports. Every position query goes through the adapter's getDataPosition
 * mapping, so positions that are not rooms and out-of-range indices are dropped. The active flag
 * gates exposure reports, and setShowTime, stopTiming and reportStayTime measure a stay in that
 * order, all on the SystemClock.elapsedRealtime clock.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListHelper;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.adapter.MainLiveAdapter;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.preloading.PreLoadingItem;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live tab's rooms seen through its grid: which rooms are on screen (for the red packets, the
 * stream pre-pull, the list players), entering a room with the list to swipe through, and the
 * exposure and stay-time reports of the page.
 */
public class AnchorListHelper {
    /**
     * Used when the online interval is missing or not positive: 180000 ms, three minutes.
     */
    private static final long DEFAULT_REFRESH_INTERVAL = 180000L;

    private final Context context;
    private final MainLiveAdapter adapter;
    /**
     * Main-thread handler for reportExposureDelayed; release clears everything queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RedPacketHelper redPacketHelper;
    private RecyclerView recyclerView;
    /**
     * While false, reportExposure sends nothing; it changes only through setActive.
     */
    private boolean active;
    /**
     * The elapsedRealtime at which the current showing began; 0 while not timing.
     */
    private long showTime;
    /**
     * Milliseconds of showing, summed over stopTiming calls until reportStayTime sends and clears
     * them.
     */
    private long stayTime;

    public AnchorListHelper(Context context, MainLiveAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void setRedPacketHelper(RedPacketHelper helper) {
        redPacketHelper = helper;
    }

    public void attachRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    /** How long the list stays before it updates itself (online config, seconds; 180 s by default). */
    public long getRefreshInterval() {
        int seconds = ConfigProvider.getInt("main_list_refresh_interval", 0);
        // The config is in seconds, and the 1000L factor keeps the product a long, so 60 gives
        // 60000 ms, while 0, a missing key or a negative value give 180000 ms.
        return seconds > 0 ? seconds * 1000L : DEFAULT_REFRESH_INTERVAL;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // Rooms on screen, by adapter positions first..last.

    private List<CategoryAnchorItem> getItems(int first, int last) {
        List<CategoryAnchorItem> items = new ArrayList<>();
        List<CategoryAnchorItem> data = adapter.getData();
        // Starting at 0 guards against -1 from an empty layout; if last is below the start, the
        // loop never runs and the list comes back empty.
        for (int position = Math.max(first, 0); position <= last; position++) {
            int dataPosition = adapter.getDataPosition(position);
            // Negative or too large data indices and null entries are skipped, so positions that
            // are not rooms add nothing.
            if (dataPosition >= 0 && dataPosition < data.size() && data.get(dataPosition) != null) {
                items.add(data.get(dataPosition));
            }
        }
        return items;
    }

    public List<Long> getKugouIds(int first, int last) {
        List<Long> ids = new ArrayList<>();
        for (CategoryAnchorItem item : getItems(first, last)) {
            // Only rooms with roomId above 0 add their kugouId, so the result can be shorter than
            // the visible range.
            if (item.roomId > 0) {
                ids.add(item.kugouId);
            }
        }
        return ids;
    }

    public List<Integer> getStreamRoomIds(int first, int last) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryAnchorItem item : getItems(first, last)) {
            // Voice-room cast items are left out, as are items without a room id.
            if (item.roomId > 0 && !item.isRoomCastOfVoiceRoom()) {
                ids.add(item.roomId);
            }
        }
        return ids;
    }

    /** The rooms on screen whose video cover the list players may play. */
    public List<SelectedItem> getPlayItems(LinearLayoutManager layoutManager, int first, int last) {
        List<SelectedItem> items = new ArrayList<>();
        for (int position = Math.max(first, 0); position <= last; position++) {
            int dataPosition = adapter.getDataPosition(position);
            if (dataPosition < 0) {
                continue;
            }
            CategoryAnchorItem item = adapter.getData().get(dataPosition);
            // Only rooms that have a video cover and are not voice-room casts become play items.
            if (item == null || item.isRoomCastOfVoiceRoom() || TextUtils.isEmpty(item.getVideoCover())) {
                continue;
            }
            SelectedItem selected = new SelectedItem();
            selected.roomId = item.roomId;
            // Keeps the adapter position, not the data index, so it matches the first..last range.
            selected.position = position;
            selected.setVideoCover(item.getVideoCover(), item.getOriginVideoCover());
            selected.videoCoverHash = item.getVideoCoverHash();
            items.add(selected);
        }
        return items;
    }

    /** The video covers of the rooms at adapter positions begin (inclusive) to end (exclusive). */
    public List<PreLoadingItem> getPreloadItems(int begin, int end) {
        List<PreLoadingItem> items = new ArrayList<>();
        // end is exclusive, so begin 4 and end 8 read positions 4 to 7.
        for (CategoryAnchorItem item : getItems(begin, end - 1)) {
            if (item.isRoomCastOfVoiceRoom() || TextUtils.isEmpty(item.getVideoCover())) {
                continue;
            }
            PreLoadingItem preload = new PreLoadingItem();
            preload.setId(String.valueOf(item.roomId));
            preload.setPlayUrl(item.getVideoCover());
            preload.setMvHash(item.getVideoCoverHash());
            items.add(preload);
        }
        return items;
    }

    // Entering a room.

    public void handleItemSelected(CategoryAnchorItem item, boolean selected) {
        // Null items and deselection report nothing.
        if (item != null && selected) {
            BiReporter.onEvent(context, "fx_main_list_item_selected", String.valueOf(item.roomId));
        }
    }

    /** Enters item's room with the rooms of the list to swipe through. */
    public void enterRoom(CategoryAnchorItem item, int position, int currentPage, boolean dataEmpty,
            Map<String, String> extra, long clickTime) {
        // Null items and rooms with roomId 0 or below return without entering.
        if (item == null || item.roomId <= 0) {
            return;
        }
        MobileLiveRoomListEntity entity = LiveRoomListHelper.createListEntity(item.kugouId, item.roomId,
                item.getImgPath(), item.getNickName());
        // When dataEmpty is true, the adapter's rooms are not attached, so the entity holds only
        // what createListEntity builds from the clicked item.
        if (!dataEmpty) {
            entity.setLiveRoomLists(LiveRoomListHelper.toRoomList(adapter.getData(), true));
        }
        entity.setCurrentPositionRoom(item.roomId);
        entity.setEnterRoomPosition(position);
        entity.setCategoryEntity(item.getCategory());
        FALiveRoomRouter.obtain().setLiveRoomListEntity(entity).setRoomId(String.valueOf(item.roomId))
                .setLiveRoomType(item.isLivingMobile()).setFAKeySource(Source.OTHER).enter(context);
        // A null extra or a missing key reports the text shortvideo=null.
        String shortVideo = extra != null ? extra.get("shortvideo") : null;
        // delay is the milliseconds since clickTime, so clickTime must come from
        // SystemClock.elapsedRealtime; a click at 5000 and an enter at 5120 report delay=120.
        BiReporter.onEvent(context, "fx_main_list_room_click", String.valueOf(item.roomId), String.valueOf(position),
                "page=" + currentPage + ",shortvideo=" + shortVideo + ",delay=" + (SystemClock.elapsedRealtime() - clickTime));
    }

    // Reports.

    /** Reports the rooms on screen; type tells what showed them (1 load, 2 show, 3 scroll, 4 resume). */
    public void reportExposure(LinearLayoutManager layoutManager, int type) {
        if (!active || layoutManager == null) {
            return;
        }
        List<CategoryAnchorItem> items = getItems(layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition());
        if (items.isEmpty()) {
            return;
        }
        // Room ids are joined with commas, so rooms 101 and 205 send "101,205".
        StringBuilder ids = new StringBuilder();
        for (CategoryAnchorItem item : items) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.roomId);
        }
        BiReporter.onEvent(context, "fx_main_list_expo", ids.toString(), String.valueOf(type));
    }

    public void reportExposureDelayed(final LinearLayoutManager layoutManager, final int type) {
        // Posting defers the report until the current main-thread message finishes; release
        // removes it if it is still queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportExposure(layoutManager, type);
            }
        });
    }

    /** After an automatic update: reports once the list has laid the new rooms out. */
    public void reportExposureAfterUpdate(final LinearLayoutManager layoutManager, RecyclerView view, final int type) {
        if (view == null) {
            return;
        }
        // Posted on the view rather than on the handler, so release's clearing of the handler does
        // not remove it.
        view.post(new Runnable() {
            @Override
            public void run() {
                reportExposure(layoutManager, type);
            }
        });
    }

    public void setShowTime(long time) {
        showTime = time;
    }

    public void stopTiming() {
        // Only a running showing counts, and showTime goes back to 0, so a second stopTiming adds
        // nothing; setShowTime(10000) and a stop at 25000 add 15000 ms.
        if (showTime > 0) {
            stayTime += SystemClock.elapsedRealtime() - showTime;
            showTime = 0;
        }
    }

    public void reportStayTime() {
        // Sends the gathered milliseconds once and clears them; nothing is sent while none were
        // gathered.
        if (stayTime > 0) {
            BiReporter.onEvent(context, "fx_main_list_stay_time", String.valueOf(stayTime));
            stayTime = 0;
        }
    }

    public void release() {
        // A null token removes every pending callback and message on this handler, dropping queued
        // delayed exposure reports.
        handler.removeCallbacksAndMessages(null);
        recyclerView = null;
    }
}
