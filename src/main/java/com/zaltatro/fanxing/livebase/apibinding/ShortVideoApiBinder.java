/*
 * Binds the short video API: every construction stores the ShortVideoApi created by LiveApiLocator
 * from the LiveShortVideoApiImpl class name in LiveApiHolder. init then registers routes on two
 * route tables, and the other lifecycle methods are empty.
 */
package com.zaltatro.fanxing.livebase.apibinding;

import android.content.Context;

import com.zaltatro.fanxing.livebase.LiveStateHelper;
import com.zaltatro.fanxing.liveapi.LiveApiHolder;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.check.ShortVideoApi;
import com.zaltatro.shortvideoapp.ShortVideoRouteRegistrar;
import com.zaltatro.shortvideoapp.provider.ShortVideoRouteTable;

public class ShortVideoApiBinder implements LiveStateHelper {
    {
        // This runs on each instantiation, before init can be called on the instance.
        LiveApiHolder.setShortVideoApi((ShortVideoApi) LiveApiLocator.createInstance("com.zaltatro.fanxing.liveimpl.api.LiveShortVideoApiImpl"));
    }

    /** The short video module's pages and services go on its routes. */
    @Override
    public void init() {
        // A fresh table and a fresh registrar object are built on each call, and neither is kept
        // after its registerRoutes returns.
        new ShortVideoRouteTable().registerRoutes();
        new ShortVideoRouteRegistrar().registerRoutes();
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void attach(Context context) {

    }

    @Override
    public void release() {

    }
}
