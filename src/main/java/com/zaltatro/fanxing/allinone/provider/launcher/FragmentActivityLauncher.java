/*
 * Opens a fragment inside FxFragmentContainerActivity2, passing the fragment class name and
 * immerse flag as intent extras.
 */
package com.zaltatro.fanxing.allinone.provider.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.adapter.navigation.ActivityLauncher;
import com.zaltatro.fanxing.allinone.common.base.BaseFragment;
import com.zaltatro.fanxing.modul.dynamics.ui.FxFragmentContainerActivity2;

public class FragmentActivityLauncher implements ActivityLauncher {

    @Override
    public void openPage(Activity activity, Class<? extends BaseFragment> fragmentClass, boolean immerse, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("extra_fragment", fragmentClass.getName());
        intent.putExtra("extra_is_immerse", immerse);
        if (bundle != null) {
            // The bundle is merged after the two extras are set, so a bundle key of the same name
            // replaces them.
            intent.putExtras(bundle);
        }
        intent.setClass(activity, FxFragmentContainerActivity2.class);
        activity.startActivity(intent);
    }
}
