package com.zaltatro.common.route.module.shortvideo;

import android.content.Context;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.controller.FilterManager;

/**
 * Registered with ModuleRouter under "FilterManagerProvider": makes the filter list of the video
 * edit page.
 */
public interface IFilterManagerProvider extends IRouteModule {

    FilterManager create(Context context);
}
