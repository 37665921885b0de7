/*
 * Declares the contract between the play-together list view and its presenter. The presenter
 * exposes the tab list, the song square, the sing-mode flag and refresh and load-more actions,
 * while the view applies whole-list, single-item, range and empty-state updates.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.contract;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.frame.BasePresenter;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.RewardUpdateEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.InteractStatusEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity;
import com.zaltatro.fanxing.allinone.watch.songsquare.entity.SongSquareModel;

import java.util.List;

public interface PlayTogetherContract2 {


    /**
     * Besides the list updates, the view hands out an Activity through getActivity4 and reports
     * its loading state through isLoading.
     */
    interface PlayTogetherView extends BaseView<PlayTogetherPresenter> {
        /**
         * 整体刷新
         */
        void setItems(List<PtTabListUiEntity> list, InteractStatusEntity bottomEntity);

        /**
         * item添加到ui
         */
        void addItem(InteractStatusEntity bottomEntity);

        /**
         * 更新单个item
         */
        void updateItem(int position, PtTabListUiEntity tabListUiEntity);

        /**
         * 清空item
         */
        void clearList();

        /**
         * 更新 range
         */
        void updateRange(int start, int itemCount);

        /**
         * 从ui删除列表中的item
         */
        void removeItem(InteractStatusEntity bottomEntity);

        /**
         * 删除一个范围
         */
        void removeRange(int start, int count);

        /**
         * 列表为空的时候显示
         */
        void showEmpty();

        /**
         * 列表显示的时候隐藏
         */
        void hideEmpty();

        Activity getActivity4();

        boolean isLoading();
    }


    interface PlayTogetherPresenter extends BasePresenter {

        List<PtTabListUiEntity> getTabList();

        /**
         * 更新视图状态
         */
        void updateState(boolean listEmpty, boolean bottomLine);

        /**
         * 更新礼物信息
         */
        void updateReward(RewardUpdateEntity updateEntity, boolean isInitiative);

        void refresh();

        void loadMore();

        boolean isSingMode();

        void setListener(BasePageDelegate.ListRequest listRequest);

        SongSquareModel getSongSquare();

    }

}
