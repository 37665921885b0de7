/*
 * Asks the server whether a newer app version exists and reacts to the answer. The two shorter
 * checkUpdate forms narrow to the six-argument one: the silent form has no dialog, no toast and
 * trySort off, and the four-argument form always sets trySort. A body that is not empty and not
 * "{}" is parsed into an AppUpdate and reported to the entry red-point helper; when trySort is set
 * it is also routed to an update page. An empty body means no update. Every outcome reports a code
 * to SongSheetController, and the no-update, failure and network-error paths remove the
 * ExclusionTask that was registered at the start.
 */
package com.zaltatro.fanxing.modul.me.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionTask;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.chat.connection.EntryRedPointHelper;
import com.zaltatro.fanxing.common.update.AppUpdate;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController;
import com.zaltatro.fanxing.core.protocol.me.CheckUpdateProtocol;
import com.zaltatro.fanxing.router.FARouterManager;

import org.json.JSONObject;

/**
 * 检查升级
 */
public class UpdateChecker {

    /**
     * A page that shows the update entry attaches: a silent check brings the new-version point up
     * to date.
     */
    public static void attach(Activity activity) {
        checkUpdate(activity);
    }

    public static void checkUpdate(Activity activity) {
        // Silent check: no dialog, no toast, no update page and no task, with cached data allowed.
        UpdateChecker.checkUpdate(activity, false, false, false, true, null);
    }


    public static void checkUpdate(Activity activity, boolean showProgress, boolean showToast, boolean cache) {
        // Always sets trySort, so an available update opens the update page. No exclusion task is
        // passed, so none is registered.
        UpdateChecker.checkUpdate(activity, showProgress, showToast, true, cache, null);
    }

    public static void checkUpdate(final Activity activity, boolean showProgress, final boolean showToast, final boolean trySort, boolean cache, final ExclusionTask task) {
        // The dialog is built only when asked for, and each callback dismisses it if present. It
        // is cancelable, so the user can close it before the reply arrives.
        final Dialog progressDialog = showProgress ? new DialogBuilder(activity, 0).setMessage("正在检查更新...").setCancelable(true).setCanceledOnTouchOutside(true).build() : null;
        CheckUpdateProtocol request = new CheckUpdateProtocol(activity);
        // The task is registered before the request so ExclusionManager already holds it when the
        // reply arrives. The removals below use the same trySort && task condition.
        if (trySort && task != null) {
            ExclusionManager.getInstance().add(task);
        }
        request.send(AccountJumpHelper.getPlatformId(), cache, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String bodyJsonStr) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // An empty body or the literal "{}" means no update. Any other body must carry all
                // four keys, because getInt and getString throw on a missing key.
                if (!TextUtils.isEmpty(bodyJsonStr) && !"{}".equals(bodyJsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(bodyJsonStr);

                        int newVersion = jsonObject.getInt("newVersion");
                        int forceUpdate = jsonObject.getInt("forceUpdate");
                        String setupFile = jsonObject.getString("setupFile");
                        String description = jsonObject.getString("description");

                        AppUpdate appUpdate = new AppUpdate();
                        appUpdate.newVersion = newVersion;
                        appUpdate.forceUpdate = forceUpdate;
                        appUpdate.setupFile = setupFile;
                        appUpdate.description = description;
                        // Passes the parsed update, with ignore set to false, to the router
                        // target. Silent checks never open it.
                        if (trySort) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("ignore", false);
                            bundle.putParcelable("updateInfo", appUpdate);
                            FARouterManager.getInstance().startActivity(activity, 816760633, bundle);
                        }
                        // Gives the installed version code and the server's version to the
                        // red-point helper whether or not trySort is set.
                        EntryRedPointHelper.getInstance().onUpdateEvent(AccountJumpHelper.getVersionCode(), newVersion);
                        // Code 2 when the update page was requested and 1 otherwise; the failure
                        // callbacks report 3.
                        if (trySort) {
                            SongSheetController.getInstance().onUpdateCheckResult(2);
                        } else {
                            SongSheetController.getInstance().onUpdateCheckResult(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed body goes through the failure path, so the task is removed,
                        // the timeout toast may show and code 3 is reported.
                        onFail(null, null);
                    }
                } else {
                    if (showToast) {
                        FxToast.showTextWithStyle((Context) activity, "当前已是最新版本", 0, 1);
                    }
                    // No update reports code 1, the same code as an update found by a silent
                    // check.
                    SongSheetController.getInstance().onUpdateCheckResult(1);
                    if (trySort && task != null) {
                        ExclusionManager.getInstance().remove(task);
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Both error callbacks undo the registration, close the dialog, show an optional
                // toast and report code 3.
                if (trySort && task != null) {
                    ExclusionManager.getInstance().remove(task);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (showToast) {
                    FxToast.showText((Context) activity, "检查更新超时");
                }
                SongSheetController.getInstance().onUpdateCheckResult(3);
            }

            @Override
            public void onNetworkError() {
                if (trySort && task != null) {
                    ExclusionManager.getInstance().remove(task);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (showToast) {
                    FxToast.showText((Context) activity, "检查更新失败，请检查你当前的网络");
                }
                SongSheetController.getInstance().onUpdateCheckResult(3);
            }
        });
    }
}
