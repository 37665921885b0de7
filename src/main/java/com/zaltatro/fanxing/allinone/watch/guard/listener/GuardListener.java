/*
 * Callbacks for a guard list page: showing and hiding, retry, tab choice, a loaded list with its
 * counts, a member update, empty data and refresh. Three methods, onPageHide, onGuardCountLoaded
 * and onRefresh, have empty default bodies. An implementer must therefore supply only the other
 * six.
 */
package com.zaltatro.fanxing.allinone.watch.guard.listener;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardCountEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucySpaceMarinesMemberEntity;

public interface GuardListener {
    void onPageShow();

    default void onPageHide() {
    }

    void onRetry();

    void onTabSelected(int i);

    void onGuardListLoaded(GuardListEntity guardListEntity, LittleGuardCountEntity littleGuardCountEntity);

    /** The guard counts of the list answer. */
    default void onGuardCountLoaded(GuardListEntity guardListEntity, LittleGuardCountEntity littleGuardCountEntity) {
    }

    void onMemberUpdated(KucySpaceMarinesMemberEntity kucySpaceMarinesMemberEntity);

    void onDataEmpty();

    /** The list is asked for again (pulled down). */
    default void onRefresh() {
    }
}
