/*
 * Loads the user's current play-together state and either offers a jump back into a running game
 * room or opens a matching web page in a dialog. requestPlayList shows a loading dialog that
 * cannot be cancelled and calls the sidebar API. On success, dispatchPlayEntity picks a room or a
 * URL, checking battle info before reward info. openWebPage tags the URL with query parameters,
 * and showWebDialog opens it only while the visible flag is set. The single web dialog lives in
 * webDialog until closeWebDialog; its listener reopens a fresh dialog whenever the page reports a
 * new URL, and it answers JS event 476 with the user's ids.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.core.modul.browser.helper.WebEventBridge;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.browser.BrowserDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayListEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;

public class MpPlayDialogPresenter extends MessageFactory {
    /**
     * Changed only through setVisible; while it is false, showWebDialog opens nothing, so
     * setVisible(true) must come before a request if a page is to appear.
     */
    private boolean visible = false;
    /** Whether the web dialog keeps the back key (the page goes back) instead of closing. */
    private boolean backEnabled;

    public MpPlayDialogPresenter(Activity activity) {
        super(activity);
    }

    /**
     * Created on demand by showWebDialog and set to null by closeWebDialog, so the next show
     * builds a new dialog and listener.
     */
    private BrowserDialog webDialog;
    /**
     * Built once on first use and reused; cancelling is turned off, so it stays up until one of
     * the request callbacks calls hideLoading.
     */
    private Dialog loadingDialog;
    /**
     * Created on the first request and reused by later ones.
     */
    private MpRewardApi playApi;

    @Override
    public void onShow() {
        super.onShow();

        // Clears any web or loading dialog left over from an earlier showing before this one
        // starts.
        closeWebDialog();
        hideLoading();
    }

    public void requestPlayList() {
        if (playApi == null) {
            playApi = new MpRewardApi();
        }

        showLoading();
        // Each of the three callback paths hides the loading dialog before showing any result.
        playApi.loadSidebarInfo(0L, 0L, getActivity().getClass(), new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to the list entity; handlePlayList shows a network toast
                // when it is null.
                handlePlayList((MpPlayListEntity) response);
            }

            public void handlePlayList(MpPlayListEntity entity) {
                hideLoading();
                if (entity != null) {
                    dispatchPlayEntity(entity);
                } else {
                    FxToast.showToast(getActivity(), "网络异常请稍后再试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                hideLoading();
                // The server's message is shown when it is non-empty, otherwise the default
                // network text.
                FxToast.showToast(getActivity(), TextUtils.isEmpty(msg) ? "网络异常请稍后再试" : msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onNetworkError() {
                hideLoading();
                FxToast.showToast(getActivity(), "网络异常请稍后再试", Toast.LENGTH_LONG);
            }
        });
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding closes the web dialog, but setting true does not reopen it; a new request is
        // needed.
        if (!this.visible) {
            closeWebDialog();
        }
    }

    // Either offers to jump into the running game room or opens the matching web page
    private void dispatchPlayEntity(MpPlayListEntity entity) {
        // Battle info wins: reward info is checked only when battle info is null, its status is
        // not 3, or it has no progress info.
        if (entity.battleInfo != null && entity.battleInfo.status == 3
                && entity.battleInfo.progressInfo != null) {

            // Example: state 0 or 1 opens the match page for uniqueId; state 2 with appInfo shows
            // the room dialog; state 2 without appInfo also falls back to the match page.
            if (entity.battleInfo.progressInfo.state <= 1 || entity.battleInfo.progressInfo.appInfo == null) {
                String url = MpPlayUrls.buildMatchUrl(Long.toString(entity.battleInfo.progressInfo.uniqueId));
                openWebPage(url, entity);
            } else {
                showEnterRoomDialog(entity.battleInfo.progressInfo.roomId, entity.battleInfo.progressInfo.uniqueId,
                        entity.battleInfo.progressInfo.appInfo.appId);
            }
        } else if (entity.rewardInfo != null && entity.rewardInfo.status == 3
                && entity.rewardInfo.progressInfo != null) {

            // Type 1 maps state 1 and 2 to two different pages and state 3 (with appInfo) to the
            // room dialog; any other state, or state 3 without appInfo, opens nothing.
            if (entity.rewardInfo.type == 1) {
                if (entity.rewardInfo.progressInfo.state == 1) {
                    String inviteMatchUrl = MpPlayUrls.buildRewardMatchUrl(Long.toString(entity.rewardInfo.progressInfo.uniqueId));
                    openWebPage(inviteMatchUrl, entity);
                } else if (entity.rewardInfo.progressInfo.state == 2) {
                    String selectAnchorUrl = MpPlayUrls.buildSelectAnchorUrl(Long.toString(entity.rewardInfo.progressInfo.uniqueId));
                    openWebPage(selectAnchorUrl, entity);
                } else if (entity.rewardInfo.progressInfo.state == 3 && entity.rewardInfo.progressInfo.appInfo != null) {
                    showEnterRoomDialog(entity.rewardInfo.progressInfo.roomId, entity.rewardInfo.progressInfo.uniqueId,
                            entity.rewardInfo.progressInfo.appInfo.appId);
                }
            } else if (entity.rewardInfo.type == 2) {
                // Type 2: any state above 1 with appInfo offers the room; everything else opens
                // the invite-match page. Reward types other than 1 and 2 open nothing.
                if (entity.rewardInfo.progressInfo.state > 1 && entity.rewardInfo.progressInfo.appInfo != null) {
                    showEnterRoomDialog(entity.rewardInfo.progressInfo.roomId, entity.rewardInfo.progressInfo.uniqueId
                            , entity.rewardInfo.progressInfo.appInfo.appId);
                } else {
                    String inviteMatchUrl = MpPlayUrls.buildInviteMatchUrl(Long.toString(entity.rewardInfo.progressInfo.uniqueId));
                    openWebPage(inviteMatchUrl, entity);
                }
            }

        } else {
            // Reached when neither battle nor reward info qualifies, for example when both are
            // null.
            String quickGameUrl = MpPlayUrls.buildQuickGameUrl();
            openWebPage(quickGameUrl, entity);
        }
    }

    private void showEnterRoomDialog(final int roomId, final long matchId, final String miniAppId) {
        DialogUtil.showDialog(getContext(), "", "你正在游戏中", "跳到房间", "关闭弹窗", true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();

                        // The action is serialised to JSON and handed to the router as a
                        // parameter, carrying the mini app id, mode 1 and the match id as a
                        // string.
                        MPEnterRoomActionEntity entity = new MPEnterRoomActionEntity();
                        entity.action = "openMiniApp";
                        entity.params = new MPEnterRoomActionParams();
                        entity.params.miniAppId = miniAppId;
                        entity.params.miniAppMode = 1;
                        entity.params.matchId = Long.toString(matchId);

                        FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.create(0L, roomId, "", ""))
                                .setRoomId(Integer.toString(roomId))
                                .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(entity))
                                .enter(MpPlayDialogPresenter.this.getContext());

                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    private void openWebPage(String url, MpPlayListEntity entity) {
        // Example: rewardInfo null with battleInfo set gives "match", battleInfo null with
        // rewardInfo set gives "reward", and both set gives "match_reward". With both null the
        // parameter is still appended, with no value.
        String enable = "";
        if (entity.rewardInfo != null || entity.battleInfo != null) {
            if (entity.rewardInfo == null) {
                enable = "match";
            } else if (entity.battleInfo == null) {
                enable = "reward";
            } else {
                enable = "match_reward";
            }
        }

        // Any query parameters already in the URL are kept; "from" and "enable" are added after
        // them, encoded by Uri.Builder.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("from", "yiqiwan");
        builder.appendQueryParameter("enable", enable);
        url = builder.build().toString();
        Logger.debug("DEV-test", "web: " + url);
        // The dialog parameters are parsed from the final tagged URL, so the added query
        // parameters are included.
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        showWebDialog(url, params);
    }

    /**
     * Builds a JSON object with userId and kugouId; if anything throws, it returns "" so sendEvent
     * always gets a string.
     */
    private String buildParams() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("userId", UserSession.getUserId());
            object.put("kugouId", UserSession.getKugouId());
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        return object == null ? "" : object.toString();
    }

    private void showWebDialog(String url, WebDialogParams params) {
        // An empty URL or a hidden presenter returns early, before any dialog work and before the
        // statistics event.
        if (TextUtils.isEmpty(url) || !visible) {
            return;
        }

        // The listener is attached only when the dialog is created, so each dialog instance has
        // exactly one.
        if (webDialog == null) {
            webDialog = BrowserDialog.create(getActivity(), false, false);

            webDialog.addListener(new WebDialog.WebDialogListener() {

                @Override
                public boolean handleBackPressed() {
                    return backEnabled;
                }

                @Override
                public void onUrl(String url) {
                    super.onUrl(url);

                    // Navigations reported after the host starts finishing are ignored.
                    if (isFinishing()) {
                        return;
                    }

                    // closeWebDialog sets webDialog to null, so the showWebDialog call below
                    // builds a new dialog for the reported URL, subject to the same visibility
                    // check.
                    closeWebDialog();

                    if (!TextUtils.isEmpty(url)) {
                        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                        showWebDialog(url, params);
                    }
                }

                @Override
                public void onJsEvent(int jsEvent, JSONObject data) {
                    super.onJsEvent(jsEvent, data);

                    // event 476: the page asks for the user's ids
                    if (jsEvent == 476 && webDialog != null) {
                        // The reply goes back through the bridge under the same event id, with the
                        // JSON from buildParams.
                        WebEventBridge bridge = webDialog.getBrowserDialog();
                        if (bridge != null) {
                            bridge.sendEvent(jsEvent, buildParams());
                        }
                    }
                }
            });
        }
        // This check runs on every call, not only when the dialog is created, so the padding
        // follows the current ad count.
        if (LiveRoomConfig.getAdCount() <= 0) {
            webDialog.setPadding(new int[]{476});
        }
        // A dialog that is already showing keeps its current page; the new URL is not loaded into
        // it.
        if (!webDialog.isShowing()) {
            webDialog.show(params);
            webDialog.loadUrl(url);
        }
        // Reported on every call that gets past the early return, even when the dialog was already
        // showing.
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_gstart_expo");
    }

    private void showLoading() {
        // Built once with the HgnVipLoadingDialog style; it cannot be cancelled by the back key or
        // by a touch outside.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getContext(), R.style.HgnVipLoadingDialog)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * After the first call the reference is null, so further calls do nothing until a new dialog
     * is shown.
     */
    private void closeWebDialog() {
        if (webDialog != null) {
            webDialog.dismiss();
            webDialog = null;
        }
    }
}
