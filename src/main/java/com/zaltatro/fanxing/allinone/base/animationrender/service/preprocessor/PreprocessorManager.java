package com.zaltatro.fanxing.allinone.base.animationrender.service.preprocessor;

import com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean.SVGAConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.utils.SvgaFileLocator;
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser;
import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtil;

import java.io.File;

/**
 * Loads the config of an animation package from its folder as the model class the render wants:
 * an SVGA package goes through its preprocessor, which also decodes its files; any other config is
 * read from the package's JSON as it stands.
 */
public class PreprocessorManager {

    private static final PreprocessorManager INSTANCE = new PreprocessorManager();

    private PreprocessorManager() {
    }

    public static PreprocessorManager getInstance() {
        return INSTANCE;
    }

    /**
     * The package's config as modelClass, or null when it is missing, unreadable or of another kind.
     */
    public <T> T loadConfig(String dirPath, Class<T> modelClass) {
        if (dirPath == null || modelClass == null) {
            return null;
        }
        Object model;
        if (SVGAConfigModel.class.isAssignableFrom(modelClass)) {
            model = new SVGAPreprocessor().loadModel(null, dirPath, new PreprocessParams());
        } else {
            File configFile = SvgaFileLocator.findConfigFile(dirPath);
            String content = configFile == null ? null : FileUtil.readText(configFile.getAbsolutePath());
            model = content == null ? null : JsonParser.fromJson(content, modelClass);
        }
        return modelClass.isInstance(model) ? modelClass.cast(model) : null;
    }
}
