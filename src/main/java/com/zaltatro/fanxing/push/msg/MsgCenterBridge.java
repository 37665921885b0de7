/*
 * Adapts the app to the message-center provider interface by routing each call to a local
 * implementation. Listener registration goes to MsgManager, extension-field encoding and parsing
 * go to MsgExtEncoder and MsgExtParser, and storage and sending both go to the MsgStore singleton.
 * User state goes to MsgCenterHelper, and the notification switch is read from
 * SettingMessageActivity. The bridge holds no state of its own, so its methods may be called in
 * any order.
 */
package com.zaltatro.fanxing.push.msg;

import android.content.Context;

import com.zaltatro.common.msgcenter.entity.MsgCallbackStub;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterProvider;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterSender;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterStore;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgUserHelper;
import com.zaltatro.fanxing.modul.setting.ui.SettingMessageActivity;
import com.zaltatro.fanxing.push.msg.convert.MsgExtEncoder;
import com.zaltatro.fanxing.push.msg.convert.MsgExtParser;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.io.IOException;

public class MsgCenterBridge implements MsgCenterProvider {

    /**
     * Holder idiom: the instance is built on the first call to getInstance, and JVM class
     * initialisation makes that creation happen once even when threads call concurrently.
     */
    static class BridgeSingletonHolder {
        static final MsgCenterBridge instance = new MsgCenterBridge();
    }

    public static MsgCenterBridge getInstance() {
        return BridgeSingletonHolder.instance;
    }

    private MsgManager getMsgManager() {
        return MsgManager.getInstance();
    }

    @Override
    public void addListener(String tag, MsgCallbackStub stub) {
        getMsgManager().addListener(tag, stub);
    }

    @Override
    public void removeListener(String tag, MsgCallbackStub stub) {
        getMsgManager().removeListener(tag, stub);
    }

    @Override
    public <T> String encodeMsgExt(T content, int type, boolean isSecondary) throws IOException {
        return MsgExtEncoder.encode(content, type, isSecondary);
    }

    @Override
    public MsgExtInfo parseMsgExt(String content, int type, boolean isSecondary) throws IOException {
        return MsgExtParser.parseMsgExt(content, type, isSecondary);
    }

    @Override
    public MsgCenterStore getStore(Context context) {
        return MsgStore.getInstance(context);
    }

    /**
     * Returns the same MsgStore object as getStore, since MsgStore implements both the store and
     * sender interfaces and keeps one instance.
     */
    @Override
    public MsgCenterSender getSender(Context context) {
        return MsgStore.getInstance(context);
    }

    @Override
    public MsgUserHelper getUserHelper() {
        return MsgCenterHelper.getInstance();
    }

    @Override
    public boolean isMsgSettingOn() {
        return SettingMessageActivity.isNotifyEnabled();
    }
}
