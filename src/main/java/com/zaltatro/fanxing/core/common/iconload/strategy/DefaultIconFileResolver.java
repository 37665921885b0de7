package com.zaltatro.fanxing.core.common.iconload.strategy;

import com.zaltatro.fanxing.core.common.iconload.key.IconRequestKey;
import com.zaltatro.fanxing.core.common.iconload.processor.BaseMapProcessor;
import com.zaltatro.fanxing.core.common.iconload.processor.IconProcessor;
import com.zaltatro.fanxing.core.common.iconload.util.IconNameUtils;

import java.io.File;

/**
 * Finds an icon in the icon package through the processor of its scene. Each scene keeps its
 * icons in a folder of its own, one file a level: star_level/&lt;scene folder&gt;/&lt;level&gt; for
 * the still icons and star_level/fx_fanxing_gif/&lt;scene folder&gt;/&lt;level&gt; for the animated
 * ones, with the suffixes of the package's config.
 */
public class DefaultIconFileResolver implements IconFileResolver {
    private final IconProcessor[] processors = {
            new SceneProcessor(1, "fx_rich_level"),
            new SceneProcessor(2, "fx_star_level"),
            new SceneProcessor(3, "fx_star_full_level"),
            new SceneProcessor(4, "fx_diamond_level"),
    };

    @Override
    public File load(IconRequestKey key) {
        for (IconProcessor processor : processors) {
            File file = processor.getFileByKey(key);
            if (file != null) {
                return file;
            }
        }
        return null;
    }

    private static class SceneProcessor extends BaseMapProcessor {
        private final int sceneType;
        private final String folder;

        SceneProcessor(int sceneType, String folder) {
            this.sceneType = sceneType;
            this.folder = folder;
        }

        @Override
        protected int getSceneType() {
            return sceneType;
        }

        @Override
        protected void appendFolder(StringBuilder builder, int level) {
            builder.append(IconNameUtils.toFolder(folder)).append(IconNameUtils.toFolder(String.valueOf(level)));
        }

        @Override
        protected void appendGifFolder(StringBuilder builder, int level) {
            appendFolder(builder, level);
        }
    }
}
