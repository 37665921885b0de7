/*
 * Defines the two sides of the short video list screen. View2 renders lists, load errors, operate
 * entries and network errors. Presenter loads pages, reports whether a load is running and fetches
 * operate data. The presenter is handed to its view through setPresenter.
 */
package com.zaltatro.fanxing.shortvideo.feed;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.frame.FrameTag;
import com.zaltatro.fanxing.allinone.common.frame.BaseView;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.shortvideo.entity.ShortVideoOperateEntity;

import java.util.List;

public interface ShortVideoListContract {
    interface View2 extends BaseView<FrameTag> {
        Activity getActivity();
        /**
         * The list may mix several BaseEntity kinds in one page, since the presenter fills it with
         * both video and operate entries.
         */
        void showList(boolean hasNext, List<BaseEntity> list, PagingDelegate.PagingRequest request, int videoCount, boolean isCache, long updateTime);
        void showLoadError(boolean isCache, Integer code, String errMsg);
        void showOperate(ShortVideoOperateEntity entity);
        void onNetworkError();
    }

    interface Presenter extends FrameTag {
        void loadList(boolean isShowLoading, String unionId, String videoId, PagingDelegate.PagingRequest request);
        boolean isLoading();
        void operate(String unionId, String videoId);
        int getRequestInterval();
        void onStart();
        void onStop();
    }
}
