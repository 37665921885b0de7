/*
 * Central singleton for the gift animation setup: it works out storage paths when INSTANCE is
 * created, turns relative resource paths into download URLs, hashes keys into directory and file
 * names with MD5, and chooses SVGA quality from the SDK level and memory class. Paths and quality
 * both depend on the context held by GiftAnimationManager. If no context is available, the temp
 * path is empty and the quality checks fall back to normal quality. The quality decisions are
 * cached in the instance after their first call.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.FileUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.StorageUtils;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;

import java.io.File;

public enum GifConfig {

    INSTANCE;

    private final String ANIM_TMP_ROOT_DIR_NAME = "animTmp";

    public final String CONFIG_NAME = "config.txt";
    public final String ANIM_DOWNLOAD_URL_ROOTPATH = "http://p3.media.example";

    public String animResRootPath = getAnimResRootPath();
    public String animResTmpRootPath = getAnimResTmpRootPath();
    /**
     * Field initializers run in order, so animResRootPath is already set here; when it is empty, a
     * hidden folder under external storage named after the app's short name is used instead.
     */
    public String zipTmpPath = (TextUtils.isEmpty(animResRootPath) ? (Environment.getExternalStorageDirectory().toString() + "/" + AppConfig.getAppShortName() + "/.kanbiggift/") : animResRootPath + "/");
    public String HEAD_PORTRAIT = "headPortrait";

    private static String BSS_TAG = "/bss/mfx";

    /**
     * Boxed so that null means "not computed yet"; once set, the value is reused for the lifetime
     * of the instance.
     */
    private Boolean mUseLowQuality;
    private Integer mLowQualityLevel;
    /**
     * Compared with ActivityManager.getMemoryClass(), which is in megabytes; devices at or below
     * this value count as low memory.
     */
    private final long SVGA_LOW_QUALITY_MEMORY_THRESHOLD = 128;

    public final String SVGA_FIRST_BG_FILE_NAME = "data.svga";
    public final String SVGA_LOOP_BG_FILE_NAME = "carromData.svga";
    public final String SVGA_GIFT_OBJ_FILE_NAME = "carrom.svga";

    public final String SVGA_FIRST_BG_LOW_FILE_NAME = "data_low.svga";
    public final String SVGA_LOOP_BG_LOW_FILE_NAME = "carromData_low.svga";
    public final String SVGA_GIFT_OBJ_LOW_FILE_NAME = "carrom_low.svga";

    public final String MP4_BG_FILE_NAME = "data.mp4";

    private GifConfig() {

    }

    private String getAnimResRootPath() {
        return FileUtil.getAnimResRootPath();
    }

    private String getAnimResTmpRootPath() {
        Context context = GiftAnimationManager.getInstance().getContext();
        if (context == null) {
            return "";
        }

        try {
            // The directory name is the MD5 of a fixed name, and any exception or null directory
            // is reported as an empty path rather than propagated.
            File dir = StorageUtils.getDiskFileDir(context, MD5Utils.getMd5(ANIM_TMP_ROOT_DIR_NAME));
            if (dir == null) {
                return "";
            }

            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getAnimDirPath(String key) {
        // Returns a relative segment such as "/<md5 of key>", to be appended to a root path.
        return File.separator + MD5Utils.getMd5(key);
    }

    public String fixGiftResUrl(String url, String serverUrl) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // serverUrl is used only when it carries an http or https scheme; otherwise the default
        // root is used.
        String serviceHost = (!TextUtils.isEmpty(serverUrl) && (serverUrl.startsWith("http://") || serverUrl.startsWith("https://"))) ? serverUrl : ANIM_DOWNLOAD_URL_ROOTPATH;
        // Absolute URLs are used as they are
        if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("file://")) {
            return url;
        }

        if (serviceHost.endsWith("/")) {
            serviceHost = serviceHost.substring(0, serviceHost.length() - 1);
        }
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        return serviceHost + url;
    }

    public String changeResName(String name) {
        return MD5Utils.getMd5(name);
    }


    public File getHeadPortraitDir() {
        Context context = GiftAnimationManager.getInstance().getContext();
        // Callers get null when no context is set yet.
        if (context == null) {
            return null;
        }

        return StorageUtils.getDiskCacheDir(context, MD5Utils.getMd5(HEAD_PORTRAIT));
    }

    /**
     * Whether low quality SVGA resources should be used; the result is cached.
     */
    public boolean useLowQualityForSVGA() {
        if (mUseLowQuality != null) {
            return mUseLowQuality;
        }

        // Every device at or below KITKAT uses low quality, matching the non-zero levels
        // lowQualityLevelForSvga gives those versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mUseLowQuality = true;
            return mUseLowQuality;
        }

        Context context = GiftAnimationManager.getInstance().getContext();
        // This fallback is cached as well, so a context set later does not change the answer.
        if (context == null) {
            mUseLowQuality = false;
            return mUseLowQuality;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            mUseLowQuality = false;
            return mUseLowQuality;
        }

        long memoryClass = activityManager.getMemoryClass();
        // For example, memory class 128 gives true and 192 gives false.
        if (memoryClass <= SVGA_LOW_QUALITY_MEMORY_THRESHOLD) {
            mUseLowQuality = true;
            return mUseLowQuality;
        }

        mUseLowQuality = false;
        return mUseLowQuality;
    }

    /**
     * Low quality level for SVGA resources (0 = normal, higher = lower quality); the result is cached.
     */
    public int lowQualityLevelForSvga() {
        if (mLowQualityLevel != null) {
            return mLowQualityLevel;
        }

        // Levels are 2 below KITKAT, 1 on KITKAT, 1 for memory class at or below the threshold,
        // and 0 otherwise. So the level is non-zero exactly when useLowQualityForSVGA returns
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mLowQualityLevel = 2;
            return mLowQualityLevel;
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mLowQualityLevel = 1;
            return mLowQualityLevel;
        }

        Context context = GiftAnimationManager.getInstance().getContext();
        // The fallback level 0 is cached, like the boolean above.
        if (context == null) {
            mLowQualityLevel = 0;
            return mLowQualityLevel;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            mLowQualityLevel = 0;
            return mLowQualityLevel;
        }

        long memoryClass = activityManager.getMemoryClass();

        if (memoryClass <= SVGA_LOW_QUALITY_MEMORY_THRESHOLD) {
            mLowQualityLevel = 1;
            return mLowQualityLevel;
        }

        mLowQualityLevel = 0;
        return mLowQualityLevel;
    }
}
