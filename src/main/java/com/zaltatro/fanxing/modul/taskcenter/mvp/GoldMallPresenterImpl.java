package com.zaltatro.fanxing.modul.taskcenter.mvp;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;
import com.zaltatro.fanxing.modul.taskcenter.gold.TaskGoldContract;
import com.zaltatro.fanxing.modul.taskcenter.gold.TaskGoldPresenterImpl;

/**
 * The gold mall page's presenter: its requests run through the gold task presenter
 * (TaskGoldPresenterImpl), whose answers it hands on to the page.
 */
public class GoldMallPresenterImpl implements GoldMallContract.GoldMallPresenter, TaskGoldContract.TaskGoldView {

    private GoldMallContract.GoldMallView view;
    private final TaskGoldContract.TaskGoldPresenter goldPresenter;

    public GoldMallPresenterImpl(GoldMallContract.GoldMallView view) {
        this.view = view;
        this.goldPresenter = new TaskGoldPresenterImpl(this);
    }

    @Override
    public void loadGoldNum() {
        goldPresenter.requestGoldNum();
    }

    @Override
    public void loadGiftList() {
        goldPresenter.requestGiftMallList();
    }

    @Override
    public void loadLuckGifts() {
        goldPresenter.requestLuckGiftList();
    }

    @Override
    public void refresh() {
        if (view != null) {
            view.refreshGoldInfo();
        }
        loadGiftList();
    }

    @Override
    public void destroy() {
        goldPresenter.detach();
        view = null;
    }

    @Override
    public void onGoldNumLoaded(TaskGoldNumEntity result) {
        if (view != null && result != null) {
            view.showGoldNum(result);
        }
    }

    @Override
    public void onGiftMallLoaded(TaskGoldMallGiftListEntity result) {
        if (view != null) {
            view.showGiftList(result);
        }
    }

    @Override
    public void onGiftMallFailed() {
        if (view != null) {
            view.clearGiftList();
        }
    }

    @Override
    public void onLuckGiftLoaded(TaskGoldLuckGiftListEntity result) {
        if (view != null) {
            view.showLuckGifts(result);
        }
    }

    @Override
    public void onCoinNotEnough(TaskCenterCoinNotEnoughResult result) {
        if (view != null) {
            view.showCoinNotEnough(result);
        }
    }

    @Override
    public void onCoinNotEnoughFailed() {
        if (view != null) {
            view.showNotEnoughToast();
        }
    }
}
