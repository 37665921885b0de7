/*
 * Loads pages of dynamics items for a full-screen list and picks one request strategy per numeric
 * source code taken from FullScreenActivityParams. Each refresh() call first sets or keeps the
 * page counter. It then builds a paging cursor from the last element of the caller's items list
 * and runs the PageRequest registered for state.source. Every strategy reports to the single
 * responseCallback. That callback advances the page, filters duplicates when loading more, fills
 * in star info, and hands the batch to ListCallback. This class only reads the items list, so the
 * caller must append the loaded items for the cursor and the duplicate check to move forward.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams;
import com.zaltatro.allinone.watch.dynamic.helper.RequestTypeConverter;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.LikeTimeProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.NewestProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.ShowTypeProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.VideoTypeProtocol;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DynamicListLoader {
    /**
     * 不同入口的差异化请求策略。
     */
    private interface PageRequest {
        /**
         * Implementations read the ListState fields they need and forward cb unchanged to their
         * protocol, so every result lands in responseCallback.
         */
        void request(ListState state, RequestCallback cb);
    }
    /**
     * Mutable state shared by refresh, updateCursor, the response callback and every strategy. Its
     * fields are set once from params and then updated on each load.
     */
    private final ListState state = new ListState();
    /**
     * Maps a source code to its strategy, and several codes may share one instance. Codes with no
     * entry fall back to NoOpRequest.
     */
    private SparseArray<PageRequest> requestHandlers;
    /**
     * Owned by the caller and only read here: for the cursor, for the set of existing ids, and for
     * the fallback star id in applyParams.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items;
    private final ListCallback listener;

    private final RequestCallback<DynamicsDetailEntity> responseCallback = new RequestCallback<DynamicsDetailEntity>() {
        @Override
        public void onSuccess(DynamicsDetailEntity resp) {
            handleResponse(resp);
        }

        public void handleResponse(DynamicsDetailEntity result) {
            // A missing result or list is reported as onLoaded(null, refreshing). The page is not
            // advanced, so the next load asks for the same page again.
            if (result == null || result.list == null) {
                if (listener != null) {
                    listener.onLoaded(null, state.refreshing);
                }
                return;
            }
            // page counts successful loads, and strategies request page + 1. For example, refresh
            // sets page to 0 and asks for page 1; on success page becomes 1, and the next
            // load-more asks for page 2.
            state.page++;
            // On a refresh the batch passes through unfiltered. This skips both the id check and
            // the contentType and showStatus filters in removeDuplicates.
            if (!state.refreshing) {
                removeDuplicates(result.list);
            }
            // Only items without their own valid star info take the response's star info
            for (final DynamicsDetailEntity.DynamicsItem item2 : result.list) {
                if (item2 != null) {
                    // An item keeps its own starInfo only when that info is present with a nonzero
                    // kugouId. Otherwise it takes the response-level starInfo, which may itself be
                    // null.
                    if (item2.starInfo == null || item2.starInfo.kugouId == 0) {
                        item2.starInfo = result.starInfo;
                    }
                    // For star sources, the follow flag from the response overrides each item's
                    // own flag whenever the response carries star info.
                    if (isStarSource() && result.starInfo != null) {
                        item2.followed = result.starInfo.followed;
                    }
                }
            }
            if (listener != null) {
                listener.onLoaded(result.list, state.refreshing);
            }
        }

        @Override
        public void onFail(Integer code, String message) {
            if (listener != null) {
                // Server failures pass the message through, while network errors pass an empty
                // string.
                listener.onError(message);
            }
        }

        @Override
        public void onNetworkError() {
            if (listener != null) {
                listener.onError("");
            }
        }
    };

    /**
     * No request is sent here; the first load happens only when refresh is called.
     */
    public DynamicListLoader(List<DynamicsDetailEntity.DynamicsItem> items,
                             FullScreenActivityParams params,
                             ListCallback callback) {
        this.items = items;
        this.listener = callback;
        applyParams(items, params);
        registerHandlers();
    }

    private void applyParams(List<DynamicsDetailEntity.DynamicsItem> items, FullScreenActivityParams params) {
        // Null params are replaced by a fresh instance, so every state field takes that instance's
        // default values.
        if (params == null) {
            params = new FullScreenActivityParams();
        }
        state.refreshing = false;
        state.source = params.getSource();
        state.videoType = params.getVideoType();
        state.highLightFilter = params.getHighLightFilter();
        state.page = params.getPage();
        state.starKugouId = params.getStarKugouId();
        // Falls back to the star id of the first existing item when params give no positive id. If
        // there is none, it stays as given.
        if (state.starKugouId <= 0L && !CollectionUtils.isEmpty(items)
                && items.get(0) != null
                && items.get(0).starInfo != null) {
            state.starKugouId = items.get(0).starInfo.kugouId;
        }
        state.topicContent = params.getTopicContent();
        state.filterType = params.getFilterType();
        state.showType = params.getShowType();
        state.status = params.getStatus();
    }

    private boolean isStarSource() {
        final int src = state.source;
        // Sources for which the response's starInfo.followed overrides each item's followed flag.
        return src == 4 || src == 9 || src == 13 || src == 14;
    }

    /**
     * Removes entries from newItems in place: nulls, ids already present in this.items, items with
     * contentType 3 but no shortVideoEntity, and items with showStatus 5.
     */
    private void removeDuplicates(List<DynamicsDetailEntity.DynamicsItem> newItems) {
        final HashSet<String> existIds = new HashSet<>();
        for (final DynamicsDetailEntity.DynamicsItem item : this.items) {
            if (item != null) {
                existIds.add(item.id);
            }
        }
        final Iterator<DynamicsDetailEntity.DynamicsItem> iterator = newItems.iterator();
        while (iterator.hasNext()) {
            final DynamicsDetailEntity.DynamicsItem newItem = iterator.next();
            if (newItem == null || existIds.contains(newItem.id) ||
                    (newItem.contentType == 3 && newItem.shortVideoEntity == null) ||
                    newItem.showStatus == 5) {
                iterator.remove();
            }
        }
    }

    // Paging cursor taken from the last loaded item
    private void updateCursor() {
        String lastId;
        long lastTime;
        long heat;
        long likeTime;
        // Refreshing, an empty or null list, or a null last element all reset the cursor to id "0"
        // with zero time, heat and likeTime.
        if (!state.refreshing && this.items != null && this.items.size() > 0) {
            final DynamicsDetailEntity.DynamicsItem lastItem = this.items.get(this.items.size() - 1);
            if (lastItem != null) {
                // When the last item is attached to another dynamic, the cursor uses the attached
                // id and time with heat 0, but still takes likeTime from the item itself.
                if (TextUtils.isEmpty(lastItem.attachedDynamicId)) {
                    lastId = lastItem.id;
                    lastTime = lastItem.addTime;
                    heat = lastItem.heat;
                    likeTime = lastItem.likeTime;
                } else {
                    lastId = lastItem.attachedDynamicId;
                    lastTime = lastItem.attachedDynamicTime;
                    heat = 0L;
                    likeTime = lastItem.likeTime;
                }
            } else {
                lastId = "0";
                lastTime = 0L;
                heat = 0L;
                likeTime = 0L;
            }
        } else {
            lastId = "0";
            lastTime = 0L;
            heat = 0L;
            likeTime = 0L;
        }
        state.lastId = lastId;
        state.lastTime = lastTime;
        state.heat = heat;
        state.likeTime = likeTime;
    }

    /**
     * With true, the page is reset to 0 and the cursor to its start. With false, the next page
     * after the last loaded item is fetched. For an unregistered source no request is sent and the
     * listener is never called.
     */
    public void refresh(boolean refresh) {
        state.refreshing = refresh;
        if (refresh) {
            state.page = 0;
        }
        this.updateCursor();
        this.getHandler(state.source).request(state, responseCallback);
    }

    private void registerHandlers() {
        // Each line maps one strategy to one or more source codes. A code registered again later
        // replaces the earlier mapping.
        registerHandler(new SourceRequest(), 1, 2, 6, 7);
        registerHandler(new VideoTypeRequest(), 8);
        registerHandler(new FollowFullScreenRequest(), 3);
        registerHandler(new RoomFullScreenRequest(), 4, 13, 14);
        registerHandler(new HighListRequest(), 5);
        registerHandler(new FollowRequest(), 9, 10);
        registerHandler(new NewestRequest(), 11);
        registerHandler(new ShowTypeRequest(), 12);
        registerHandler(new LikeTimeRequest(), 15, 16);
        registerHandler(new StarPageRequest(), 17);
        registerHandler(new StarPageRequest(), 19);
        registerHandler(new StatusPageRequest(), 20);
        registerHandler(new StatusPageRequest(), 18);
    }

    private PageRequest getHandler(int src) {
        PageRequest handler = null;
        if (requestHandlers != null) {
            handler = requestHandlers.get(src);
        }
        if (handler == null) {
            handler = new NoOpRequest();
        }
        return handler;
    }

    private void registerHandler(PageRequest handler, int... srcs) {
        // Null or empty code lists register nothing. The SparseArray is created on first use, so
        // getHandler checks for null.
        if (srcs == null || srcs.length == 0) {
            return;
        }
        if (requestHandlers == null) {
            requestHandlers = new SparseArray<>();
        }
        for (final int src : srcs) {
            requestHandlers.put(src, handler);
        }
    }

    public interface ListCallback {
        void onLoaded(List<DynamicsDetailEntity.DynamicsItem> loadedItems, boolean refreshing);

        void onError(String message);
    }

    private static final class ListState {
        /**
         * Distinguishes a first-page load from load-more. It drives the cursor reset and the
         * filtering choice and is echoed back through onLoaded.
         */
        boolean refreshing;
        /**
         * Cursor fields filled by updateCursor from the last loaded item. Each strategy sends only
         * the fields it needs.
         */
        public long lastTime;
        public String lastId;
        public long heat;
        public long likeTime;
        public long starKugouId;
        public int page;
        public int source;
        public int videoType;
        public int highLightFilter;

        private int showType;
        private int filterType;
        private int status;
        private String topicContent;
    }

    private static final class NoOpRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
        }
    }

    private static final class SourceRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            // The source code is converted to the entrance type that the protocol expects, and
            // paging is by page number.
            final int entranceType = RequestTypeConverter.convert(state.source);
            new DynamicVideoProtocol().request(state.page + 1, entranceType, cb);
        }
    }

    private static final class FollowFullScreenRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            final String id = state.lastId;
            final long time = state.lastTime;
            HttpClientFactory.newRequest().url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/followListFullScreen")
                    .configKey(ApiPaths.FOLLOW_LIST_FULL_SCREEN)
                    .param("lastAddTime", (time > 0L) ? String.valueOf(time) : "")
                    .param("lastId", id)
                    .param("kugouId", UserSession.getKugouId())
                    .param("token", UserSession.getToken())
                    .get()
                    .execute(cb);
        }
    }

    private static final class RoomFullScreenRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            final String id = state.lastId;
            final long time = state.lastTime;
            HttpClientFactory.newRequest().url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/listInRoomFullScreen")
                    .configKey(ApiPaths.LIST_IN_ROOM_FULL_SCREEN)
                    .param("lastTime", (time > 0L) ? String.valueOf(time) : "")
                    .param("starKugouId", state.starKugouId)
                    .param("lastId", id)
                    .get()
                    .execute(cb);
        }
    }

    private static final class HighListRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            HttpClientFactory.newRequest().url("https://fx1.service.zaltatro.com/platform_business_service/star_dynamic/v3/highListInRoom")
                    .configKey(ApiPaths.HIGH_LIST_IN_ROOM)
                    .param("page", state.page + 1)
                    .param("starKugouId", state.starKugouId)
                    .get()
                    .execute(cb);
        }
    }

    private static final class FollowRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            new FollowProtocol(AppFacade.getApplication())
                    .request(state.page + 1 == 1, state.starKugouId, state.page + 1, true, true, cb);
        }
    }

    private static final class NewestRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            new NewestProtocol(AppFacade.getApplication())
                    .request(state.page + 1 == 1, 1 + state.page, state.starKugouId, state.highLightFilter, true, cb);
        }
    }

    private static final class ShowTypeRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            // When filterType is 1 the sort cursor is the last item's time; for any other value it
            // is its heat.
            final long sortParam = (state.filterType == 1) ? state.lastTime : state.heat;
            ShowTypeProtocol.request(state.topicContent, state.showType, state.filterType, state.page + 1, state.lastId, sortParam, true, cb, true);
        }
    }

    private static final class LikeTimeRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            // Pages only by the lastId and likeTime cursor, with no page number.
            LikeTimeProtocol.requestLikeList(state.starKugouId, state.lastId, state.likeTime, cb);
        }
    }

    private static final class VideoTypeRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            final long kugouId = state.starKugouId;
            final int videoType = state.videoType;
            // Sends no paging values, so every call issues the same request.
            new VideoTypeProtocol().request(kugouId, videoType, cb);
        }
    }

    private static final class StarPageRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            DynamicVideoProtocol2.fetchVideoList(state.starKugouId, state.page + 1, cb);
        }
    }

    private static final class StatusPageRequest implements PageRequest {
        @Override
        public void request(ListState state, RequestCallback cb) {
            // Like StarPageRequest, but also filtered by the status taken from params.
            DynamicVideoProtocol2.fetchVideoListByStatus(state.starKugouId, state.status, state.page + 1, cb);
        }
    }
}
