/*
 * Gathers the short-video services from ModuleRouter into one lazily built singleton. Its final
 * fields are filled once, by name lookup, the first time getInstance runs. Services must therefore
 * be registered before that first call: a name not yet registered leaves its field null for the
 * life of the process, and later registrations are not seen. The outer and nested getInstance
 * methods return the same object.
 */
package com.zaltatro.common.route;

import com.zaltatro.common.route.module.shortvideo.IBeatSupportHelper;
import com.zaltatro.common.route.module.shortvideo.ICCDraftHelper;
import com.zaltatro.common.route.module.shortvideo.IClippingFrameProvider;
import com.zaltatro.common.route.module.shortvideo.IDownloader;
import com.zaltatro.common.route.module.shortvideo.IDraftHelper;
import com.zaltatro.common.route.module.shortvideo.IFilterManagerProvider;
import com.zaltatro.common.route.module.shortvideo.IFiltersProvider;
import com.zaltatro.common.route.module.shortvideo.IHardwareDecodeHelper;
import com.zaltatro.common.route.module.shortvideo.IClippingVideoUtil;
import com.zaltatro.common.route.module.shortvideo.IMontageModuleHelper;
import com.zaltatro.common.route.module.shortvideo.IMaterialSelectUtil;
import com.zaltatro.common.route.module.shortvideo.IModuleHelper;
import com.zaltatro.common.route.module.shortvideo.ISvMediaPlayerHelper;
import com.zaltatro.common.route.module.shortvideo.ISessionManager;
import com.zaltatro.common.route.module.shortvideo.IUserHelper;
import com.zaltatro.common.route.module.shortvideo.IVerifyCodeHelper;
import com.zaltatro.common.route.module.shortvideo.IVideoUploader;

/**
 * 短视频模块对外输出service 统一管理接口
 */
public class ShortVideoModules {

    public static class ShortVideoModuleSet {

        // 模块服务对外输出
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
        public final IFilterManagerProvider filters;
        public final IMaterialSelectUtil materialSelector;
        public final IClippingFrameProvider thumbnails;


        private ShortVideoModuleSet() {
            // Each getService call infers its type from the field it is assigned to. A service
            // registered under one of these keys with another type throws ClassCastException here,
            // during SingletonHolder's class initialization, and getInstance then fails with an
            // initialization error.
            userHelper = ModuleRouter.getInstance().getService("UserHelper");
            verifyCodeHelper = ModuleRouter.getInstance().getService("VerifyCodeHelper");
            materialSelectUtil = ModuleRouter.getInstance().getService("MaterialSelectUtil");
            clippingVideoUtil = ModuleRouter.getInstance().getService("ClippingVideoUtil");
            filtersProvider = ModuleRouter.getInstance().getService("FiltersProvider");
            sessionManager = ModuleRouter.getInstance().getService("SessionManager");
            videoUploader = ModuleRouter.getInstance().getService("VideoUploader");
            beatSupportHelper = ModuleRouter.getInstance().getService("BeatSupportHelper");
            // Looked up under the key IDownloader, which, unlike the other keys, has a leading I.
            // Whatever registers this service must use this exact string.
            downloader = ModuleRouter.getInstance().getService("IDownloader");
            clippingFrameProvider = ModuleRouter.getInstance().getService("ClippingFrameProvider");
            hardwareDecodeHelper = ModuleRouter.getInstance().getService("HardwareDecodeHelper");
            svMediaPlayerHelper = ModuleRouter.getInstance().getService("SVMediaPlayerHelper");
            moduleHelper = ModuleRouter.getInstance().getService("ModuleHelper");
            montageModuleHelper = ModuleRouter.getInstance().getService("MontageModuleHelper");
            draftHelper = ModuleRouter.getInstance().getService("DraftHelper");
            ccDraftHelper = ModuleRouter.getInstance().getService("CCDraftHelper");
            // filters reads the key FilterManagerProvider, which differs from filtersProvider's
            // key FiltersProvider, so the two fields may hold different services.
            filters = ModuleRouter.getInstance().getService("FilterManagerProvider");
            // materialSelector and thumbnails reuse the keys of materialSelectUtil and
            // clippingFrameProvider, so each pair holds the same registered object, or null in
            // both fields.
            materialSelector = ModuleRouter.getInstance().getService("MaterialSelectUtil");
            thumbnails = ModuleRouter.getInstance().getService("ClippingFrameProvider");

        }

        private static class SingletonHolder {
            /**
             * The JVM initializes this holder on first access, so the constructor runs once, and
             * without explicit locking, when getInstance is first called.
             */
            private static final ShortVideoModuleSet instance = new ShortVideoModuleSet();
        }

        public static ShortVideoModuleSet getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * Lets callers write ShortVideoModules.getInstance().userHelper and so on. It delegates to the
     * nested singleton.
     */
    public static ShortVideoModuleSet getInstance() {
        return ShortVideoModuleSet.getInstance();
    }
}
