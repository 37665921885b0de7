/*
 * Starts and stops the live heartbeat for the stream publishers and samples its health.
 * registerHeartReportInterface hands LiveMicController and Zegopkpublisher callbacks that lead
 * into startLiveHeart2 and stopLiveHeart2. startLiveHeart2 reads a heartbeat JSON: in mode 1 it
 * schedules the sampling timer, builds a MsgCenterConfig from the main gateway list and starts
 * LiveHeartManager's main report, then starts a backup report from the same config. Any other mode
 * stops everything. All state is static, so both publishers share one timer task and one
 * LiveHeartManager.
 */
package com.zaltatro.fanxing.modul.liverecord;

import android.util.Log;

import com.zaltatro.fanxing.allinone.base.famultitask.scheduler.TaskDispatcher;
import com.zaltatro.fanxing.allinone.base.faliverecorder.core.liveplayer.mic.Zegopkpublisher;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.liveheart.LiveHeartManager;
import com.zaltatro.fanxing.mic.LiveMicController;
import com.zaltatro.fanxing.mic.MicHelper;
import com.zaltatro.fanxing.msgcenter.MsgCenter;
import com.zaltatro.fanxing.msgcenter.MsgCenterConfig;
import com.zaltatro.fanxing.msgcenter.SocketConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类的介绍 直播心跳上报
 *
 */
public class LiveHeartReporter {
    //心跳上报间隔时间
    private static long heartReportIntervalMs = 60000L;

    /**
     * A single shared Runnable, so the cancel calls in startHeartTimer and cancelHeartTimer target
     * the same task that schedule registered.
     */
    private static Runnable heartReportTask = new Runnable() {
        @Override
        public void run() {
            reportHeartRate();
        }
    };

    /**
     * The checks run in order five, four, six, seven and the first true one wins. For example, if
     * both isLiveModeFive and isLiveModeFour are true, the result is 5. With none true it is 1.
     */
    public static int getLiveModeCode() {
        int liveModeCode = 1;
        if (MobileLiveStaticCache.isLiveModeFive()) {
            liveModeCode = 5;
        } else if (MobileLiveStaticCache.isLiveModeFour()) {
            liveModeCode = 4;
        } else if (MobileLiveStaticCache.isLiveModeSix()) {
            liveModeCode = 6;
        } else if (MobileLiveStaticCache.isLiveModeSeven()) {
            liveModeCode = 7;
        }
        return liveModeCode;
    }
    /**
     * 开启用户端心跳
     */

    public static boolean startLiveHeart2(String heartInfo) {
        if (heartInfo == null){
            return false;
        }
        try {
            JSONObject heartListInfo = new JSONObject(heartInfo);
            // A missing heartbeatMode reads as 0, which falls into the stop branch below.
            int heartbeatMode = heartListInfo.optInt("heartbeatMode", 0);
            if (1 == heartbeatMode) {
                // The timer is scheduled before the gateways are read, so a later false return
                // leaves it running until stopLiveHeart2 cancels it.
                startHeartTimer();
                // getJSONObject throws when gatewayDns is absent; the catch below turns that into
                // a false return.
                JSONObject sdkinfo = heartListInfo.getJSONObject("gatewayDns");
                //主网关为空时改用备用网关
                JSONArray mainGateway = sdkinfo.optJSONArray("main");
                JSONArray backupGateway = sdkinfo.optJSONArray("backup");
                final JSONArray backGatewayTemp;
                // When only the backup list exists it is promoted to main and backup is cleared,
                // so no separate backup report is started.
                if (mainGateway == null) {
                    mainGateway = backupGateway;
                    backupGateway = null;
                }
                MsgCenterConfig config = new MsgCenterConfig();
                if (mainGateway != null) {
                    SocketConfig[] socketConfig = new SocketConfig[mainGateway.length()];
                    for (int i = 0; i < mainGateway.length(); i++) {
                        // Each entry must be a "host:port" string. For example, "host:8080" gives
                        // ip "host" and port 8080. An entry that is not a String, has no colon or
                        // has a non-numeric port throws, and the method returns false.
                        String obj = (String) mainGateway.get(i);
                        String[] gatewayInfo = obj.split(":");
                        socketConfig[i] = new SocketConfig();
                        socketConfig[i].ip = gatewayInfo[0];
                        socketConfig[i].port = Integer.parseInt(gatewayInfo[1]);
                    }
                    config.socketConfig = socketConfig;
                    config.appId = AppConstants.APP_ID;
                    config.pid = AppConfig.getReadTimeout();
                    config.kid = UserSession.getKugouId();
                    config.uid = UserSession.getUserId();
                    config.ver = String.valueOf(DisplayUtils.getVersionCode(AccountJumpHelper.getContext()));
                    config.dev = AccountJumpHelper.getDevice();
                    // getString and getLong throw when accessToken or expireTime is missing, so
                    // both are required for mode 1.
                    config.token = heartListInfo.getString("accessToken");
                    config.et = heartListInfo.getLong("expireTime");


                    boolean success = LiveHeartManager.getInstance().startMainReport(config);
                    // The backup report only starts when the main one succeeded. It reuses the
                    // same config object with only socketConfig replaced, so token, ids and expiry
                    // match the main report.
                    if (success && backupGateway != null){
                        backGatewayTemp = backupGateway;
                        config.socketConfig = new SocketConfig[backGatewayTemp.length()];
                        for (int i = 0; i < backGatewayTemp.length(); i++) {
                            String obj = (String) backGatewayTemp.get(i);
                            String[] gatewayInfo = obj.split(":");
                            config.socketConfig[i] = new SocketConfig();
                            config.socketConfig[i].ip = gatewayInfo[0];
                            config.socketConfig[i].port = Integer.parseInt(gatewayInfo[1]);
                        }
                        LiveHeartManager.getInstance().startBackReport(config);
                    }
                    // The result reflects only the main report; the backup report's outcome is not
                    // checked. Mode 1 with no gateway list at all skips this block and returns
                    // false below.
                    return success;
                }
            } else {
                //heartbeatMode不为1时停止心跳上报并关闭定时器
                stopLiveHeart2();
            }
        } catch (Exception e) {
            Log.e("LiveHeartReport", "startLiveheart Exception!");
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * Cancels the sampling timer before stopping the manager, then removes two MsgCenter instances
     * by id.
     */
    public static void stopLiveHeart2() {
        cancelHeartTimer();
        LiveHeartManager.getInstance().stop();
        MsgCenter.removeInstance(1000001);
        MsgCenter.removeInstance(100000);
    }

    private static void startHeartTimer() {
        // Cancelling first means a repeated start replaces the schedule instead of adding a second
        // one. The 60000 ms interval is passed for both timing arguments.
        TaskDispatcher.cancel(heartReportTask);
        TaskDispatcher.schedule(heartReportTask, heartReportIntervalMs, heartReportIntervalMs);
    }

    private static void reportHeartRate() {
        // Each tick records one APM rate sample: success when any heartbeat connection reports
        // ready.
        boolean ready = LiveHeartManager.getInstance().isAnyReady();
        ApmDataEnum.APM_STREAM_PUSH_HEART_REPORT_RATE.startRate(ready);
        ApmDataEnum.APM_STREAM_PUSH_HEART_REPORT_RATE.addParams("para1", String.valueOf(2));
        ApmDataEnum.APM_STREAM_PUSH_HEART_REPORT_RATE.end();
    }

    private static void cancelHeartTimer() {
        TaskDispatcher.cancel(heartReportTask);
    }

    /**
     * Until this runs, neither publisher holds these callbacks. Both are routed to the same static
     * start and stop methods, and Zegopkpublisher also gets MicHelper.APP_ID for its video app id.
     */
    public static void registerHeartReportInterface(){
        LiveMicController.setHeartReportInterface(new LiveMicController.HeartReportInterface() {
            @Override
            public boolean startLiveHeart(String heartInfo){
                return startLiveHeart2(heartInfo);
            }
            @Override
            public void stopLiveHeart(){
                stopLiveHeart2();
            }
        });

        Zegopkpublisher.setHeartReportInterface(new Zegopkpublisher.HeartReportInterface() {
            @Override
            public boolean startLiveHeart(String heartInfo){
                return startLiveHeart2(heartInfo);
            }
            @Override
            public void stopLiveHeart(){
                stopLiveHeart2();
            }
            @Override
            public int getVideoAppid(){
                return MicHelper.APP_ID;
            }
        });
    }
}
