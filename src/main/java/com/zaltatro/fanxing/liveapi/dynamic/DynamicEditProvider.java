/*
 * Builds the video part of a dynamic-edit screen from the activity, its DynamicEditHost, a
 * SupportChecker and a TopicEditCallback; LiveApiLocator.getDynamicApi returns the stored
 * provider.
 */
package com.zaltatro.fanxing.liveapi.dynamic;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.SupportChecker;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicEditCallback;

public interface DynamicEditProvider {
    DynamicEditVideoView getDynamicEditVideoDelegate(BaseActivity activity, DynamicEditHost host, SupportChecker supportChecker, TopicEditCallback callback);
}
