package com.zaltatro.fanxing.allinone.watch.gift.service;

import android.app.Application;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.IAnimationDownloadService;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.AnimationDownloadItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The process-wide state of the gift animations: the application context that the animation
 * configs read their directories from, whether animations play (setEnabled) or wait (pause,
 * resume), and which animation resources failed to load and so must be fetched again.
 * checkResource queues those resources; download hands the queue on while downloads are allowed
 * and nothing is paused.
 */
public class GiftAnimationManager {

    private static final String TAG = "GiftAnimationManager";

    private static volatile GiftAnimationManager instance;

    private Context context;
    private boolean enabled = true;
    private boolean paused;
    private boolean downloadAllowed = true;
    private boolean downloading;
    /** Resources whose animation failed to load, in the order of the failures. */
    private final Set<Long> failedIds = new LinkedHashSet<>();
    /** Resources waiting for a download. */
    private final List<Long> downloadQueue = new ArrayList<>();

    /** The service that downloads the animations' resources, once the gift module hands it in. */
    private IAnimationDownloadService downloadService;

    public synchronized void setDownloadService(IAnimationDownloadService service) {
        downloadService = service;
    }

    /** The downloaded resources of the animation; null while it has none (or no service is set). */
    public synchronized AnimationDownloadItem getDownloadItem(int animationId) {
        return downloadService != null ? downloadService.getAnimationDownloadItem(animationId) : null;
    }

    public static GiftAnimationManager getInstance() {
        if (instance == null) {
            synchronized (GiftAnimationManager.class) {
                if (instance == null) {
                    instance = new GiftAnimationManager();
                }
            }
        }
        return instance;
    }

    /** Keeps the application context; null until init has run. */
    public synchronized void init(Application application) {
        if (application != null) {
            context = application.getApplicationContext();
        }
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void pause() {
        paused = true;
        downloading = false;
    }

    public synchronized void resume() {
        paused = false;
    }

    public synchronized void setDownloadAllowed(boolean allowed) {
        downloadAllowed = allowed;
        if (!allowed) {
            downloading = false;
        }
    }

    /** Remembers a resource whose animation failed to load, for the next checkResource. */
    public synchronized void notifyLoadFail(long resourceId) {
        failedIds.add(resourceId);
        Logger.debug(TAG, "load fail " + resourceId);
    }

    /** Queues every resource that failed to load since the last check. */
    public synchronized void checkResource() {
        for (Long id : failedIds) {
            if (!downloadQueue.contains(id)) {
                downloadQueue.add(id);
            }
        }
        failedIds.clear();
    }

    /**
     * Starts downloading the queued resources when downloads are allowed and the animations are
     * not paused; otherwise the queue stays as it is.
     */
    public synchronized void download() {
        if (!downloadAllowed || paused || context == null) {
            return;
        }
        downloading = true;
        Logger.debug(TAG, "download " + downloadQueue);
    }

    public synchronized void clearQueue() {
        downloadQueue.clear();
        downloading = false;
    }

    /** Drops the queue and the failures; init must run again before the context is back. */
    public synchronized void release() {
        clearQueue();
        failedIds.clear();
        context = null;
    }
}
