/*
 * Decides when to tell a listener that the home page's song sheet should load, waiting on three
 * conditions: a pending request, a settled update check and a logged-in session. init, load and
 * clear set the pending flag, and the update-check callbacks set the settled flag. tryLoad fires
 * the listener once with the host Activity, then won't fire again until reset or clear drops the
 * loaded flag. Every public method locks the singleton, so the listener runs while that lock is
 * held.
 */
package com.zaltatro.fanxing.core.modul.songsheet;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.user.UserSession;

import java.lang.ref.WeakReference;

/**
 * 首页歌单的加载时机：启动时先等版本检查（及其升级弹窗）结束，再在已登录时加载；未登录时挂起，
 * 登录成功后由首页调用 load() 补上。切换账号或登出时清掉已加载的状态。
 */
public class SongSheetController {

    /** 歌单加载完成时回调，首页在需要时设置 */
    public interface Listener {
        void onSongSheetLoaded(Activity activity);
    }

    /** 版本检查结果：2 表示有更新且会弹出升级框，需等弹框关闭 */
    private static final int RESULT_UPDATE_DIALOG = 2;
    /** setMode 的 1：本次跳过了升级提示 */
    private static final int MODE_UPDATE_SKIPPED = 1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SongSheetController instance;

    /**
     * Weak, so this process-wide singleton does not keep a closed Activity alive; a cleared
     * reference makes tryLoad wait.
     */
    private WeakReference<Activity> host;
    private Listener listener;
    private boolean updateSettled;
    private boolean pendingLoad;
    private boolean loaded;

    public static SongSheetController getInstance() {
        if (instance == null) {
            synchronized (SongSheetController.class) {
                if (instance == null) {
                    instance = new SongSheetController();
                }
            }
        }
        return instance;
    }

    /** 歌单 H5 页面地址；未下发页面地址或 id 为空时为 "" */
    public static String getSongSheetUrl(String globalCollectionId) {
        String base = ConfigProvider.getString("song_sheet_url", "");
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(globalCollectionId)) {
            return "";
        }
        return Uri.parse(base).buildUpon().appendQueryParameter("global_collection_id", globalCollectionId).build().toString();
    }

    /**
     * Only marks the load as wanted; nothing fires until another call reaches tryLoad.
     */
    public synchronized void init() {
        pendingLoad = true;
    }

    public synchronized void init(Activity activity) {
        host = activity == null ? null : new WeakReference<Activity>(activity);
        init();
        tryLoad();
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 1 无更新，2 有更新（等弹框关闭），3 检查失败 */
    public synchronized void onUpdateCheckResult(int result) {
        // Result 2 waits for onUpdateDialogDismissed or setMode(1); any other result settles at
        // once.
        if (result != RESULT_UPDATE_DIALOG) {
            settleUpdate();
        }
    }

    /** 升级弹框因本版本已被跳过而没有显示 */
    public synchronized void onUpdateCheckFinished(int result) {
        settleUpdate();
    }

    public synchronized void onUpdateDialogDismissed() {
        settleUpdate();
    }

    public synchronized void setMode(int mode) {
        if (mode == MODE_UPDATE_SKIPPED) {
            settleUpdate();
        }
    }

    public synchronized boolean hasPendingLoad() {
        return pendingLoad;
    }

    /**
     * 已登录且版本检查结束时加载并通知 listener；否则挂起，等条件满足后再加载
     */
    public synchronized void load() {
        pendingLoad = true;
        tryLoad();
    }

    /** 丢掉已加载的歌单，下次需要重新加载 */
    public synchronized void reset() {
        // Leaves pendingLoad alone, so no reload happens until load, clear or init asks for one.
        loaded = false;
    }

    /** 账号变化：丢掉已加载的歌单，并在下次满足条件时重新加载 */
    public synchronized void clear() {
        loaded = false;
        // Does not call tryLoad; the reload fires on the next load, init(Activity) or settle.
        pendingLoad = true;
    }

    public synchronized void release() {
        host = null;
        listener = null;
        pendingLoad = false;
        // Because updateSettled is reset, after release a fresh update-check callback is needed
        // before anything fires.
        updateSettled = false;
        loaded = false;
    }

    private void settleUpdate() {
        updateSettled = true;
        tryLoad();
    }

    private void tryLoad() {
        // Login is not watched here; if the user logs in later, pendingLoad stays set until some
        // call runs tryLoad again.
        if (!pendingLoad || !updateSettled || !UserSession.isLogin()) {
            return;
        }
        if (loaded) {
            // 已加载过，直到 reset/clear 之前不再重复加载
            pendingLoad = false;
            return;
        }
        Activity activity = host == null ? null : host.get();
        // pendingLoad stays set, so a later init(Activity) with a live host can still fire.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pendingLoad = false;
        loaded = true;
        if (listener != null) {
            listener.onSongSheetLoaded(activity);
        }
    }
}
