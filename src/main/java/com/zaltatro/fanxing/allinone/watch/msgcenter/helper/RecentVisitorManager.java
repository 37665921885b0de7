/*
 * Process-wide holder for the latest recent-visitor entity. requestLatest fetches it through
 * RecentVisitorRequester, and a weakly referenced callback hands the result back. The cached
 * entity is replaced only when MsgLatestRecentVisitorEntity.isLatestMsg accepts the new one, and
 * then RecentVisitorChangedEvent is posted. A volatile loading flag blocks overlapping requests,
 * and lock guards writes to the cache.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgLatestRecentVisitorEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.RecentVisitorChangedEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.request.RecentVisitorRequester;

import java.lang.ref.WeakReference;

/**
 * 近期访客管理类
 */
public class RecentVisitorManager {
    private MsgLatestRecentVisitorEntity latestEntity;
    private final Object lock = new Object();
    private volatile boolean loading;
    private LatestVisitorCallback callback;

    private RecentVisitorManager() {
    }

    /**
     * Holder-class idiom: the instance is created on first access, and class initialization
     * guarantees there is only one.
     */
    public static RecentVisitorManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Replaces any cached entity with a fresh one; if construction throws, the exception is logged
     * and the old value is kept.
     */
    public void createEntity() {
        try {
            latestEntity = new MsgLatestRecentVisitorEntity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 when nothing is cached.
     */
    public int getCount() {
        return latestEntity != null ? latestEntity.getCount() : 0;
    }

    /**
     * 清除未读
     *
     */
    public boolean clearUnread() {
        // The count is read outside the lock; the requester is called only when the local count
        // was positive, so two calls in a row send one request.
        boolean changed = getCount() > 0;
        if (changed) {
            synchronized (lock) {
                if (latestEntity != null) {
                    latestEntity.setCount(0);
                }
            }
            RecentVisitorRequester.clearUnread();
        }
        return changed;
    }

    /**
     * 请求最新访客消息
     */
    public void requestLatest() {
        // Only one request runs at a time; loading is cleared again in onLatestLoaded or onFail.
        if (loading) {
            return;
        }
        loading = true;
        // The callback is created once and reused for every later request.
        if (callback == null) {
            callback = new LatestVisitorCallback(this);
        }
        RecentVisitorRequester.requestLatest(callback);
    }

    private void onLatestLoaded(MsgLatestRecentVisitorEntity entity) {
        loading = false;

        // The event is posted only when the new entity is accepted; a rejected entity leaves the
        // cache unchanged.
        if (MsgLatestRecentVisitorEntity.isLatestMsg(latestEntity, entity)) {
            synchronized (lock) {
                latestEntity = entity;

                EventBus2.getInstance().post(new RecentVisitorChangedEvent());
            }
        }
    }

    public void clearLatest() {
        synchronized (lock) {
            if (latestEntity != null) {
                latestEntity = null;
            }
        }
    }

    public void reset() {
        clearLatest();
    }


    private static class LatestVisitorCallback extends NetworkCallback<MsgLatestRecentVisitorEntity> {
        private WeakReference<RecentVisitorManager> managerRef;

        LatestVisitorCallback(RecentVisitorManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onFail(Integer code, String status) {
            if (managerRef != null && managerRef.get() != null) {
                managerRef.get().loading = false;
            }
        }

        @Override
        public void onNetworkError() {
            // Network errors take the same path as failures, which only clears loading.
            onFail(-1, "");
        }

        @Override
        public void onSuccess(MsgLatestRecentVisitorEntity entity) {
            if (managerRef != null && managerRef.get() != null) {
                managerRef.get().onLatestLoaded(entity);
            }
        }
    }

    private static class InstanceHolder {
        private static final RecentVisitorManager instance = new RecentVisitorManager();
    }

}
