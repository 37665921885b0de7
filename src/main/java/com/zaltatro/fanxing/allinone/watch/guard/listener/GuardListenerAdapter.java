/*
 * Abstract adapter that gives empty bodies to the six required callbacks and to onPageHide, so a
 * subclass overrides only the events it needs. onGuardCountLoaded and onRefresh are not overridden
 * here and keep the interface's empty defaults.
 */
package com.zaltatro.fanxing.allinone.watch.guard.listener;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;

public abstract class GuardListenerAdapter implements GuardListener {
    @Override
    public void onPageShow() {}

    @Override
    public void onPageHide() {}

    @Override
    public void onRetry() {}

    @Override
    public void onTabSelected(int i) {}

    @Override
    public void onGuardListLoaded(GuardListEntity guardListEntity, LittleGuardCountEntity littleGuardCountEntity) {}

    @Override
    public void onMemberUpdated(KucySpaceMarinesMemberEntity kucySpaceMarinesMemberEntity) {}

    @Override
    public void onDataEmpty() {}
}
