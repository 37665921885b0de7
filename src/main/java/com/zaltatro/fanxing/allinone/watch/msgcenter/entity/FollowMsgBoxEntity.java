/*
 * A list row that stands for a whole group of messages, reading its avatar, subtitle, time and
 * send state from the first element of msgList, so callers are expected to put the newest message
 * first. The title is a resource string fixed at construction, while unreadCount is a public field
 * the owner sets separately. Every getter guards against an empty list or a null first element,
 * returning an empty string, 0 or true.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils2;

import java.util.List;

/**
 * 关注小管家消息
 */
public class FollowMsgBoxEntity extends MsgBoxEntity {
    private String title;
    private List<MsgCenterEntity> msgList;
    public int unreadCount;

    /**
     * The list is held by reference, so later changes to it show up in the getters; AppContext
     * must be ready because the title is read here.
     */
    public FollowMsgBoxEntity(List<MsgCenterEntity> msgList) {
        this.msgList = msgList;
        this.title = AppContext.getContext().getString(ResIds.StringRes.followBoxTitle);
    }

    @Override
    public String getAvatarUrl() {
        if (ListUtils2.isEmpty(msgList) || msgList.get(0) == null) {
            return "";
        }
        return msgList.get(0).getAvatarUrl();
    }

    @Override
    public long getUid() {
        return -1;
    }

    @Override
    public String getNickNameTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        boolean isEmpty = ListUtils2.isEmpty(msgList);
        if (isEmpty || msgList.get(0) == null) {
            return "";
        }
        String nickName = msgList.get(0).getNickNameTitle();
        // 最新一条是自己发的消息时显示自己的昵称
        if(msgList.get(0).getUid() == LoginUser.getKugouId()){
            // Falls back to the uid digits when there is no user info or the nickname is empty,
            // e.g. uid 123 with null user info yields "123：" followed by that message's subtitle.
            nickName = (LoginUser.getUserInfo() == null) ? "" : LoginUser.getUserInfo().getNickName();
            if(TextUtils.isEmpty(nickName)){
                nickName = String.valueOf(msgList.get(0).getUid());
            }
        }
        return nickName + "：" + msgList.get(0).getSubTitle();
    }

    @Override
    public long getTimeStamp() {
        return ListUtils2.isEmpty(msgList) || msgList.get(0) == null ? 0 : msgList.get(0).getTimeStamp();
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getMsgid() {
        return 0;
    }

    @Override
    public boolean isSendSuccessOrDel() {
        return ListUtils2.isEmpty(msgList) || msgList.get(0) == null || msgList.get(0).isSendSuccessOrDel();
    }

    @Override
    public int getBoxResId() {
        return 0;
    }

    @Override
    public int getEntityType() {
        return 2;
    }

    @Override
    public String getTag() {
        return "tag_ui_in_follow";
    }
}
