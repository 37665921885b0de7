/*
 * Holds one parsed msgExt: the chat and message types, a timestamp, an optional businessExtension
 * with the relation marks and redirect data, and the media addresses. It also holds one typed
 * business object, which is private and set only through setExtBusinessData. Each getter hands
 * that object out only when it has the type the caller asks for, and otherwise returns null.
 * getChatExtInfo prefers the businessExtension marks and falls back to the typed object only when
 * the message types match.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * 消息扩展（msgExt 解析后的内容）：聊天与消息类型、业务扩展（标题、互关与互动标记、跳转）、消息数据（图片等地址），
 * 以及按消息类型解析出的业务数据
 */
public class MsgExtInfo {
    public int chatType;
    public int msgType;
    public long timeStamp;
    public BusinessExtension businessExtension;
    public MsgData msgData;
    public ByteString businessExt;
    /**
     * Can hold any MsgStateEntity subtype, such as MPInviteBusinessExt, which is not a
     * MsgBusinessExt.
     */
    private MsgStateEntity extBusinessData;

    public void setExtBusinessData(MsgStateEntity extBusinessData) {
        this.extBusinessData = extBusinessData;
    }

    /** 按消息类型解析出的业务数据；不是 MsgBusinessExt（如语音消息的扩展）时为 null */
    public MsgBusinessExt getExtBusinessData() {
        return extBusinessData instanceof MsgBusinessExt ? (MsgBusinessExt) extBusinessData : null;
    }

    /** 按消息类型解析出的业务数据，不是所给类型时为 null */
    public <T extends MsgStateEntity> T getCustomExtInfo(Class<T> cls) {
        // isInstance is false for null, so an unset value yields null here rather than throwing.
        return cls.isInstance(extBusinessData) ? cls.cast(extBusinessData) : null;
    }

    /**
     * 聊天关系：有业务扩展时取它的互关与互动标记，否则取该消息类型的业务数据
     */
    public MsgBusinessExt getChatExtInfo(int msgType) {
        if (businessExtension != null) {
            // Builds a fresh MsgBusinessExt that carries only the two marks, for example
            // followOnEach 1 and interactiveTag 2. Its subMsgType stays 0, and the msgType
            // argument is ignored on this path.
            MsgBusinessExt ext = new MsgBusinessExt();
            ext.followOnEach = businessExtension.followOnEach;
            ext.interactiveTag = businessExtension.interactiveTag;
            return ext;
        }
        // Example: a stored msgType of 11 and an argument of 11 return the parsed data if it is a
        // MsgBusinessExt, while an argument of 12 returns null.
        return this.msgType == msgType ? getExtBusinessData() : null;
    }

    public static class BusinessExtension {
        public int followOnEach;
        public int interactiveTag;
        public String title;
        public int goToType;
        public int coverScaleHeight;
        public int coverScaleWidth;
        public long roomId;
        public RedirectPageExtension redirectPageExtension;
    }

    public static class RedirectPageExtension {
        public String goToPage;
        public String goToCmd;
        public String cmdParam;
    }

    public static class MsgData {
        public List<String> urls;
    }
}
