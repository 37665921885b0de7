/*
 * Builds the data for a topic list: the user's followed topics, loaded page by page, and then a
 * header and hot topics once the followed pages run out. State lives in followedTopics, hotTopics
 * and hasMore, and each refresh rebuilds displayList from them and hands that same list object to
 * TopicListCallback. A first-page load clears both lists and starts over. Later loads keep asking
 * for followed topics while hasMore is true, and fetch hot topics otherwise. A follow-state query
 * and a has-new check are also offered; each has a loading flag that drops calls made while one is
 * in flight.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate.PagingRequest;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.HttpCallbacks.ResponseCallback;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicFocusListEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicListApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TopicListManager {

    public interface TopicListCallback {
        /**
         * tc is the number of followed items received in that page, counted before duplicates are
         * removed; hot-topic refreshes pass 0.
         */
        void onTopicsLoaded(List<TopicItemEntity> list, int tc);
        void onLoadError(boolean networkError, int code, String msg);
    }

    public interface TopicFollowCallback {
        void onFollowChecked(String topicId, boolean followed);
    }

    public interface HasNewCallback {
        void onHasNewChecked(boolean hasNew);
    }

    private TopicListCallback callback;
    private List<TopicItemEntity> followedTopics;
    /**
     * Holds the list object from the last non-empty hot response, not a copy, so a first-page
     * clear empties that same list.
     */
    private List<TopicItemEntity> hotTopics;
    /**
     * One mixed list for display, told apart by uiType: 2 for a followed topic, 4 for the
     * placeholder shown when none are followed, 3 for the header, and 1 for a hot topic.
     */
    private List<TopicItemEntity> displayList;

    /**
     * Starts true so that the first later page asks for followed topics. Each followed response
     * then replaces it with isHasNext.
     */
    private boolean hasMore = true;
    private boolean followLoading = false;
    private boolean newCheckLoading = false;
    private TopicListApi topicProtocol;

    public TopicListManager(TopicListCallback callback) {
        this.topicProtocol = new TopicListApi();
        this.displayList = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Ids match ignoring case, and every match is removed. displayList is not rebuilt here; the
     * change shows on the next refresh.
     */
    public void removeTopic(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (followedTopics == null || followedTopics.size() <= 0) {
            return;
        }

        Iterator<TopicItemEntity> ite = followedTopics.iterator();
        while (ite.hasNext()) {
            TopicItemEntity item = ite.next();
            if (item == null) {
                continue;
            }
            if (topicId.equalsIgnoreCase(item.getId())) {
                ite.remove();
            }
        }
    }

    public boolean isFollowedEmpty() {
        return followedTopics == null || followedTopics.size() <= 0;
    }

    public void loadTopics(PagingRequest request) {
        if (topicProtocol == null) {
            return;
        }
        // The source lists are cleared, but displayList keeps its old items until a response
        // refreshes it.
        if (request.isFirstPage()) {
            if (followedTopics != null) {
                followedTopics.clear();
            }
            if (hotTopics != null) {
                hotTopics.clear();
            }
            requestFollowedTopics(request);
        } else {
            if (hasMore) {
                requestFollowedTopics(request);
            } else {
                // The display is refreshed at once from what is already held, and the hot response
                // refreshes it again when it arrives.
                requestHotTopics();
                refreshDisplay(2, 0);
            }
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void requestFollowedTopics(final PagingRequest request) {
        if (topicProtocol != null) {
            topicProtocol.getFocusList(request, new ResponseCallback<TopicFocusListEntity>() {
                @Override
                public void onSuccess(TopicFocusListEntity entity) {
                    if (entity != null) {
                        hasMore = entity.isHasNext();
                        if (followedTopics == null) {
                            followedTopics = new ArrayList<>();
                        }
                        if (entity.getList() != null && entity.getList().size() > 0) {
                            for (TopicItemEntity bean : entity.getList()) {
                                // Items are marked as followed before duplicates are removed, so
                                // the tag is set on every item received.
                                bean.setUiType(2);
                            }
                            // Taken before deduplication. For example, a page of 10 with 3 ids
                            // already held appends 7 items but reports 10.
                            int itemSize = entity.getList().size();
                            // Removes the duplicates in place from the response's own list.
                            removeDuplicates(entity.getList(), followedTopics);
                            followedTopics.addAll(entity.getList());
                            refreshDisplay(2, itemSize);
                        }
                        // Hot topics are fetched only after the last followed page, so they always
                        // follow the followed topics in the display.
                        if (!hasMore) {
                            requestHotTopics();
                        }
                    }
                }

                @Override
                public void onFail(Integer code, String msg) {
                    if (callback != null) {
                        callback.onLoadError(false, code.intValue(), msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (callback != null) {
                        callback.onLoadError(true, -1, "网络异常");
                    }
                }
            });
        }
    }

    private void removeDuplicates(List<TopicItemEntity> newList, List<TopicItemEntity> existingList) {
        // Nothing is removed while existingList is empty, so duplicates within the first page
        // remain. Ids are compared case-sensitively, unlike in removeTopic.
        if (existingList == null || existingList.isEmpty() || newList == null) {
            return;
        }
        HashSet<String> existingIds = new HashSet<>();
        for (TopicItemEntity t : existingList) {
            if (t != null) {
                existingIds.add(t.getId());
            }
        }
        Iterator<TopicItemEntity> it = newList.iterator();
        while (it.hasNext()) {
            TopicItemEntity t = it.next();
            if (t != null && existingIds.contains(t.getId())) {
                it.remove();
            }
        }
    }

    public void queryFollowState(final String topicId, String kugouId, final TopicFollowCallback listener) {
        // A call made while a query is running returns without calling its listener.
        if (followLoading) {
            return;
        }
        if (topicProtocol != null) {
            followLoading = true;
            // The reply's "result" boolean is reported as followed. An empty or unparsable reply,
            // and both failure paths, report false. Every path clears followLoading first.
            topicProtocol.unfollowTopicAsync(topicId, kugouId, new NetworkCallback() {
                @Override
                public void onSuccess(String json) {
                    followLoading = false;
                    boolean result = false;
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject object = new JSONObject(json);
                            result = object.optBoolean("result");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onFollowChecked(topicId, result);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String msg) {
                    followLoading = false;
                    if (listener != null) {
                        listener.onFollowChecked(topicId, false);
                    }
                }

                @Override
                public void onNetworkError() {
                    followLoading = false;
                    if (listener != null) {
                        listener.onFollowChecked(topicId, false);
                    }
                }
            });
        }
    }

    /** As checkHasNew(listener); every caller's type is null, the one that the server check takes. */
    public void checkHasNew(HasNewCallback listener, Class type) {
        checkHasNew(listener);
    }

    /**
     * A followed topic counts as new when it has not been clicked and its newMsgCount is positive.
     * The server is asked when no followed topics are held, or when none is new locally and more
     * pages exist. The listener is called right away with the local answer, and may be called
     * again later with the server's answer.
     */
    public void checkHasNew(HasNewCallback listener) {
        boolean hasNew = false;
        if (followedTopics != null && followedTopics.size() > 0) {
            for (TopicItemEntity t : followedTopics) {
                if (!t.isHasClick() && t.getNewMsgCount() > 0) {
                    hasNew = true;
                }
            }
            if (!hasNew && hasMore) {
                requestHasNew(listener, null);
            }
        } else {
            requestHasNew(listener, null);
        }
        if (listener != null) {
            listener.onHasNewChecked(hasNew);
        }
    }

    public void requestHasNew(final HasNewCallback listener, Class type) {
        // A check made while one is in flight is dropped, and its listener gets nothing from this
        // method.
        if (newCheckLoading) {
            return;
        }
        if (topicProtocol != null) {
            newCheckLoading = true;
            topicProtocol.checkNewTopics(new NetworkCallback() {
                @Override
                public void onSuccess(String json) {
                    newCheckLoading = false;
                    boolean hasNew = false;
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject object = new JSONObject(json);
                            // optBoolean gives false when "hasNew" is absent.
                            hasNew = object.optBoolean("hasNew");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onHasNewChecked(hasNew);
                    }
                }

                @Override
                public void onFail(Integer errorCode,  String fail) {
                    newCheckLoading = false;
                    if (listener != null) {
                        listener.onHasNewChecked(false);
                    }
                }

                @Override
                public void onNetworkError() {
                    newCheckLoading = false;
                    if (listener != null) {
                        listener.onHasNewChecked(false);
                    }
                }
            }, type);
        }
    }

    private void requestHotTopics() {
        if (topicProtocol != null) {
            topicProtocol.getHotTopicDetail(new ResponseCallback<TopicFocusListEntity>() {
                @Override
                public void onSuccess(TopicFocusListEntity entity) {
                    // An empty or null reply keeps the previous hotTopics, but the display is
                    // refreshed either way.
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        for (TopicItemEntity t : entity.getList()) {
                            t.setUiType(1);
                        }
                        hotTopics = entity.getList();
                    }
                    refreshDisplay(1, 0);
                }

                @Override
                public void onFail(Integer code, String msg) {
                    // Errors are reported only while nothing is displayed. After any refresh,
                    // displayList holds at least the placeholder or followed items, so later
                    // hot-topic errors are not reported.
                    if (ListUtils2.isEmpty(displayList) && callback != null) {
                        callback.onLoadError(false, code.intValue(), msg);
                    }
                }

                @Override
                public void onNetworkError() {
                    if (ListUtils2.isEmpty(displayList) && callback != null) {
                        callback.onLoadError(true, -1, "网络错误");
                    }
                }
            });
        }
    }

    private void refreshDisplay(int type, int itemSize) {
        buildDisplayList(type);
        if (callback != null) {
            // The same list object is passed every time, so a receiver that keeps it sees later
            // rebuilds.
            callback.onTopicsLoaded(displayList, itemSize);
        }
    }

    private List<TopicItemEntity> buildDisplayList(int type) {
        if (displayList != null) {
            displayList.clear();
            // The placeholder stands in for the followed section whenever no followed topics are
            // held.
            if (followedTopics == null || followedTopics.size() <= 0) {
                displayList.add(createEmptyItem());
            } else {
                displayList.addAll(followedTopics);
            }
            // The header and hot topics are added only when at least one hot topic is held.
            if (hotTopics != null && hotTopics.size() > 0) {
                displayList.add(createHeaderItem("其他热门话题"));
                displayList.addAll(hotTopics);
            }
        }
        return displayList;
    }

    private TopicItemEntity createEmptyItem() {
        TopicItemEntity t = new TopicItemEntity();
        t.setUiType(4);
        return t;
    }

    private TopicItemEntity createHeaderItem(String text) {
        TopicItemEntity t = new TopicItemEntity();
        t.setUiType(3);
        t.setContent(text);
        return t;
    }

}
