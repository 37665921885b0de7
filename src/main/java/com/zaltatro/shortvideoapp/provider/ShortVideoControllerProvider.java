/*
 * Singleton IFiltersProvider that hands out filter controllers. getFilterController builds a new
 * FilterControllerImpl bound to the given activity on every call, so each host gets its own
 * controller and this provider keeps none.
 */
package com.zaltatro.shortvideoapp.provider;

import android.app.Activity;

import com.zaltatro.common.route.module.shortvideo.IFiltersProvider;
import com.zaltatro.shortvideo.controller.FilterController;
import com.zaltatro.shortvideo.controller.impl.FilterControllerImpl;

/**
 * Description: 创建FilterController的服务提供方
 */

public class ShortVideoControllerProvider implements IFiltersProvider {
    private ShortVideoControllerProvider() {
    }

    private static class SingletonHolder {
        private static final ShortVideoControllerProvider INSTANCE
                = new ShortVideoControllerProvider();
    }

    public static ShortVideoControllerProvider getInstance() {
        return ShortVideoControllerProvider.SingletonHolder.INSTANCE;
    }

    @Override
    public FilterController getFilterController(Activity host) {
        return new FilterControllerImpl(host);
    }
}
