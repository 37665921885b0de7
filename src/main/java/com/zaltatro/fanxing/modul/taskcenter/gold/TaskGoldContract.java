/*
 * Defines the two sides of a screen that shows a gold balance and gift lists. The presenter starts
 * four network requests, and the view receives each result through a matching callback. Only the
 * gift mall and coin-not-enough requests have failure callbacks. detach lets the view side cut the
 * link before it goes away.
 */
package com.zaltatro.fanxing.modul.taskcenter.gold;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;

public interface TaskGoldContract {

    interface TaskGoldView extends BaseView<TaskGoldPresenter> {

        void onGoldNumLoaded(TaskGoldNumEntity result);

        void onGiftMallLoaded(TaskGoldMallGiftListEntity result);

        void onGiftMallFailed();

        void onLuckGiftLoaded(TaskGoldLuckGiftListEntity result);

        void onCoinNotEnough(TaskCenterCoinNotEnoughResult result);

        void onCoinNotEnoughFailed();

    }

    interface TaskGoldPresenter extends BasePresenter {

        void requestGoldNum();

        void requestGiftMallList();

        void requestLuckGiftList();

        void requestCoinNotEnough();

        void detach();

    }

}
