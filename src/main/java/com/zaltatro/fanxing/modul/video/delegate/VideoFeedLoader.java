/*
 * Loads the video feed page by page and keeps the merged list. loadNextPage sends one request at a
 * time, with the filter value from MsgPrefHelper and the last known location. On success it
 * filters and dedupes the page through appendPage, appends it to videoList, and sends a FeedResult
 * to the Handler.Callback as message 10001. Failures go out as 10002. Room ids of newly seen
 * live-room entries are queued in reportedRoomIds and flushed on a worker thread through
 * StreamAgent. Other methods read entries by index, remove them, or update follow state in place.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.FollowChangeEvent;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.modul.msgcenter.helper.MsgPrefHelper;
import com.zaltatro.fanxing.modul.msgcenter.helper.VideoFeedRequestHelper;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoFeedLoader {
    protected List<VideoEntity> videoList = new ArrayList<VideoEntity>();
    /**
     * roomIds and shortVideoIds record what earlier pages already delivered, so repeats are
     * dropped. A refresh clears them.
     */
    protected List<Long> roomIds = new ArrayList<>();
    protected List<String> shortVideoIds = new ArrayList<>();
    /**
     * Written on the callback thread and drained on a worker thread, so every access locks on the
     * list itself.
     */
    protected List<Integer> reportedRoomIds = new ArrayList<>();
    protected Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (reportedRoomIds == null) {
                return;
            }
            List<Integer> ids;
            synchronized (reportedRoomIds) {
                if (reportedRoomIds.isEmpty()) {
                    return;
                }
                // The ids are copied and cleared under the lock, so the report call runs outside
                // it. Ids added meanwhile wait for the next flush.
                ids = new ArrayList<>(reportedRoomIds);
                reportedRoomIds.clear();
            }
            StreamAgent.getInstance().getReporter().report(ids);
        }
    };
    /**
     * Set before the request and cleared only in onFinish. Calls made in between return at once.
     */
    private boolean loading;
    private Handler.Callback callback;
    private Activity activity;

    public VideoFeedLoader(Activity activity, Handler.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadNextPage(final UiHolder holder) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        int category = MsgPrefHelper.getInstance().getFilterSex();
        // Without location info the request is sent with 0, 0 and an empty city code.
        double longitude = 0;
        double latitude = 0;
        String cityCode = "";
        LocationTask.LocationInfo info = LiveHallLocationManager.getInstance(activity).getLocationInfo();
        if (info != null) {
            longitude = info.longitude;
            latitude = info.latitude;
            cityCode = info.citycode;
        }
        VideoFeedRequestHelper.requestVideoFeed(activity.getClass(), holder.ui.getPage(), category, longitude, latitude, cityCode, new NetworkCallbacks.ListCallback<VideoEntity>("hasNextPage", "list") {
            @Override
            public void onSuccess(boolean hasNext, final List<VideoEntity> list) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A refresh clears the list first, so afterwards it holds only the new page.
                if (holder.ui.isRefresh()) {
                    videoList.clear();
                }

                // appendPage removes items while iterating, so it works on this copy instead of
                // the list passed in.
                List<VideoEntity> srcList = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    srcList.addAll(list);
                    appendPage(holder.ui.isRefresh(), srcList);
                }

                videoList.addAll(srcList);
                FeedResult result = new FeedResult();
                result.hasNext = hasNext;
                result.fromCache = isFromCache();
                result.lastUpdateTime = getLastUpdateTime();
                result.refresh = holder.ui.isRefresh();
                // count is the number of entries kept after filtering and deduping, not the number
                // received.
                result.count = srcList.size();
                Message m = Message.obtain();
                m.obj = result;
                m.what = 10001;
                if (callback != null) {
                    callback.handleMessage(m);
                }
                // The queued room ids are reported on a worker thread after the callback has been
                // told.
                ThreadHelper.execute(reportRunnable);
            }


            @Override
            public void onFail(Integer integer, String s) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                FeedResult result = new FeedResult();
                result.fromCache = isFromCache();
                result.lastUpdateTime = getLastUpdateTime();
                // On failure, count carries the requested page size, not a received count.
                result.count = holder.ui.getPageSize();
                result.errorCode = integer;
                result.errorMessage = s;
                Message m = Message.obtain();
                m.obj = result;
                m.what = 10002;
                if (callback != null) {
                    callback.handleMessage(m);
                }
            }

            @Override
            public void onNetworkError() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                FeedResult result = new FeedResult();
                // Network errors have no server code, so a fixed code and a fixed message are set.
                // The cache and update-time fields stay at their defaults.
                result.errorCode = 600001;
                result.errorMessage = "当前没有网络,请检查网络设置";
                Message m = Message.obtain();
                m.obj = result;
                m.what = 10002;
                if (callback != null) {
                    callback.handleMessage(m);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clearing the flag here, after success or failure, is what allows the next
                // loadNextPage call to run.
                loading = false;
            }
        });
    }

    /**
     * Edits the list in place. It removes invalid entries, type 2 entries whose room id was
     * already seen, and type 1 entries whose short video id was already seen. Null entries are
     * skipped and kept, and type 3 entries are never deduped. Example: two type 1 entries with the
     * same id keep only the first, and that id is recorded.
     */
    public void appendPage(boolean refresh, List<VideoEntity> list) {
        if (refresh) {
            roomIds.clear();
            shortVideoIds.clear();
        }

        if (list == null || list.isEmpty()) {
            return;
        }
        for (Iterator<VideoEntity> iterator = list.iterator(); iterator != null && iterator.hasNext(); ) {
            VideoEntity entity = iterator.next();
            if (entity == null) {
                continue;
            }

            if (!isValidEntity(entity)) {
                iterator.remove();
                continue;
            }

            if (entity.recommendType == 2) {
                if (roomIds.contains(entity.starInfo.roomId)) {
                    iterator.remove();
                } else {
                    roomIds.add(entity.starInfo.roomId);
                    synchronized (reportedRoomIds) {
                        // Only newly seen rooms are queued for the report, with the id narrowed to
                        // int.
                        reportedRoomIds.add((int) entity.starInfo.roomId);
                    }
                }
            } else if (entity.recommendType == 1) {
                if (shortVideoIds.contains(entity.video.shortVideoId)) {
                    iterator.remove();
                } else {
                    shortVideoIds.add(entity.video.shortVideoId);
                }
            }

        }
    }

    /**
     * Accepts three shapes: type 2 with a partyRoom, type 1 with a non-empty video URL, or type 3
     * with an H5 URL plus video data.
     */
    protected boolean isValidEntity(VideoEntity videoEntity) {
        return (videoEntity.partyRoom != null && videoEntity.recommendType == 2) ||
                (videoEntity.recommendType == 1 && videoEntity.video != null && !TextUtils.isEmpty(videoEntity.video.videoUrl)) ||
                (videoEntity.recommendType == 3 && !TextUtils.isEmpty(videoEntity.h5Url) && videoEntity.video != null);
    }

    public int getCount() {
        return videoList.size();
    }

    /**
     * Throws for an out-of-range position. getEntityAt returns null in that case.
     */
    public VideoEntity getEntity(int pos) {
        return videoList.get(pos);
    }

    /**
     * Returns the first index whose streamer is in the room, or -1. Null entries are skipped, and
     * starInfo must be non-null.
     */
    public int indexOfRoom(long roomId) {
        if (videoList == null || videoList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i) != null &&
                    videoList.get(i).starInfo.roomId == roomId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes the entry only when the one at pos really belongs to roomId. The room id is also
     * dropped from roomIds by value, so a later page may deliver that room again.
     */
    public boolean removeRoom(int pos, long roomId) {
        VideoEntity entity = getEntityAt(pos);

        if (entity != null && entity.starInfo.roomId == roomId && videoList != null) {

            if (roomIds != null) {
                roomIds.remove(roomId);
            }
            return videoList.remove(entity);
        }
        return false;
    }

    /**
     * Removes the first entry whose short video id matches curVideo. curVideo.video must be
     * non-null, and shortVideoIds is left unchanged.
     */
    public boolean removeVideo(VideoEntity curVideo) {
        if (CollectionUtils.isEmpty(videoList))
            return false;
        for (Iterator<VideoEntity> it = videoList.iterator(); it.hasNext(); ) {
            VideoEntity entity = it.next();
            if (entity != null && entity.video != null && entity.video.shortVideoId.equals(curVideo.video.shortVideoId)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public VideoEntity getEntityAt(int curEntityIndex) {
        if (videoList != null && !videoList.isEmpty() && curEntityIndex >= 0 && curEntityIndex < videoList.size()) {
            return videoList.get(curEntityIndex);
        }
        return null;
    }

    public void handleFollowMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == 22) {
            if (getCount() == 0) {
                return;
            }
            if (msg.obj instanceof FollowChangeEvent) {
                int count = getCount();
                for (int i = 0; i < count; i++) {
                    VideoEntity entity = getEntityAt(i);
                    // An entry matches when the event's positive userId or positive kugouId equals
                    // the streamer's. Example: userId 0 with kugouId 55 updates every entry whose
                    // starInfo.kugouId is 55.
                    if (entity == null || (((FollowChangeEvent) msg.obj).userId <= 0 ||
                            ((FollowChangeEvent) msg.obj).userId != entity.starInfo.userId) &&
                            (((FollowChangeEvent) msg.obj).kugouId <= 0 ||
                                    ((FollowChangeEvent) msg.obj).kugouId != entity.starInfo.kugouId)) {
                        continue;
                    }
                    entity.starInfo.followed = ((FollowChangeEvent) msg.obj).followed;
                }
            }
        }
    }

    /**
     * Sent as the obj of message 10001 or 10002. Only a success sets hasNext and refresh.
     */
    public static class FeedResult {
        public boolean hasNext;
        public boolean fromCache;
        public long lastUpdateTime;
        public boolean refresh;
        public int count;
        public int errorCode;
        public String errorMessage;
    }

    /**
     * Wraps the list request object, which supplies the page number, the refresh flag and the page
     * size.
     */
    public static class UiHolder {
        public BasePageDelegate.ListRequest ui;
    }
}
