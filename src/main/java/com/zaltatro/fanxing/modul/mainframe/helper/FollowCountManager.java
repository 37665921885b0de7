/*
 * Polls the server for the user's follow count and later-live count while the page is visible and
 * not hidden, and posts the results on the default EventBus. setPageVisible, setHidden and
 * onPageResumed set the shared polling flag and call refreshLaterLive. That method fires the
 * follow-count and later-live requests together; when the later-live request finishes, it queues
 * message 1 on PollHandler, which calls refreshLaterLive again after pollIntervalMs. stopPolling
 * clears the flag and drops queued messages, so later responses are ignored. takeSnapshot moves
 * the room ids from the latest response into a separate snapshot list.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.livehall.entity.LaterLiveCountEntity;
import com.zaltatro.fanxing.core.protocol.follow.FollowCountProtocol;
import com.zaltatro.fanxing.core.protocol.follow.LaterLiveCountProtocol;
import com.zaltatro.fanxing.modul.livehall.state.LaterLiveState;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.modul.mainframe.event.LoginStateEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FollowCountManager {
    public static volatile boolean pollingEnabled;
    public static boolean showNewFollowHint;
    public static boolean fetchPending;
    /**
     * Delay between polls in milliseconds. The constructor uses the configured seconds times 1000
     * when the value is at least 15: 20 gives 20000, while 10 keeps 15000.
     */
    private int pollIntervalMs = 15000;
    private static FollowCountManager instance;
    private Context appContext;
    private Handler handler;
    /**
     * Set while a later-live request is in flight so that overlapping refreshLaterLive calls are
     * skipped; onFinish clears it.
     */
    private boolean requesting;
    /**
     * True only while the page is visible and not hidden. Response handlers drop their results
     * when it is false, and onFinish schedules the next poll only while it is true.
     */
    private boolean polling;
    private boolean hidden = false;
    private boolean pageVisible = false;
    private long userId = 0;
    private int followCount = 0;
    public ArrayList<CategoryAnchorInfo> anchorList = new ArrayList<>();
    /**
     * Passed to FollowCountEvent for the first later-live response, then cleared in the first
     * request's onFinish whatever the outcome.
     */
    private boolean firstLoad = true;
    /**
     * Copy-on-write lists let readers iterate while a network callback replaces the contents.
     */
    public CopyOnWriteArrayList<Long> liveRoomIds = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Long> snapshotRoomIds = new CopyOnWriteArrayList<>();

    public int getFollowCount() {
        return this.followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    // Re-triggers the later-live refresh on each poll message while polling is active.
    private static class PollHandler extends Handler {
        /**
         * A weak reference keeps a queued poll message from holding the manager; once the manager
         * is collected, the message does nothing.
         */
        WeakReference<FollowCountManager> ownerRef;

        public PollHandler(FollowCountManager owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            FollowCountManager manager = this.ownerRef.get();
            if (manager == null) {
                return;
            }
            if (msg.what == 1) {
                manager.refreshLaterLive();
            }
        }
    }

    /**
     * Keeps the application context rather than the passed one, so the long-lived singleton does
     * not hold an Activity.
     */
    public FollowCountManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.handler = new PollHandler(this);
        this.pollIntervalMs = FxConfig.getListRedpacketRefreshIntervalSecond() >= 15 ? FxConfig.getListRedpacketRefreshIntervalSecond() * 1000 : 15000;
    }

    /**
     * Creates the singleton on the first call under the class lock; later calls ignore their
     * context. After release() clears instance, the next call builds a new manager.
     */
    public static FollowCountManager getInstance(Context context) {
        synchronized (FollowCountManager.class) {
            if (instance == null) {
                instance = new FollowCountManager(context);
            }
            return instance;
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The body is a plain number string. It is parsed only if polling is on and the manager is not
     * released, then posted as a LoginStateEvent; a non-numeric body is swallowed and followCount
     * stays unchanged.
     */
    public void fetchFollowCount() {
        final Context context = this.appContext;
        if (context == null) {
            return;
        }
        FollowCountProtocol proxy = new FollowCountProtocol(context);
        proxy.request(new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String line) {
                if (FollowCountManager.this.appContext != null && FollowCountManager.this.handler != null) {
                    if (!FollowCountManager.this.polling) {
                        return;
                    }
                    try {
                        FollowCountManager.this.followCount = Integer.parseInt(line);
                        EventBus.getDefault().post(new LoginStateEvent(FollowCountManager.this.followCount));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    public void refreshLaterLive() {
        // Runs only when the user is logged in, the manager is not released and no later-live
        // request is pending. requesting is set first, so any re-entry before onFinish is skipped.
        if (UserSession.hasLoginInfo() && this.appContext != null && !this.requesting) {
            this.requesting = true;
            fetchFollowCount();
            LaterLiveCountProtocol proxy = new LaterLiveCountProtocol(this.appContext);
            proxy.request(this.userId, new NetworkCallbacks.NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleEntity((LaterLiveCountEntity) response);
                }

                public void handleEntity(LaterLiveCountEntity entity) {
                    // LaterLiveState gets the first detail entry's id, or 0 when there is none,
                    // even after polling has stopped.
                    if (entity != null && entity.detailList != null && !entity.detailList.isEmpty()) {
                        LaterLiveState.firstKugouId = entity.detailList.get(0).kugouId;
                    } else {
                        LaterLiveState.firstKugouId = 0L;
                    }
                    // A missing or empty live list posts no event and keeps the previous live room
                    // ids.
                    if (entity != null && entity.liveList != null && !entity.liveList.isEmpty()) {
                        try {
                            if (!FollowCountManager.this.polling) {
                                return;
                            }
                            FollowCountManager.this.setLiveRoomIds(entity.liveList);
                            FollowCountEvent event = new FollowCountEvent(true, entity.liveCount, FollowCountManager.this.firstLoad);
                            if (entity.detailList != null && !entity.detailList.isEmpty()) {
                                event.setDetail(entity.detailList.get(0));
                            }
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    FollowCountManager.this.firstLoad = false;
                    FollowCountManager.this.requesting = false;
                    // Removing message 1 before queuing it keeps at most one poll pending when
                    // several triggers overlap.
                    if (FollowCountManager.this.polling && FollowCountManager.this.handler != null) {
                        FollowCountManager.this.handler.removeMessages(1);
                        FollowCountManager.this.handler.sendEmptyMessageDelayed(1, FollowCountManager.this.pollIntervalMs);
                    }
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise polling restarts only when now shown and
     * the page is visible, and stops in every other case.
     */
    public void setHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        if (!hidden && this.pageVisible) {
            this.polling = true;
            refreshLaterLive();
        } else {
            this.polling = false;
            stopPolling();
        }
    }

    /**
     * Unlike setHidden, acts on every call, so repeated visible calls each start a request unless
     * one is already in flight.
     */
    public void setPageVisible(boolean visible) {
        this.pageVisible = visible;
        if (visible && !this.hidden) {
            this.polling = true;
            refreshLaterLive();
        } else {
            this.polling = false;
            stopPolling();
        }
    }

    /**
     * When logged in, visible and shown, polling restarts. Otherwise polling stops, the count
     * resets to 0 and a LoginStateEvent with 0 is posted.
     */
    public void onPageResumed() {
        if (UserSession.hasLoginInfo() && this.pageVisible && !this.hidden) {
            this.polling = true;
            refreshLaterLive();
            return;
        }
        stopPolling();
        this.followCount = 0;
        EventBus.getDefault().post(new LoginStateEvent(this.followCount));
    }

    public void stopPolling() {
        this.polling = false;
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
    }

    /**
     * Drops all queued messages and nulls the handler and context. A follow-count response
     * arriving later is then ignored and onFinish cannot reschedule. Clearing instance makes
     * getInstance build a fresh manager.
     */
    public void release() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.appContext = null;
        this.anchorList.clear();
        clearSnapshotIds();
        instance = null;
    }

    /**
     * Null or empty input is ignored, keeping the old ids.
     */
    public void setLiveRoomIds(List<Long> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.liveRoomIds.clear();
        this.liveRoomIds.addAll(list);
    }

    public boolean hasLiveRoomIds() {
        return !this.liveRoomIds.isEmpty();
    }

    public void clearSnapshotIds() {
        this.snapshotRoomIds.clear();
    }

    /**
     * Replaces the snapshot with the current live ids and leaves liveRoomIds empty until the next
     * non-empty response.
     */
    public void takeSnapshot() {
        this.snapshotRoomIds.clear();
        this.snapshotRoomIds.addAll(this.liveRoomIds);
        this.liveRoomIds.clear();
    }
}
