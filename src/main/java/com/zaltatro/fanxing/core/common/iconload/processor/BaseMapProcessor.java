/*
 * Template that turns an icon request key into a file on disk. getFileByKey accepts only keys
 * whose scene type matches the subclass. It builds a path from a base folder, a level-specific
 * segment that the subclass appends, and a suffix read from IconConfigManager. It tries the
 * first-choice suffix and falls back to the second if that file is missing. Subclasses supply only
 * the scene type and the two folder-appending hooks.
 */
package com.zaltatro.fanxing.core.common.iconload.processor;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.iconload.path.IconPaths;
import com.zaltatro.fanxing.core.common.iconload.config.IconConfigManager;
import com.zaltatro.fanxing.core.common.iconload.util.IconNameUtils;
import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;

import java.io.File;

/**
 * 抽象类《获取图标文件的模板方法》
 */
public abstract class BaseMapProcessor implements IconProcessor {

    /**静态图*/
    public static final String basePath = IconPaths.rootPath;
    /**动态图*/
    public static final String gifBasePath = IconPaths.rootPath + IconNameUtils.toFolder("star_level") + IconNameUtils.toFolder("fx_fanxing_gif");

    /**
     * 根据图标对象最终得到实际文件
     *
     */
    @Override
    public File getFileByKey(IconRequestKey key) {
        // A null key or a key for another scene gives null, not an empty File.
        if (key != null && key.getSceneType() == getSceneType()) {
            File file = null;
            Logger.debug("star_level_icon", "BaseMapProcessor: getFileByKey: sceneType=" + key.getSceneType());
            // Animated icons try the webp suffix first and fall back to the gif suffix.
            if (key.isGif()) {
                String path = buildGifPath(key.getLevel(), true);
                file = new File(path);
                // 先假后真方式选图标
                if (!file.exists()) {
                    path = buildGifPath(key.getLevel(), false);
                    file = new File(path);
                }
                Logger.debug("star_level_icon", "BaseMapProcessor: getFileByKey: gif path=" + path);
            } else {
                // Static icons try the fake suffix first and fall back to the real one; with the
                // defaults that is ".p" before ".png".
                String path = buildStaticPath(key.getLevel(), true);
                file = new File(path);
                // 先假后真方式选图标
                if (!file.exists()) {
                    path = buildStaticPath(key.getLevel(), false);
                    file = new File(path);
                }
                Logger.debug("star_level_icon", "BaseMapProcessor: getFileByKey: static path=" + path);
            }
            return file;
        }
        return null;
    }

    /**
     * 获取静态图标
     */
    private String buildStaticPath(int level, boolean isFake) {
        // Example with the defaults: basePath + toFolder("star_level") + whatever appendGifFolder
        // adds for the level + ".p", or ".png" on the fallback pass.
        final StringBuilder builder = new StringBuilder();
        builder.append(basePath);
        // star_level图片存放地址
        builder.append(IconNameUtils.toFolder("star_level"));
        appendGifFolder(builder, level);
        // 假后缀或真后缀
        if (isFake) {
            builder.append(IconConfigManager.getInstance().getFakeSuffix());
        } else {
            builder.append(IconConfigManager.getInstance().getRealSuffix());
        }
        return builder.toString();
    }

    /**
     * 获取gif或webp动图图标path
     *
     * @param isFake 为 true 时使用 webp 后缀，否则使用 gif 后缀
     * @return 图标path
     */
    private String buildGifPath(int level, boolean isFake) {
        // Example with the defaults: gifBasePath + whatever appendFolder adds for the level +
        // ".webp", or ".gif" on the fallback pass.
        final StringBuilder builder = new StringBuilder(gifBasePath);
        appendFolder(builder, level);
        // webp 后缀或 gif 后缀
        if (isFake) {
            builder.append(IconConfigManager.getInstance().getWebpSuffix());
        } else {
            builder.append(IconConfigManager.getInstance().getGifSuffix());
        }
        return builder.toString();
    }

    /**
     * Must match IconRequestKey.getSceneType() for getFileByKey to handle the key.
     */
    protected abstract int getSceneType();

    protected abstract void appendFolder(final StringBuilder builder, int level);

    protected abstract void appendGifFolder(final StringBuilder builder, int level);
}
