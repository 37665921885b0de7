/*
 * Forwards plugin calls to host-side SDK objects such as StubVisitor, GlobalSetting and GDTLogger.
 * Each host call is gated on SDKStatus.getSDKVersionCode, so a host below the required version
 * code gets a fixed fallback (false, null, an empty string or a default directory name), or
 * nothing happens. Some methods also require a SettingUtil switch to be on. The bridge is a lazily
 * created singleton reached through getInstance. cacheSplashMaterials gathers splash image and
 * video files for every ad and its extra infos into a map keyed by file path, then hands that list
 * to StubVisitor together with a callback that downloads again any resource the host reports as
 * failed.
 */
package com.qq.e.comm.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.StubVisitor;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.AppDownloadCallback;
import com.qq.e.comm.pi.ICustomAdDataGenerator;
import com.qq.e.comm.pi.ProgressCallBack;
import com.qq.e.comm.pi.SplashCustomSettingListener;
import com.qq.e.comm.plugin.apk.ApkDownloadTask;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.resource.ResourceType;
import com.qq.e.comm.plugin.tgsplash.cache.SplashResourceDownloader;
import com.qq.e.comm.plugin.tgsplash.util.SplashDownloadResUtil;
import com.qq.e.comm.plugin.tgsplash.util.SplashFileUtil;
import com.qq.e.comm.plugin.util.LogUtil;
import com.qq.e.comm.plugin.util.SettingUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.tg.splash.SplashDownloadRes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StubVisitorBridge {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile StubVisitorBridge instance;

    private StubVisitorBridge() {
    }

    public static StubVisitorBridge getInstance() {
        // The unlocked first check skips synchronization once the instance exists. The second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (StubVisitorBridge.class) {
                if (instance == null) {
                    instance = new StubVisitorBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 通过开发者自定义的方式打开落地页
     *
     * @return true 使用开发者传入的方式打开落地页，false 未启用
     */
    public boolean jumpToLandingPage(Context context, String url, String tag) {

        // Below version code 20 the custom landing page is never tried. Any Throwable from the
        // host is printed and also yields false, so false covers both the unsupported and the
        // failed case.
        if (SDKStatus.getSDKVersionCode() >= 20) {
            try {
                return StubVisitor.getInstance().jumpToCustomLandingPage(context, url, tag);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * 通知开发者SDK内部获取到视频缓冲的进度
     */
    public void updateLoadingProgress(ProgressCallBack callBack, int percent) {
        // Unlike jumpToLandingPage there is no try/catch here, so host exceptions reach the
        // caller; below 150 the progress value is simply dropped.
        if (SDKStatus.getSDKVersionCode() >= 150) {
            StubVisitor.getInstance().updateVideoLoadingProgress(callBack, percent);
        }
    }

    /**
     * 将开屏广告物料传给开发者，进行缓存。
     * 仅SDK版本号>=70时支持。
     *
     * @return true ---已通过回调告知外层缓存开屏素材,false---未回调通知缓存开屏素材
     */
    public boolean cacheSplashMaterials(List<AdInfo> list, final boolean nameFileByVideoMD5) {
        // The version gate (70) and the nameFileByVideoMD5 switch must both pass, and a splash
        // listener must be registered, before anything is collected. Otherwise false tells the
        // caller the host was not asked to cache anything.
        if (SDKStatus.getSDKVersionCode() < 70 ||
                !SettingUtil.isSwitchOn("nameFileByVideoMD5")) {  // 条件不满足时不通知
            return false;
        }

        if (GlobalSetting.getSplashCustomSettingListener() == null) {
            return false;
        }
        SplashCustomSettingListener.DownloadCallback downloadCallback =
                new SplashCustomSettingListener.DownloadCallback() {
                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onProgress(long totalSize, long byteWritten, int
                            percentage) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Only failures are acted on. The failed resource is downloaded again through
                    // SplashResourceDownloader, as an image when its type is IMG and as a video
                    // for any other type. cl is read only on hosts at version code 80 or above and
                    // stays null otherwise.
                    @Override
                    public void onFailed(SplashDownloadRes res) {
                        String cl = null;
                        if (SDKStatus.getSDKVersionCode() >= 80) {
                            cl = res.getCl();
                        }
                        if (res.getType() == SplashDownloadRes.ResType.IMG) {
                            SplashResourceDownloader.getInstance().download(cl, res.getPosid(), res.getUrl(),
                                    res.getName(), false,
                                    ResourceType.IMG, nameFileByVideoMD5);
                        } else {
                            SplashResourceDownloader.getInstance().download(cl, res.getPosid(),
                                    res.getUrl(), res.getName(), true, ResourceType.VIDEO, nameFileByVideoMD5);
                        }
                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onCanceled() {
                    }
                };

        // Keyed by absolute file path, so a file shared by several ads or extra infos is offered
        // to the host once, and a later entry for the same path replaces the earlier one. An empty
        // list yields an empty resource list, and a null list throws in the loop.
        HashMap<String, SplashDownloadRes> resourceMap = new HashMap<String, SplashDownloadRes>();
        for (AdInfo adInfo : list) {
            cacheSplashResource(adInfo, resourceMap, nameFileByVideoMD5, downloadCallback);
            if (adInfo.getExtraInfoList() != null && adInfo.getExtraInfoList().size() > 0) {
                for (AdInfo.ExtraInfo item : adInfo.getExtraInfoList()) {
                    // The same adInfo is passed again after each selectExtraInfo call, so whatever
                    // that selection sets on it is what cacheSplashResource reads. The last
                    // selection is left in place on adInfo after the loop.
                    adInfo.selectExtraInfo(item);
                    cacheSplashResource(adInfo,
                            resourceMap, nameFileByVideoMD5, downloadCallback);
                }
            }
        }
        // The result is whatever the host returns for the collected list, not a fixed true.
        return StubVisitor.getInstance().setSplashCustomDownloaderListener(
                new ArrayList<SplashDownloadRes>(resourceMap.values()));
    }

    /**
     * Adds up to two entries to resourceMap for the material adInfo currently reports: an image
     * file named from posId and md5, and a video file when the material type is 1. An entry is
     * skipped whenever SplashDownloadResUtil.create returns null.
     */
    private void cacheSplashResource(AdInfo adInfo,
                                     HashMap<String, SplashDownloadRes> resourceMap, boolean
                                             nameFileByVideoMD5,
                                     SplashCustomSettingListener.DownloadCallback
                                             downloadCallback) {
        if (adInfo == null || resourceMap == null) {
            return;
        }
        File imageFile = null;
        File videoFile = null;
        // The image entry needs only a posId and an md5 and does not look at the material type.
        if (!TextUtils.isEmpty(adInfo.getPosId()) && !TextUtils.isEmpty(adInfo.getMd5())) {
            imageFile = SplashFileUtil.getFile(adInfo.getPosId(),
                    adInfo.getMd5());
            SplashDownloadRes res =
                    SplashDownloadResUtil.create(imageFile, adInfo,
                            downloadCallback);
            if (res != null) {
                resourceMap.put(imageFile.getAbsolutePath(), res);
            }
        }
        if (!TextUtils.isEmpty(adInfo.getPosId()) && !TextUtils.isEmpty(adInfo.getUrl())
                && adInfo.getMaterialType() == 1) {
            // The video file is named after the custom file name when one is set, otherwise after
            // the URL. For example, posId "p1", url "u" and an empty custom name give
            // SplashFileUtil.getFile("p1", "u").
            String videoFileName = adInfo.getUrl();
            if (!TextUtils.isEmpty(adInfo.getCustomFileName())) {
                videoFileName = adInfo.getCustomFileName();
            }
            videoFile = SplashFileUtil.getFile(adInfo.getPosId(), videoFileName);
            SplashDownloadRes res =
                    SplashDownloadResUtil.create(videoFile, adInfo,
                            downloadCallback);
            if (res != null) {
                resourceMap.put(videoFile.getAbsolutePath(), res);
            }

        }
    }

    /**
     * 是否支持媒体自设备信息
     */
    public boolean hasOutDeviceInfo() {
        // getDeviceInfo2 returns null below version code 60, so this is false on such hosts even
        // with the switch on. The switch is checked first, so the host is not queried when it is
        // off.
        return SettingUtil.isSwitchOn("use_out_device_info") && getDeviceInfo2() != null;
    }

    /**
     * 获取配置文件存储目录.
     *
     * @return 配置文件目录名.
     */
    public String getSettingDir2() {
        // Hosts below version code 60 get the fixed directory name returned below instead of
        // asking the settings manager.
        if (SDKStatus.getSDKVersionCode() >= 60) {
            return GDTADManager.getInstance().getSM().getSettingDir();
        }
        return "e_qq_com_setting";
    }

    /**
     * 获取渠道号.
     *
     * @return 渠道号，可能为Null表示获取失败.
     */
    public Integer getChannel() {
        // Any Throwable from GlobalSetting is printed and turned into null, the same result hosts
        // below version code 50 get.
        if (SDKStatus.getSDKVersionCode() >= 50) {
            try {
                return GlobalSetting.getChannel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取用户设备信息
     */
    public JSONObject getDeviceInfo2() {
        if (SDKStatus.getSDKVersionCode() >= 60) {
            return StubVisitor.getInstance().getDeviceInfo();
        }
        return null;
    }

    /**
     * 是否允许在当前页面自动安装应用
     */
    public boolean isAllowAutoInstall() {
        if (SDKStatus.getSDKVersionCode() >= 90) {
            return StubVisitor.getInstance().isIsCurrentPageAllowAutoInstall();
        }
        return false;
    }


    /**
     * 下载完成回调
     *
     * @param task 下载完成的任务
     */
    public void callbackAppDownloadComplete(ApkDownloadTask task) {
        // Exceptions from the host are logged and swallowed. A missing host callback or a null
        // task makes this a no-op.
        try {
            if (SDKStatus.getSDKVersionCode() >= 90) {
                AppDownloadCallback appDownloadCallback = StubVisitor.getInstance().getAppDownloadCallback();
                if (appDownloadCallback != null && task != null) {
                    appDownloadCallback.onDownloadComplete(task.getPackageName(), task.getAppName(), task.getFilePath());
                }
            }
        } catch (Exception ex) {
            GDTLogger.e("callbackAppDownloadComplete error:" + ex);
        }
    }


    /**
     * 由开发者进行广告拉取，并返回成功或失败的回调
     *
     * @param placementId 广告位ID
     * @param customData  开发者传递的参数
     * @param callback    拉取成功或者失败的回调
     * @return true 已经被调用（不代表拉取成功与否） false 回调未调用
     */
    public boolean loadCustomAdData2(String placementId, Map<String, String> customData, ICustomAdDataGenerator.LoadADCallback callback) {
        // Calls through the singleton rather than this, which is the same object. Support at
        // version code 90 or above and the request_ad_data_outter_flow switch must both hold
        // before the host is asked.
        if (StubVisitorBridge.getInstance().isSupportCustomRequestAdData2() && SettingUtil.isSwitchOn("request_ad_data_outter_flow")) {
            return StubVisitor.getInstance().loadCustomAdData(placementId, customData, callback);
        }

        return false;
    }

    /**
     * @return true 支持 false 不支持
     */
    public boolean isSupportCustomRequestAdData2() {
        if (SDKStatus.getSDKVersionCode() >= 90) {
            return StubVisitor.getInstance().isSupportCustomRequestAdData();
        }
        return false;
    }

    public String getCustomFileProviderClassName2() {
        // Below version code 100 the caller receives null and gets no custom FileProvider class
        // name.
        if (SDKStatus.getSDKVersionCode() >= 100) {
            return StubVisitor.getInstance().getCustomFileProviderClassName();
        }

        return null;
    }

    public boolean isConsoleLogEnabled() {
        // POFactoryImpl's constructor reads this to decide on debug setup; below version code 120
        // console logging counts as off.
        if (SDKStatus.getSDKVersionCode() >= 120) {
            return GDTLogger.isEnableConsoleLog();
        }

        return false;
    }

    /**
     * 获取TAID
     */
    public String getTaid2() {
        if (SDKStatus.getSDKVersionCode() >= 130) {
            // The host is asked twice, once for the log line and once for the value returned.
            LogUtil.debug("ThirdPartyIdUtil getTaidSetByFlow = %s", StubVisitor.getInstance().getTaid());
            return StubVisitor.getInstance().getTaid();
        }
        return "";
    }

    /**
     * 获取OAID
     */
    public String getOaid2() {
        if (SDKStatus.getSDKVersionCode() >= 130) {
            // As with getTaid2, the host is queried separately for the log line and for the
            // returned value.
            LogUtil.debug("ThirdPartyIdUtil getOaidSetByFlow = %s", StubVisitor.getInstance().getOaid());
            return StubVisitor.getInstance().getOaid();
        }
        return "";
    }

    /**
     * gzip压缩
     */
    public byte[] gzipCompress(byte[] input) {

        // Below version code 130 null is returned instead of compressed bytes, so callers must
        // handle null; decompressGzip below follows the same rule.
        if (SDKStatus.getSDKVersionCode() >= 130) {
            return StubVisitor.getInstance().compressByGzip(input);
        }

        return null;
    }

    /**
     * gzip解压
     */
    public byte[] decompressGzip(byte[] input) {

        if (SDKStatus.getSDKVersionCode() >= 130) {
            return StubVisitor.getInstance().decompressByGzip(input);
        }

        return null;
    }
}
