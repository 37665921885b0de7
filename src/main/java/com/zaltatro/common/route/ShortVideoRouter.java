/*
 * Provides one shared holder of short-video service interfaces. Each service is looked up once
 * from ModuleRouter by a string key and cast to its interface. The holder is built lazily with the
 * holder-class idiom: the first getModules call triggers class initialization of
 * ShortVideoModulesHolder, which the JVM runs once and thread-safely, so every caller gets the
 * same instance.
 */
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
import com.zaltatro.common.route.module.shortvideo.IProcessModule;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.route.module.shortvideo.ISvMediaPlayerHelper;
import com.zaltatro.common.route.module.shortvideo.IUserHelper;
import com.zaltatro.common.route.module.shortvideo.IVerifyCodeHelper;
import com.zaltatro.common.route.module.shortvideo.IVideoUploader;

/**
 * 短视频模块路由
 */
public class ShortVideoRouter {
    public static ShortVideoModules getModules() {
        return ShortVideoModules.getInstance();
    }

    /**
     * 短视频相关
     */
    public static class ShortVideoModules {

        /**
         * All 17 fields are final and set at construction, so a service registered with
         * ModuleRouter after the first getModules call is never picked up.
         */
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
        public final IProcessModule processModule;

        private ShortVideoModules() {
            // Keys must match the registering side exactly, including case; for example,
            // downloader uses "IDownloader" and the media player helper uses
            // "SVMediaPlayerHelper". A service of the wrong type fails the cast with
            // ClassCastException. A null lookup result is stored as null, since casting null
            // succeeds.
            userHelper = (IUserHelper) ModuleRouter.getInstance().getService("UserHelper");
            verifyCodeHelper = (IVerifyCodeHelper) ModuleRouter.getInstance().getService("VerifyCodeHelper");
            materialSelectUtil = (IMaterialSelectUtil) ModuleRouter.getInstance().getService("MaterialSelectUtil");
            clippingVideoUtil = (IClippingVideoUtil) ModuleRouter.getInstance().getService("ClippingVideoUtil");
            filtersProvider = (IFiltersProvider) ModuleRouter.getInstance().getService("FiltersProvider");
            sessionManager = (ISessionManager) ModuleRouter.getInstance().getService("SessionManager");
            videoUploader = (IVideoUploader) ModuleRouter.getInstance().getService("VideoUploader");
            beatSupportHelper = (IBeatSupportHelper) ModuleRouter.getInstance().getService("BeatSupportHelper");
            downloader = (IDownloader) ModuleRouter.getInstance().getService("IDownloader");
            clippingFrameProvider = (IClippingFrameProvider) ModuleRouter.getInstance().getService("ClippingFrameProvider");
            hardwareDecodeHelper = (IHardwareDecodeHelper) ModuleRouter.getInstance().getService("HardwareDecodeHelper");
            svMediaPlayerHelper = (ISvMediaPlayerHelper) ModuleRouter.getInstance().getService("SVMediaPlayerHelper");
            moduleHelper = (IModuleHelper) ModuleRouter.getInstance().getService("ModuleHelper");
            montageModuleHelper = (IMontageModuleHelper) ModuleRouter.getInstance().getService("MontageModuleHelper");
            draftHelper = (IDraftHelper) ModuleRouter.getInstance().getService("DraftHelper");
            ccDraftHelper = (ICCDraftHelper) ModuleRouter.getInstance().getService("CCDraftHelper");
            processModule = (IProcessModule) ModuleRouter.getInstance().getService("ProcessModule");
        }

        /**
         * Returns the same instance on every call; the first call runs all 17 lookups on the
         * calling thread.
         */
        public static ShortVideoModules getInstance() {
            return ShortVideoModulesHolder.instance;
        }

        private static class ShortVideoModulesHolder {
            /**
             * If the constructor throws, class initialization fails: the first call gets
             * ExceptionInInitializerError, later calls get NoClassDefFoundError, and there is no
             * retry.
             */
            private static final ShortVideoModules instance = new ShortVideoModules();
        }
    }
}
