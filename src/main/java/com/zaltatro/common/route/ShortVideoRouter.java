package com.zaltatro.common.route;

import com.zaltatro.common.route.module.shortvideo.IBeatSupportHelper;
import com.zaltatro.common.route.module.shortvideo.ICCDraftHelper;
import com.zaltatro.common.route.module.shortvideo.IClippingFrameProvider;
import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;
import com.zaltatro.common.route.module.shortvideo.IDownloader;
import com.zaltatro.common.route.module.shortvideo.IDraftHelper;
import com.zaltatro.common.route.module.shortvideo.IFiltersProvider;
import com.zaltatro.common.route.module.shortvideo.IHardwareDecodeHelper;
import com.zaltatro.common.route.module.shortvideo.IMaterialSelectUtil;
import com.zaltatro.common.route.module.shortvideo.IModuleHelper;
import com.zaltatro.common.route.module.shortvideo.IMontageModuleHelper;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.route.module.shortvideo.ISvMediaPlayerHelper;
import com.zaltatro.common.route.module.shortvideo.IUserHelper;
import com.zaltatro.common.route.module.shortvideo.IVerifyCodeHelper;
import com.zaltatro.common.route.module.shortvideo.IVideoUploader;

/**
 * 短视频模块路由
 */
public class ShortVideoRouter {
    /**
     * Every caller shares the single instance, which is created on first use.
     */
    public static ShortVideoModules getModules() {
        return ShortVideoModules.getInstance();
    }

    /**
     * 短视频相关
     */
    public static class ShortVideoModules {

        public final IUserHelper userHelper;
        public final IVerifyCodeHelper verifyCodeHelper;
        public final IMaterialSelectUtil materialSelectUtil;
        public final IClippingVideoUtil clippingVideoUtil;
        public final IFiltersProvider filtersProvider;
        public final ISessionManager sessionManager;
        public final IVideoUploader videoUploader;
        public final IBeatSupportHelper beatSupportHelper;
        public final IDownloader downloader;
        public final IClippingFrameProvider clippingFrameProvider;
        public final IHardwareDecodeHelper hardwareDecodeHelper;
        public final ISvMediaPlayerHelper svMediaPlayerHelper;
        public final IModuleHelper moduleHelper;
        public final IMontageModuleHelper montageModuleHelper;
        public final IDraftHelper draftHelper;
        public final ICCDraftHelper ccDraftHelper;

        /**
         * Each key must match the registered name exactly. For example, the downloader uses
         * "IDownloader" and the player helper uses "SVMediaPlayerHelper". A registered object of
         * another type makes the cast throw.
         */
        private ShortVideoModules() {
            // All lookups run once, when the instance is built. The fields are final, so a module
            // registered later is never picked up.
            userHelper = (IUserHelper) ModuleRegistry.getInstance().get("UserHelper");
            verifyCodeHelper = (IVerifyCodeHelper) ModuleRegistry.getInstance().get("VerifyCodeHelper");
            materialSelectUtil = (IMaterialSelectUtil) ModuleRegistry.getInstance().get("MaterialSelectUtil");
            clippingVideoUtil = (IClippingVideoUtil) ModuleRegistry.getInstance().get("ClippingVideoUtil");
            filtersProvider = (IFiltersProvider) ModuleRegistry.getInstance().get("FiltersProvider");
            sessionManager = (ISessionManager) ModuleRegistry.getInstance().get("SessionManager");
            videoUploader = (IVideoUploader) ModuleRegistry.getInstance().get("VideoUploader");
            beatSupportHelper = (IBeatSupportHelper) ModuleRegistry.getInstance().get("BeatSupportHelper");
            downloader = (IDownloader) ModuleRegistry.getInstance().get("IDownloader");
            clippingFrameProvider = (IClippingFrameProvider) ModuleRegistry.getInstance().get("ClippingFrameProvider");
            hardwareDecodeHelper = (IHardwareDecodeHelper) ModuleRegistry.getInstance().get("HardwareDecodeHelper");
            svMediaPlayerHelper = (ISvMediaPlayerHelper) ModuleRegistry.getInstance().get("SVMediaPlayerHelper");
            moduleHelper = (IModuleHelper) ModuleRegistry.getInstance().get("ModuleHelper");
            montageModuleHelper = (IMontageModuleHelper) ModuleRegistry.getInstance().get("MontageModuleHelper");
            draftHelper = (IDraftHelper) ModuleRegistry.getInstance().get("DraftHelper");
            ccDraftHelper = (ICCDraftHelper) ModuleRegistry.getInstance().get("CCDraftHelper");
        }

        public static ShortVideoModules getInstance() {
            return ShortVideoModulesHolder.instance;
        }

        /**
         * The holder class delays construction until getInstance is called. Class initialisation
         * makes that creation thread-safe.
         */
        private static class ShortVideoModulesHolder {
            private static final ShortVideoModules instance = new ShortVideoModules();
        }
    }
}
