package com.zaltatro.fanxing.allinone.watch.common.musicbar;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.common.protocol.misc.EverRechargeRequest;

/**
 * The first-charge guide beside the room's quick gift: it asks once whether the user is one that
 * the guide is for (has never recharged), and keeps whether its entrance is still to be shown.
 */
public class GiftGuideManager {

    private static final GiftGuideManager INSTANCE = new GiftGuideManager();

    private boolean loading;
    private boolean loaded;
    private boolean neverRecharged;
    private boolean showing;
    private boolean showFirstChargeEntrance = true;
    /** Bumped by release, so an answer to an earlier load is dropped. */
    private int loadId;

    public interface LoadCallback {
        /** @param isloaded the guide is for this user */
        void onLoaded(boolean isloaded);
    }

    public static GiftGuideManager getInstance() {
        return INSTANCE;
    }

    public boolean needLoad() {
        return !loaded && !loading;
    }

    public void load(boolean isWeb, Context context, long userId, final LoadCallback callback) {
        loading = true;
        final int id = ++loadId;
        new EverRechargeRequest(context).checkEverRecharge(userId, isWeb, new EverRechargeRequest.EverRechargeCallback() {
            @Override
            public void onResult(boolean targeted) {
                onAnswer(id, targeted, callback);
            }

            @Override
            public void onError(String message) {
                onAnswer(id, false, callback);
            }
        });
    }

    private void onAnswer(int id, boolean targeted, LoadCallback callback) {
        if (id != loadId) {
            return;
        }
        loading = false;
        loaded = true;
        neverRecharged = targeted;
        if (callback != null) {
            callback.onLoaded(isGuideReady());
        }
    }

    /** The answer has come and the guide is for this user. */
    public boolean isGuideReady() {
        return loaded && neverRecharged;
    }

    public void setNeverRecharged(boolean neverRecharged) {
        this.neverRecharged = neverRecharged;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }


    public boolean isShowFirstChargeEntrance() {
        return showFirstChargeEntrance;
    }

    public void setShowFirstChargeEntrance(boolean show) {
        this.showFirstChargeEntrance = show;
    }

    /** The room stops: the next start asks again. */
    public void release() {
        loadId++;
        loading = false;
        loaded = false;
        showing = false;
    }
}
