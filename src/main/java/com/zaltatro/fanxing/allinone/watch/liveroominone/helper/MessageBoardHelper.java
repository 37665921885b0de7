/*
 * Builds message-board page URLs from a configured base address and shows them as a half-height
 * web dialog by posting an event on EventBus2.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;

/**
 * 留言板
 */
public class MessageBoardHelper {

    /**
     * 留言板首页
     */
    public static void openMessageBoard() {
        // Every page gets the same suffix of type=half, width 100 and height 75, and openWebDialog
        // turns these into dialog parameters.
        String url = getMessageBoardUrl() + "?type=half&width=100&height=75";
        openWebDialog(url);
    }

    /**
     * 情感留言板（主播开启的留言互动），即直播间的留言板
     */
    public static void showEmotionBoard() {
        // Has exactly the same effect as openMessageBoard.
        openMessageBoard();
    }

    /**
     * 留言板详情
     */
    public static void openMessageDetail(String userId) {
        // userId is placed into the path as given, so "42" gives base +
        // "/detail/42?type=half&width=100&height=75", and a null id becomes the text "null".
        String url = getMessageBoardUrl() + "/detail/" + userId + "?type=half&width=100&height=75";
        openWebDialog(url);
    }

    /**
     * 新建留言
     */
    public static void openNewMessage() {
        String url = getMessageBoardUrl() + "/new_msg" + "?type=half&width=100&height=75";
        openWebDialog(url);
    }

    private static String getMessageBoardUrl() {
        String url = HttpConfigManager.getInstance().getConfig(FxUrlKeys.messageBoard);
        // Falls back to a fixed default address when the config value is missing or empty.
        if (TextUtils.isEmpty(url)) {
            url = "https://h5.example/cterm/message_board/m/views/index.html";
        }
        return url;
    }

    private static void openWebDialog(String url) {
        // parseParamsByUrl derives the dialog parameters from the same URL. display is then set to
        // 1, and the event carries both the URL and the parameters.
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        params.display = 1;
        EventBus2.getInstance().post(new GetCommonWebUrlEvent(url, params));
    }
}
