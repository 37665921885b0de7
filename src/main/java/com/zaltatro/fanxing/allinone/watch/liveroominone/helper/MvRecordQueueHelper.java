/*
 * Keeps one process-wide queue of MV recording status records, together with the last title seen
 * per room, the set of video ids marked ready and a per-room reference count. add replaces any
 * record with the same videoId and fills in a missing title or actor name; findFinished and
 * findCurrent scan the queue, and findCurrent also drops ready records that are not continuing.
 * prepare clears the pending flag, stores mix info on LiveRoomInfo and posts either an
 * MvStatusEvent for the latest ready finished record or an MvContinueEvent when findCurrent finds
 * a recording or a counted room. queryStatus fetches one video's status over the network and posts
 * an MvStatusEvent for success or continue results that belong to the current room's actor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.module.mv.MvStatusInfo;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.mv.MvQueryProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.MvContinueEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.MvStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomInfo;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvQueryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *
 * mv录制队列
 */
public class MvRecordQueueHelper {

    private final String TAG = "MvRecordQueueHepler";

    /**
     * Status codes matched against MvStatusInfo.status: CONTINUE selects the records findCurrent
     * can resume and drives the continue branch of queryStatus, while SUCCESS drives the success
     * branch.
     */
    private static int STATUS_NONE = 0;
    private static int STATUS_CONTINUE = 1;
    private static int STATUS_SUCCESS = 2;
    private static int STATUS_THIRD = 3;
    private static int STATUS_FOURTH = 4;


    /** 是否等待成片中 */
    private boolean pending = false;
    /**
     * The videoId given to setPending; prepare resets it to 0.
     */
    private long pendingValue;
    /**
     * Insertion-ordered queue; because add removes the old entry first, each videoId appears at
     * most once and a re-added record moves to the tail.
     */
    private LinkedList<MvStatusInfo> records = new LinkedList<>();
    /**
     * Keyed by roomId, even though getTitle names its parameter videoId; holds the last non-empty
     * title, which is used for records that arrive without one.
     */
    private HashMap<Long, String> titles = new HashMap<>();
    /** 已准备好的videoId */
    private HashMap<Long , Boolean> readyVideos = new HashMap<>();
    /** 按房间计数，acquire加1，releaseCount减1，小于等于0时移除 */
    private HashMap<Long , Integer> counts = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private final static MvRecordQueueHelper INSTANCE = new MvRecordQueueHelper();
    }

    public static MvRecordQueueHelper getInstance() {
        return MvRecordQueueHelper.SingletonHolder.INSTANCE;
    }

    private MvRecordQueueHelper() {
    }

    public void acquire(long roomId) {
        if (counts.containsKey(roomId)) {
            int count = counts.get(roomId);
            counts.put(roomId, ++count);
        } else {
            counts.put(roomId, 1);
        }
    }

    /**
     * Releasing a room that is not counted does nothing, so counts never go negative; after one
     * acquire and one release the key is removed, and findCurrent stops returning its 1L fallback
     * for that room.
     */
    public void releaseCount(long roomId) {
        if (counts.containsKey(roomId)) {
            int count = counts.get(roomId);
            if (--count <= 0) {
                counts.remove(roomId);
            } else {
                counts.put(roomId, count);
            }
        }
    }

    public void markReady(Long videoId) {
        readyVideos.put(videoId, true);
    }

    /**
     * Only the presence of the key matters, since markReady always stores true.
     */
    public boolean isReady(Long videoId) {
        if (readyVideos.containsKey(videoId)) {
            return true;
        }

        return false;
    }

    public void setPending(long videoId) {
        this.pending = true;
        this.pendingValue = videoId;
    }

    /**
     * The pending flag is cleared before the search; if a ready finished record exists but belongs
     * to another actor or director, nothing is posted and the continue check is skipped.
     */
    public void prepare(long anchorId, long videoId, long mixId, String singer) {
        this.pending = false;
        pendingValue = 0;
        LiveRoomInfo.mixId = mixId;
        LiveRoomInfo.singer = singer;

        MvStatusInfo success = findFinished(videoId);
        if (success != null) {
            if (success.actorUserId == LiveRoomInfo.getActorUserId() && success.directorUserId == LoginUser.getRoomId()) {
                EventBus2.getInstance().post(new MvStatusEvent(success));
            }
        } else {
            // findCurrent can remove ready records from the queue as a side effect, and its
            // non-null result may be the 1L fallback, so a room that has only been acquired still
            // gets a continue event.
            Long suc = getInstance().findCurrent(anchorId);
            if (suc != null) {
                EventBus2.getInstance().post(new MvContinueEvent());
            }
        }
    }

    public boolean isPending() {
        return pending;
    }

    private String getTitle(Long videoId) {
        return titles.get(videoId);
    }

    /**
     * A null status is ignored; an empty title is filled from the room's cache and may stay null,
     * while a non-empty title overwrites the cache.
     */
    public void add(MvStatusInfo mvStatus) {
        if(mvStatus == null){
            return;
        }
        removeRecord(mvStatus.videoId);
        if (TextUtils.isEmpty(mvStatus.title)) {
            mvStatus.title = getTitle(mvStatus.roomId);
        } else {
            titles.put(mvStatus.roomId, mvStatus.title);
        }
        // The actor name is filled in only when the record's actor is the current room's actor.
        if (TextUtils.isEmpty(mvStatus.actorName) && mvStatus.actorUserId == LiveRoomInfo.getActorUserId()) {
            mvStatus.actorName = LiveRoomInfo.getActorName();
        }
        this.records.add(mvStatus);
    }

    /**
     * Stops at the first match, which is enough while add keeps videoIds unique.
     */
    public void removeRecord(long videoId) {
        Iterator<MvStatusInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            MvStatusInfo next = iterator.next();
            if (next.videoId == videoId) {
                iterator.remove();
                break;
            }
        }
    }

    public MvStatusInfo findRecord(long videoId) {
        Iterator<MvStatusInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
            MvStatusInfo next = iterator.next();
            if (next.videoId == videoId) {
                return next;
            }
        }
        return null;
    }

    /**
     * Scans the whole queue and keeps the last match, so the most recently added record wins; for
     * example, with A (ready, success) followed by B (ready, finish), B is returned.
     */
    public MvStatusInfo findFinished(long videoId) {
        Iterator<MvStatusInfo> iterator = records.iterator();
        MvStatusInfo result = null;
        MvStatusInfo mvStatusInfo = null;
        while (iterator.hasNext()) {
            mvStatusInfo = iterator.next();
            if (isReady(mvStatusInfo.videoId) && ("success".equals(mvStatusInfo.cmd) || "finish".equals(mvStatusInfo.cmd))) {
                result = mvStatusInfo;
            }
        }

        return result;
    }

    /**
     * 按房间id查找可承接的录制并返回其videoId，同时移除已准备好的其他记录；
     * 未找到但该房间有计数时返回1
     */
    public Long findCurrent(long anchorId) {
        // Continue records stay in the queue whatever their room, and the last one for anchorId
        // wins; other records are removed only if already ready, while records that are not ready
        // stay.
        Iterator<MvStatusInfo> iterator = records.iterator();
        MvStatusInfo mvStatusInfo;
        Long result = null;
        while (iterator.hasNext()) {
            mvStatusInfo = iterator.next();
            if (mvStatusInfo.status == STATUS_CONTINUE) {
                if (mvStatusInfo.roomId == anchorId) {
                    result = mvStatusInfo.videoId;
                }
            } else {
                if (isReady(mvStatusInfo.videoId)) {
                    iterator.remove();
                }
            }
        }

        // Example: room 5 acquired once with no continue record in the queue returns 1L rather
        // than a real videoId.
        if (result == null && counts.containsKey(anchorId)) {
            result = 1L;
        }

        return result;
    }


    /**
     * A new protocol is built per call; failures and network errors are ignored, so no event is
     * posted on them.
     */
    public void queryStatus(Activity activity, long videoId) {
        MvQueryProtocol protocol = new MvQueryProtocol(activity);
        protocol.query(videoId, new RequestCallback<MvQueryInfo>() {

            @Override
            public void onSuccess(MvQueryInfo mvQueryInfo) {
                handleQuery(mvQueryInfo);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {
            }

            @Override
            public void onNetworkError() {

            }

            public void handleQuery(MvQueryInfo mvQueryInfo) {
                if (mvQueryInfo != null) {
                    if (mvQueryInfo.mv != null) {
                        MvStatusInfo mvStatus = mvQueryInfo.mv;
                        // Only statuses 2 and 1 are handled, and only for the current room's
                        // actor. When the logged-in user's room is the director, the room's count
                        // is released and the event is skipped if the video is already ready;
                        // other viewers always get the event.
                        if (mvStatus.status == STATUS_SUCCESS) {
                            mvStatus.cmd = "success";
                            if (mvStatus.actorUserId == LiveRoomInfo.getActorUserId()){
                                if (mvStatus.directorUserId == LoginUser.getRoomId()) {
                                    getInstance().releaseCount(mvStatus.roomId);
                                    if (isReady(mvStatus.videoId)) {
                                        return;
                                    }
                                }
                                EventBus2.getInstance().post(new MvStatusEvent(mvStatus));
                            }
                        } else if (mvStatus.status == STATUS_CONTINUE) {
                            mvStatus.cmd = "continue";
                            if (mvStatus.actorUserId == LiveRoomInfo.getActorUserId()) {
                                if (mvStatus.directorUserId == LoginUser.getRoomId()) {
                                    getInstance().releaseCount(mvStatus.roomId);
                                    if (isReady(mvStatus.videoId)) {
                                        return;
                                    }
                                }
                                EventBus2.getInstance().post(new MvStatusEvent(mvStatus));
                            }
                        }
                    }
                }
            }
        });
    }
}
