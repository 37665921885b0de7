/*
 * Opens the TMELand page after a device-score check. openTmeLand shows a cancellable loading
 * dialog and asks the init process to start. Only after that succeeds does it post the device
 * model to a score endpoint. The response decides whether to route to the page with the score in a
 * Bundle or to show a toast. A shared-preferences flag is reset to false before the request and
 * set to true when the user cancels the dialog, and every result handler checks it so nothing
 * follows a cancel.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.ProcessNames;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResult;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiKey;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.tmeland.entity.TMELandScoreEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.util.MainThreadUtils;
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TMELandHelper {

    /**
     * Written from the init callback and read on each call. Once it is true, the preload process
     * is no longer started.
     */
    private static boolean processInitialized = false;

    public static void openTmeLand(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty URL only shows the busy toast, with no dialog and no request.
            ToastUtils.show(context, "当前进入人数过多，请稍后再尝试");
            return;
        }
        // Preloading happens only until an init has succeeded, and only when ProcessUtils reports
        // preloading as enabled.
        if (!processInitialized && ProcessUtils.isPreloadEnabled()) {
            //预加载
            ProcessManager.getInstance().startProcess(AppFacade.getContext(), ProcessNames.PRELOAD_PROCESS);
        }
        Dialog loadingDialog = new DialogBuilder(context, 0).setMessage("正在加载中,请稍候").setCancelable(true).setCanceledOnTouchOutside(true).create();
        loadingDialog.show();
        // A cancel by back press or outside touch records the flag, and each network callback
        // reads it before showing anything.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                SpHelper.put(context, "temland_is_cancel_loading_dialog_key", true);
            }
        });
        // The flag is reset here so that a cancel from an earlier call does not silence this one.
        SpHelper.put(context, "temland_is_cancel_loading_dialog_key", false);
        // The score request is made only inside this success callback. If init fails, the dialog
        // is dismissed and a debug line is logged, with no toast.
        ProcessManager.request(ProcessNames.INIT_PROCESS, "ACTION_KEY_JUST_FOR_INIT_PROCESS").build().send(new ProcessCallback() {
            @Override
            public void onSuccess(ProcessResult result) {
                processInitialized = true;
                try {
                    Bundle bundle = new Bundle();
                    // The URL goes into the bundle now. The score is added only later, when the
                    // switch is on.
                    bundle.putString("tme_land_url", url);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("deviceName", Build.MODEL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The body is {"deviceName": Build.MODEL}, and the reply is delivered to this
                    // callback as a TMELandScoreEntity.
                    HttpClientFactory.create().url("http://show.example/mfx-user/pcweb/fx/user/device/score").post().body(json).configKey(ApiKey.DEVICE_SCORE).enqueue(new NetworkCallbacks.RequestCallback<TMELandScoreEntity>() {
                        @Override
                        public void onSuccess(final TMELandScoreEntity TMELandScoreEntity) {
                            handleScore(TMELandScoreEntity);
                        }

                        public void handleScore(final TMELandScoreEntity TMELandScoreEntity) {
                            // When the page is launched, the dialog is dismissed 4000 ms later so
                            // it stays visible while the page opens; otherwise it is dismissed
                            // without delay. The dismissal is scheduled before the cancel check,
                            // so it runs in every case, and is skipped once the host is finishing.
                            MainThreadUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                                        return;
                                    }
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }, TMELandScoreEntity != null && TMELandScoreEntity.tmelandSwitch ? 4000L : 0L);
                            if (isLoadingCancelled(context)) {
                                return;
                            }
                            // There are three outcomes: with the switch on, route to the page;
                            // otherwise show the server's toast if it is non-empty; otherwise show
                            // the generic busy message.
                            if (TMELandScoreEntity != null && TMELandScoreEntity.tmelandSwitch) {
                                // String.valueOf turns the score into text before it goes into the
                                // bundle.
                                bundle.putString("tmeland_device_score", String.valueOf(TMELandScoreEntity.score));
                                FARouterManager.getInstance().startActivity(context, 338278192, bundle);
                            } else if (TMELandScoreEntity != null && !TextUtils.isEmpty(TMELandScoreEntity.toast)) {
                                ToastUtils.show(context, TMELandScoreEntity.toast);
                            } else {
                                ToastUtils.show(context, "当前进入人数过多，请稍后再尝试");
                            }
                        }

                        @Override
                        public void onFail(final Integer integer, final String s) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (isLoadingCancelled(context)) {
                                return;
                            }
                            if (!TextUtils.isEmpty(s)) {
                                ToastUtils.show(context, s);
                            } else {
                                ToastUtils.show(context, "当前进入人数过多，请稍后再尝试");
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (isLoadingCancelled(context)) {
                                return;
                            }
                            ToastUtils.show(context, "网络异常，请稍后再尝试");
                        }
                    });
                } catch (Exception e) {
                    // An exception while building or enqueueing the request only closes the dialog
                    // and prints the trace.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Logger.debug("TMELandHelper", "fail: " + i + ", s: " + s);
            }
        });
    }

    /**
     * Returns false when the key is absent, so a missing value counts as not cancelled.
     */
    private static boolean isLoadingCancelled(Context context) {
        return (boolean) SpHelper.get(context, "temland_is_cancel_loading_dialog_key", false);
    }

}
