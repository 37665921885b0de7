/*
 * Declares one call that opens a page showing a BaseFragment subclass from an Activity, passing a
 * flag and a Bundle.
 */
package com.zaltatro.fanxing.allinone.adapter.navigation;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseFragment;

public interface ActivityLauncher {
   void openPage(Activity activity, Class<? extends BaseFragment> fragmentClass, boolean flag, Bundle args);
}
