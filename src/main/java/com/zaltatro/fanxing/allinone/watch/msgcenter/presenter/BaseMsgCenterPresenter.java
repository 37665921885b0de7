/*
 * Shared base for message-box list presenters. On construction it registers with the repository
 * singleton; it then receives loaded entries, attaches cached per-user status to them, hands them
 * to the subclass's renderList and schedules a debounced view refresh. Status is fetched through
 * MsgCenterApi only for ids not requested since the last reset, and it is kept in a static map
 * shared by every presenter instance. detach must be called when the view goes away, because it
 * unregisters the listener, drops the view and cancels the pending refresh; after that the load
 * and status callbacks return early.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract.ListPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.contract.ListContract.ListView2;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgCenterStatusEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.protocol.MsgCenterApi;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository;
import com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgRepoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseMsgCenterPresenter implements ListPresenter, MsgCenterApi.StatusCallback, MsgRepoListener {

    protected ListView2 view;

    /**
     * Number of entries in the last load; onStatusLoaded and subclasses pass it to
     * view.getMessages to re-read those same entries.
     */
    protected int itemCount = 0;
    /**
     * Bound to the main looper, so refreshTask runs on the UI thread whatever thread delivered the
     * data.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-checks the view when it runs, because detach may clear it during the 200 ms delay.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (BaseMsgCenterPresenter.this.view != null) {
                view.refreshList();
            }
        }
    };
    /**
     * Static, so status fetched by one presenter is seen by all of them and survives detach;
     * refresh and clearCache empty it, and attachStatus prunes empty entries.
     */
    private static Map<String, MsgCenterStatusEntity> statusCache = new HashMap<>();
    /**
     * Per-instance set of ids already asked for, with the time of the request; cleared by
     * onRefresh, and until then it keeps loadStatus from asking again.
     */
    private Map<String, Long> requestTimes = new HashMap<>();

    /**
     * Registers this presenter as a repository listener, so the listener callbacks can arrive from
     * here until detach unregisters it.
     */
    public BaseMsgCenterPresenter(ListView2 view) {
        this.view = view;
        MsgCenterRepository.getInstance().startSync();
        MsgCenterRepository.getInstance().addListener(this);
    }

    @Override
    public void detach() {
        // Unregisters first, so no further repository callback arrives after the view is nulled;
        // resetState then clears the item count and requested ids.
        MsgCenterRepository.getInstance().removeListener(this);
        this.view = null;
        handler.removeCallbacks(refreshTask);
        resetState();
    }

    /**
     * Asks the repository to update for this presenter's getType value; the results come back
     * through the listener callbacks rather than a return value.
     */
    @Override
    public void loadData() {
        MsgCenterRepository.getInstance().updateUnread(getType());
    }

    @Override
    public long getLastTime() {
        // Returns 0 once detached.
        return view != null ? view.getLastMsgId() : 0;
    }

    /**
     * Final, so subclasses change what is shown only through renderList.
     */
    @Override
    public final void onMsgsLoaded(List<MsgBoxEntity> msgBoxEntities) {
        if (view == null) {
            return;
        }
        // A null or empty list sets itemCount to 0 and still reaches renderList through
        // attachStatus, so the subclass can show its empty state.
        itemCount = (!ListUtils2.isEmpty(msgBoxEntities)) ? msgBoxEntities.size() : 0;
        attachStatus(msgBoxEntities);
        // Only non-empty loads schedule a refresh. Removing the pending task first collapses loads
        // arriving within 200 ms into one refreshList call; loads at 0 ms and 150 ms give a single
        // refresh near 350 ms.
        if (!ListUtils2.isEmpty(msgBoxEntities)) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 200);
        }
    }

    /**
     * Entries of type 1 that are MsgCenterEntity receive the cached status for their target id;
     * renderList runs whether or not anything was attached, including for a null list.
     */
    public void attachStatus(List<MsgBoxEntity> msgBoxEntities) {
        if (!ListUtils2.isEmpty(msgBoxEntities) && !ListUtils2.isEmpty(statusCache)) {
            for (MsgBoxEntity entity : msgBoxEntities) {
                if (entity.getEntityType() == 1 && entity instanceof MsgCenterEntity) {
                    MsgCenterEntity centerEntity = (MsgCenterEntity) entity;
                    String key = String.valueOf(entity.getTargetId());
                    if (statusCache.containsKey(key)) {
                        MsgCenterStatusEntity status = statusCache.get(key);
                        // An empty status is consumed: the entity's status is set to null and the
                        // cache entry is removed, so later passes skip that id. A null cached
                        // value takes the else branch, also sets null, and stays cached.
                        if (status != null && status.isEmpty()) {
                            centerEntity.msgCenterStatus = null;
                            statusCache.remove(key);
                        } else {
                            centerEntity.msgCenterStatus = status;
                        }
                    }
                }
            }
        }
        renderList(msgBoxEntities);
    }

    /**
     * Package-private; subclasses get the entries after status attachment and decide what to show,
     * including the empty case.
     */
    abstract void renderList(List<MsgBoxEntity> list);

    /**
     * Clears requested ids and the shared status cache, so the next loadStatus fetches every id
     * again; does nothing once detached.
     */
    @Override
    public void refresh() {
        if (view != null) {
            view.hideLoading();
            resetState();
            statusCache.clear();
        }
    }

    /**
     * Only forwards to the view's onRefresh and leaves presenter state untouched.
     */
    @Override
    public void clear() {
        if (view != null) {
            view.onRefresh();
        }
    }

    /**
     * Called from both detach and refresh.
     */
    public void resetState() {
        this.itemCount = 0;
        onRefresh();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onRefresh() {
        requestTimes.clear();
    }

    /**
     * Skips ids already requested since the last onRefresh; passing [a,b] and then [b,c] requests
     * [a,b] and then only [c]. An id is recorded before any response, so a failed request is not
     * repeated until a reset. A list made only of duplicates still calls the API, with an empty
     * list.
     */
    @Override
    public void loadStatus(List<String> kugouIdList) {
        if (ListUtils2.isEmpty(kugouIdList)) {
            return;
        }
        List<String> idList = new ArrayList<>();
        for (String kugouId : kugouIdList) {
            // only ids not requested yet
            if (!requestTimes.containsKey(kugouId)) {
                idList.add(kugouId);
                requestTimes.put(kugouId, SystemClock.elapsedRealtime());
            }
        }
        MsgCenterApi.loadStatus(idList, this);
    }

    /**
     * Merges every returned entry into the static cache, overwriting older values. It then
     * re-reads the view's first itemCount entries and runs attachStatus again so the new status
     * reaches the screen.
     */
    @Override
    public void onStatusLoaded(List<String> idList, Map<String, MsgCenterStatusEntity> entityList) {
        if (ListUtils2.isEmpty(entityList) || view == null) {
            return;
        }
        Iterator iterator = entityList.entrySet().iterator();
        Logger.debug("BaseMsgCenterPresenter", "----------------onSuccess");
        while (iterator.hasNext()) {
            Map.Entry<String, MsgCenterStatusEntity> entry = (Map.Entry<String, MsgCenterStatusEntity>) iterator.next();
            String key = entry.getKey();
            MsgCenterStatusEntity value = entry.getValue();
            Logger.debug("BaseMsgCenterPresenter", entry.toString());
            statusCache.put(key, value);
            Logger.debug("BaseMsgCenterPresenter", entry.toString());
        }
        Logger.debug("BaseMsgCenterPresenter", "onSuccess----------------");
        if (view == null) {
            return;
        }
        attachStatus(view.getMessages(itemCount));
    }


    /**
     * Empties the cache shared by every presenter but leaves each instance's requested ids alone,
     * so those ids are not fetched again until onRefresh.
     */
    public static void clearCache() {
        statusCache.clear();
    }

    /**
     * True after detach; asynchronous callbacks in subclasses use it to drop late results.
     */
    public boolean isDetached() {
        return view == null;
    }
}
