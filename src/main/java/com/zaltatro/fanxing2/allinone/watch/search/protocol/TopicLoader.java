/*
 * Two static loaders, each sending one GET bound to the given page class and reporting to a
 * listener. Hot topics pass straight through a list callback, and any failure, server or network,
 * becomes the same onFail. The vertical-room loader asks for the first page of a category, reading
 * the list under "list" and the more-flag under "hasNextPage". It stores the flag in an onSuccess
 * overload before calling the base onSuccess, so the flag is already set if that call leads to
 * onListLoaded, which reports both.
 */
package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;

import java.util.List;

/**
 * The search page's hint lists: the hot topics, and the rooms of a vertical-screen category (one
 * page, and whether more follow). Each request ends with the page class that sent it.
 */
public class TopicLoader {

    public interface TopicListener {
        void onSuccess(List<TopicItemEntity> list);

        void onFail();
    }

    public interface VerticalRoomListener {
        void onSuccess(List<CategoryAnchorInfo> anchors, boolean hasMore);

        void onFail();
    }

    /**
     * The listener must be non-null: each outcome calls it directly.
     */
    public static void loadTopics(Class<?> pageClass, final TopicListener listener) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/hotTopics")
                .get()
                .bindActivity(pageClass)
                .execute(new ListCallback<TopicItemEntity>() {
                    @Override
                    public void onListLoaded(List<TopicItemEntity> list) {
                        listener.onSuccess(list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        listener.onFail();
                    }

                    @Override
                    public void onNetworkError() {
                        listener.onFail();
                    }
                });
    }

    /**
     * Always asks for page 1, so only the first page is loaded here; hasMore tells the caller
     * whether more exist.
     */
    public static void loadVerticalRooms(Class<?> pageClass, int cId, final VerticalRoomListener listener) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/category/rooms")
                .get()
                .bindActivity(pageClass)
                .param("cId", cId)
                .param("page", 1)
                .execute(new ListCallback<CategoryAnchorInfo>("hasNextPage", "list") {
                    // Each call builds a fresh anonymous callback, so concurrent loads do not
                    // share this flag; it stays false if neither onSuccess overload runs.
                    private boolean hasMore;

                    // The base class offers a boolean and an int overload; both are overridden so
                    // the flag is caught whichever one runs.
                    @Override
                    public void onSuccess(boolean hasNext, List<CategoryAnchorInfo> list) {
                        hasMore = hasNext;
                        super.onSuccess(hasNext, list);
                    }

                    @Override
                    public void onSuccess(int hasNext, List<CategoryAnchorInfo> list) {
                        // In the int form only 1 means more; 0, 2 or any other value means no
                        // more.
                        hasMore = hasNext == 1;
                        super.onSuccess(hasNext, list);
                    }

                    @Override
                    public void onListLoaded(List<CategoryAnchorInfo> list) {
                        listener.onSuccess(list, hasMore);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        listener.onFail();
                    }

                    @Override
                    public void onNetworkError() {
                        listener.onFail();
                    }
                });
    }
}
