// Stand-in for the Tencent ad SDK (GDT, com.qq.e, not served by any registry): the reward
// page ad of its plug-in core. There is no ad to show: it closes at once.
package com.qq.e.comm.plugin.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.plugin.EmptyActivityDelegate;

public class RewardPageActivityDelegate extends EmptyActivityDelegate {

    public RewardPageActivityDelegate(Activity activity) {
        super(activity);
    }
}
