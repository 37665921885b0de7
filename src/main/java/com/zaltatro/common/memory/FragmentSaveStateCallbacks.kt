/*
 * Lifecycle callback for saved fragment state. When a LiveRoomFragment saves its instance state
 * and both FragmentStateGuard and the AppConstants switch allow it, the callback removes the saved
 * child fragment state from the bundle so that it is not restored later.
 */
package com.zaltatro.common.memory

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.modul.mainframe.ui.LiveRoomFragment

class FragmentSaveStateCallbacks internal constructor() : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        super.onFragmentSaveInstanceState(fm, f, outState)

        if (f is LiveRoomFragment) {
            if (FragmentStateGuard.shouldClearState(outState)) {
                if (AppConstants.isClearFragmentStateEnabled()) {
                    // Drop the saved child fragment state of this page
                    outState.putParcelable("android:support:fragments", null)
                    // Both the support library key and the framework key are nulled, so whichever
                    // fragment manager restores the bundle finds no child state.
                    outState.putParcelable("android:fragments", null)
                }
            }
        }
    }
}
