package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.ApiManager;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiDispatcher;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPSimpleEntity;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.FAConstant;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.FeedBackApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.GetDataApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.GetMpWindowInfoApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.MPRemoteCheckMessageAuthApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.NavigateRechargeCenterApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.OpenGameResultPanelApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.OpenMiniProgramApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.ReportReadyStatusApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.RequestSubscribeMessageApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.SendBarrageApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.SendGiftApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.SendSocketMessageApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.SetPopupLayoutApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.SetVoiceMicMuteApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.ShareAppMessageApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.api.ShowModalApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramLoader;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPReportOpenEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Asks for a mini program to open (a MiniProgramEvent); the opener that the app registers at its
 * start opens each one asked for in the mini-program container.
 */
public class MiniProgramLauncher {

    private static final Opener OPENER = new Opener();

    private MiniProgramLauncher() {
    }

    /**
     * Registers the opener on the app's bus, where the pages and the web pages' bridge post, and
     * the host's APIs, which each mini program's ApiManager takes as the loader creates it.
     */
    public static void registerOpener() {
        EventBus2.getDefault().register(OPENER);
        ApiDispatcher.register(new FeedBackApi());
        ApiDispatcher.register(new GetDataApi());
        ApiDispatcher.register(new GetMpWindowInfoApi());
        ApiDispatcher.register(new MPRemoteCheckMessageAuthApi());
        ApiDispatcher.register(new NavigateRechargeCenterApi());
        ApiDispatcher.register(new OpenGameResultPanelApi());
        ApiDispatcher.register(new OpenMiniProgramApi());
        ApiDispatcher.register(new ReportReadyStatusApi());
        ApiDispatcher.register(new RequestSubscribeMessageApi());
        ApiDispatcher.register(new SendBarrageApi());
        ApiDispatcher.register(new SendGiftApi());
        ApiDispatcher.register(new SendSocketMessageApi());
        ApiDispatcher.register(new SetPopupLayoutApi());
        ApiDispatcher.register(new SetVoiceMicMuteApi());
        ApiDispatcher.register(new ShareAppMessageApi());
        ApiDispatcher.register(new ShowModalApi());
    }

    public static void launch(String appId, int appMode) {
        EventBus2.getDefault().post(new MiniProgramEvent(appId, appMode));
    }

    /**
     * Opens the mini program of a running match (matchId) from the room roomId; callBack, when
     * given, gets the page's open result.
     */
    public static void launch(Context context, String appId, int appMode, int roomId, String matchId, String callBack) {
        MiniProgramEvent event = new MiniProgramEvent(appId, appMode, matchId, null);
        event.callBack = callBack;
        EventBus2.getDefault().post(event);
    }

    /** Records the mode that the mini program now being opened runs in. */
    public static void launch(int appMode) {
        LaunchModeRecorder.setLaunchMode(appMode);
    }

    /** Tells the user why the mini program (opened in appMode) can't be opened now. */
    public static void showTip(Context context, int appMode, String tip) {
        if (context != null && !TextUtils.isEmpty(tip)) {
            FxToast.show(context, tip);
        }
    }

    /** The mini-program master switch that the server hands down. */
    public static boolean isEnabled() {
        return FAConstant.isMiniProgramEnabled();
    }

    /** Whether this client's mini-program SDK meets the running app's minimum version. */
    public static boolean canLaunch(MPRunningEntity entity) {
        String minVersion = entity.getSdkInfo().minVersion;
        return ApiManager.isVersionSupported(!TextUtils.isEmpty(minVersion) ? minVersion : "1.0.9");
    }

    /**
     * Opens the mini program that a MiniProgramEvent asks for: its info comes from the server
     * (MiniProgramLoader), then the mini-program entry (miniprogram.MiniProgramLauncher) opens it in
     * the container, full screen in user mode (appMode 1), else in the half page. A web page's
     * callBack gets the result (MPReportOpenEvent).
     */
    public static class Opener {

        public void onEventMainThread(final MiniProgramEvent event) {
            if (event == null || TextUtils.isEmpty(event.appId)) {
                return;
            }
            final Context context = FanxingAppFacade.getApplication();
            MiniProgramLoader.loadMiniProgram(event.appId, false, new ApiCallback<MPInfo>() {
                @Override
                public void onSuccess(MPInfo info) {
                    if (event.appMode == 1) {
                        MPSimpleEntity entity = new MPSimpleEntity();
                        entity.appId = event.appId;
                        entity.appName = info != null ? info.getMPName() : "";
                        entity.appLogo = info != null ? info.getMPLogo() : "";
                        com.zaltatro.fanxing.allinone.watch.miniprogram.MiniProgramLauncher.openHalfPageWithEntity(context,
                                0, false, false, null, entity, 0, null, (int) UserSession.getKugouId(), null, false);
                    } else {
                        com.zaltatro.fanxing.allinone.watch.miniprogram.MiniProgramLauncher.openHalfPage(context,
                                info != null ? info.getMPName() : "", event.appId, 0,
                                (int) UserSession.getKugouId(), null, false);
                    }
                    report(event, 0, "");
                }

                @Override
                public void onFail(int code, String msg) {
                    showTip(context, event.appMode, TextUtils.isEmpty(msg) ? "小程序打开失败" : msg);
                    report(event, code, msg);
                }
            });
        }

        private void report(MiniProgramEvent event, int code, String msg) {
            if (TextUtils.isEmpty(event.callBack)) {
                return;
            }
            try {
                String result = new JSONObject().put("code", code).put("msg", msg != null ? msg : "").toString();
                EventBus.getDefault().post(new MPReportOpenEvent(event.callBack, result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
