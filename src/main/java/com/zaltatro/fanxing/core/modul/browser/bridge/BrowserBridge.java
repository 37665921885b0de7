/*
 * A static bridge that lets web-page code reach app services whether it runs in the app's main
 * process or in a separate one. Most methods first ask IpcChecker.isIpcEnabled(). When it is on,
 * they build a request with IpcRouter.route("web", name), attach arguments under fixed keys, and
 * send it to this app's own package name. Results come back either at once, in the Bundle returned
 * by send(...).getData(), or later, through an IpcCallback that is turned into the caller's own
 * callback type. When IPC is off, the same method calls the local helper or session object
 * directly. The class holds no state, so calls need no set order, and each route name and key must
 * match what the receiving handler expects.
 */
package com.zaltatro.fanxing.core.modul.browser.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zaltatro.common.permission.PermissionCallback;
import com.zaltatro.common.permission.PermissionRequest;
import com.zaltatro.common.permission.Permissions;
import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.base.facore.utils.CoreContext;
import com.zaltatro.fanxing.allinone.base.facore.utils.CpuInfo;
import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.base.fawatchdog.memory.MemoryInfo;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.statistics.report.client.info.ClientInfo;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.PendantConfigHelper;
import com.zaltatro.fanxing.allinone.common.log.AppLog;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.BrowserUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftStoreEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.ClearWebviewEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.WebviewToGameEvent;
import com.zaltatro.fanxing.allinone.watch.browser.helper.RoomStarHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.coupon.entity.SongTicketEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.UpdateStorageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mainframe.helper.MainFrameHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.OpenSalesDetailEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.common.plugin.download.LoveAppHelper;
import com.zaltatro.fanxing.common.rcv.event.RcvWashedEvent;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.core.modul.browser.entity.DKCallbackEntity;
import com.zaltatro.fanxing.core.modul.browser.helper.AuthHelper;
import com.zaltatro.fanxing.core.modul.browser.helper2.JavascriptMessageHelper;
import com.zaltatro.fanxing.event.FullWebToRoomLimitEvent;
import com.zaltatro.fanxing.modul.game.lottery.RoomEnterEvent;
import com.zaltatro.fanxing.modul.mainframe.event.ChangeBottomTabEvent;
import com.zaltatro.fanxing.modul.mainframe.event.MainTabEvent;
import com.zaltatro.fanxing.modul.setting.model.SettingsStub;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.liveapi.check.RecorderEntranceHelper;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoManager;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadCallback;
import com.zaltatro.fanxing.shortvideo.entry.download.DownloadManager2;
import com.zaltatro.fanxing.web.ipc.router.IpcRouter;
import com.zaltatro.fanxing.web.ipc.utils.IpcChecker;
import com.zaltatro.fanxing.web.ipc.entity.AIDLData;
import com.zaltatro.fanxing.web.ipc.entity.IpcCallback;
import com.zaltatro.fanxing.web.ipc.entity.MultiRouterRequest;
import com.zaltatro.shortvideo.common.base.EditLauncher;
import com.zaltatro.shortvideo.common.utils.CrashSessionUtils;
import com.zaltatro.shortvideo.common.utils.VideoClipHelper;
import com.zaltatro.shortvideo.controller.RecordController;
import com.zaltatro.shortvideo.draft.entity.VideoDraft;
import com.zaltatro.fanxing.shortvideo.entity.RecordSession;
import com.zaltatro.shortvideo.song.entity.SongClipResult;
import com.zaltatro.shortvideo.song.protocol.VideoUploadPrivilegeProtocol;
import com.zaltatro.shortvideo.upload.UploadManager;
import com.zaltatro.shortvideoapp.module.dynamicres.manager.DynamicResManager;
import com.zaltatro.shortvideoapp.module.videotemplate.ImportMaterial;
import com.zaltatro.shortvideoapp.module.videotemplate.select.picker.SelectLauncher;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.SelectionCreator;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BaseMaterialCallback;
import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.entity.SelectionSpec;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *  开启IPC时，请求通过路由转发到主进程处理
 *  否则直接在当前进程处理
 * </pre>
 */
public class BrowserBridge {
    /**
     * Gives web code one entry point for raising app events. A fixed set of event types can also
     * reach the other process, and the receiver rebuilds each one from the string key and fields
     * sent with it.
     */
    public static void postEvent(Object event) {
        if (IpcChecker.isIpcEnabled()) {
            // The event is posted on this process's EventBus before anything is forwarded, so
            // local subscribers get it on both branches.
            EventBus.getDefault().post(event);
            // Only primitives and strings cross the router, so each known event is broken into
            // named fields under a "key" naming its type; renaming a key or field breaks the
            // receiver's rebuild.
            MultiRouterRequest.Builder builder = IpcRouter.route("web", "postEventToMainProcess");
            if (event instanceof PlayerStateEvent) {
                builder.putString("key", "RoomSilentEvent")
                        .put("silent", ((PlayerStateEvent) event).silent)
                        .put("isWidget", ((PlayerStateEvent) event).isWidget);
            } else if (event instanceof GiftStoreEvent) {
                builder.putString("key", "ShowGiftStoreEvent")
                        .put("isSwitchStorageTab", ((GiftStoreEvent) event).isSwitchStorageTab)
                        .put("switchGiftId", ((GiftStoreEvent) event).switchGiftId)
                        .put("isFromH5Cmd", ((GiftStoreEvent) event).isFromH5Cmd)
                        .put("giftTarget", ((GiftStoreEvent) event).giftTarget);
            } else if (event instanceof SongTicketEvent) {
                builder.putString("key", "FxSongTicketEvent")
                        .putString("mExtraString", ((SongTicketEvent) event).extraString);
            } else if (event instanceof RcvWashedEvent) {
                builder.putString("key", "RcvH5WashedEvent")
                        .putString("source", ((RcvWashedEvent) event).source)
                        .putString("verifyData", ((RcvWashedEvent) event).verifyData)
                        .put("isSucceed", ((RcvWashedEvent) event).isSucceed);
            } else if (event instanceof ClearWebviewEvent) {
                builder.putString("key", "ClearCommonWebviewEvent")
                        .put("force", ((ClearWebviewEvent) event).force);
            } else if (event instanceof GetCommonWebUrlEvent) {
                builder.putString("key", "GetCommonWebUrlEvent")
                        .put("reqId", ((GetCommonWebUrlEvent) event).requestCode)
                        .putString("url", ((GetCommonWebUrlEvent) event).url)
                        .put("params", ((GetCommonWebUrlEvent) event).params);
            } else if (event instanceof WebviewToGameEvent) {
                builder.putString("key", "WebviewToGameEvent")
                        .putString("key_event", ((WebviewToGameEvent) event).keyEvent);
            } else if (event instanceof OpenSalesDetailEvent) {
                // This event and UpdateStorageEvent send no fields; the key alone tells the
                // receiver what to raise.
                builder.putString("key", "OpenSalesDetailH5Event");
            } else if (event instanceof FullWebToRoomLimitEvent) {
                builder.putString("key", "FullWebToRoomLimitEvent")
                        .putString("callBack", ((FullWebToRoomLimitEvent) event).getCallBack())
                        .put("type", ((FullWebToRoomLimitEvent) event).getType());
            } else if (event instanceof UpdateStorageEvent) {
                builder.putString("key", "UpdateStorageEvent");
            } else if (event instanceof ChangeBottomTabEvent) {
                builder.putString("key", "ChangeBottomTabEvent");
                builder.put("index", ((ChangeBottomTabEvent) event).getIndex());
                builder.put("layout", ((ChangeBottomTabEvent) event).getLayout());
            } else if (event instanceof RoomEnterEvent) {
                // A RoomEnterEvent goes out under a key unlike its class name, and its enabled
                // flag travels as "active".
                builder.putString("key", "SlotMachineLiveRoomActiveEvent");
                builder.put("active", ((RoomEnterEvent) event).enabled);
            } else {
                // Any other event type returns here, after the local post only, so it never
                // reaches the other process.
                return;
            }
            // The request is sent only once a known type has filled the builder; the target is
            // this app's own package name.
            builder.send(LoginNavigator.getApplication().getPackageName());
        } else {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Sends the URL and expects no reply, so the caller cannot tell whether the page opened; with
     * IPC off the URL opens straight from the core context.
     */
    public static void showBrowser(String url) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "showBrowser").putString("url", url)
                    .send(CoreContext.getContext().getPackageName());
        } else {
            BrowserUtils.openUrl(CoreContext.getContext(), url);
        }
    }

    /**
     * send(...) returns the reply, and its Bundle is read at once, so this call waits for the
     * other side and returns the string stored under "result".
     */
    public static String getRoomStarInfo(boolean isMobileStudio) {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getRoomStarInfo")
                    .put("isMobileStudio", isMobileStudio)
                    .send(LoginNavigator.getApplication().getPackageName()).getData().getString("result");
        } else {
            return RoomStarHelper.getRoomStarInfo(isMobileStudio);
        }
    }

    /**
     * Returns the logged-in user's info as JSON text, made by the other process or by Gson from
     * the local session.
     */
    public static String getLoginUserInfo() {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getLoginUserInfo")
                    .send(LoginNavigator.getApplication().getPackageName()).getData().getString("result");
        } else {
            UserEntity userEntity = UserSession.getUserEntity();
            if (userEntity == null) {
                // With no user entity an empty string comes back, not JSON, so callers must handle
                // "" apart from an object.
                return "";
            }
            LoginUserInfo loginUserInfo = userEntity.getLoginUserInfo();
            return new Gson().toJson(loginUserInfo);
        }
    }

    /**
     * @return 登录用户的kugouId
     */
    public static long getKugouId() {
        // The id is read as a long under "result"; Bundle.getLong gives 0 when the key is missing.
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getKugouId")
                    .send(LoginNavigator.getApplication().getPackageName())
                    .getData().getLong("result");
        } else {
            return UserSession.getKugouId();
        }
    }

    public static String getToken() {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getToken")
                    .send(LoginNavigator.getApplication().getPackageName())
                    .getData().getString("result");
        } else {
            return UserSession.getToken();
        }
    }

    /**
     * @return 登录用户的直播间id
     */
    public static long getRoomId() {
        // The local branch returns 0 when no user entity exists, the same value a missing Bundle
        // key gives on the IPC branch.
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getRoomId")
                    .send(LoginNavigator.getApplication().getPackageName())
                    .getData().getLong("result");
        } else {
            UserEntity userEntity = UserSession.getUserEntity();
            if (userEntity == null) {
                return 0L;
            }
            return userEntity.getRoomId();
        }
    }

    /**
     * The reply is read with getInt and widened to long; on the local branch a missing user or
     * missing sign info both give 0.
     */
    public static long getIsSign() {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getIsSign")
                    .send(LoginNavigator.getApplication().getPackageName())
                    .getData().getInt("result");
        } else {
            UserEntity userEntity = UserSession.getUserEntity();
            if (userEntity == null || userEntity.getSignInfo() == null)
                return 0L;
            return userEntity.getSignInfo().getIsSign();
        }
    }

    /**
     * Same pattern as getIsSign: an int under "result" widened to long, or 0 when the local user
     * or sign info is absent.
     */
    public static long getSignType() {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "getSignType")
                    .send(LoginNavigator.getApplication().getPackageName())
                    .getData().getInt("result");
        } else {
            UserEntity userEntity = UserSession.getUserEntity();
            if (userEntity == null || userEntity.getSignInfo() == null)
                return 0L;
            return userEntity.getSignInfo().getSignType();
        }
    }

    /**
     * This reply uses the key "data", not "result", and a null Bundle gives 0.
     */
    public static int getPartnerId() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "getPartnerId")
                    .send(LoginNavigator.getApplication().getPackageName()).getData();
            return data == null ? 0 : data.getInt("data");
        } else {
            return UserSession.getPartnerId();
        }
    }

    /**
     * A null reply Bundle counts as not logged in, so a failed IPC call reads as logged out.
     */
    public static boolean isLogin() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "isLogin")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("data");
        } else {
            return UserSession.isLogin();
        }
    }

    /**
     * Like isLogin: reads a boolean under "data", and a null Bundle gives false.
     */
    public static boolean isPhoneBind() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "isPhoneBind")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("data");
        } else {
            return UserSession.isPhoneBind();
        }
    }

    /**
     * The route name starts with a capital letter and must match the receiver exactly; the status
     * goes under "data" and no reply is read.
     */
    public static void setPhoneBindStatus(int phoneBindStatus) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "SetPhoneBindStatus").put("data", phoneBindStatus)
                    .send(CoreContext.getContext().getPackageName());
        } else {
            UserSession.setPhoneBindStatus(phoneBindStatus);
        }
    }

    /**
     * The config goes across as JSON text, and a null object is sent as an empty string. The
     * boolean under "result" is false when no Bundle returns.
     */
    public static boolean savePendantConfig(JSONObject obj) {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "PendantManagerConfig")
                    .putString("key", "saveConfig")
                    .putString("data", obj == null ? "" : obj.toString())
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return PendantConfigHelper.getInstance().saveConfig(obj);
        }
    }

    /**
     * The requested keys go across as JSON array text, with null sent as "". The reply is parsed
     * back into a JSONObject.
     */
    public static JSONObject getPendantConfig(JSONArray key) {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "PendantManagerConfig")
                    .putString("key", "getConfig")
                    .putString("data", key == null ? "" : key.toString())
                    .send(CoreContext.getContext().getPackageName()).getData();
            // A missing Bundle, a missing "result" string, or text that fails to parse all end in
            // null, so callers cannot tell these cases apart.
            if (data == null) {
                return null;
            }
            String json = data.getString("result");
            if (json != null) {
                try {
                    return new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return PendantConfigHelper.getInstance().getConfig(key);
        }
    }


    /**
     * Returns device and client details as JSON text. Locally the details sit as a string inside a
     * wrapper object under "jsonStr", so readers must parse twice.
     */
    public static String getDeviceInfo() {
        if (IpcChecker.isIpcEnabled()) {
            return IpcRouter.route("web", "callbackDealGetDeviceInfo")
                    .send(CoreContext.getContext().getPackageName()).getData().getString("result");
        } else {
            // The outer object stays empty if building the inner one throws, so the method then
            // returns "{}" instead of failing.
            JSONObject data = new JSONObject();
            try {
                Application context = LoginNavigator.getApplication();
                JSONObject object = new JSONObject();
                object.put("plat", AppConstants.platform);
                object.put("version", LoginNavigator.getAppVersion());
                object.put("model", DisplayUtils.getModel());
                object.put("net_type", NetworkUtils.getNetType(context));
                // "mobile" is always sent as an empty string on this branch.
                object.put("mobile", "");
                object.put("simno", DeviceUtils.getSimNo());
                object.put("mid", DisplayUtils.getMid(context));
                object.put("appId", AppConstants.appId);
                object.put("platform", AppConstants.platform);
                object.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
                object.put("device_id", DisplayUtils.getDeviceId(context));
                object.put("android_id", LoginNavigator.getAndroidId());
                object.put("channel", String.valueOf(AppActivities.getChannel()));
                object.put("rpg", ClientInfo.getRpg());
                object.put("rpgsid", ClientInfo.getRpgSid());
                object.put("imei", ClientInfo.getImei());
                object.put("ip", ClientInfo.getIp());
                object.put("dver", ClientInfo.getDver());
                object.put("dmod", ClientInfo.getDmod());
                object.put("dbnd", ClientInfo.getDbnd());
                object.put("net", ClientInfo.getNet());
                object.put("sid", ClientInfo.getSid());
                object.put("loc", ClientInfo.getLoc());
                object.put("devid", ClientInfo.getDevId());
                object.put("rsid", ClientInfo.getRsid());
                object.put("isfw", ClientInfo.isFw());
                object.put("dmf", Build.MANUFACTURER);
                object.put("pg", ClientInfo.getPg());
                object.put("pgsid", ClientInfo.getPgSid());
                object.put("gitver", AppContext.getGitVersion());
                object.put("cpu", CpuInfo.getCpuInfo());
                try {
                    // The total from MemoryInfo is divided by 1024 three times and shown with one
                    // decimal; for example 4294967296 gives 4.0. Any exception here only drops
                    // "memorySize".
                    float totalM = MemoryInfo.getTotalMemory() * 1.0f;
                    float memoryG = totalM / 1024f / 1024f / 1024f;
                    object.put("memorySize", String.format("%.1f", memoryG));
                } catch (Exception e) {
                }
                // The full inner object is logged before it is wrapped.
                LiveLog.info("ProcessContainerManager", "callbackDealGetDeviceInfo:" + object.toString());
                data.put("jsonStr", object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();

        }
    }

    /**
     * The two arguments travel under different key names, "phone" and "planName", so the receiver
     * must read those keys and not the parameter names.
     */
    public static void dealKingCardActive(String imsi, String toHost) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "dealKingCardActive").putString("phone", imsi)
                    .putString("planName", toHost)
                    .send(CoreContext.getContext().getPackageName());
        } else {
            ProxyManager.getInstance().applyHostSetting(imsi, toHost);
        }
    }

    /**
     * Follows or unfollows the user in data. The login check runs first and may itself be an IPC
     * call; a logged-out user is sent to the login screen when an activity exists.
     */
    public static void followStar(final Activity activity, final JSONObject data,
                                  final FollowHelper.FollowCallback callback) {
        if (!isLogin()) {
            if (activity == null)
                return;
            LoginNavigator.openLogin(activity);
            return;
        }
        if (data == null)
            return;
        // optLong and optInt give 0 for missing fields, so a missing isFollow counts as an
        // unfollow on the local branch.
        final long userId = data.optLong("userId");
        final int isFollow = data.optInt("isFollow");
        final int isStarUser = data.optInt("isStarUser");
        // On the IPC branch the raw values are forwarded unchecked, and any reply counts as
        // success for the callback.
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "cmdWebFollowStar")
                    .put("userId", userId)
                    .put("isFollow", isFollow)
                    .put("isStarUser", isStarUser)
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData result) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onError(int errCode, String msg) {
                            if (callback != null) {
                                callback.onFail(errCode, msg);
                            }
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Only 0 and 1 do anything locally; any other isFollow value returns without calling
            // the callback. isStarUser becomes true only when it equals 1.
            if (isFollow == 0) {
                FollowHelper.unfollowWithCallback(LoginNavigator.getApplication(), userId, isStarUser == 1, callback);
            } else if (isFollow == 1) {
                FollowHelper.followWithCallback(LoginNavigator.getApplication(), userId, isStarUser == 1, callback);
            }
        }
    }

    /**
     * Logs the user out. On the IPC branch this side only records the event and closes the
     * activity, and the other process does the logout itself.
     */
    public static void logout(Activity mContext) {
        if (IpcChecker.isIpcEnabled()) {
            StatisticsTracker.onEvent(mContext, "fx_logout");
            if (mContext != null) {
                mContext.finish();
            }
            // The logout request is sent after the activity has been finished here.
            IpcRouter.route("web", "cmdClientLogout")
                    .send(LoginNavigator.getApplication().getPackageName());
        } else {
            // Locally the steps run in order: log, log out, reset the main tab to index 0, close
            // the main frame, record the statistic, finish the activity, then post SettingsStub.
            AppLog.error("login", "JavascriptMessageHelper", "User logout.");
            LoginNavigator.logout(mContext);
            EventBus.getDefault().post(new MainTabEvent(0));
            MainFrameHelper.closeActivity("MainFrameActivity");
            StatisticsTracker.onEvent(mContext, "fx_logout");
            if (mContext != null) {
                mContext.finish();
            }
            EventBus.getDefault().post(new SettingsStub());
        }
    }

    /**
     * A null payload returns at once on both branches, so nothing is sent.
     */
    public static void handleSendGiftSuccess(JSONObject data) {
        if (data == null) {
            return;
        }
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "handleSendGiftSuccess")
                    .putString("data", data.toString())
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // The payload travels unchanged as the text of a socket message built with a fixed
            // numeric type.
            SocketMessageEvent messageEvent = new SocketMessageEvent(99991, data.toString());
            int roomId = LiveRoomConfig.getCurrentRoomId();
            // The current live room id is used when it is positive; otherwise the mobile-live
            // cache gives the room, for example 0 from the room config falls back to the cached
            // id.
            if (roomId <= 0) {
                roomId = MobileLiveStaticCache.getRoomId();
            }
            messageEvent.roomId = roomId;
            SocketSender.send(roomId, messageEvent);
        }
    }

    /**
     * Unlike the other methods, this one always routes, to a fixed package name, whatever the IPC
     * setting, and waits for no reply.
     */
    public static void updateX5Switch(boolean enable) {
        IpcRouter.route("web", "updateX5Switch")
                .put("enable", enable)
                .send("com.zaltatro.fanxing.kucy.web");
    }

    /**
     * A null reply counts as not horizontal; the local branch reads the same flag from
     * LiveRoomConfig.
     */
    public static boolean isHorizontalScreenCached() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "isLiveRoomInOneStaticCacheHorizontalScreen").send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return LiveRoomConfig.isHorizontalScreen();
        }
    }

    /**
     * The route name looks like a call expression but is only a string matched by the receiver;
     * the argument goes under "url".
     */
    public static void pullLoveApp(String data) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "LoveAppDownloadHelper.getInstance().pullApp()")
                    .putString("url", data)
                    .send(CoreContext.getContext().getPackageName());
        } else {
            LoveAppHelper.getInstance().pullApp(data);
        }
    }

    /**
     * False when no Bundle returns; locally it asks DynamicResManager whether every resource is
     * ready.
     */
    public static boolean isSvDynamicResReady() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "SvDynamicResManagerIsAllReady")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return DynamicResManager.getInstance().isAllReady();
        }
    }

    /**
     * The local init is given the user id from AppContext; the IPC request carries no arguments,
     * so the other side supplies its own.
     */
    public static void initSvDynamicRes() {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "SvDynamicResManager.getInstance().init()")
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DynamicResManager.getInstance().init(AppContext.getKugouId());
        }
    }

    /**
     * Starts the download: through the router when IPC is on, or directly through
     * DownloadManager2.
     */
    public static void pullDKApp() {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "DKAppDownloadHelper.getInstance().pullDKApp()")
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DownloadManager2.getInstance().downloadApp();
        }
    }

    /**
     * This and isDKProgressState read a boolean under "result" and give false when no Bundle comes
     * back.
     */
    public static boolean needShowDownloadUI() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "DKAppDownloadHelper.getInstance().needShowDownloadUI()")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return DownloadManager2.getInstance().isNeedShowDownloadUI();
        }
    }

    public static boolean isDKProgressState() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "DKAppDownloadHelper.getInstance().isProgressState()")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return DownloadManager2.getInstance().isProgressState();
        }
    }

    /**
     * A null callback is ignored. On the IPC branch the listener stays here and only its hashCode
     * crosses, and the other side reports events back through the IpcCallback.
     */
    public static void addDownloadListener(final DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        if (IpcChecker.isIpcEnabled()) {
            // The hashCode is the only link between this callback and the other side, so
            // removeDownloadListener must pass the same instance to send the same key.
            IpcRouter.route("web", "DKAppDownloadHelper.getInstance().addDownloadListenerForUI()")
                    .put("key", callback.hashCode())
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            // The content is cast to DKCallbackEntity without a check; its key
                            // string names the download event that fired.
                            DKCallbackEntity dkCallbackEntity = (DKCallbackEntity) data.getContent();
                            int code;
                            // Each known key string is first turned into a number from 0 to 3, and
                            // an unknown key gives -1.
                            switch (dkCallbackEntity.key) {
                                case "onStart":
                                    code = 0;
                                    break;
                                case "onProgress":
                                    code = 1;
                                    break;
                                case "onError":
                                    code = 2;
                                    break;
                                case "onComplete":
                                    code = 3;
                                    break;
                                default:
                                    code = -1;
                                    break;
                            }
                            // Each code calls one method on the callback; -1 matches no case, so
                            // nothing is called.
                            switch (code) {
                                case 0:
                                    callback.onStart();
                                    break;
                                case 1:
                                    callback.onProgress(dkCallbackEntity.progress);
                                    break;
                                case 2:
                                    callback.onComplete();
                                    break;
                                case 3:
                                    callback.onFinished(dkCallbackEntity.isSuccess);
                                    break;
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DownloadManager2.getInstance().addDownloadListener(callback);
        }
    }

    /**
     * Sends the same hashCode key that addDownloadListener used, so the other side can find and
     * drop the matching listener.
     */
    public static void removeDownloadListener(DownloadCallback callback) {
        if (callback == null) {
            return;
        }
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "DKAppDownloadHelper.getInstance().removeDownloadListenerForUI()")
                    .put("key", callback.hashCode())
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DownloadManager2.getInstance().removeDownloadListener(callback);
        }
    }

    /**
     * Has no arguments and reads no reply; the local branch calls preInstallApp on
     * DownloadManager2.
     */
    public static void preInstallDKApp() {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "DKAppDownloadHelper.getInstance().preInstallDKApp()")
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DownloadManager2.getInstance().preInstallApp();
        }
    }

    /**
     * Toggles the download UI's visibility and reads no reply.
     */
    public static void toggleDownloadUI() {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "DKAppDownloadHelper.getInstance().toHideShowDownloadUI()")
                    .send(CoreContext.getContext().getPackageName());
        } else {
            DownloadManager2.getInstance().toggleDownloadUI();
        }
    }

    /**
     * Locally, publishing now is taken to mean an upload is in progress in UploadManager.
     */
    public static boolean isPublishNow() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "SvUploadChecker.isPublishNow()")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return UploadManager.getInstance().isUploading();
        }
    }

    /**
     * Locally this means ShortVideoManager is enabled; a null IPC reply gives false.
     */
    public static boolean isRecorderInit() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "FxRecorderEntranceHelper.getInstance().isInit()")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return ShortVideoManager.getInstance().isEnabled();
        }
    }

    /**
     * On the IPC branch any reply calls onGranted, and errors reach no callback.
     */
    public static void requestSvRecordAuth(final RecorderEntranceHelper.RecorderCallback callback) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "FxRecorderEntranceHelper.getInstance().requestSvRecordAuth()")
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally the guide is shown with the core context, not an activity, and it gets the
            // caller's callback directly.
            ShortVideoManager.getInstance().showGuide(CoreContext.getContext(), callback);
        }
    }

    /**
     * Returns at once whether a crash session exists, read from the reply under "result". On the
     * IPC branch the saved session comes later through the callback and is restored here.
     */
    public static boolean enterCrashSession(final Activity activity, final CrashSessionUtils.CrashCallback callback) {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "SessionManager.enterCrashSession()")
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            // The reply content is cast to RecordSession and restored with the
                            // activity given to this method.
                            RecordSession session = (RecordSession) data.getContent();
                            RecordController.restoreCrashSession(activity, session, callback);
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    })
                    .send(CoreContext.getContext().getPackageName())
                    .getData();
            return data != null && data.getBoolean("result");
        } else {
            return RecordController.getInstance().enterCrashSession(activity, callback);
        }
    }

    /**
     * The session itself is put on the request, so it must be a type the router can carry.
     */
    public static void saveDraftAsync(RecordSession session, final RecordController.SaveCallback callback) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "SessionManagerDraftHelperSaveDraftAsync")
                    .put("session", session)
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            if (callback != null) {
                                // The reply content is unboxed as a Boolean; a null content would
                                // throw here.
                                boolean isSaved = (Boolean) data.getContent();
                                callback.onSaved(isSaved);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally RecordController records the saved draft before the caller's callback hears
            // the result.
            RecordController.saveDraft(session, new ISessionManager.SessionListenerAdapter() {
                @Override
                public void onDraftSaved(boolean success, VideoDraft draft) {
                    RecordController.getInstance().handleDraftSaved(success, draft);
                    if (callback != null) {
                        callback.onSaved(success);
                    }
                }
            });
        }
    }

    /**
     * On the IPC branch the selection screen opens only after the other side replies, so any setup
     * there happens first. Errors open nothing.
     */
    public static void uploadChooseMaterial(final Activity activity, final Bundle bundle) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "MaterialSelectUtil.uploadChooseMaterial()")
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            SelectionCreator.launchSelection(activity,null,false,true,bundle);
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Upload mode is preset before the selection screen opens, the same order the IPC
            // branch relies on from the other side.
            SelectLauncher.presetUploadSelection(true);
            SelectionCreator.launchSelection(activity,null,false,true,bundle);
        }
    }

    /**
     * Sets up how the next material selection behaves. When IPC is on, clipResult travels under
     * the key "backup".
     */
    public static void updateSelectionSpec(final boolean clipResult, final int from, final boolean isFinishForResult) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "SelectionCreator.UpdateSelectionSpec()")
                    .put("from", from)
                    .put("backup", clipResult)
                    .put("isFinishForResult", isFinishForResult)
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally a SelectionSpec is created from clipResult and then filled in; -1 for from
            // keeps its default start index.
            SelectionSpec ss = SelectionSpec.create(clipResult);
            if (from != -1) {
                ss.fromIndex = from;
            }

            // Chosen items go to importMaterials, whose entrance flag is true only when the
            // selection Bundle holds "multi_dynamic_type" set to true.
            ss.materialCallback = new BaseMaterialCallback() {
                @Override
                public void onSelected(List<MaterialItem> items, Context context, Bundle bundle) {
                    importMaterials(context, items, bundle != null && bundle.getBoolean("multi_dynamic_type", false));
                }
            };
            ss.captureEnabled = false;
            ss.finishForResult = isFinishForResult;

        }
    }

    /**
     * Turns chosen media into an editing session. When entrance is true and the first item is an
     * image, the whole list opens as images instead.
     */
    public static void importMaterials(Context context, List<MaterialItem> items, boolean entrance) {
        // The size check runs before get(0), so an empty list skips this branch; items must not be
        // null.
        if (entrance && items.size() > 0 && items.get(0).isImage()) {
            LoginNavigator.openImageList(context, (ArrayList) items);
            return;
        }

        // Each item is converted with its own duration, keeping the selection order.
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            MaterialItem item = items.get(i);
            list.add(ImportMaterial.convertMaterialItem(item, item.duration));
        }
        // The session is taken from RecordController before clipping so both callbacks share it.
        final RecordSession session = RecordController.getInstance().getRecordSession(10);
        // The clip helper writes into the session's directory. On success the session is marked
        // with edit source 1 and the editor opens with the same list; on failure a toast is shown.
        VideoClipHelper.clip(context, session.getSessionDir(), list, 1, "加载素材", new IClippingVideoUtil.ClipListener() {
            @Override
            public void onSuccess(SongClipResult result) {
                session.videoEditSource = 1;

                EditLauncher.launch(context, session, list, null, 1, null);
            }

            @Override
            public void onError() {
                FxToast.show(context, "合成失败");
            }
        }, false);
    }

    /**
     * Fetches upload privilege as JSON text, and either path ends in one of the callback's three
     * methods.
     */
    public static void getUploadPrivilege(final NetworkCallback callback) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "UserLocalUploadProtocol.getUploadPrivilege()")
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            if (callback != null) {
                                // The reply content is cast to the JSON string the callback
                                // receives.
                                String json = (String) data.getContent();
                                callback.onSuccess(json);
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (callback != null) {
                                // An error with code -1 and message "onNetworkError" is how the
                                // other side reports a network failure, so it maps back to
                                // onNetworkError; any other error goes to onFail.
                                if (code == -1 && "onNetworkError".equals(msg)) {
                                    callback.onNetworkError();
                                } else {
                                    callback.onFail(code, msg);
                                }
                            }
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally the user id is made a string by concatenation, and each result is forwarded
            // only if a callback exists.
            new VideoUploadPrivilegeProtocol(CoreContext.getContext()).request("" + UserSession.getKugouId(), new NetworkCallback() {
                @Override
                public void onSuccess(String message) {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFail(errCode, errMsg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (callback != null) {
                        callback.onNetworkError();
                    }
                }
            });
        }
    }

    /**
     * Both branches report through authCallback, which packs the code and message into JSON and
     * hands it to the helper under the given type.
     */
    public static void reqMicConnectAuth(String appId, final JavascriptMessageHelper helper) {
        final AuthHelper.AuthCallback authCallback = new AuthHelper.AuthCallback() {
            @Override
            public void onResult(int type, int code, String msg, Object data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("msg", msg);
                } catch (JSONException ignored) {
                }
                helper.sendResult(type, jsonObject.toString());
            }
        };
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "reqMicConnectAuth")
                    .putString("appId", appId)
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            // Any IPC reply is treated as granted: code 0 with a fixed message and
                            // the route's type number.
                            authCallback.onResult(10075, 0, "已授权", authCallback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // An IPC error keeps its own code and message under the same type
                            // number as success.
                            authCallback.onResult(10075, code, msg, authCallback);
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            AuthHelper.requestMicAuth(appId, authCallback);
        }
    }

    /**
     * Same flow as reqMicConnectAuth, with its own route, its own type number and requestMpAuth
     * locally.
     */
    public static void reqMpAppAuth(String appId, final JavascriptMessageHelper helper) {
        final AuthHelper.AuthCallback authCallback = new AuthHelper.AuthCallback() {
            @Override
            public void onResult(int type, int code, String msg, Object data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("msg", msg);
                } catch (JSONException ignored) {
                }
                helper.sendResult(type, jsonObject.toString());
            }
        };
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "reqMpAppAuth")
                    .putString("appId", appId)
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            authCallback.onResult(10074, 0, "已授权", authCallback);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            authCallback.onResult(10074, code, msg, authCallback);
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            AuthHelper.requestMpAuth(appId, authCallback);
        }
    }

    /**
     * False when no Bundle returns; the local branch reads the setting from AppConfig2.
     */
    public static boolean isAddCalendarEnabled() {
        if (IpcChecker.isIpcEnabled()) {
            Bundle data = IpcRouter.route("web", "isAddCalendarEnabled")
                    .send(CoreContext.getContext().getPackageName()).getData();
            return data != null && data.getBoolean("result");
        } else {
            return AppConfig2.isCalendarEnabled();
        }
    }

    /**
     * Asks for runtime permissions. On the IPC branch the request is made by the other side, and
     * only granted or denied comes back.
     */
    public static void requestPermissions(Activity activity, String[] permissions, final PermissionCallback<List<String>> onDenied, final PermissionCallback<List<String>> onGranted) {
        if (IpcChecker.isIpcEnabled()) {
            Bundle bundle = new Bundle();
            // The names travel in a Bundle set on the request, not as separate keys.
            bundle.putStringArray("permissions", permissions);
            IpcRouter.route("web", "requestPermissions")
                    .setBundle(bundle)
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            // The content's type is unknown here, so the raw cast passes it to
                            // onGranted without a check.
                            if (onGranted != null) {
                                ((PermissionCallback) onGranted).onResult(data.getContent());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // On error onDenied gets null, not a list of denied permissions, so it
                            // must accept null.
                            if (onDenied != null) {
                                onDenied.onResult(null);
                            }
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally PermissionRequest calls onGranted or onDenied directly with the lists.
            PermissionRequest.with(activity).init()
                    .permissions(permissions)
                    .onGranted(onGranted)
                    .onDenied(onDenied)
                    .start();
        }
    }

    /**
     * Opens the app's permission settings and calls onFinish when done.
     */
    public static void goPermissionsSetting(Activity activity, final Permissions.SettingsCallback callback) {
        if (IpcChecker.isIpcEnabled()) {
            IpcRouter.route("web", "goPermissionsSetting")
                    .setCallback(new IpcCallback() {
                        @Override
                        public void onResult(AIDLData data) {
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // An error also calls onFinish, so the callback cannot tell whether
                            // the settings screen opened.
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    })
                    .send(CoreContext.getContext().getPackageName());
        } else {
            // Locally onFinish is called when the settings screen closes.
            PermissionRequest.with(activity).init()
                    .toSettings()
                    .onSettingsClosed(callback)
                    .show();
        }
    }

}
