package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;

import java.io.IOException;

/**
 * What the app hands to the message center: message listeners by tag, the message-ext codec, the
 * local store and sender, the user and the notification setting.
 */
public interface MsgCenterProvider {

    void addListener(String tag, MsgCallbackStub stub);

    void removeListener(String tag, MsgCallbackStub stub);

    <T> String encodeMsgExt(T content, int type, boolean isSecondary) throws IOException;

    MsgExtInfo parseMsgExt(String content, int type, boolean isSecondary) throws IOException;

    MsgCenterStore getStore(Context context);

    MsgCenterSender getSender(Context context);

    MsgUserHelper getUserHelper();

    boolean isMsgSettingOn();
}
