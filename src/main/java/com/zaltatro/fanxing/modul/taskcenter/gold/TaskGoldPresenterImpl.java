/*
 * Carries out the gold screen's requests: each method fires a one-shot protocol or API call and
 * hands the parsed response to the view through a small deliver helper. The view reference is the
 * only state; detach clears it. Every helper and failure path checks it for null first, so
 * responses that arrive after detach are dropped instead of reaching a gone screen. Gold number
 * and luck gift failures do nothing. Gift mall and coin-not-enough failures, whether server errors
 * or network errors, both map to the view's single failure callback.
 */
package com.zaltatro.fanxing.modul.taskcenter.gold;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.exchangegift.TaskGoldMallGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.luckgift.TaskGoldLuckGiftListEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskGoldLuckGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskGoldMallGiftListProtocol;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskGoldNumProtocol;
import com.zaltatro.fanxing.modul.taskcenter.api.CoinNotEnoughApi;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;

public class TaskGoldPresenterImpl implements TaskGoldContract.TaskGoldPresenter {

    /**
     * Set once by the constructor and cleared by detach; null means nobody is listening.
     */
    private TaskGoldContract.TaskGoldView view;

    public TaskGoldPresenterImpl(TaskGoldContract.TaskGoldView view){
        this.view = view;
    }

    @Override
    public void requestGoldNum() {
        // A new protocol object and a new callback are made on every call.
        new TaskGoldNumProtocol().request(new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                // The cast relies on the protocol returning a TaskGoldNumEntity; any other type
                // would throw ClassCastException here.
                deliverGoldNum((TaskGoldNumEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    @Override
    public void requestGiftMallList() {
        new TaskGoldMallGiftListProtocol().request(new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                deliverGiftMallList((TaskGoldMallGiftListEntity) response);
            }

            // Server errors and network errors share one view callback, so the view cannot tell
            // them apart.
            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (view != null) {
                    view.onGiftMallFailed();
                }
            }

            @Override
            public void onNetworkError() {
                if (view != null) {
                    view.onGiftMallFailed();
                }
            }
        });
    }

    @Override
    public void requestLuckGiftList() {
        new TaskGoldLuckGiftListProtocol().request(new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                deliverLuckGiftList((TaskGoldLuckGiftListEntity) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    @Override
    public void requestCoinNotEnough() {
        new CoinNotEnoughApi().request(new NetworkCallback() {

            @Override
            public void onSuccess(BaseResponse response) {
                deliverCoinNotEnough((TaskCenterCoinNotEnoughResult) response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (view != null) {
                    view.onCoinNotEnoughFailed();
                }
            }

            @Override
            public void onNetworkError() {
                if (view != null) {
                    view.onCoinNotEnoughFailed();
                }
            }
        });
    }


    /**
     * Call when the view is torn down; requests already in flight still complete, but the null
     * checks discard their results.
     */
    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * Each deliver helper keeps the null check for one result type in one place, so the callback
     * bodies stay one line.
     */
    private void deliverGoldNum(TaskGoldNumEntity result) {
        if (view != null) {
            view.onGoldNumLoaded(result);
        }
    }

    private void deliverGiftMallList(TaskGoldMallGiftListEntity result) {
        if (view != null) {
            view.onGiftMallLoaded(result);
        }
    }

    private void deliverLuckGiftList(TaskGoldLuckGiftListEntity result) {
        if (view != null) {
            view.onLuckGiftLoaded(result);
        }
    }

    private void deliverCoinNotEnough(TaskCenterCoinNotEnoughResult result) {
        if (view != null) {
            view.onCoinNotEnough(result);
        }
    }


}
