/*
 * Serves as the base for delegate-hosting fragments that must react when they become visible or
 * hidden to the user.
 */
package com.zaltatro.fanxing.allinone.watch.nft.presell;

import com.zaltatro.fanxing.modul.friend.dynamics.ui.BaseDelegateFragment;

public abstract class BaseNftFragment extends BaseDelegateFragment {
    public abstract void onUserVisibilityChanged(boolean z);
}
