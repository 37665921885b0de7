package com.zaltatro.fanxing.allinone.base.famp.core.external.handler;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPChatMsgEntity;
import com.zaltatro.fanxing.allinone.base.famp.ui.widget.MPDanmakuView;

/**
 * The host app's part of a mini program's UI: the dialogs it opens by URL and the chat messages
 * it shows as danmaku.
 */
public interface MpUiHandler {

    void showDialog(Activity context, String url);

    void showDanmaku(MPDanmakuView danmakuView, MPChatMsgEntity msg);
}
