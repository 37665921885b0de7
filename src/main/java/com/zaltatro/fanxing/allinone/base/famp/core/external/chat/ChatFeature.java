/*
 * Host-supplied chat feature with two actions: opening it for an activity and an id, and adding a
 * chat message to a danmaku view.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.external.chat;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.famp.core.external.ExternalFeature;
import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPChatMsgEntity;
import com.zaltatro.fanxing.allinone.base.famp.ui.widget.MPDanmakuView;

public interface ChatFeature extends ExternalFeature {
    void open(Activity activity, String id);

    void addDanmaku(MPDanmakuView view, MPChatMsgEntity msg);
}
