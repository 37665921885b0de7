/*
 * Keeps pk and other live-state flags of listed rooms in step with a RedPacketHelper.
 * requestPkState hands rooms to the helper, messages on the main-thread uiHandler notify the
 * PkUpdateListener, and updatePkState copies each room's cached state from the helper onto the
 * room entities. The helper's timer runs only while the window is visible and a caller asks for
 * it; in every other case it is stopped. cid is shared with the helper and decides which extra
 * fields updatePkState copies.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.PkStateModelBO;

import java.util.ArrayList;
import java.util.List;

public class PkStatePresenter implements PkStateController {
    /**
     * Stays 0 when the model has no tab; updatePkState reads it, and setCid keeps it in step with
     * the helper.
     */
    private int cid;
    private PkUpdateListener listener;
    private RedPacketHelper redPacketHelper;
    private boolean windowVisible;
    public static final String logTag = PkStatePresenter.class.getSimpleName();
    // 13: new PK state arrived, 14: restart the timer with a delay
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 13) {
                if (PkStatePresenter.this.listener != null) {
                    PkStatePresenter.this.listener.onPkStateChanged();
                }
            } else if (msg.what == 14) {
                // Even on this message the timer restarts only while windowVisible is true;
                // otherwise updatePkTimer stops it.
                PkStatePresenter.this.updatePkTimer(true, true);
            }
        }
    };

    public PkStatePresenter(PkStateModelBO modelBO, RedPacketHelper.Listener redPacketListener, PkUpdateListener pkUpdateListener) {
        if (modelBO.getTab() != null) {
            this.cid = modelBO.getTab().getcId();
        }
        // uiHandler is given to the helper, so messages it sends arrive in handleMessage above on
        // the main thread.
        this.redPacketHelper = new RedPacketHelper(LoginNavigator.getContext(), this.uiHandler, modelBO.getTabKey(), this.cid, redPacketListener);
        this.listener = pkUpdateListener;
    }

    @Override
    public void setWindowVisible(boolean z) {
        this.windowVisible = z;
        // The flag is stored first because updatePkTimer reads windowVisible: hiding the window
        // stops the timer, and showing it starts the fixed timer.
        updatePkTimer(z, false);
    }

    @Override
    public void refreshTimer(boolean z) {
        updatePkTimer(z, false);
    }

    /**
     * Chooses from two flags: z true with windowVisible true starts the delayed timer when z2 is
     * true and the fixed timer otherwise; any other case stops it, e.g. refreshTimer(true) while
     * the window is hidden.
     */
    public void updatePkTimer(boolean z, boolean z2) {
        if (this.redPacketHelper == null) {
            return;
        }
        if (z && this.windowVisible) {
            if (z2) {
                this.redPacketHelper.startDelayedTimer();
                Logger.log(logTag, "pk start delay time");
                return;
            } else {
                this.redPacketHelper.startFixedTimer();
                Logger.log(logTag, "pk start fixed time");
                return;
            }
        }
        this.redPacketHelper.stopTimer();
        Logger.log(logTag, "pk stop timer");
    }

    @Override
    public <T extends CategoryBaseInfo> void updatePkState(List<T> list) {
        ListRedStateEntity middleEntity;
        int i = 0;
        for (T t : list) {
            // Entries with roomId 0 are skipped and keep their current state.
            if (t.roomId != 0) {
                // State is cleared before the lookup by kugouId, so a room with no cached state
                // ends with no flags set.
                t.clearPkState();
                middleEntity = this.redPacketHelper.getRedState(t.kugouId);
                if (middleEntity != null) {
                    t.setPk(middleEntity.isPK() ? 1 : 0);
                    t.setRed(middleEntity.isRed() ? 1 : 0);
                    t.setLottery(middleEntity.isLottery() ? 1 : 0);
                    t.setLuckycoin(middleEntity.isLuckyCoin() ? 1 : 0);
                    t.setDrawAndGuess(middleEntity.isDrawAndGuess() ? 1 : 0);
                    t.setSingAndGuess(middleEntity.isSingAndGuess() ? 1 : 0);
                    t.setIcons(middleEntity.getIcons());
                    int i2 = this.cid;
                    if (i2 == 24) {
                        t.setDanceStatus(middleEntity.isDanceStatus() ? 1 : 0);
                    }
                    // categories that show a mic topic
                    if (i2 == 32 || i2 == 7032 || i2 == 3008 || i2 == 7038 || i2 == 38) {
                        t.setMicTopic(middleEntity.getMic());
                    }
                    // Counts only rooms that had a cached state; the count is only logged.
                    i++;
                }
            }
        }
        Logger.log(logTag, "pk update ui:" + i + " cid:" + this.cid);
    }

    @Override
    public void setCid(int i) {
        // The helper gets the same cid, so the presenter and the helper keep the same tab.
        this.cid = i;
        if (this.redPacketHelper != null) {
            this.redPacketHelper.setCid(i);
        }
    }

    @Override
    public void requestPkState(List<HomeRoom> list) {
        // Null or empty lists return early, and nothing is sent while the helper is disabled.
        if (list == null || list.isEmpty()) {
            return;
        }
        RedPacketHelper redPacketHelper = this.redPacketHelper;
        if (redPacketHelper != null && redPacketHelper.isEnabled()) {
            // Rooms are copied into a List<CategoryBaseInfo>, because a List<HomeRoom> is not
            // accepted where that list type is required.
            List<CategoryBaseInfo> arrayList = new ArrayList<>();
            for (HomeRoom homeRoom : list) {
                arrayList.add(homeRoom);
            }
            this.redPacketHelper.updateRooms(arrayList);
        }
    }

    @Override
    public RedPacketHelper getPkState() {
        // Exposes the helper so its states can be shared, for example through
        // SongController.setPkState.
        return this.redPacketHelper;
    }

    @Override
    public void release() {
        if (this.redPacketHelper != null) {
            this.redPacketHelper.release();
        }
    }
}
