package com.zaltatro.fanxing.modul.taskcenter.mvp;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;

/**
 * Contract between the gold mall page (TaskGoldMallActivity) and its presenter.
 */
public interface GoldMallContract {

    interface GoldMallView extends BaseView<GoldMallPresenter> {

        void refreshGoldInfo();

        void showGoldNum(TaskGoldNumEntity taskGoldNumEntity);

        void showGiftList(TaskGoldMallGiftListEntity taskGoldMallGiftListEntity);

        void clearGiftList();

        void showLuckGifts(TaskGoldLuckGiftListEntity taskGoldLuckGiftListEntity);

        void showCoinNotEnough(TaskCenterCoinNotEnoughResult taskCenterCoinNotEnoughResult);

        void showNotEnoughToast();
    }

    interface GoldMallPresenter extends BasePresenter {

        void loadGoldNum();

        void loadGiftList();

        void loadLuckGifts();

        /** Reloads the gold and the gift list, after an exchange or a draw. */
        void refresh();

        /** The page goes away: nothing more reaches it. */
        void destroy();
    }
}
