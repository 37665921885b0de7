package com.zaltatro.fanxing.liveimpl.api;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditHost;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditProvider;
import com.zaltatro.fanxing.liveapi.dynamic.DynamicEditVideoView;
import com.zaltatro.fanxing.modul.dynamics.delegate.DynamicPublishController;
import com.zaltatro.fanxing.modul.dynamics.delegate.VideoSectionDelegate;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicEditActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

public class LiveDynamicApiImpl implements DynamicEditProvider {
    @Override
    public DynamicEditVideoView getDynamicEditVideoDelegate(BaseActivity activity, DynamicEditHost host, SupportChecker checker, TopicEditCallback callback) {
        // A new video section on every call, bound to the given edit page and its publish
        // controller; nothing here keeps a reference.
        return new VideoSectionDelegate((DynamicEditActivity) activity, (DynamicPublishController) host);
    }
}
