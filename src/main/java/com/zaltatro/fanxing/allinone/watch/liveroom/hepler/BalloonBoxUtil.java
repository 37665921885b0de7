/*
 * Static helpers for the balloon blind box in a live room. They build request data, send the
 * entrance-info GET, read and write two local preference flags, format a countdown, and resolve
 * the balloon page address from remote config with a built-in fallback. The topic methods share a
 * caller-owned SparseArray that maps a topic id to a list of topic strings, and each of them locks
 * that array while changing it. Subscribing records the topic before calling
 * SocketManager.subscribe, and the unsubscribe methods trim or clear the map alongside
 * SocketManager.unregister.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.ProtocolConstant;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.BallonBoxInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalloonBoxUtil {

    /**
     * Remote config keys with empty defaults: entranceInfoKey is attached to the entrance-info
     * request, and balloonPageKey gives the address read by both page methods.
     */
    private static final FxConfigKey entranceInfoKey = new FxConfigKey("api.fx.fx_activity_service.balloon_blind_box_entrance_info", "");
    private static final FxConfigKey balloonPageKey = new FxConfigKey("html.mfanxing.balloon_blind_box_balloon_page", "");

    public static Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", String.valueOf(RoomStateHelper.getUserId()));
        params.put("", String.valueOf(RoomStateHelper.getOnlineCount()));
        return params;
    }

    /**
     * 构建横竖屏 JSON
     */
    public static String buildScreenJson() {
        JSONObject json = new JSONObject();
        try {
            // Gives {"screen":"landscape"} or {"screen":"portrait"}; if put throws, the trace is
            // printed and an empty string is returned.
            json.put("screen", LiveRoomConfig.isLandscape() ? "landscape" : "portrait");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 订阅主题（去重缓存）
     */
    public static void subscribeTopic(int topicId, String topic, SparseArray<List<String>> subscribeTopics, SocketMessageListener subscriber) {
        // When this value is zero or negative, nothing is recorded or subscribed, and ids of zero
        // or below are ignored too.
        long onlineCount = RoomStateHelper.getOnlineCount();
        if (onlineCount <= 0) {
            return;
        }
        if (topicId > 0) {
            synchronized (subscribeTopics) {
                List<String> topicList = subscribeTopics.get(topicId);
                if (topicList == null) {
                    topicList = new ArrayList<>();
                }
                // An empty topic still creates or keeps the id's entry but adds no string, and a
                // topic already in the list is not added twice.
                if (!TextUtils.isEmpty(topic) && !topicList.contains(topic)) {
                    topicList.add(topic);
                }
                subscribeTopics.put(topicId, topicList);
            }
            // Subscribe runs on every call that passes both checks, even when the topic was a
            // duplicate.
            SocketManager.subscribe(onlineCount, subscriber, new int[0]);
        }
    }

    /**
     * 取消订阅主题
     */
    public static void unsubscribeTopic(int topicId, String topic, SparseArray<List<String>> subscribeTopics, SocketMessageListener subscriber) {
        synchronized (subscribeTopics) {
            // An empty topic drops the whole entry for the id; otherwise only that topic goes, and
            // the entry is removed once its list is empty or absent.
            if (TextUtils.isEmpty(topic)) {
                subscribeTopics.remove(topicId);
            } else {
                List<String> topicList = subscribeTopics.get(topicId);
                if (topicList != null && topicList.contains(topic)) {
                    topicList.remove(topic);
                }
                if (topicList == null || topicList.isEmpty()) {
                    subscribeTopics.remove(topicId);
                }
            }
        }
        // Unregister is sent for the id in every case, outside the lock, even if other topics stay
        // listed under it.
        SocketManager.unregister(RoomStateHelper.getOnlineCount(), subscriber, topicId);
    }

    /**
     * 取消所有订阅
     */
    public static void unsubscribeAll(SparseArray<List<String>> subscribeTopics, SocketMessageListener subscriber) {
        synchronized (subscribeTopics) {
            // Each key is unregistered before the map is cleared; an empty map triggers no socket
            // calls.
            if (subscribeTopics.size() > 0) {
                int size = subscribeTopics.size();
                for (int i = 0; i < size; i++) {
                    int key = subscribeTopics.keyAt(i);
                    SocketManager.unregister(RoomStateHelper.getOnlineCount(), subscriber, key);
                }
                subscribeTopics.clear();
            }
        }
    }

    /**
     * 气球点击提示是否已展示过
     * <p> 1, 已展示过提示; 0, 未展示提示</p>
     */
    public static boolean isClickTipsShown() {
        // Only a stored 1 means shown; the default 0 applies when nothing is stored.
        int k = (int) SpHelper.get(AppFacade.getApplication(), "key_show_balloon_click_tips", 0);
        return k == 1;
    }

    /**
     * 请求气球盲盒入口信息
     */
    public static void requestEntranceInfo(NetworkCallback<BallonBoxInfo> callback) {
        // The roomId parameter is the value RoomStateHelper.getOnlineCount() returns, and the
        // result goes to the given callback.
        HttpClientFactory.create()
                .url("https://api.example/activity_service/balloon/blindBox/entranceInfo")
                .param("roomId", RoomStateHelper.getOnlineCount())
                .configKey(entranceInfoKey)
                .get()
                .withProtocol(ProtocolConstant.getDefault())
                .request(callback);
    }

    /**
     * 本地开关
     */
    public static boolean isSwitchOn() {
        // Defaults to 1, so the switch reads as on until setSwitch stores another value; any value
        // other than 1 reads as off.
        int switchOn = (int) SpHelper.get(AppFacade.getApplication(), "key_balloon_box_switch", 1);
        return switchOn == 1;
    }

    /**
     * 1, 开启; 其他, 关闭
     */
    public static void setSwitch(int switchV) {
        SpHelper.put(AppFacade.getApplication(), "key_balloon_box_switch", switchV);
    }

    /**
     * 格式化倒计时为 mm:ss，最多 59:59
     */
    public static String formatCountdown(long remainMs) {
        // Seconds are capped at 3599; for example 125500 ms gives 125 s, min 2 and sec 5, so
        // "02:05", while 4000000 ms is capped to "59:59".
        long totalSeconds = Math.min(remainMs / 1000, 59 * 60 + 59);
        long min = (totalSeconds % 3600) / 60;
        long minP1 = min / 10;
        long minP2 = min % 10;
        long sec = totalSeconds % 60;
        long secP1 = sec / 10;
        long secP2 = sec % 10;
        return "" + minP1 + minP2 + ":" + secP1 + secP2;
    }

    /**
     * 气球详情页插页：autoOpenBalloon = true 表示进入插页自动打开
     */
    public static String getBalloonPageUrl(boolean autoOpenBalloon) {
        // The configured address is used when present; the built-in one applies only when config
        // returns an empty value.
        String url = FxConfigManager.getInstance().getString(balloonPageKey);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.example/cterm/balloon_blind_box/m/views/index.html/balloonPage";
        }
        return autoOpenBalloon ? (url + "?autoOpenBalloon=true") : url;
    }

    /**
     * 气球详情页插页路径 (Uri.getPath())
     *
     * @return 示例: /cterm/balloon_blind_box/m/views/index.html/balloonPage
     */
    public static String getBalloonPagePath() {
        String url = FxConfigManager.getInstance().getString(balloonPageKey);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.example/cterm/balloon_blind_box/m/views/index.html/balloonPage";
        }
        // Only the path part is returned, so scheme or host changes in config do not affect it.
        Uri uri = Uri.parse(url);
        return uri.getPath();
    }

}
