package com.zaltatro.common.route;

import com.zaltatro.common.route.module.shortvideo.BeatSupportHelper;
import com.zaltatro.common.route.module.shortvideo.CCDraftHelper;
import com.zaltatro.common.route.module.shortvideo.ClippingFrameProvider;
import com.zaltatro.common.route.module.shortvideo.IDownloader;
import com.zaltatro.common.route.module.shortvideo.DraftHelper;
import com.zaltatro.common.route.module.shortvideo.FiltersProvider;
import com.zaltatro.common.route.module.shortvideo.HardwareDecodeHelper;
import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;
import com.zaltatro.common.route.module.shortvideo.IMontageModuleHelper;
import com.zaltatro.common.route.module.shortvideo.MaterialSelectUtil;
import com.zaltatro.common.route.module.shortvideo.ModuleHelper;
import com.zaltatro.common.route.module.shortvideo.SVMediaPlayerHelper;
import com.zaltatro.common.route.module.shortvideo.SessionManager;
import com.zaltatro.common.route.module.shortvideo.UserHelper;
import com.zaltatro.common.route.module.shortvideo.VerifyCodeHelper;
import com.zaltatro.common.route.module.shortvideo.VideoUploader;

/**
 * 短视频模块对外输出service 统一管理接口
 */
public class ShortVideoModules {

    /**
     * Built once, on the first getInstance call. Each field is looked up at that moment, so a
     * service registered later stays null in this set for good.
     */
    public static class ShortVideoModuleSet {

        // 模块服务对外输出
        public final UserHelper userHelper;
        public final VerifyCodeHelper verifyCodeHelper;
        public final MaterialSelectUtil materialSelectUtil;
        public final IClippingVideoUtil clippingVideoUtil;
        public final FiltersProvider filtersProvider;
        public final SessionManager sessionManager;
        public final VideoUploader videoUploader;
        public final BeatSupportHelper beatSupportHelper;
        public final IDownloader downloader;
        public final ClippingFrameProvider clippingFrameProvider;
        public final HardwareDecodeHelper hardwareDecodeHelper;
        public final SVMediaPlayerHelper svMediaPlayerHelper;
        public final ModuleHelper moduleHelper;
        public final IMontageModuleHelper montageModuleHelper;
        public final DraftHelper draftHelper;
        public final CCDraftHelper ccDraftHelper;


        /**
         * The keys must match the names passed to ModuleRouter.register, and some differ from the
         * field names, such as "IDownloader" and "ClippingVideoUtil". A service of the wrong type
         * throws ClassCastException here, which fails the holder class, and later getInstance
         * calls then throw NoClassDefFoundError.
         */
        private ShortVideoModuleSet() {
            userHelper = ModuleRouter.getInstance().getService("UserHelper");
            verifyCodeHelper = ModuleRouter.getInstance().getService("VerifyCodeHelper");
            materialSelectUtil = ModuleRouter.getInstance().getService("MaterialSelectUtil");
            clippingVideoUtil = ModuleRouter.getInstance().getService("ClippingVideoUtil");
            filtersProvider = ModuleRouter.getInstance().getService("FiltersProvider");
            sessionManager = ModuleRouter.getInstance().getService("SessionManager");
            videoUploader = ModuleRouter.getInstance().getService("VideoUploader");
            beatSupportHelper = ModuleRouter.getInstance().getService("BeatSupportHelper");
            downloader = ModuleRouter.getInstance().getService("IDownloader");
            clippingFrameProvider = ModuleRouter.getInstance().getService("ClippingFrameProvider");
            hardwareDecodeHelper = ModuleRouter.getInstance().getService("HardwareDecodeHelper");
            svMediaPlayerHelper = ModuleRouter.getInstance().getService("SVMediaPlayerHelper");
            moduleHelper = ModuleRouter.getInstance().getService("ModuleHelper");
            montageModuleHelper = ModuleRouter.getInstance().getService("MontageModuleHelper");
            draftHelper = ModuleRouter.getInstance().getService("DraftHelper");
            ccDraftHelper = ModuleRouter.getInstance().getService("CCDraftHelper");

        }

        private static class SingletonHolder {
            private static final ShortVideoModuleSet instance = new ShortVideoModuleSet();
        }

        public static ShortVideoModuleSet getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * Returns the same instance as ShortVideoModuleSet.getInstance().
     */
    public static ShortVideoModuleSet getInstance() {
        return ShortVideoModuleSet.getInstance();
    }
}
