/*
 * Answers whether parent (young) mode is on by reading YoungModeManager, builds the restriction
 * entity while it is on, tells registered listeners when check sees a state different from the
 * last one, and shows the mode's prompt dialogs. The listener list and lastState are static and
 * guarded by the list's own lock. youngModeEntity belongs to the single INSTANCE. Listeners run
 * outside the lock on a copy of the list, so a listener may add or remove listeners from
 * onStateChanged.
 */
package com.zaltatro.fanxing.allinone.common.user.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长（青少年）模式：当前是否开启、开启时的限制项、状态变化的监听，以及模式下的提示弹窗。
 * 开关状态由 YoungModeManager 持有，check 时与上次看到的状态比较，变化则通知监听者。
 */
public class ParentModeHelper {

    private static final ParentModeHelper INSTANCE = new ParentModeHelper();

    /**
     * Static, so registrations are kept across release of the entity; every access locks on this
     * list itself.
     */
    private static final List<OnStateChangeListener> listeners = new ArrayList<>();

    /**
     * Last state that check saw. It starts false, so if the mode is already on, the first check
     * counts as a change and fires the listeners.
     */
    private static boolean lastState;

    /**
     * Created lazily by getYoungModeEntity; set to null when the mode is found off and on release.
     */
    private YoungModeEntity youngModeEntity;

    public static ParentModeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 开启时的限制项，未开启时为null
     */
    public YoungModeEntity getYoungModeEntity() {
        // Discarding the entity while the mode is off means flags set on it do not carry over to
        // the next time the mode turns on.
        if (!isParentModeOn()) {
            youngModeEntity = null;
        } else if (youngModeEntity == null) {
            youngModeEntity = new YoungModeEntity();
            // 青少年模式下不能发布动态
            youngModeEntity.dynamicFlag = 1;
        }
        return youngModeEntity;
    }

    /**
     * False whenever the mode is off, because the entity is then null; otherwise true only if
     * watchLimitFlag on the shared entity was set to 1.
     */
    public boolean isWatchLimited() {
        YoungModeEntity entity = getYoungModeEntity();
        return entity != null && entity.watchLimitFlag == 1;
    }

    /**
     * lastState is kept, so a later check still compares against the state seen before release.
     */
    public void release() {
        youngModeEntity = null;
        synchronized (listeners) {
            listeners.clear();
        }
    }

    // ---- 状态 ----

    public static boolean isParentModeOn() {
        // Read straight from YoungModeManager on each call, with no caching here.
        return YoungModeManager.isYoungMode;
    }

    /**
     * An id of 0 or below gives false whatever the mode, so the mode only applies to a real
     * logged-in id.
     */
    public static boolean isParentModeOn(long userId) {
        return userId > 0 && isParentModeOn();
    }

    /**
     * This method and the ones up to isYoungModeUser are other names for the two isParentModeOn
     * forms.
     */
    public static boolean isParentModeEnabled() {
        return isParentModeOn();
    }

    public static boolean isEnabled() {
        return isParentModeOn();
    }

    public static boolean isEnabledForUser(long userId) {
        return isParentModeOn(userId);
    }

    public static boolean isYoungModeOpen() {
        return isParentModeOn();
    }

    public static boolean isYoungMode(long userId) {
        return isParentModeOn(userId);
    }

    public static boolean isYoungModeUser(long userId) {
        return isParentModeOn(userId);
    }

    /**
     * 功能开关关闭时不提示“已开启”
     */
    public static boolean shouldSuppressToast() {
        return !AppConstants.isParentModeEnabled();
    }

    /**
     * 重新读取模式状态：与上次不同则通知监听者，然后回调
     */
    public static void check(Callback callback) {
        // The state is read before locking, and the compare-and-store of lastState happens under
        // the lock, so two checks running at once cannot both report the same change.
        boolean state = isParentModeOn();
        List<OnStateChangeListener> copy = null;
        synchronized (listeners) {
            if (state != lastState) {
                lastState = state;
                // Copying lets listeners run outside the lock, and lets them change the list
                // without a ConcurrentModificationException.
                copy = new ArrayList<>(listeners);
            }
        }
        if (copy != null) {
            for (OnStateChangeListener listener : copy) {
                listener.onStateChanged();
            }
        }
        // The callback gets onChecked and then onResult on every check, whether or not the state
        // changed.
        if (callback != null) {
            callback.onChecked();
            callback.onResult();
        }
    }

    public static void checkState(Callback callback) {
        check(callback);
    }

    public static void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates, judged by equals, are ignored, so each listener hears a change at most
            // once per check.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeOnStateChangeListener(OnStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    // ---- 弹窗 ----

    public static void showParentModeTip(Context context, String msg, ParentModeCallback callback) {
        showDialog(context, msg, callback);
    }

    public static void showLimitDialog(Context context, String msg, ParentModeCallback callback) {
        showDialog(context, msg, callback);
    }

    public static void showTipDialog(Context context, String msg, ParentModeCallback callback) {
        showDialog(context, msg, callback);
    }

    public static void showWatchLimitDialog(Context context, String msg, ParentModeCallback callback) {
        showDialog(context, msg, callback);
    }

    /**
     * 确定后回调 onExit，对话框取消（返回键）时回调 onExitWithTransition
     */
    private static void showDialog(Context context, String msg, final ParentModeCallback callback) {
        // A null context, an empty message or a finishing activity shows nothing and calls neither
        // callback method.
        if (context == null || TextUtils.isEmpty(msg)
                || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing does not run the cancel listener, so one dialog never calls
                        // both onExit and onExitWithTransition.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onExit();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs when the dialog is cancelled, for example by the back key; the
                        // builder leaves the dialog cancelable by default.
                        if (callback != null) {
                            callback.onExitWithTransition();
                        }
                    }
                })
                .show();
    }

    /**
     * 状态读取完成的回调，调用方按需覆写其一
     */
    public abstract static class Callback {
        public void onChecked() {
        }

        public void onResult() {
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged();
    }

    public interface ParentModeCallback {
        void onExit();

        void onExitWithTransition();
    }
}
