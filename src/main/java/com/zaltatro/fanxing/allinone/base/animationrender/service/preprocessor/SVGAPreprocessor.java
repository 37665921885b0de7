/*
 * Prepares SVGA animation packages for playback by reading a JSON config from a directory, or
 * taking an already parsed model, then decoding every .svga file it references. injectLocalConfig
 * walks the data, carrom, carroms and anotherPlans parts of the model recursively and fills in
 * local file paths and per-item limits from the files that actually exist. unzipAndDecodeModel
 * then walks the same tree and decodes each item through SvgaLoader, so paths must be injected
 * first. Each decode runs on TaskExecutor while the calling thread blocks on a latch, which makes
 * both load methods blocking calls. A single failed item makes the whole load return null.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader.SvgaLoadOptions;
import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader.SvgaLoadResult;
import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.loader.SvgaLoader;
import com.zaltatro.fanxing.allinone.base.animationrender.service.utils.SvgaFileLocator;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGABaseItem;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAGiftItem;
import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAPlatformConfig;
import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtil;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.facore.utils.TaskExecutor;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SVGAPreprocessor implements Preprocessor {

    public int deviceLevel;
    public int decodeMode;
    public int quality;

    /**
     * Returns the parsed and decoded model, or null when the config file is missing, parses to
     * null, or any SVGA file fails to decode.
     */
    @Override
    public Object loadModel(Context context, String dirPath, PreprocessParams params) {
        SVGAConfigModel svgaConfigModel = loadConfigFromFile(dirPath, params);
        if (svgaConfigModel == null) {
            return null;
        }
        // Decoding must come after loadConfigFromFile because it reads the svgaFilePath values
        // that injection sets.
        if (!unzipAndDecodeModel(svgaConfigModel, params)) {
            return null;
        }
        return svgaConfigModel;
    }

    /**
     * 从动画配置实体对象加载模型
     * 注入本地路径配置后，负责解压和解码动画包
     **/
    public Object loadFromModel(String svgaDirPath, SVGAConfigModel svgaConfigModel, PreprocessParams params) {
        // A null model gives null; otherwise the given model is changed in place and that same
        // instance is returned.
        if (svgaConfigModel == null) {
            return null;
        }
        // 刷新SVGA动画配置模型
        injectLocalConfig(svgaDirPath, svgaDirPath, svgaConfigModel, params);

        // 解压解码动画包
        if (!unzipAndDecodeModel(svgaConfigModel, params)) {
            return null;
        }
        return svgaConfigModel;
    }

    /**
     * 从本地SVGA动画配置文件加载
     */
    private SVGAConfigModel loadConfigFromFile(String dirPath, PreprocessParams params) {
        // No config file in dirPath means no model, and the caller gets null.
        File configFile = SvgaFileLocator.findConfigFile(dirPath);
        if (configFile == null) {
            return null;
        }

        String content = FileUtil.readText(configFile.getAbsolutePath());
        // A parse that yields null aborts the load, so paths are injected only into a model that
        // parsed.
        SVGAConfigModel svgaConfigModel = (SVGAConfigModel) JsonParser.fromJson(content, (Type) SVGAConfigModel.class);
        if (svgaConfigModel == null) {
            return null;
        }
        // At top level the plan directory and the root directory are the same; only nested plans
        // get a separate root.
        injectLocalConfig(dirPath, dirPath, svgaConfigModel, params);
        return svgaConfigModel;
    }

    /**
     * 动画配置属性赋值
     */
    private void injectLocalConfig(String svgaDirPath, String rootDirPath, SVGAConfigModel svgaConfigModel, PreprocessParams params) {
        // rootDirPath is the parent plan's directory and dirPath is this plan's own directory.
        svgaConfigModel.rootDirPath = rootDirPath;
        svgaConfigModel.dirPath = svgaDirPath;
        svgaConfigModel.version = 2;

        Log.d("SVGAPreprocessor", "injectLocalConfigForSVGAConfigModel --> dirPath:" + svgaConfigModel.dirPath);

        // 检查data文件
        String dataSvgaFile = resolveExistingFile(svgaDirPath, "data.svga");
        Log.d("SVGAPreprocessor", "injectLocalConfigForSVGAConfigModel --> dataSvgaFile:" + dataSvgaFile);
        // A data item is created only when data.svga exists and the JSON declared none. A declared
        // data item is kept, but its svgaFilePath becomes null if the file is missing.
        if (svgaConfigModel.data == null && dataSvgaFile != null) {
            svgaConfigModel.data = new SVGABaseItem();
        }
        if (svgaConfigModel.data != null) {
            svgaConfigModel.data.svgaRootDirPath = rootDirPath;
            svgaConfigModel.data.svgaFilePath = dataSvgaFile;
        }

        // 检查carrom.svga文件
        if (svgaConfigModel.carrom != null) {
            svgaConfigModel.carrom.svgaRootDirPath = rootDirPath;
            // Null when carrom.svga is not a regular file in this directory.
            svgaConfigModel.carrom.svgaFilePath = resolveExistingFile(svgaDirPath, "carrom.svga");
            Log.d("SVGAPreprocessor", "injectLocalConfigForSVGAConfigModel --> carrom svgaFilePath:" + svgaConfigModel.carrom.svgaFilePath);
            svgaConfigModel.carrom.limitShowCountConfig = getLimitShowCount(getDefaultLimitShowCount(params), svgaConfigModel.carrom.limitShowCount);
        }

        if (svgaConfigModel.carroms != null && !svgaConfigModel.carroms.isEmpty()) {
            for (SVGAGiftItem svgaGiftItem : svgaConfigModel.carroms) {
                // Items without a key are skipped and keep whatever paths the JSON carried. Each
                // keyed item maps to <key>.svga; for example, key gift1 resolves to
                // dirPath/gift1.svga.
                if (svgaGiftItem != null && !TextUtils.isEmpty(svgaGiftItem.key)) {
                    svgaGiftItem.svgaRootDirPath = rootDirPath;
                    svgaGiftItem.svgaFilePath = resolveExistingFile(svgaDirPath, svgaGiftItem.key + ".svga");
                    Log.d("SVGAPreprocessor", "injectLocalConfigForSVGAConfigModel --> " + svgaGiftItem.key + " svgaFilePath:" + svgaGiftItem.svgaFilePath);
                    svgaGiftItem.limitShowCountConfig = getLimitShowCount(getDefaultLimitShowCount(params), svgaGiftItem.limitShowCount);
                }
            }
        }

        // 处理其他方案的资源，子目录以当前目录为根目录
        if (svgaConfigModel.anotherPlans != null && !svgaConfigModel.anotherPlans.isEmpty()) {
            for (SVGAConfigModel anotherPlanConfigModel : svgaConfigModel.anotherPlans) {
                if (anotherPlanConfigModel != null && !TextUtils.isEmpty(anotherPlanConfigModel.key)) {
                    // For a plan with key planB under /x, files are resolved in /x/planB with /x
                    // as its root. Its own anotherPlans would nest one level deeper.
                    injectLocalConfig(svgaDirPath + File.separator + anotherPlanConfigModel.key, svgaDirPath, anotherPlanConfigModel, params);
                }
            }
        }
    }

    /**
     * Without params the default is 0, which selects the entry written as "0:value".
     */
    private int getDefaultLimitShowCount(PreprocessParams params) {
        if (params == null) {
            return 0;
        }
        return params.defaultLimitShowCount;
    }

    /**
     * Returns an absolute path only for an existing regular file; a directory or a missing name
     * gives null.
     */
    private String resolveExistingFile(String dirPath, String fileName) {
        File file = new File(dirPath + File.separator + fileName);
        if (file.exists() && file.isFile()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Takes the Android entry's config string and returns the value whose key equals
     * limitShowCount. With no Android entry, no matching key or a bad number, the result is 0. For
     * example, "0:3,1:5" with limitShowCount 1 yields 5.
     */
    private int getLimitShowCount(int limitShowCount, List<SVGAPlatformConfig> platformConfigList) {
        String str = getAndroidConfig(platformConfigList);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int practicalConfig = parseLimitShowCount(limitShowCount, str);
        Log.d("SVGAPreprocessor", "getLimitShowCount --> dropFrame str：" + str + "  practicalConfig:" + practicalConfig);
        // -1 is the parser's marker for no match or a bad number, and it becomes 0 here.
        return practicalConfig == -1 ? 0 : practicalConfig;
    }

    private String getAndroidConfig(List<SVGAPlatformConfig> platformConfigList) {
        if (platformConfigList == null) {
            return null;
        }
        String androidConfig = null;
        // The loop does not stop at the first match, so when several entries say android, in any
        // letter case, the last one wins.
        for (SVGAPlatformConfig svgaPlatformConfig : platformConfigList) {
            if ("android".equalsIgnoreCase(svgaPlatformConfig.platform)) {
                androidConfig = svgaPlatformConfig.config;
            }
        }
        return androidConfig;
    }

    /**
     * Returns the value of the first comma-separated pair whose trimmed text starts with
     * "<limitShowCount>:". It returns -1 when no pair matches or the value is not an integer.
     */
    private int parseLimitShowCount(int limitShowCount, String str) {
        // 格式为 key:value，多项以逗号分隔
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        String[] sourceStrs = str.split(",");
        // A string made only of commas, such as ",,", splits into an empty array.
        if (sourceStrs.length <= 0) {
            return -1;
        }
        for (String temStr : sourceStrs) {
            if (TextUtils.isEmpty(temStr)) {
                continue;
            }
            if (temStr.trim().startsWith(limitShowCount + ":")) {
                // The value after the key prefix is not trimmed. So "1: 5" gives " 5",
                // Integer.valueOf throws, and the result is -1 without trying later pairs.
                String str2 = temStr.substring(temStr.indexOf(limitShowCount + ":") + (limitShowCount + ":").length());
                try {
                    return Integer.valueOf(str2);
                } catch (Exception e2) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * 解压并解码配置中的所有SVGA文件
     */
    private boolean unzipAndDecodeModel(SVGAConfigModel svgaConfigModel, PreprocessParams params) {
        // Results are combined with &=, so every item is still decoded after an earlier failure.
        // The method returns false if any item failed, and true when there is nothing to decode.
        boolean success = true;
        if (svgaConfigModel.data != null) {
            Log.d("SVGADownloadProcessor", "unzipAndDecodeSVGAModel --> svgaConfigModel.data");
            success &= unzipAndDecodeSVGAFile(svgaConfigModel.data, params);
        }
        // When the carroms list is non-empty, the single carrom item is not decoded, even if it is
        // present.
        if (svgaConfigModel.carroms != null && !svgaConfigModel.carroms.isEmpty()) {
            // 多礼物
            for (SVGAGiftItem svgaGiftItem : svgaConfigModel.carroms) {
                if (svgaGiftItem == null) {
                    continue;
                }
                success &= unzipAndDecodeSVGAFile(svgaGiftItem, params);
            }
        } else if (svgaConfigModel.carrom != null) {
            Log.d("SVGADownloadProcessor", "unzipAndDecodeSVGAModel --> svgaConfigModel.carrom");
            // 单礼物
            success &= unzipAndDecodeSVGAFile(svgaConfigModel.carrom, params);
        }
        if (svgaConfigModel.anotherPlans != null && !svgaConfigModel.anotherPlans.isEmpty()) {
            for (SVGAConfigModel anotherPlanConfigModel : svgaConfigModel.anotherPlans) {
                if (anotherPlanConfigModel == null) {
                    continue;
                }

                // Nested plans are decoded recursively, and their result feeds the same combined
                // flag.
                success &= unzipAndDecodeModel(anotherPlanConfigModel, params);
            }
        }
        return success;
    }

    /**
     * Runs one decode on TaskExecutor and blocks the caller until the worker counts the latch down
     * in its finally block. The wait therefore ends whether the decode succeeds or throws.
     */
    private boolean unzipAndDecodeSVGAFile(final SVGABaseItem svgaBaseItem, final PreprocessParams params) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A holder object is used because the anonymous Runnable can only capture effectively
        // final locals.
        final SuccessFlag result = new SuccessFlag();
        // 在执行器中解码，当前线程等待结果
        TaskExecutor.execute(new Runnable() {
            public void run() {
                try {
                    SvgaLoadOptions options = new SvgaLoadOptions();
                    // Without params the frame interval passed to the loader is 1.
                    options.frameInterval = getDefaultFrameInterval(params);
                    SvgaLoadResult loadResult = SvgaLoader.getInstance().load(svgaBaseItem.svgaFilePath, options);
                    if (!loadResult.success && loadResult.error != null) {
                        throw loadResult.error;
                    }

                    svgaBaseItem.dropFrameInterval = getDropFrameInterval(svgaBaseItem, params);
                    svgaBaseItem.svgaExtraDatasFilePath = loadResult.svgaExtraDatasFilePath;
                    svgaBaseItem.svgaMovieEntityFilePath = loadResult.svgaMovieEntityFilePath;
                    Log.d("SVGADownloadProcessor", "svgaBaseItem.svgaMovieEntityFilePath:" + svgaBaseItem.svgaMovieEntityFilePath);
                    Log.d("SVGADownloadProcessor", "svgaBaseItem.svgaExtraDatasFilePath:" + svgaBaseItem.svgaExtraDatasFilePath);
                    result.success = true;
                } catch (Throwable th) {
                    result.success = false;
                    Log.d("SVGADownloadProcessor", "unzipAndDecodeSVGAFile error:" + th.getMessage());
                } finally {
                    countDownLatch.countDown();
                }
            }
        });
        try {
            // Returning from await() makes the worker's writes to result and svgaBaseItem visible
            // here. If the wait is interrupted, false is returned and the interrupt status is kept.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            return false;
        }
        return result.success;
    }

    /**
     * Reads the Android dropFrame entry, keyed by the same default limit count used for show
     * limits. For example, "0:2" with no params gives 2. A missing entry, a missing key or a bad
     * number falls back to fallbackDropFrameInterval, which is 0 without params.
     */
    private int getDropFrameInterval(SVGABaseItem svgaBaseItem, PreprocessParams params) {
        String dropFrameInterval = getAndroidConfig(svgaBaseItem.dropFrame);
        if (TextUtils.isEmpty(dropFrameInterval)) {
            return getFallbackDropFrameInterval(params);
        } else {
            int practicalConfig = parseLimitShowCount(getDefaultLimitShowCount(params), dropFrameInterval);
            Log.d("SVGADownloadProcessor", "getDropFrameInterval --> dropFrame str：" + dropFrameInterval + "  practicalConfig:" + practicalConfig);
            return practicalConfig == -1 ? getFallbackDropFrameInterval(params) : practicalConfig;
        }
    }

    private int getDefaultFrameInterval(PreprocessParams params) {
        if (params == null) {
            return 1;
        }
        return params.defaultFrameInterval;
    }

    private int getFallbackDropFrameInterval(PreprocessParams params) {
        if (params == null) {
            return 0;
        }
        return params.fallbackDropFrameInterval;
    }

    /**
     * Result cell written by the worker Runnable and read by the waiting thread after await.
     */
    private static class SuccessFlag {
        boolean success;
    }
}
