/*
 * Base class for download tasks that must refresh a remote config before queuing resources.
 * Requests from addTarget and downloadByItemName first ask needUpdateConfig2; when the config is
 * missing or expired they post a what=1 message to a main-looper handler, and handleUpdateConfig
 * runs the subclass's updateConfig, holding every waiting callback in pendingCallbacks and
 * releasing them all with its result. After either outcome, if the interval is positive, a
 * PeriodicUpdateCallback is posted with that delay, and on success it re-queues each target
 * recorded in pendingTargets. The hasStartDownload flag gates all of this: while it is false,
 * update requests fail at once with code 4.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.h5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.DownloadScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支持动态配置的资源下载任务基类。子类需要提供配置更新方式和资源下载项。
 * <p>
 * addTarget添加的下载目标会被记录下来，配置按时间间隔周期更新，更新完成后重新把这些目标的资源添加到下载队列。
 * </p>
 */
public abstract class ConfigResDownloadTask implements ResDownloadTask {
    /**
     * Receives enqueued items; while null, every enqueue path returns without doing anything, so
     * setScheduler must run before downloads can start.
     */
    protected DownloadScheduler scheduler;
    /**
     * Bound to the main looper, so handleUpdateConfig and the subclass's updateConfig run on the
     * main thread whichever thread made the request.
     */
    protected final Handler handler = new ConfigHandler(Looper.getMainLooper());

    /**
     * Target name mapped to the highest priority seen for it; a null target is stored under the
     * empty string.
     */
    private final Map<String, Integer> pendingTargets = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting on the update now in flight; iterated and then cleared when that update
     * finishes.
     */
    private final List<UpdateCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Set by addTarget and downloadByItemName, cleared by stopDownload.
     */
    protected boolean hasStartDownload;

    /**
     * SystemClock.elapsedRealtime value after which the config is stale; 0 or less means no update
     * has succeeded yet.
     */
    protected long configExpireTime;
    /**
     * True while updateConfig is in flight, so further update messages only add their callback
     * instead of starting a second update.
     */
    private volatile boolean updating;

    @Override
    public void setScheduler(DownloadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Records the target at the higher of its old and new priority, then queues its items, first
     * waiting for a config update when one is due. Both update outcomes queue the items, so a
     * failed update falls back to the current config. Example: addTarget("a", 2) then
     * addTarget("a", 1) keeps 2 stored, yet the second call still queues "a" at priority 1 right
     * now.
     */
    @Override
    public void addTarget(String target, final int priority) {
        //普通任务即使没有指定资源项也需要下载
        if (target == null) {
            target = "";
        }
        final String name = target;
        // Must be set before postUpdateCallback, which fails at once with code 4 while the flag is
        // false.
        hasStartDownload = true;
        Integer oldPriority = pendingTargets.get(name);
        if (oldPriority == null || oldPriority < priority) {
            pendingTargets.put(name, priority);
        }
        if (needUpdateConfig2()) {
            postUpdateCallback(new UpdateCallback() {
                @Override
                public void onSuccess() {
                    addDownloadItemsToQueue(name, priority);
                }

                @Override
                public void onFailure(int code, String msg) {
                    addDownloadItemsToQueue(name, priority);
                }
            }, 0);
        } else {
            addDownloadItemsToQueue(name, priority);
        }
    }

    /**
     * Downloads one named item, refreshing the config first when it is due, so the item is looked
     * up only after the update; a failed update still tries with the existing config. Returns
     * without calling the callback when no scheduler is set or the name is empty.
     */
    @Override
    public void downloadByItemName(final String itemName, final boolean isUrgent, final DownloadCallback callback) {
        if (scheduler == null || TextUtils.isEmpty(itemName)) {
            return;
        }
        hasStartDownload = true;
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask downloadByItemName itemName:" + itemName + "  isUrgent:" + isUrgent);
        if (needUpdateConfig2()) {
            postUpdateCallback(new UpdateCallback() {
                @Override
                public void onSuccess() {
                    startDownloadByName(itemName, isUrgent, callback);
                }

                @Override
                public void onFailure(int code, String msg) {
                    //fallback to current config to download
                    startDownloadByName(itemName, isUrgent, callback);
                }
            }, 0);
        } else {
            startDownloadByName(itemName, isUrgent, callback);
        }
    }

    /**
     * Reports code 3 when the current config has no such item, reports the local unzip path as
     * success when the item already has one, and otherwise enqueues just that item; in that last
     * case the callback is not called here.
     */
    protected void startDownloadByName(String itemName, boolean isUrgent, DownloadCallback callback) {
        if (scheduler == null || TextUtils.isEmpty(itemName)) {
            return;
        }
        FAResDownloadItem item = findItem(itemName);
        if (item == null) {
            if (callback != null) callback.onFailure(3, "ERROR_CODE_NO_ITEM");
            return;
        }
        if (item.getLocalUnzipPath() != null) {
            if (callback != null) callback.onSuccess(item.getLocalUnzipPath());
            return;
        }

        List<FAResDownloadItem> downloadItems = new ArrayList<>();
        downloadItems.add(item);
        scheduler.enqueueDownloadItems(getTaskName(), isUrgent, downloadItems);
    }

    /**
     * 调用stopDownload之后，基类不再处理后续下载任务，直到调用addTarget、downloadByItemName以重启下载任务。
     */
    @Override
    public void stopDownload() {
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask stopDownload");
        hasStartDownload = false;
        pendingTargets.clear();
        // Removing what=1 messages cancels queued update requests and the next periodic refresh;
        // callbacks carried by those messages are dropped without being called.
        handler.removeMessages(1);
    }

    /**
     * 更新配置的方式
     */
    protected abstract void updateConfig(UpdateCallback callback);

    /**
     * 发送更新配置的消息，未开始下载时直接回调失败
     */
    protected void postUpdateCallback(UpdateCallback callback, long delay) {
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask emitUpdateConfigMsg start mHasStartDownload:" + hasStartDownload + "   callback:" + callback);
        if (!hasStartDownload) {
            if (callback != null) {
                callback.onFailure(4, "emitUpdateConfigMsg ERROR_CODE_NOT_START_DOWNLOAD");
            }
            return;
        }
        // The callback travels in msg.obj with what=1 and handleUpdateConfig reads it back from
        // there. The delay is 0 for on-demand requests and the update interval for periodic ones.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = callback;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * 每隔多少时间更新配置
     *
     * @return 更新配置的时间间隔。
     * 小于等于0表示配置获取后不再更新。
     */
    protected abstract long getUpdateInterval();

    /**
     * 批量下载时构建资源列表
     */
    protected abstract List<FAResDownloadItem> buildDownloadItems(String target, int priority);

    /**
     * 添加资源到队列中。
     *
     * @param name     下载目标名
     * @param priority 任务优先级
     */
    protected void addDownloadItemsToQueue(String name, int priority) {
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask addDownloadItemsToQueue target:" + name + "   priority:" + priority);
        if (scheduler != null) {
            // Always enqueued as non-urgent; the subclass decides which items the target expands
            // to.
            scheduler.enqueueDownloadItems(getTaskName(), false, buildDownloadItems(name, priority));
        }
    }

    /**
     * Hook called for every message this handler receives, after any what=1 handling; what=1 is
     * already used for config updates.
     */
    protected void onMessage(Message message) {

    }

    /**
     * Sends what=1 to handleUpdateConfig, then passes every message, including what=1, to
     * onMessage.
     */
    private class ConfigHandler extends Handler {
        public ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                handleUpdateConfig(msg);
            }
            ConfigResDownloadTask.this.onMessage(msg);
            super.handleMessage(msg);
        }
    }

    /**
     * 处理更新配置的消息
     *
     * @param msg 消息
     */
    protected void handleUpdateConfig(Message msg) {
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask handleUpdateConfig start mHasStartDownload:" + hasStartDownload + "  !needUpdateConfig():" + !needUpdateConfig2());
        if (msg == null) {
            return;
        }
        UpdateCallback callback = null;
        if (msg.obj instanceof UpdateCallback) {
            callback = (UpdateCallback) msg.obj;
        }
        // A message handled while the flag is false fails with code 4, just as in
        // postUpdateCallback.
        if (!hasStartDownload) {
            if (callback != null) {
                callback.onFailure(4, "handleUpdateConfig ERROR_CODE_NOT_START_DOWNLOAD");
            }
            return;
        }
        // Config still fresh: succeed at once without calling updateConfig; this also covers a
        // request handled after an earlier update already refreshed the config.
        if (!needUpdateConfig2()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        //需要更新配置，可能有多个回调等待
        if (callback != null) {
            pendingCallbacks.add(callback);
        }


        // While an update is in flight, later messages only add their callbacks. Example: if an
        // asynchronous update is still running when two more requests arrive, their callbacks join
        // the list and all three receive its result.
        if (updating) {
            return;
        }
        updating = true;
        updateConfig(new UpdateCallback() {
            @Override
            public void onSuccess() {
                updating = false;
                // Expiry moves only on success; after a failure configExpireTime keeps its old
                // value, so needUpdateConfig2 still reports an update as due and the next request
                // retries.
                updateExpirationTime();
                //配置更新结束，执行前面引用的callback
                if (!pendingCallbacks.isEmpty()) {
                    for (UpdateCallback callback : pendingCallbacks) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                    pendingCallbacks.clear();
                }
                scheduleNextUpdate();
            }

            @Override
            public void onFailure(int code, String msg) {
                updating = false;
                //配置更新失败，也顺延下次更新
                //但执行前面引用的callback
                if (!pendingCallbacks.isEmpty()) {
                    for (UpdateCallback callback : pendingCallbacks) {
                        if (callback != null) {
                            callback.onFailure(code, msg);
                        }
                    }
                    pendingCallbacks.clear();
                }
                scheduleNextUpdate();
            }

            //提交下一次的更新
            private void scheduleNextUpdate() {
                //更新配置完成之后，添加一个新的消息用来更新配置
                if (getUpdateInterval() > 0) {
                    FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask handleUpdateConfig complete  emitUpdateConfigMsg");
                    // With an interval of 0 or less nothing is scheduled, and once an update has
                    // succeeded needUpdateConfig2 never asks for another.
                    postUpdateCallback(new PeriodicUpdateCallback(), getUpdateInterval());
                }
            }
        });

    }

    private void updateExpirationTime() {
        //更新配置的过期时间
        configExpireTime = SystemClock.elapsedRealtime() + getUpdateInterval();
        FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask updateConfigExpirationTime mConfigExpirationTime:" + configExpireTime);
    }

    /**
     * 判断配置是否需要更新：从未更新过，或已过期
     */
    protected boolean needUpdateConfig2() {
        // Checked before the interval, so even a task whose interval is 0 or less fetches its
        // config once.
        if (configExpireTime <= 0) {
            return true;
        }
        if (getUpdateInterval() <= 0) {
            return false;
        }
        //过期
        if (configExpireTime <= SystemClock.elapsedRealtime()) {
            return true;
        }
        return false;
    }

    /**
     * 更新配置的回调
     */
    public interface UpdateCallback {
        void onSuccess();

        /**
         * Codes used in this document are 1 for a missing config client or config, and 4 when
         * downloading has not started.
         */
        void onFailure(int code, String msg);
    }

    /**
     * 周期性更新配置的回调
     * 更新配置完成后，重新提交下载资源的请求
     */
    private class PeriodicUpdateCallback implements UpdateCallback {
        @Override
        public void onSuccess() {
            // Re-queues each recorded target at its highest recorded priority, so its items are
            // rebuilt from the refreshed config.
            if (pendingTargets.isEmpty()) {
                return;
            }
            FaLogger.debug("FAConfigResDownloadTask", "FAConfigResDownloadTask PeriodicityConfigUpdateCallback complete");
            for (Map.Entry<String, Integer> entry : pendingTargets.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    addDownloadItemsToQueue(entry.getKey(), entry.getValue());
                }
            }
        }

        /**
         * A failed periodic refresh queues nothing; the next refresh is still scheduled by
         * handleUpdateConfig.
         */
        @Override
        public void onFailure(int code, String msg) {

        }
    }
}
