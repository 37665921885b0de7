package com.zaltatro.fanxing.modul.mainframe.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.follow.FollowListProtocol;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in user's followed stars that are live, for the home list: a first page that shows
 * none of them gets them in front (Listener.onCompensateLoaded). Compensation runs only with the
 * page request switch off, and is needed while the user may have live follows: before the first
 * answer, and while the last one held some.
 */
public class FollowCompensateHelper {

    public interface Listener {
        void onCompensateLoaded(List<CategoryAnchorItem> list);
    }

    private Context context;
    private Listener listener;
    private final Gson gson = new Gson();
    /** The followed rooms that the list shows (recorded) or that were put in front of it. */
    private final Set<Integer> roomIds = new HashSet<>();
    /** The live follows of the last answer; -1 before one came. */
    private int liveCount = -1;
    private boolean requesting;
    private int generation;

    public FollowCompensateHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public boolean needCompensate() {
        return context != null && UserSession.isLoggedIn() && !FanxingConfig.isRecommendPageRequestSwitch() && liveCount != 0;
    }

    public void recordItems(List<CategoryAnchorItem> items) {
        roomIds.clear();
        for (CategoryAnchorItem item : items) {
            if (item != null && item.isFollow() && item.roomId > 0) {
                roomIds.add(item.roomId);
            }
        }
    }

    public Set<Integer> getRoomIds() {
        return roomIds;
    }

    /** The follows changed: they are asked for again. */
    public void refresh() {
        generation++;
        requesting = false;
        requestCompensate();
    }

    public void requestCompensate() {
        if (context == null || requesting || !UserSession.isLoggedIn()) {
            return;
        }
        requesting = true;
        final int gen = generation;
        new FollowListProtocol(context, false).request(1, HomeListPresenter.PAGE_LIMIT, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (gen != generation) {
                    return;
                }
                requesting = false;
                if (listener == null || !(entity instanceof FollowInfoList)) {
                    return;
                }
                List<CategoryAnchorItem> items = new ArrayList<>();
                List<CategoryAnchorInfo> list = ((FollowInfoList) entity).list;
                if (list != null) {
                    for (CategoryAnchorInfo info : list) {
                        if (info != null && !info.isOffLine() && info.roomId > 0) {
                            CategoryAnchorItem item = gson.fromJson(gson.toJsonTree(info), CategoryAnchorItem.class);
                            item.setFollow(true);
                            items.add(item);
                        }
                    }
                }
                liveCount = items.size();
                roomIds.clear();
                for (CategoryAnchorItem item : items) {
                    roomIds.add(item.roomId);
                }
                listener.onCompensateLoaded(items);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (gen == generation) {
                    requesting = false;
                }
            }

            @Override
            public void onNetworkError() {
                if (gen == generation) {
                    requesting = false;
                }
            }
        });
    }

    public void destroy() {
        context = null;
        listener = null;
    }
}
