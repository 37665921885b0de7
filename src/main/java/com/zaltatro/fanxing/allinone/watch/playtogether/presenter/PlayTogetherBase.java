package com.zaltatro.fanxing.allinone.watch.playtogether.presenter;

import android.app.Activity;

/**
 * Shared contracts for the play-together screens. Presenters drive timed refresh, models own data
 * loading and views expose their Activity.
 */
public interface PlayTogetherBase {

    /**
     * In both implementations a refresh interval of zero or less stops timed refresh, and
     * destroy() leaves later calls with no effect.
     */
    interface RefreshablePresenter {

        /**
         * 显示当前Presenter对象的Activity Class
         */
        Class<? extends Activity> getActivityClass();

        /**
         * 刷新
         */
        void refresh();

        /**
         * 设置是否暂停自动刷新
         *
         * @param paused true：暂停自动刷新
         */
        void setPaused(boolean paused);

        /**
         * 是否在加载数据
         */
        boolean isLoading();

        /**
         * 是否还有更多
         */
        boolean hasMore();

        /**
         * 恢复刷新
         */
        void resume();

        /**
         * 暂停刷新
         */
        void pause();

        /**
         * 释放资源
         */
        void destroy();

        /**
         * 设置执行刷新任务时间
         *
         * @param duration 刷新时间
         * @param invoke   是否重新安排刷新任务
         */
        void setRefreshTime(long duration, boolean invoke);

        /** Whether the last load brought nothing to show. */
        boolean isResultEmpty();

        /** Whether the last load brought something to show. */
        default boolean hasNewData() {
            return !isResultEmpty();
        }
    }

    /**
     * Once the model is released, presenters report hasMore as true.
     */
    interface RefreshableModel {

        /**
         * 释放资源
         */
        void release();

        /**
         * 是否在加载数据
         */
        boolean isLoading();

        /**
         * 是否还有更多
         */
        boolean hasMore();
    }

    interface ActivityHolder {
        /**
         * 获取当前Activity
         */
        Activity getActivity();

        default Activity getActivity2() {
            return getActivity();
        }
    }
}
