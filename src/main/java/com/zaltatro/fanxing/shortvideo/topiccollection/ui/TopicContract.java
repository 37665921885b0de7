/*
 * Declares the interfaces the topic collection page is split into: page refresh and placeholder, a
 * detail view fed a TopicDetailListEntity, and a list view with content, empty and error states.
 * It also declares a background-music panel view with loading, a pop layer view with a status, and
 * PlayerNavigator for opening the player. Views that attach to a root extend IAttachableView and
 * the others extend IView. TopicCollectionPresenterImpl implements PlayerNavigator.
 */
package com.zaltatro.fanxing.shortvideo.topiccollection.ui;

import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.song.mvp.IView;
import com.zaltatro.fanxing.shortvideo.song.mvp.IAttachableView;
import com.zaltatro.fanxing.shortvideo.topiccollection.entity.TopicDetailListEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 话题合辑页面的接口类
 *
 */
public interface TopicContract {
    /**
     * 话题合辑页面的视图层
     */
    interface TopicStateView extends IView {
        /**
         * 显示刷新
         */
        void showRefresh();

        /**
         * 隐藏刷新
         */
        void hideRefresh();

        /**
         * 显示占位
         */
        void showPlaceholder();
    }

    /**
     * 话题合辑页面的详情内容接口
     */
    interface TopicDetailView extends IAttachableView {
        /**
         * 显示详情
         */
        void showDetail(TopicDetailListEntity entity);

        /**
         * 显示详情的加载中
         */
        void showDetailLoading(boolean loading);
    }

    /**
     * 话题合辑页面的列表内容接口
     */
    interface TopicListView extends IView {
        /**
         * 获取列表view
         */
        View getContentView();

        /**
         * 显示内容
         */
        void showContent();

        /**
         * 隐藏内容
         */
        void hideContent();

        /**
         * 显示空view
         */
        void showEmpty();

        /**
         * 显示错误view
         */
        void showError();

        /**
         * 显示网络错误view
         */
        void showNetworkError();
    }

    /**
     * 话题合辑页面的背景音乐控制接口
     */
    interface TopicView extends IAttachableView {
        /**
         * 显示面板pop
         *
         * @param isCloseIconVisible boolean
         */
        void showPanel(boolean isCloseIconVisible);

        /**
         * 设置面板是否可见
         *
         * @param panelVisible boolean
         */
        void setPanelVisible(boolean panelVisible);

        /**
         * 显示加载进度条
         */
        void showLoading();

        /**
         * 隐藏加载进度条
         */
        void hideLoading();
    }

    /**
     * 弹出话题合辑页面的接口
     */
    interface IPopLayerView extends IAttachableView {
        /**
         * SOURCE retention drops this annotation at compile time. It only marks getLayerStatus's
         * int as one of the constants below, for source-level checks.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface Status {
            /**
             * DEFAULT is 0 and WITH_TITLE is 1; any new status needs its own distinct int here.
             */
            int DEFAULT = 0;
            int WITH_TITLE = 1;
        }

        /**
         * 获取该层的状态
         *
         * @return {@link IPopLayerView.Status}
         */
        @TopicContract.IPopLayerView.Status
        int getLayerStatus();

        /**
         * 显示弹出layer
         */
        void showPopLayer(TopicDetailListEntity entity);

        /**
         * 设置弹出layer的显示
         *
         * @param popLayerVisible boolean
         */
        void setPopLayerVisible(boolean popLayerVisible);

        /**
         * 设置弹出layer的是否能交互
         *
         * @param popLayerEnabled boolean
         */
        void setPopLayerEnabled(boolean popLayerEnabled);
    }

    /**
     * 播放器的跳转接口
     */
    interface PlayerNavigator extends IView {
        /**
         * 跳转播放器
         *
         * @param opusInfoList 作品列表
         * @param position     当前位置
         * @param pageIndex    页码
         */
        void openPlayer(ArrayList<OpusInfo> opusInfoList, int position, int pageIndex);
    }
}
