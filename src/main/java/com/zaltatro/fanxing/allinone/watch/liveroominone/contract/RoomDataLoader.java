/*
 * Contract for loading data for a list of room ids, optionally with a list of update times, with
 * results delivered through LoadListener.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import android.content.Context;

import java.util.List;

/**
 * 数据加载
 */

public interface RoomDataLoader {
    void loadRoomIdsWithTime(Context activity, List<Integer> roomIds, List<Long> updateTimes, LoadListener listener);
    void loadRoomIds(Context activity, List<Integer> roomIds, LoadListener listener);

    /**
     * The load methods take a raw LoadListener, so the type of data passed to onSuccess is not
     * checked at compile time. onComplete exists alongside onSuccess and onError for a final
     * callback.
     */
    interface LoadListener<T>{
        void onSuccess(T data);
        void onError(Integer errorCode, String errorMsg);
        void onComplete();
    }
}
