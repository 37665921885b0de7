/*
 * Decodes SVGA packages through SVGAPreprocessor and keeps each decoded model in a process-wide
 * map keyed by folder path. load does not consult the map: it decodes every time and overwrites
 * the entry. Callers that want reuse check getFromCache first. Both methods lock on the singleton,
 * so map access is serialized, while decoding runs outside the lock.
 */
package com.zaltatro.fanxing.allinone.common.widget.svga;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.PreprocessParams;
import com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor.SVGAPreprocessor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取下载好的 SVGA 动画包（一个文件夹），解码后的配置按文件夹缓存，同一个包只解码一次。
 */
public class SvgaLoader {

    private static final SvgaLoader INSTANCE = new SvgaLoader();

    /**
     * Values are stored as Object so getFromCache can check their type. The key is the path string
     * exactly as given, so two spellings of the same folder are separate entries.
     */
    private final Map<String, Object> cache = new HashMap<>();

    public static SvgaLoader getInstance() {
        return INSTANCE;
    }

    /** 已读过的包的配置；没读过或类型不对时为 null */
    public synchronized <T> T getFromCache(String dirPath, Class<T> type) {
        Object model = cache.get(dirPath);
        // isInstance is false for null, so a missing entry returns null without a cast.
        return type.isInstance(model) ? type.cast(model) : null;
    }

    /**
     * 读取并解码 dirPath 里的动画包：有配置文件时按配置，没有时包里只有 fileName 这个动画文件。
     * 包里没有 fileName 或解码失败时返回 null。
     */
    public SVGAConfigModel load(Context context, String dirPath, String fileName, PreprocessParams params) {
        // The named file must exist as a regular file inside dirPath before any decoding is tried.
        if (dirPath == null || fileName == null || !new File(dirPath, fileName).isFile()) {
            return null;
        }
        PreprocessParams loadParams = params != null ? params : new PreprocessParams();
        SVGAPreprocessor preprocessor = new SVGAPreprocessor();
        // If this attempt yields no SVGAConfigModel, the next step fills a fresh empty model from
        // the same folder.
        Object model = preprocessor.loadModel(context, dirPath, loadParams);
        if (!(model instanceof SVGAConfigModel)) {
            model = preprocessor.loadFromModel(dirPath, new SVGAConfigModel(), loadParams);
        }
        if (!(model instanceof SVGAConfigModel)) {
            return null;
        }
        // Only the map write is locked. Two threads may decode the same folder, and the later put
        // wins.
        synchronized (this) {
            cache.put(dirPath, model);
        }
        return (SVGAConfigModel) model;
    }
}
