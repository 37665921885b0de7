/*
 * Binds the group API: every construction puts the LiveGroupApi created by LiveApiLocator from the
 * LiveGroupApiImpl class name into LiveApiHolder. All four lifecycle methods are no-ops.
 */
package com.zaltatro.fanxing.livebase.apibinding;

import android.content.Context;

import com.zaltatro.fanxing.livebase.LiveStateHelper;
import com.zaltatro.fanxing.liveapi.LiveApiHolder;
import com.zaltatro.fanxing.liveapi.LiveApiLocator;
import com.zaltatro.fanxing.liveapi.group.LiveGroupApi;

public class GroupApiBinder implements LiveStateHelper {
    {
        // This runs once per new instance, and each run overwrites the holder's group API.
        LiveApiHolder.setGroupApi((LiveGroupApi) LiveApiLocator.createInstance("com.zaltatro.fanxing.liveimpl.api.LiveGroupApiImpl"));
    }

    @Override
    public void init() {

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
