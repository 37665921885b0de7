/*
 * Static loaders for the search tabs' extra content; each issues at most one GET through the
 * default client and reports through a small callback. Three of them read a ret/data envelope: ret
 * 0 with a body counts as success, and anything else, a transport failure included, ends in
 * onFailed. The song loader joins room ids into one comma list and re-indexes the answer by room
 * id, while the banner loader forwards the typed outcomes of a network callback. None holds state,
 * and every callback may be null.
 */
package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomSongEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the search tabs show besides the results: the rooms and topics recommended when a search
 * finds nothing, the songs the recommended rooms sing now, and the keyword's banner. Lists come as
 * {"ret":0,"data":[...]}.
 */
public class SearchRecommendApi {

    /**
     * Receives the room-song lookup; onFailed also covers an id list with nothing usable, before
     * any request is made.
     */
    public interface MusicCallback {
        /** The songs by room id. */
        void onLoaded(Map<Integer, ISong> songs);

        void onFailed();
    }

    /**
     * Receives the rooms recommended for an empty result; the list may be null when the server
     * sends ret 0 without data.
     */
    public interface RecommendCallback {
        void onLoaded(List<CategoryAnchorInfo> rooms);

        void onFailed();
    }

    /**
     * Same contract as RecommendCallback, for topics: a ret-0 answer without data reaches onLoaded
     * as null.
     */
    public interface TopicCallback {
        void onLoaded(List<TopicItemEntity> topics);

        void onFailed();
    }

    /** What the given rooms sing or play now (the same service as the home list's song names). */
    public static void loadRoomSongs(Context context, List<Long> roomIds, final MusicCallback callback) {
        // Ids are joined with commas, skipping null and non-positive ones; for example [12, null,
        // 0, 7] gives "12,7".
        StringBuilder ids = new StringBuilder();
        if (roomIds != null) {
            for (Long id : roomIds) {
                if (id != null && id > 0) {
                    // The comma is added only when something is already in the builder, so the
                    // list has no leading or trailing comma.
                    ids.append(ids.length() > 0 ? "," : "").append(id);
                }
            }
        }
        // With no usable id the request is skipped and onFailed is called at once, on the calling
        // thread.
        if (ids.length() == 0) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/room/songNames")
                .param("roomIds", ids.toString())
                .execute(new NetCallback<PhpRetEntity<List<RoomSongEntity>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<RoomSongEntity>>> response) {
                        // Without a callback there is no one to tell, so the response is not read.
                        if (callback == null) {
                            return;
                        }
                        // Unlike the other loaders this one also fails on a null data list, since
                        // the loop below walks it.
                        if (response == null || response.body == null || response.body.ret != 0 || response.body.data == null) {
                            callback.onFailed();
                            return;
                        }
                        // Keys are the int room ids of the entries, although the request took Long
                        // ids; entries with room id 0 or less are skipped, and a later entry for
                        // the same room replaces the earlier one.
                        Map<Integer, ISong> songs = new HashMap<>();
                        for (RoomSongEntity song : response.body.data) {
                            if (song != null && song.getRoomId() > 0) {
                                songs.put(song.getRoomId(), song);
                            }
                        }
                        // An answer with no usable entries still counts as loaded, with an empty
                        // map.
                        callback.onLoaded(songs);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<RoomSongEntity>>> response) {
                        // Transport failures carry no detail through to the caller.
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /** The rooms recommended on an empty result of the tab of the given type (4004 stars, 4005 music). */
    public static void loadRecommendRooms(int type, final RecommendCallback callback) {
        // The type goes out as a query parameter unchecked, so any int reaches the server.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/search/recommendRooms")
                .param("type", type)
                .execute(new NetCallback<PhpRetEntity<List<CategoryAnchorInfo>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<CategoryAnchorInfo>>> response) {
                        if (callback == null) {
                            return;
                        }
                        // Success needs only a body with ret 0; data is passed on as it is, null
                        // included.
                        if (response == null || response.body == null || response.body.ret != 0) {
                            callback.onFailed();
                            return;
                        }
                        callback.onLoaded(response.body.data);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<CategoryAnchorInfo>>> response) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /** The topics recommended on an empty topic result. */
    public static void loadRecommendTopics(Context context, final TopicCallback callback) {
        // Sends no parameters, so every call asks for the same list.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/mfx-shortvideo/topic/recommend")
                .execute(new NetCallback<PhpRetEntity<List<TopicItemEntity>>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<List<TopicItemEntity>>> response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null || response.body == null || response.body.ret != 0) {
                            callback.onFailed();
                            return;
                        }
                        callback.onLoaded(response.body.data);
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<List<TopicItemEntity>>> response) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /** The banner of a searched keyword; the callback gets the parsed SearchBannerEntity. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadBanner(String keyword, final RequestCallback callback) {
        // An empty or null keyword returns without a request and without calling the callback, so
        // the caller gets no answer at all.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // NetworkCallback delivers the parsed SearchBannerEntity rather than the envelope, so
        // there is no ret check here; its three outcomes map one to one onto the caller's
        // callback.
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/search/banner")
                .param("keyword", keyword)
                .execute(new NetworkCallback<SearchBannerEntity>() {
                    @Override
                    public void onSuccess(SearchBannerEntity data) {
                        // The raw RequestCallback takes the entity unchecked, so the caller must
                        // read it as SearchBannerEntity.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
