package com.zaltatro.fanxing.allinone.watch.guard.callback;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;

/**
 * Hears the star's guard counts once they are loaded (the guard list and the little guards' count).
 */
public interface GuardCountListener {

    void onGuardCountLoaded(GuardListEntity guardListEntity, LittleGuardCountEntity littleGuardCountEntity);
}
