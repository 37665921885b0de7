package com.zaltatro.fanxing.common.base;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.image.glide4.Glide4ImageLoader;
import com.zaltatro.fanxing.core.common.glide.ImageLoadMonitor;
import com.zaltatro.fanxing.core.common.glide.ImageLoadReporter;

/**
 * The set-up that the main process and the web process share: the foreground tracker and the
 * image loader with its monitors.
 */
class CommonInitializer {

    static void init(Application application) {
        ForegroundTracker.register(application);
        ImageLoader.init(new Glide4ImageLoader(application));
        ImageLoader.with(application).register(new ImageLoadMonitor());
        ImageLoader.with(application).register(new ImageLoadReporter());
    }
}
