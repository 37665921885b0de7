/*
 * Prepares a mini program for opening by making sure its MPInfo has tokens and either an online
 * URL or a downloaded zip package, then reports the outcome through an ApiCallback. The public
 * loaders first read the MPInfo held in the FAMP container's app context and the loadedStates map.
 * If tokens are missing they fetch app detail, fill the container's MPInfo from it, request an
 * access token when a user is logged in, and then hand off to callbackOrDownload. An appId is
 * marked in loadedStates only after the asset store reports a successful download, which lets
 * later calls return at once. Timing spans on the shared MPApmTracker are opened and closed along
 * this path.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.asset;

import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmTracker;
import com.zaltatro.fanxing.allinone.base.famp.apm.MPApmType;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPAppContext;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.loadbalance.MPLoadBalanceManager;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AccessTokenProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AppDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPAccessTokenEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;

import java.util.concurrent.ConcurrentHashMap;

public class MiniProgramLoader {

    /**
     * Per mini program download flag, written only with true from a successful download and keyed
     * by the MP id of the download result. A missing entry and false are treated the same way by
     * the loaders.
     */
    private static final ConcurrentHashMap<String, Boolean> loadedStates = new ConcurrentHashMap<>();

    /**
     * 加载小程序zip包
     */
    public static void loadMiniProgram(String appId, boolean isRefresh, ApiCallback<MPInfo> callback) {
        // Passes disableAutoOpen as false, so callbackOrDownload may report success before the zip
        // download completes, if the app constant allows it.
        loadMiniProgramWhenReady(appId, false, isRefresh, callback);
    }

    /**
     * Has three outcomes: with tokens missing it runs a full fetch; with tokens present but no
     * recorded download it waits for the download; with both present it succeeds at once with the
     * cached MPInfo.
     */
    public static void loadMiniProgramWhenReady(
        final String appId,
        final boolean disableAutoOpen,
        final boolean isRefresh,
        final ApiCallback<MPInfo> callback) {
        Logger.debug("FAMP", "MiniProgramLoader loadMiniProgram start appId=" + appId);
        MPApmTracker.INSTANCE.beginTrace("loadMiniProgramNeedWait");
        // An empty or null appId fails with code 10 before the container is touched.
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onFail(10, "appId is null");
            }
            return;
        }
        // Reads the MPInfo already attached to this app's container context. It may be null the
        // first time, which forces a fetch.
        final MPInfo mpInfo = FampServiceLauncher.getContainer().obtainInstance(appId).getAppContext().getMPInfo();
        Boolean loadState = loadedStates.get(appId);
        // Both the access token and the auth token must be non-empty to skip the network. If
        // either is empty, a fresh detail fetch runs with dev debug off and no target page.
        if (mpInfo == null
            || TextUtils.isEmpty(mpInfo.getAccessToken())
            || TextUtils.isEmpty(mpInfo.getAuthToken())) {
            fetchMiniProgramInfo(appId, disableAutoOpen, false, null, isRefresh, new ApiCallback<MPInfo>() {
                @Override
                public void onSuccess(MPInfo mpInfo) {
                    MPApmTracker.INSTANCE.endTrace("loadMiniProgramNeedWait");
                    if (callback != null) {
                        callback.onSuccess(mpInfo);
                    }
                }

                @Override
                public void onFail(int code, String err) {
                    if (callback != null) {
                        callback.onFail(code, err);
                    }
                }
            });
            return;
        }
        // Tokens are present but no download has been recorded. disableAutoOpen is forced to true
        // here, so unless the MPInfo carries an online URL, the caller's callback is handed to the
        // download and fires only when it finishes.
        if (loadState == null || !loadState) {
            // 正在下载，等待下载完成
            Logger.debug("FAMP", "MiniProgramLoader already loaded mpInfo=" + mpInfo.getMPId() + ", loading zip, wait until finish!");
            callbackOrDownload(mpInfo, true, null, callback);
            return;
        }
        Logger.debug("FAMP", "MiniProgramLoader already loaded mpInfo=" + mpInfo.toString());
        MPApmTracker.INSTANCE.endTrace("loadMiniProgramNeedWait");
        if (callback != null) {
            callback.onSuccess(mpInfo);
        }
    }

    /**
     * 加载小程序zip包  并且跳转到指定小程序界面
     * @param disableAutoOpen disableAutoOpen 是否下载 或直接播放
     * @param filePath filePath 指定跳转的页面
     */
    public static void loadMiniProgramWithPath(String appId, boolean disableAutoOpen, boolean isDevDebug, String filePath, ApiCallback<MPInfo> callback) {
        Logger.debug("FAMP", "MiniProgramLoader loadMiniProgram start appId=" + appId);
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onFail(10, "appId is null");
            }
            return;
        }
        final MPInfo mpInfo = FampServiceLauncher.getContainer().obtainInstance(appId).getAppContext().getMPInfo();
        Boolean loadState = loadedStates.get(appId);
        // Unlike loadMiniProgramWhenReady, this checks the recorded download and both tokens
        // together. Any one of them missing goes straight to a full fetch, which never waits on a
        // download that is already in progress.
        if (loadState != null && loadState && mpInfo != null && !TextUtils.isEmpty(mpInfo.getAccessToken()) && !TextUtils.isEmpty(mpInfo.getAuthToken())) {
            Logger.debug("FAMP", "MiniProgramLoader already loaded! mpInfo=" + mpInfo.toString());
            if (callback != null) {
                callback.onSuccess(mpInfo);
            }
            return;
        }
        // Force refresh is always false here, and filePath is passed on so callbackOrDownload can
        // use it as the online URL when the fetched detail yields none.
        fetchMiniProgramInfo(appId, disableAutoOpen, isDevDebug, filePath, false, new ApiCallback<MPInfo>() {
            @Override
            public void onSuccess(MPInfo mpInfo) {
                if (callback != null) {
                    callback.onSuccess(mpInfo);
                }
            }

            @Override
            public void onFail(int code, String err) {
                if (callback != null) {
                    callback.onFail(code, err);
                }
            }
        });
    }

    /**
     * 获取小程序信息，登录时请求accessToken，然后回调或下载
     */
    private static void fetchMiniProgramInfo(final String appId, final boolean disableAutoOpen, final boolean isDevDebug, final String path, boolean forceRefresh, final ApiCallback<MPInfo> callback) {
        MPApmTracker.INSTANCE.beginTrace("MPGetMiniProgramInfoProtocol");
        // 主线程中调用时不启用该选项
        if (Looper.getMainLooper() == Looper.myLooper()) {
            forceRefresh = false;
        }
        // The final copy is needed so the anonymous callback can use the adjusted value. It is
        // also passed on to the access token request.
        final boolean refresh = forceRefresh;
        new AppDetailProtocol(isDevDebug).getAppDetail(appId, refresh, new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse params) {
                // Casts the response to MPInfoEntity. A null entity leads to failure code 100502.
                handleEntity((MPInfoEntity) params);
            }

            public void handleEntity(MPInfoEntity entity) {
                MPApmTracker.INSTANCE.endTrace("MPGetMiniProgramInfoProtocol");
                Logger.debug("FAMP", "MiniProgramLoader MPGetMiniProgramInfoProtocol result:" + entity);
                MPApmTracker.INSTANCE.putParam(appId, MPApmType.LOAD_MP_FINISH, "position", "01");

                if (entity == null) {
                    if (callback != null) {
                        callback.onFail(100502, "");
                    }
                } else {
                    // With the deep-copy flag on, buildMPInfo fills the MPInfo stored in this
                    // app's container context. requestAccessToken later writes the tokens into
                    // that same context object, and callbackOrDownload then receives that object.
                    final MPInfo mpInfo = buildMPInfo(entity, appId);
                    mpInfo.setIsDevDebug(isDevDebug);
                    // Logged-out users skip the token request, and the MPInfo continues without
                    // tokens.
                    if (!UserSession.isLoggedIn()) {
                        callbackOrDownload(mpInfo, disableAutoOpen, path, callback);
                    } else {
                        // entity.appId from the response is used as the token request id, while
                        // appId stays the container key. Both success and failure continue to
                        // callbackOrDownload, so a token error does not stop loading.
                        requestAccessToken(appId, entity.appId, refresh, new ApiCallback<MPInfo>() {
                            @Override
                            public void onSuccess(MPInfo unused) {
                                Logger.debug("FAMP", "MiniProgramLoader requestAccessToken suc mpInfo:" + mpInfo);

                                callbackOrDownload(mpInfo, disableAutoOpen, path, callback);

                            }

                            @Override
                            public void onFail(int code, String err) {
                                callbackOrDownload(mpInfo, disableAutoOpen, path, callback);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.debug("FAMP", "MiniProgramLoader MPGetMiniProgramInfoProtocol errorCode:" + errorCode + "   errorMessage:" + errorMessage);
                // Server errors are reported as E2/02 with the server code, then passed unchanged
                // to the caller.
                MiniProgramApmReporter.reportLoadMiniProgramError(appId, "E2", "02", errorCode.intValue());
                if (callback != null) {
                    callback.onFail(errorCode.intValue(), errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                // Network loss is reported to APM with 10000, but the caller receives 100002.
                MiniProgramApmReporter.reportLoadMiniProgramError(appId, "E1", "01", 10000);
                if (callback != null) {
                    callback.onFail(100002, "无网络");
                }
            }
        });
    }

    /**
     * Picks how to finish loading. An existing online URL succeeds at once with no download.
     * Otherwise a non-empty path becomes the online URL and succeeds at once. Otherwise the zip is
     * downloaded. Example: disableAutoOpen false and isOpenWithoutWaitingDownload true give isOpen
     * true, so the download starts with a null callback and the caller succeeds immediately. In
     * any other case the caller hears from the download result.
     */
    private static void callbackOrDownload(final MPInfo mpInfo, final boolean disableAutoOpen, String path, final ApiCallback<MPInfo> callback) {
        MPApmTracker.INSTANCE.beginTrace("callbackOrDownload");
        if (!TextUtils.isEmpty(mpInfo.getOnlineUrl())) {
            MPApmTracker.INSTANCE.endTrace("loadMiniProgramNeedWait");
            if (callback != null) {
                callback.onSuccess(mpInfo);
            }
        } else if (!TextUtils.isEmpty(path)) {
            // This changes the shared MPInfo in the container. The next buildMPInfo call sets the
            // online URL again from the entity and env, which overwrites it.
            mpInfo.setOnlineUrl(path);
            MPApmTracker.INSTANCE.endTrace("loadMiniProgramNeedWait");
            if (callback != null) {
                callback.onSuccess(mpInfo);
            }
        } else {
            boolean isOpen = !disableAutoOpen && AppConstants.isOpenWithoutWaitingDownload();
            // When isOpen is true, the download's result is not reported to anyone, but
            // loadedStates is still marked on success.
            downloadIfNeeded(mpInfo, isOpen ? null : callback);
            MPApmTracker.INSTANCE.beginTrace("callbackOrDownload_openMp");
            if (isOpen) {
                if (callback != null) {
                    callback.onSuccess(mpInfo);
                }
            }
            MPApmTracker.INSTANCE.endTrace("callbackOrDownload_openMp");
        }
        MPApmTracker.INSTANCE.endTrace("callbackOrDownload");
    }

    private static void downloadIfNeeded(final MPInfo mpInfo, final ApiCallback<MPInfo> callback) {
        MPApmTracker.INSTANCE.beginTrace("callbackOrDownload_loadStart");
        MPApmTracker.INSTANCE.beginTrace("doDownloadIfNeed");
        // The asset store runs the download and its callback. On success the caller gets the
        // MPInfo passed in here, not the store's result object.
        MiniProgramAssetStore.getInstance().downloadIfNeeded(mpInfo, true, new ApiCallback<MPInfo>() {
            @Override
            public void onSuccess(MPInfo result) {
                MPApmTracker.INSTANCE.endTrace("doDownloadIfNeed");
                // Marks the id taken from the result, which is what the loaders later look up by
                // appId.
                loadedStates.put(result.getMPId(), true);
                if (callback != null) {
                    callback.onSuccess(mpInfo);
                }
            }

            @Override
            public void onFail(int code, String err) {
                MPApmTracker.INSTANCE.endTrace("doDownloadIfNeed");
                if (callback != null) {
                    callback.onFail(code, err);
                }
            }
        });
        MPApmTracker.INSTANCE.endTrace("callbackOrDownload_loadStart");
    }

    private static void requestAccessToken(final String appId, final String fromAppId, boolean forceRefresh, final ApiCallback<MPInfo> callback) {
        MPApmTracker.INSTANCE.beginTrace("requestAccessToken");
        if (TextUtils.isEmpty(fromAppId)) {
            return;
        }
        Logger.debug("FAMP", "MiniProgramLoader requestAccessToken appId:" + fromAppId);
        new AccessTokenProtocol().getAccessToken(fromAppId, forceRefresh, new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse params) {
                handleAccessToken((MPAccessTokenEntity) params);
            }

            public void handleAccessToken(final MPAccessTokenEntity entity) {
                MPApmTracker.INSTANCE.endTrace("requestAccessToken");
                Logger.debug("FAMP", "MiniProgramLoader requestAccessToken success:" + fromAppId);
                // A token response counts as valid only if the access token is non-empty. The auth
                // token is copied as is, even when empty.
                if (entity != null && !TextUtils.isEmpty(entity.accessToken)) {
                    // findInstance is used so that an app removed while the request was in flight
                    // fails with code 12 instead of being brought back.
                    MPAppContext appContext = loadAppContext(appId);
                    if (appContext != null) {
                        MPInfo mpInfo = appContext.getMPInfo();
                        if (mpInfo != null) {
                            mpInfo.setAccessToken(entity.accessToken);
                            mpInfo.setAuthToken(entity.authToken);
                        }
                        if (callback != null) {
                            // The MPInfo passed here may be null. The caller in this class ignores
                            // it and continues with its own reference. The load balance refresh
                            // runs after the callback.
                            callback.onSuccess(mpInfo);
                        }
                        MPLoadBalanceManager.getInstance().refresh(appId);
                    } else {
                        Logger.debug("FAMP", "MiniProgramLoader requestAccessToken success, but app removed " + fromAppId);
                        if (callback != null) {
                            callback.onFail(12, "");
                        }
                    }
                } else if (callback != null) {
                    callback.onFail(100502, "");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                Logger.debug("FAMP", "MiniProgramLoader requestAccessToken errorCode:" + errorCode + "  errorMessage:" + errorMessage);
                if (callback != null) {
                    callback.onFail(errorCode.intValue(), errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onFail(100002, "无网络");
                }
            }
        });
    }

    /**
     * Does nothing when no container instance exists for the id. If the instance exists but has no
     * MPInfo yet, it attaches a minimal one that holds only the id and the layout type.
     */
    public static void updateLayoutType(MPRunningEntity entity) {
        MPAppContext appContext = loadAppContext(entity.miniAppId);
        if (appContext != null) {
            if (appContext.getMPInfo() != null) {
                appContext.getMPInfo().setLayoutType(entity.getLayoutType());
            } else {
                MPInfo mpInfo = new MPInfo();
                mpInfo.setMPId(entity.miniAppId);
                mpInfo.setLayoutType(entity.getLayoutType());
                appContext.setMPInfo(mpInfo);
            }
        }
    }

    /**
     * Defaults to writing into the container's MPInfo. With the flag false, a detached new MPInfo
     * is built on every call.
     */
    public static MPInfo buildMPInfo(MPInfoEntity entity, String appId) {
        return buildMPInfo(entity, appId, true);
    }

    public static MPInfo buildMPInfo(MPInfoEntity entity, String appId, boolean deepcopy) {
        String onlineUrl = null;
        MPInfo mpInfo;
        FampInstance container = null;
        if (deepcopy) {
            container = FampServiceLauncher.getContainer().obtainInstance(appId);
        }
        MPAppContext appContext = null;
        if (container != null) {
            appContext = container.getAppContext();
        }
        if (appContext != null) {
            if (appContext.getMPInfo() != null) {
                mpInfo = appContext.getMPInfo();
            } else {
                mpInfo = new MPInfo();
                appContext.setMPInfo(mpInfo);
            }
        } else {
            mpInfo = new MPInfo();
        }
        mpInfo.setMPId(entity.appId);
        // Falls back to the app id as host when no domain is given. For example, appId "x1" with
        // an empty appDomain gives host "x1".
        mpInfo.setMPHost(TextUtils.isEmpty(entity.appDomain) ? entity.appId : entity.appDomain);
        mpInfo.setMPName(entity.appName);
        mpInfo.setMPLogo(entity.logo);
        mpInfo.setMPMainFileName("m/views/index.html");
        mpInfo.setMPWidgetFileName("m/views/widget.html");
        // The root directory path comes from the asset store's per-app directory for the entity's
        // app id, not the requested appId.
        mpInfo.setMPRootDirPath(MiniProgramAssetStore.getInstance().getMpDir(entity.appId).getAbsolutePath());
        mpInfo.setMPVersion(String.valueOf(entity.getRealVersionId()));

        mpInfo.setAppAesKey(entity.aesKey);
        mpInfo.setZipFileAseKey(entity.getZipFileDecryptKey());
        // appDomain is added as a legal URL only when a static domain list is present. With a null
        // list, neither is added.
        if (entity.staticDomainList != null) {
            mpInfo.addLegalUrl(entity.appDomain);
            for (String domain : entity.staticDomainList) {
                mpInfo.addLegalUrl(domain);
            }
        }
        if (entity.requestDomainList != null) {
            for (String domain : entity.requestDomainList) {
                mpInfo.addRequestDomain(domain);
            }
        }
        if (entity.wsDomainList != null) {
            for (String domain : entity.wsDomainList) {
                mpInfo.addWsDomain(domain);
            }
        }
        if (entity.functionList != null) {
            for (String func : entity.functionList) {
                mpInfo.addSDKFunction(func);
            }
        }
        mpInfo.setAppMode(entity.appMode);
        mpInfo.setAppSecret(entity.secretKey);
        mpInfo.setAppAesKey(entity.aesKey);
        mpInfo.setZipFileAseKey(entity.getZipFileDecryptKey());
        mpInfo.setAppFxId(entity.userId);
        mpInfo.setIsOfficial(entity.official);
        mpInfo.setSilentAuthList(entity.silentAuthList);
        // The home URL wins only in debug mode for a develop-stage app with a home URL set.
        // Otherwise an app flag of 2 selects the env default, and any other flag gives null.
        // Because the MPInfo object is reused, null clears any URL left from an earlier load.
        if (MPEnv.getInstance().isDebugMode()
                && entity.isDevelop()
                && !TextUtils.isEmpty(entity.appHomeUrl)) {
            onlineUrl = entity.appHomeUrl;
        }
        if (TextUtils.isEmpty(onlineUrl)) {
            onlineUrl = (MPEnv.getInstance().getAppFlag() == 2) ? MPEnv.getInstance().getDefaultOnlineUrl() : null;
        }
        mpInfo.setOnlineUrl(onlineUrl);
        mpInfo.setIsDevelop(entity.isDevelop());
        mpInfo.setDownloadUrl(entity.getDownloadUrl());
        mpInfo.setLayoutType(entity.getLayoutType());
        return mpInfo;
    }

    /**
     * 重置加载器
     */
    public static void reset() {
        // Clears only the asset store's download records. loadedStates and the MPInfo objects held
        // by containers are left as they are.
        MiniProgramAssetStore.getInstance().clearDownloads();
        MiniProgramAssetStore.getInstance().clearDownloading();
    }

    private static MPAppContext loadAppContext(String appId) {
        // findInstance may return null, and this helper turns that into a null context, so callers
        // here can skip a missing app without creating one.
        FampInstance container = FampServiceLauncher.getContainer().findInstance(appId);
        return container == null ? null : container.getAppContext();
    }
}
