/*
 * Fetches a home guide entity over HTTP, holds it, and hands it to the registered guide handlers
 * once the page is active and a handler for its UI type reports it is triggered. The lifecycle
 * calls resume, pause and release fan out to every handler, and setEntity pushes the current
 * entity, or null, to all of them. A static map keyed by tab name keeps the room ids already seen.
 * filterRoomIds drops those ids from incoming lists, records the rest, and sends handlers the seen
 * count. A successful load stores the entity and calls flushPending; if the page is inactive, the
 * entity waits for resume to flush it.
 */
package com.zaltatro.fanxing.modul.guide.manager;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.network.http.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.FollowStats;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.request.HomeGuideRequest;
import com.zaltatro.fanxing.modul.guide.home.GuideCallback;
import com.zaltatro.fanxing.modul.guide.home.HomeCardGuide;
import com.zaltatro.fanxing.modul.guide.home.HomeFollowTabGuide;
import com.zaltatro.fanxing.modul.guide.home.HomePopGuide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BaseGuideManager {

    /**
     * Key of the seen-room set in the shared cache; it is the only key this class passes to
     * getRoomIds.
     */
    private final String tabName = "recTab";

    /**
     * Set by resume and cleared by pause; flushPending binds the entity to handlers only while
     * this is true.
     */
    protected boolean active;

    /**
     * Stays empty when the recommend guide config is off, so every notify loop below then does
     * nothing.
     */
    protected List<GuideCallback> guideHandlers = new ArrayList<>(0);

    /**
     * Static, so the base singleton and FollowGuideManager's singleton share one map, and release
     * on either clears the seen rooms for both.
     */
    private static HashMap<String, HashSet<Long>> cache = new HashMap<>();

    /**
     * Pending entity: non-null means it was received but not yet bound; it is cleared after a
     * handler takes it or when an empty star list reaches the listener.
     */
    private HomeGuideEntity entity;

    /**
     * Becomes true only after a non-empty response; release does not reset it.
     */
    private boolean loaded = false;

    private StarListCallback listener;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * guarantees a single build.
     */
    private static final class InstanceHolder {
        static BaseGuideManager instance = new BaseGuideManager();
    }

    public static BaseGuideManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Follow counters shared with the subclass, which writes them in setFollowTotal.
     */
    protected final FollowStats stats = new FollowStats();

    /**
     * Also runs for FollowGuideManager before that constructor's body, which is why the subclass
     * clears the three handlers added here.
     */
    protected BaseGuideManager() {
        if (!FanxingConfig.isFxRecommendGuideEnabled()) {
            return;
        }

        HomePopGuide popGuide = new HomePopGuide();
        HomeCardGuide cardGuide = new HomeCardGuide();
        HomeFollowTabGuide followGuide = new HomeFollowTabGuide(1);

        guideHandlers.add(popGuide);
        guideHandlers.add(cardGuide);
        guideHandlers.add(followGuide);
    }

    public void setListener(StarListCallback listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Handlers get the null entity before onStop; the listener is dropped last, so later flushes
     * skip it until setListener is called again.
     */
    public void release() {
        this.setEntity(null);
        if (cache != null) {
            cache.clear();
        }
        notifyRelease();
        this.listener = null;
    }

    /**
     * Handlers are resumed before the pending entity is flushed, so they are already in the
     * resumed state when bindData arrives.
     */
    public void resume() {
        active = true;
        notifyShown();
        if (this.entity == null) {
            return;
        }
        flushPending();
    }

    public FollowStats getStats() {
        return stats;
    }

    public void pause() {
        active = false;
        notifyPause();
    }

    public void flushPending() {
        if (this.entity == null) {
            return;
        }

        // For non-follow guides the listener gets the stars even while inactive; an empty list
        // discards the entity, so nothing is bound for it.
        if (!isFollowGuide()) {
            if (listener != null) {
                listener.onStarsLoaded(this.entity.list);
                if (this.entity.list.isEmpty()) {
                    setEntity(null);
                    return;
                }
            }
        }

        // The entity stays pending while inactive, and the next resume calls this method again.
        if (!active) {
            return;
        }

        // Handlers receive the seen-room count, unconfirmed, before any binding.
        this.notifyRoomCount(false);

        HomeGuideEntity data = this.entity;
        // When no handler matches or the match is not triggered, the entity stays pending for a
        // later resume or load.
        if (canHandle(data.uiType)) {
            notifyGuideEntity(data);
            notifyGuideShown(data.uiType);
            this.setEntity(null);
        }
    }

    /**
     * 请求引导数据
     *
     * @param entrance 入口类型
     */
    public void loadGuide(Context context, int entrance) {
        if (!FanxingConfig.isFxRecommendGuideEnabled()) {
            return;
        }

        HomeGuideRequest request = new HomeGuideRequest(context);
        // Failures and network errors leave the pending entity and loaded unchanged.
        request.requestByEntrance(entrance, 1, new RequestCallback<HomeGuideEntity>() {

            @Override
            public void onSuccess(HomeGuideEntity entity) {
                onEntityReceived(entity);
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
            }

            @Override
            public void onNetworkError() {
            }

            public void onEntityReceived(HomeGuideEntity entity) {
                // An empty or null response is ignored, so any earlier pending entity survives.
                if (entity == null || entity.list == null || entity.list.isEmpty()) {
                    return;
                }

                loaded = true;
                setEntity(entity);
                flushPending();
            }
        });
    }

    /**
     * Uses entrance 1. FollowGuideManager overrides only this overload.
     */
    public void loadGuide(Context context) {
        loadGuide(context, 1);
    }

    protected void notifyShown() {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null) {
                handler.onResume();
            }
        }
    }

    private void notifyPause() {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null) {
                handler.onPause();
            }
        }
    }

    private void notifyRelease() {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null) {
                handler.onStop();
            }
        }
    }

    private void setEntity(HomeGuideEntity e) {
        this.entity = e;
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null) {
                handler.setEntity(e);
            }
        }
    }

    /**
     * Every handler whose UI type matches is told the guide was shown, not just the first one.
     */
    private void notifyGuideShown(String type) {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null && handler.getUiType().equals(type)) {
                handler.onShown();
            }
        }
    }

    /**
     * Only the first handler with a matching UI type decides; later handlers of the same type are
     * not consulted.
     */
    private boolean canHandle(String type) {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return false;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null && handler.getUiType().equals(type)) {
                return handler.isTriggered();
            }
        }

        return false;
    }

    /**
     * Example: if the seen set is {1,2} and roomIds is [2,3], the list becomes [3], the set
     * becomes {1,2,3}, and handlers get 3 with confirmed true.
     */
    public void filterRoomIds(List<Long> roomIds) {
        final Set<Long> expose = this.getRoomIds(tabName);
        if (expose == null || roomIds == null || roomIds.isEmpty())
            return;

        Iterator<Long> n, iterator = roomIds.iterator();
        long roomId;
        while (iterator.hasNext()) {
            n = iterator;
            roomId = n.next();
            if (expose.contains(roomId)) {
                // Removal edits the caller's list in place.
                n.remove();
            }
        }

        if (!roomIds.isEmpty()) {
            expose.addAll(roomIds);
        }
        // Handlers are notified even when nothing new was added.
        this.notifyRoomCount(true);
    }

    /**
     * The count is the size of the whole seen set for the tab, not of the latest list.
     */
    protected void notifyRoomCount(boolean confirmed) {
        Set<Long> expose = this.getRoomIds(tabName);
        if (expose == null)
            return;

        final int w = expose.size();
        KugouLog.debug("dev", "+++++曝光房间个数:" + w);
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null) {
                handler.onVisibleCount(w, confirmed);
            }
        }
    }

    /**
     * Never returns null, because the first access creates and stores an empty set. The returned
     * set is the cached one, so changes callers make to it persist.
     */
    public Set<Long> getRoomIds(String tabName) {
        HashSet<Long> result = cache.get(tabName);
        if (result == null) {
            result = new HashSet<>();
            cache.put(tabName, result);
        }
        return result;
    }

    private void notifyGuideEntity(HomeGuideEntity data) {
        Iterator<GuideCallback> iterator = guideHandlers.iterator();
        if (iterator == null)
            return;

        while (iterator.hasNext()) {
            GuideCallback handler = iterator.next();
            if (handler != null && handler.getUiType().equals(data.uiType)) {
                handler.bindData(data);
            }
        }
    }

    /**
     * True only for a pending entity with UI type "guideFollow"; with no entity it is false.
     */
    protected boolean isFollowGuide() {
        return this.entity != null && "guideFollow".equals(entity.uiType);
    }
}
