/*
 * Looks up the model's source type, requests the following page with the matching request class,
 * and on success records the new page index and whether more pages exist before handing the videos
 * to the ListCallback. Failures go to callback.onError without touching the model, and any other
 * source ends the list at once through onFinish. The PlaylistModel is shared state: load reads its
 * page index, kugou id and topic code, and onPage writes back to it.
 */
package com.zaltatro.fanxing.shortvideo.player.mvp.loader;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.entity.UserShortVideoListEntity;
import com.zaltatro.fanxing.shortvideo.entity.OpusListEntity;
import com.zaltatro.fanxing.shortvideo.opus.request.FxShortVideoListRequest;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlaylistModel;
import com.zaltatro.fanxing.shortvideo.player.presenter.ShortVideoPresenter;
import com.zaltatro.fanxing.shortvideo.topic.request.TopicDetailVideosProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the next page of the list a player page was opened from, with the request of the page that
 * lists it: a star's short video tab (list source 3) or a topic (list source 5). Other lists have
 * no next page here.
 */
public class ListLoader {
    private static final int SOURCE_USER_VIDEOS = 3;
    private static final int SOURCE_TOPIC = 5;

    private final PlaylistModel model;

    public ListLoader(PlaylistModel model) {
        this.model = model;
    }

    public void load(Context context, final ShortVideoPresenter.ListCallback callback) {
        // Asks for the page after the last one loaded, so with pageIndex 2 the request is for page
        // 3. The index only moves in onPage after a reply succeeds, so a failed load asks again
        // for the same page.
        final int page = model.getPageIndex() + 1;
        switch (model.getSourceType()) {
            case SOURCE_USER_VIDEOS:
                // The second argument is true when the star whose videos are listed is the
                // signed-in user, that is, when the kugou ids match.
                new FxShortVideoListRequest(context).requestFxShortVideoList(model.getKugouId(),
                        model.getKugouId() == UserSession.getKugouId(), page, 0,
                        new NetworkCallback<UserShortVideoListEntity>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                UserShortVideoListEntity result = (UserShortVideoListEntity) response;
                                List<OpusInfo> list = new ArrayList<>();
                                // A reply without a list still counts as a page: an empty list is
                                // passed on, and the page index and hasMore are still updated.
                                if (result.list != null) {
                                    list.addAll(result.list);
                                }
                                onPage(page, result.hasNext, list, callback);
                            }

                            @Override
                            public void onFail(Integer errorCode, String errorMessage) {
                                // Leaves the page index and hasMore unchanged; a network error
                                // reports both the code and the message as null.
                                callback.onError(errorCode, errorMessage);
                            }

                            @Override
                            public void onNetworkError() {
                                callback.onError(null, null);
                            }
                        });
                break;
            case SOURCE_TOPIC:
                new TopicDetailVideosProtocol(context).fetchDetailVideos(model.getTopicCode(), page,
                        new NetworkCallback<OpusListEntity>() {
                            @Override
                            public void onSuccess(BaseEntity entity) {
                                OpusListEntity result = (OpusListEntity) entity;
                                List<OpusInfo> list = new ArrayList<>();
                                if (result.getList() != null) {
                                    list.addAll(result.getList());
                                }
                                onPage(page, result.isHasNext(), list, callback);
                            }

                            @Override
                            public void onFail(Integer errorCode, String errorMessage) {
                                callback.onError(errorCode, errorMessage);
                            }

                            @Override
                            public void onNetworkError() {
                                callback.onError(null, null);
                            }
                        });
                break;
            // No request exists for this source, so hasMore turns false and the callback gets
            // onFinish instead of a list.
            default:
                model.setHasMore(false);
                callback.onFinish();
                break;
        }
    }

    /**
     * The model is updated before the callback, so a callback that loads again at once asks for
     * the page after this one.
     */
    private void onPage(int page, boolean hasNext, List<OpusInfo> list, ShortVideoPresenter.ListCallback callback) {
        model.setPageIndex(page);
        model.setHasMore(hasNext);
        callback.onSuccess(list);
    }
}
