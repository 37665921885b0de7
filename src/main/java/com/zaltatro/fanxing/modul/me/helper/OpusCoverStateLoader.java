/*
 * Fetches cover states for the opus items currently on screen and keeps them in a map keyed by
 * short video id. refreshVisibleCovers takes up to pageSize entities from the adapter, starting at
 * the first visible grid position, and hands them to loadCoverStates, which sends one request.
 * Each successful reply is merged into the map, and then the whole accumulated map goes to the
 * listener. The map grows across calls until clear() empties it and drops the listener.
 */
package com.zaltatro.fanxing.modul.me.helper;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.modul.me.entity.VideoCoverStateEntity;
import com.zaltatro.fanxing.shortvideo.opus.adapter.OpusAdapter;
import com.zaltatro.fanxing.shortvideo.opus.entity.OpusInfoEntity;
import com.zaltatro.fanxing.shortvideo.opus.protocol.OpusCoverRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取封面状态
 */
public class OpusCoverStateLoader {
    /**
     * Receives the accumulated map after each successful reply. After clear() it is null, so
     * replies are still cached but nobody is notified.
     */
    private CoverStateListener listener;
    private OpusCoverRequest opusRequest;
    /**
     * Maximum number of items sent per refresh, counted from the first visible position.
     */
    private final int pageSize = 20;
    // 状态数据缓存
    private HashMap<String, VideoCoverStateEntity> coverStates  = new HashMap<>();

    public void setListener(CoverStateListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides the request's cancel hook to report the given activity's class; a null activity
     * makes it return null.
     */
    public OpusCoverStateLoader(final Activity activity) {
        opusRequest = new OpusCoverRequest(activity) {
            @Override
            public Class<? extends Activity> cancelWhenActivityDestroy() {
                if (activity != null){
                    return activity.getClass();
                }
                return null;
            }
        };
    }

    /**
     * 获取封面状态
     */
    public void refreshVisibleCovers(OpusAdapter source, GridLayoutManager layoutManager) {
        // Only items inside the visible window are requested; states already cached for other
        // items stay in the map.
        List<OpusInfoEntity> list = collectVisibleOpus(source, layoutManager);
        loadCoverStates(list);
    }

    /**
     * 搜集并过滤可见数据
     */
    private List<OpusInfoEntity> collectVisibleOpus(OpusAdapter source, GridLayoutManager layoutManager) {
        List<OpusInfoEntity> infoList = new ArrayList<>();
        // A null adapter or layout manager gives an empty list, which is still passed on to the
        // request.
        if (null == source || null == layoutManager){
            return infoList;
        }

        // Any exception while reading positions or entities is swallowed, and whatever was
        // collected so far is returned.
        try {
            int start = layoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out, so clamp to 0 and start from the top.
            if (start < 0) {
                start = 0;
            }
            // 从第一个可见项起取一页数据
            int end = start + pageSize - 1;
            List<OpusInfoEntity> list = source.getEntities();
            if (list != null) {
                int totalSize = list.size();
                // Example: start 15 with 28 items gives end 34, which is cut to 27, so 13 items
                // are taken. With an empty list end becomes -1 and the start <= end check skips
                // the loop.
                end = end >= totalSize ? totalSize - 1 : end;
                if (start >= 0 && end >= 0 && start <= end) {
                    for (int i = start; i <= end; i++) {
                        if (i >= 0 && i < totalSize) {
                            OpusInfoEntity entity = list.get(i);
                            // Null entries are dropped, so the result can hold fewer items than
                            // the window size.
                            if (entity != null) {
                                infoList.add(entity);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        return infoList;

    }

    /**
     * 动态加载作品封面状态
     */
    public void loadCoverStates(List<OpusInfoEntity> infoList) {
        if (null != opusRequest) {
            opusRequest.requestCoverStates(infoList, new NetworkCallbacks.ListCallback<VideoCoverStateEntity>() {
                @Override
                public void onSuccess(List<VideoCoverStateEntity> list) {
                    // Entries without a short video id are skipped, and a later entry with the
                    // same id replaces the earlier one.
                    if (list != null && list.size() > 0) {
                        for (VideoCoverStateEntity entity : list) {
                            if (coverStates != null && !TextUtils.isEmpty(entity.getShortVideoId())) {
                                coverStates.put(entity.getShortVideoId(), entity);
                            }
                        }
                    }
                    // The listener is called even for an empty reply, and then gets the map
                    // unchanged.
                    if (listener != null) {
                        listener.onCoverStatesLoaded(coverStates);
                    }
                }

                // Failures and network errors leave the cache untouched and do not notify the
                // listener.
                @Override
                public void onFail(Integer integer, String s) {
                }

                @Override
                public void onNetworkError() {

                }
            });
        }
    }

    /**
     * 清理
     */
    public void clear() {
        if (null != coverStates) {
            coverStates.clear();
        }
        listener = null;
    }

    /**
     * 视频封面状态
     */
    public interface CoverStateListener {
        /**
         * Receives the live cache map itself, so later replies change the map the listener already
         * holds.
         */
        void onCoverStatesLoaded(HashMap<String, VideoCoverStateEntity> coverStates);
    }

}
