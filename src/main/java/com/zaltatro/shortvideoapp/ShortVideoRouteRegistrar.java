/*
 * Registers the video edit screen with the shared SvNavigator under the string key
 * "VideoEditActivity", the key callers must use to reach it.
 */
package com.zaltatro.shortvideoapp;

import com.zaltatro.common.route.IRouteRegistrar;
import com.zaltatro.common.route.module.shortvideo.SvNavigator;
import com.zaltatro.shortvideoapp.module.videoedit.ui.VideoEditActivity;

/**
 * 程序描述：小视频路由注册
 */

public class ShortVideoRouteRegistrar implements IRouteRegistrar {
    @Override
    public void registerRoutes() {
        SvNavigator.getInstance().register("VideoEditActivity", VideoEditActivity.class);
    }
}
