/*
 * Fills two shared registries: SvNavigator maps string keys to page classes, both fragments and
 * activities, and RouteServiceManager maps string keys to service objects. Other modules look
 * these up by key, so a key must match exactly what callers ask for. A key is not always the class
 * name, as with "FiltersProvider" for ShortVideoControllerProvider or "ProcessModule" for
 * ProcessModuleProvider.
 */
package com.zaltatro.shortvideoapp.provider;

import com.zaltatro.common.route.IRouteRegistrar;
import com.zaltatro.common.route.RouteServiceManager;
import com.zaltatro.common.route.module.shortvideo.SvNavigator;
import com.zaltatro.fanxing.shortvideo.controller.SessionManager;
import com.zaltatro.shortvideo.draft.helper.DraftHelper;
import com.zaltatro.shortvideo.draft.ui.VideoDraftActivity;
import com.zaltatro.shortvideo.song.helper.SVMediaPlayerHelper;
import com.zaltatro.shortvideoapp.common.SVFragContainerActivity;
import com.zaltatro.shortvideoapp.common.SVFragContainerFullActivity;
import com.zaltatro.shortvideoapp.module.fromting.SvChoseAudioFragment;
import com.zaltatro.shortvideoapp.module.preupload.SvPreUploadFragment;
import com.zaltatro.shortvideoapp.module.videotemplate.beats.beatlist.view.BeatListFragment;

/**
 * 程序描述：小视频路由表
 */

public class ShortVideoRouteTable implements IRouteRegistrar {
    @Override
    public void registerRoutes() {
        // Only classes are passed to SvNavigator; these calls create no page objects.
        SvNavigator.getInstance().register("BeatListFragment", BeatListFragment.class);
        SvNavigator.getInstance().register("SvChoseAudioFragment", SvChoseAudioFragment.class);
        SvNavigator.getInstance().register("SvPreUploadFragment", SvPreUploadFragment.class);
        SvNavigator.getInstance().register("VideoDraftActivity", VideoDraftActivity.class);
        SvNavigator.getInstance().register("SVFragContainerActivity", SVFragContainerActivity.class);
        SvNavigator.getInstance().register("SVFragContainerFullActivity", SVFragContainerFullActivity.class);

        // Services are passed as instances, so each getInstance call runs during registration; for
        // the holder-based providers in this package, that is when their single instance is first
        // built.
        RouteServiceManager.getInstance().register("SessionManager",
                SessionManager.getInstance());
        RouteServiceManager.getInstance().register("FiltersProvider",
                ShortVideoControllerProvider.getInstance());
        RouteServiceManager.getInstance().register("MaterialSelectUtil",
                MaterialSelectProvider.getInstance());
        RouteServiceManager.getInstance().register("HardwareDecodeHelper",
                HardwareDecodeProvider.getInstance());
        RouteServiceManager.getInstance().register("IDownloader",
                DownloaderProvider.getInstance());
        RouteServiceManager.getInstance().register("ClippingVideoUtil",
                ClippingVideoUtil.getInstance());
        RouteServiceManager.getInstance().register("ClippingFrameProvider",
                ClippingFrameProvider.getInstance());
        RouteServiceManager.getInstance().register("VideoUploader", VideoUploaderProvider.getInstance());
        RouteServiceManager.getInstance().register("BeatSupportHelper", BeatSupportHelper.getInstance());
        RouteServiceManager.getInstance().register("SVMediaPlayerHelper", SVMediaPlayerHelper.getInstance());
        RouteServiceManager.getInstance().register("DraftHelper", DraftHelper.getInstance());
        RouteServiceManager.getInstance().register("ProcessModule", ProcessModuleProvider.getInstance());
    }
}
