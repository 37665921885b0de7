/*
 * Reuses the video feed loader's paging and reshapes its output for the message center host. The
 * constructor installs a Handler callback that turns each FeedResult into a Result and then
 * forwards every message to host.onMessage, so the host never sees the loader's own result type.
 * loadData wraps the page request in a UiHolder and starts the next page. The feed list also
 * survives recreation through the saved-state Bundle.
 */
package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgCenterHost;
import com.zaltatro.fanxing.modul.video.delegate.VideoFeedLoader;
import com.zaltatro.fanxing.modul.video.entity.VideoEntity;

import java.util.ArrayList;

/**
 * 消息中心视频广场的数据：按页拉取视频推荐流（与 VideoFeedLoader 同一份逻辑），每页的结果以消息交给宿主的
 * onMessage：10001 成功、10002 失败，obj 为 Result；宿主转来的 10003（obj 为 FollowChangeEvent）更新各条的关注状态
 */
public class ChatDelegate2 extends VideoFeedLoader {

    private static final String KEY_FEED = "chat_delegate2_feed";

    /** 一页请求 */
    public static class LoadRequest {
        public BasePageDelegate.ListRequest listRequest;
    }

    /** 一页的结果；网络错误时只有 errorCode 与 errorMessage */
    public static class Result {
        public boolean hasMore;
        public int count;
        public boolean fromCache;
        public long updateTime;
        public String errorCode;
        public String errorMessage;
    }

    public ChatDelegate2(final MsgCenterHost host) {
        super(host.getOwnerActivity(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A message whose obj is anything else passes to the host unchanged. The callback
                // returns true so the message counts as handled.
                if (msg.obj instanceof FeedResult) {
                    FeedResult feed = (FeedResult) msg.obj;
                    Result result = new Result();
                    result.hasMore = feed.hasNext;
                    result.count = feed.count;
                    result.fromCache = feed.fromCache;
                    result.updateTime = feed.lastUpdateTime;
                    // String.valueOf always yields text, so errorCode is filled on successful
                    // pages too.
                    result.errorCode = String.valueOf(feed.errorCode);
                    result.errorMessage = feed.errorMessage;
                    msg.obj = result;
                }
                host.onMessage(msg);
                return true;
            }
        });
    }

    public int getDataCount() {
        return getCount();
    }

    public void loadData(LoadRequest request) {
        UiHolder holder = new UiHolder();
        holder.ui = request.listRequest;
        loadNextPage(holder);
    }

    public void handleMessage(Message msg) {
        if (msg != null && msg.what == 10003) {
            // Works on a copy so the caller's message keeps its what. The copy is re-tagged 22 for
            // handleFollowMessage and recycled as soon as that call returns, so that method must
            // not hold on to it.
            Message follow = Message.obtain(msg);
            follow.what = 22;
            handleFollowMessage(follow);
            follow.recycle();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(KEY_FEED, new ArrayList<>(videoList));
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ArrayList<VideoEntity> saved = savedInstanceState.getParcelableArrayList(KEY_FEED);
        // Restores only into an empty list, so saved videos never land on top of a freshly loaded
        // feed.
        if (saved != null && videoList.isEmpty()) {
            appendPage(true, saved);
            videoList.addAll(saved);
        }
    }
}
