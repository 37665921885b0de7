/*
 * Keeps the chat-bubble state for a live room viewer and talks to the bubble endpoints. One shared
 * instance holds the bubble catalog. The catalog starts as ChatBubbleEntity.getDefault() and is
 * replaced once fetchBubbles succeeds; findBubble searches it by id. findStyle and getStyleByTheme
 * pick a named style from a bubble's style list. fetchEnterConfig stores the entry config that
 * isEnterConfigShown reads and also posts it on EventBus2. setBubble and fetchUserBubbleList hand
 * their responses straight to the caller's callback and leave the cached state alone.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEnterConfigEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class ChatBubbleManager {

    /**
     * Set only by a successful fetchBubbles response, and checked there to skip repeat requests;
     * being public, it can be reset from outside to allow another fetch.
     */
    public boolean hasFetchedBubbles;
    /**
     * Holds the defaults until the bubbles response arrives, then whatever list the server
     * returned; an empty list makes every findBubble call return null.
     */
    private List<ChatBubbleEntity> bubbles = ChatBubbleEntity.getDefault();
    /**
     * Null until a non-null entry config arrives; failed requests leave the last value in place.
     */
    private ChatBubbleEnterConfigEntity enterConfig;

    private ChatBubbleManager() {
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes this holder class, so no
         * explicit locking is needed.
         */
        private final static ChatBubbleManager instance = new ChatBubbleManager();
    }

    public static ChatBubbleManager getInstance() {
        return InstanceHolder.instance;
    }


    public ChatBubbleEntity findBubble(int bubbleId) {
        // Reads the field once into a local, so the loop keeps iterating one list even if the
        // fetch callback swaps in a new one meanwhile.
        List<ChatBubbleEntity> bubbles = this.bubbles;
        if (bubbles != null && bubbles.size() > 0) {
            for (ChatBubbleEntity entity : bubbles) {
                // The first entry whose id matches wins, so with duplicate ids the later entries
                // are never returned; a miss, a null list or an empty list yields null.
                if (entity.id == bubbleId) {
                    return entity;
                }
            }
        }
        return null;
    }

    public static ChatBubbleEntity.ChatBubbleEntityStyle getStyleByTheme(boolean isDark, List<ChatBubbleEntity.ChatBubbleEntityStyle> styles) {
        // Maps the theme flag to the style name "dark" or "light"; returns null when no style
        // carries that name.
        return findStyle(isDark ? "dark" : "light", styles);
    }

    public static ChatBubbleEntity.ChatBubbleEntityStyle findStyle(String style, List<ChatBubbleEntity.ChatBubbleEntityStyle> styles) {
        if (styles != null && styles.size() > 0) {
            for (ChatBubbleEntity.ChatBubbleEntityStyle entity : styles) {
                // TextUtils.equals treats two nulls as equal, so a null style argument would match
                // an entry with a null styleName; the first match is returned.
                if (TextUtils.equals(entity.styleName, style)) {
                    return entity;
                }
            }
        }
        return null;
    }

    public void fetchEnterConfig() {
        RequestParams2 params = RequestParams2.create(new JSONObject());
        HttpClientFactory.create().url("https://api.example/platform_lightup/bubble/entry")
                .params(params)
                .param("roomId", RoomStateHelper.getOnlineCount())
                .param("kugouId", UserSession.getKugouId())
                .param("time", System.currentTimeMillis())
                .configKey(new FxConfigKey("api.fx.chat_bubble.entry", "show.room.fx.chat_bubble.entry"))
                .execute(new RequestCallback<ChatBubbleEnterConfigEntity>() {

                    @Override
                    public void onSuccess(ChatBubbleEnterConfigEntity o) {
                        handleEnterConfig(o);
                    }

                    public void handleEnterConfig(ChatBubbleEnterConfigEntity entity) {
                        if (entity != null) {
                            // A null response is ignored, so an earlier config survives. A valid
                            // one is cached before posting, so subscribers that call
                            // isEnterConfigShown already see it.
                            enterConfig = entity;
                            EventBus2.getDefault().post(entity);
                        }
                    }

                    @Override
                    public void onFail(Integer integer, String string) {

                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }


    public boolean isEnterConfigShown() {
        // True only when a config has arrived and its isShow is exactly 1; for example, isShow 0
        // or 2, or no config yet, gives false.
        return enterConfig != null && enterConfig.isShow == 1;

    }

    /**
     * Sent as a POST with the session id, token and app id in headers; the result goes only to the
     * caller's callback, so the cached bubbles list is not updated here.
     */
    public void setBubble(int bubbleId, final ApiCallback callback) {
        RequestParams2 params = RequestParams2.create(new JSONObject());
        HttpClientFactory.create().url("https://api.example/platform_lightup/bubble/setBubble")
                .params(params)
                .param("kugouId", String.valueOf(UserSession.getKugouId()))
                .param("roomId", RoomStateHelper.getOnlineCount())
                .param("starKugouId", RoomStateHelper.getUserId())
                .param("isGray", RoomStateHelper.isPureLiveRoom())
                .param("bubbleId", bubbleId)
                .configKey(new FxConfigKey("api.fx.chat_bubble.set_bubble", "show.room.fx.chat_bubble.set_bubble"))
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("token", UserSession.getToken()))
                .header(new BasicHeader("appid", String.valueOf(AppFacade.getAppId())))
                .post()
                .execute(callback);
    }


    public void fetchBubbles() {
        // Only a success sets the flag, so after a failure or network error the next call tries
        // again; calls made while a first request is still pending each send their own request.
        if (hasFetchedBubbles) {
            return;
        }
        RequestParams2 params = RequestParams2.create(new JSONObject());
        HttpClientFactory.create().url("https://api.example/platform_lightup/bubble/bubbles")
                .params(params)
                .param("android_id", AppFacade.getAndroidId())
                .param("token", UserSession.getToken())
                .param("time", System.currentTimeMillis())
                .configKey(new FxConfigKey("api.fx.chat_bubble.bubbles", "show.room.fx.chat_bubble.bubbles"))
                .execute(new ListCallback<ChatBubbleEntity>("count", "bubbles") {

                    @Override
                    public void onListSuccess(int totalCount, List<ChatBubbleEntity> list) {
                        bubbles = list;
                        hasFetchedBubbles = true;
                    }

                    @Override
                    public void onFail(Integer integer, String string) {

                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }

    public void fetchUserBubbleList(RequestCallback<String> callback, boolean newUser, boolean isFollow) {
        RequestParams2 params = RequestParams2.create(new JSONObject());
        RequestAgent request = HttpClientFactory.create().url("https://api.example/platform_lightup/bubble/getUserBubbleList")
                .params(params)
                .param("kugouId", String.valueOf(UserSession.getKugouId()))
                .param("roomId", RoomStateHelper.getOnlineCount())
                .param("starKugouId", RoomStateHelper.getUserId())
                .param("isGray", RoomStateHelper.isPureLiveRoom())
                .param("time", System.currentTimeMillis())
                .header(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .header(new BasicHeader("token", UserSession.getToken()))
                .header(new BasicHeader("appid", String.valueOf(AppFacade.getAppId())))
                .configKey(new FxConfigKey("api.fx.chat_bubble.list", "show.room.fx.chat_bubble.list"));
        // isFollow is added only when newUser is false; the request is built first so this
        // parameter can be appended before execute.
        if (!newUser) {
            request.param("isFollow", isFollow);
        }
        request.execute(callback);
    }
}
