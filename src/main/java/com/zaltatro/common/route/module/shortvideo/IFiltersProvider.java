/*
 * Route module contract that returns a FilterController for a given Activity, reached through
 * ShortVideoRouter as filtersProvider.
 */
package com.zaltatro.common.route.module.shortvideo;

import android.app.Activity;

import com.zaltatro.common.route.IRouteModule;
import com.zaltatro.shortvideo.controller.FilterController;

public interface IFiltersProvider extends IRouteModule {
    FilterController getFilterController(Activity activity);
}
