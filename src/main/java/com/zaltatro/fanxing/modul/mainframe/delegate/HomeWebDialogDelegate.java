/*
 * Shows one common web dialog on the home screen for a valid URL and turns commands from the page
 * into live-room entries. On first use, showUrl builds a CommonWebDialog, subscribes it to
 * commands 628, 10097 and 10101, and wraps it in a DialogExclusion. It then loads the URL only
 * when nothing is showing or opening. closeDialog releases the dialog and nulls the field, so the
 * next showUrl builds a fresh one, and onLoadUrl relies on this to swap pages. URLs can also
 * arrive via GetCommonWebUrlEvent, and sendCallback forwards data to the page's JS callback while
 * a dialog exists.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.zaltatro.fanxing.allinone.browser.h5.helper.H5Helper;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.AppEventBus;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.DialogExclusion;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogListener;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.dialog.CommonWebDialog;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.event.WebDialogStateEvent;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;

public class HomeWebDialogDelegate extends BaseActivityPresenter implements CommonWebDialog.Callback {
    /**
     * Null until the first accepted showUrl, and null again after closeDialog.
     */
    private CommonWebDialog webDialog;
    private DialogExclusion exclusion;

    public HomeWebDialogDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    public void showUrl(String url, WebDialogParams params) {
        // url must be non-null; anything Patterns.WEB_URL rejects is dropped with only a debug
        // log.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            Logger.debug("common-webview", "url not matche");
            return;
        }
        if (webDialog == null) {
            webDialog = CommonWebDialog.create(activity, false, false);
            // Subscribes the command numbers that onEvent below handles.
            webDialog.subscribeCmds(628, 10097, 10101);
            exclusion = new DialogExclusion(webDialog);
            exclusion.addDialog(webDialog);
            webDialog.setWebDialogListener(new WebDialogListener.WebDialogListenerAdapter() {
                @Override
                public void onMessage(Message message) {
                    super.onMessage(message);
                }

                @Override
                public void onDismiss() {
                    exclusion.onDialogDismiss();
                    // Announces that the dialog is gone, then frees the web content if the dialog
                    // still exists.
                    AppEventBus.getDefault().post(new WebDialogStateEvent(false));

                    if (webDialog != null) {
                        H5Helper.release(webDialog.getContentView());
                    }
                }

                @Override
                public boolean shouldIntercept() {
                    return interceptEnabled;
                }

                @Override
                public void onLoadUrl(String url) {
                    if (isHostInvalid()) {
                        return;
                    }
                    // Releasing first leaves webDialog null, so the showUrl below builds a new
                    // dialog and its showing check does not reject the new page.
                    closeDialog();
                    if (!TextUtils.isEmpty(url)) {
                        // Params are parsed from the new URL, using the current landscape setting.
                        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isLandscape());
                        showUrl(url, params);
                    }
                }

                @Override
                public void onEvent(int cmd, JSONObject json) {
                    super.onEvent(cmd, json);
                    Logger.debug("HomeWebDialogDelegate", "callReceiveSubscribeCmd: cmd = " + cmd + " ; json = " + json);
                    if (cmd == 628) {
                        // Acts only when source is 1; optInt gives 0 for a missing key, so a
                        // message without source is ignored.
                        if (json != null && json.optInt("source") == 1) {
                            int roomId = json.optInt("roomId");
                            int giftId = json.optInt("giftId");

                            Logger.debug("new_fans", "HomeWebDialogDelegate: callReceiveSubscribeCmd: roomId=" + roomId + " ,giftId=" + giftId);
                            // Enters the room with fans-team action 2 and the gift id.
                            FALiveRoomRouter.obtain()
                                    .setLiveRoomListEntity(LiveRoomListBuilder.build(-1L, roomId, "", ""))
                                    .setFansTeamAction(2)
                                    .setGiftId(giftId)
                                    .setRefer(0)
                                    .setFAKeySource(Source.OTHER)
                                    .enter(getHostContext());
                        }
                    } else if (cmd == 10097) {
                        handleOutRoomSkip(json, getHostContext());
                    } else if (cmd == 10101 && json != null) {
                        int roomId = json.optInt("roomId");
                        long starKugouId = json.optLong("starKugouId");
                        FALiveRoomRouter router = FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomListBuilder.build(starKugouId, roomId, "", ""))
                                .setRefer(0)
                                .setFAKeySource(Source.OTHER);
                        int type = json.optInt("type");
                        Logger.debug("new_fans", "HomeWebDialogDelegate: callReceiveSubscribeCmd: type=" + type);
                        // type 0 maps to fans-team action 3 and type 1 to 4, and a missing type
                        // reads as 0. Any other type enters the room without an action.
                        if (type == 0) {
                            router.setFansTeamAction(3);
                        } else if (type == 1) {
                            router.setFansTeamAction(4);
                        }
                        router.enter(getHostContext());
                    }
                }
            });
            webDialog.setCallback(this);
        }
        // Params and URL are applied only when no page is showing or opening; otherwise the
        // request is dropped rather than queued.
        if (!webDialog.isShowing() && !webDialog.isOpening()) {
            webDialog.setParams(params);
            webDialog.loadUrl(url);
        } else {
            //有页面显示时,尝试不加载新页面
            Logger.error("common-webview", "show fail, because the common view is showing");
        }
    }

    /**
     * Static, so it needs no delegate. Action 1 enters the room with fans-team action 1 and action
     * 2 enters it plainly. Any other action, including a missing one read as 0, does nothing.
     */
    public static void handleOutRoomSkip(JSONObject json, Context context) {
        if (json == null || context == null) {
            return;
        }
        int action = json.optInt("action");
        int roomId = json.optInt("roomId");
        long starKugouId = json.optLong("starKugouId");

        Logger.debug("new_fans", "NewFansH5Manager: handleOutRoomH5Skip: action=" + action + " ,roomId=" + roomId);
        if (action == 1) {
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomListBuilder.build(starKugouId, roomId, "", ""))
                    .setFansTeamAction(1)
                    .setRefer(0)
                    .setFAKeySource(Source.OTHER)
                    .enter(context);
        } else if (action == 2) {
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomListBuilder.build(starKugouId, roomId, "", ""))
                    .setRefer(0)
                    .setFAKeySource(Source.OTHER)
                    .enter(context);
        }
    }

    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (isHostInvalid() || event == null || TextUtils.isEmpty(event.url))
            return;

        // Shown only when the top activity is MainFrameActivity, so URLs arriving while another
        // screen is on top are dropped.
        Activity activity = AppActivities.getTopActivity();
        if (activity != null && activity instanceof MainFrameActivity) {
            showUrl(event.url, event.params);
        }
    }

    public void sendCallback(int cmd, String data) {
        // Does nothing when there is no dialog or it has no JS callback.
        if (webDialog != null && webDialog.getJsCallback() != null) {
            webDialog.getJsCallback().callback(cmd, data);
        }
    }

    @Override
    public boolean onCloseRequested() {
        // Hands closing to the exclusion helper and reports the request as handled.
        exclusion.requestDismiss();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog so it does not outlive the host.
        closeDialog();
    }

    private void closeDialog() {
        if (webDialog != null) {
            // Nulling the field after release is what makes showUrl build a fresh dialog next
            // time.
            webDialog.release();
            webDialog = null;
        }
    }
}
