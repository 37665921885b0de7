/*
 * Static helpers for private messages. They pick the newest or oldest message by addtime, test
 * membership by msgid, read fields from MsgExtInfo with null checks and query the message
 * database. dispatchPushMsgs combines them: it looks up the newest message's id in MsgStore for
 * the given tag and loopSeq. When that id is not stored yet, it stores the newest message and
 * dispatches the whole list under the all-chat tag.
 */
package com.zaltatro.fanxing.modul.msgcenter.util;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgReadReporter;
import com.zaltatro.fanxing.push.msg.MsgManager;
import com.zaltatro.fanxing.push.msg.store.MsgDbHelper;
import com.zaltatro.fanxing.push.msg.store.MsgStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信的工具类
 */
public class MsgUtils {

    /**
     * Returns null when MsgReadReporter has no database helper, as well as when the query returns
     * null.
     */
    public static MsgEntity getMsgEntity(String contactTag, long loopSeq) {
        MsgDbHelper msgDbHelper = MsgReadReporter.getDbHelper();
        if (msgDbHelper != null) {
            return msgDbHelper.queryMsg(contactTag, loopSeq, false);
        }
        return null;
    }

    /**
     * 获取最新私信内容
     */
    public static MsgEntity getNewestMsg(List<MsgEntity> msgEntityList) {
        if (msgEntityList == null || msgEntityList.isEmpty()) {
            return null;
        }
        MsgEntity newestMsg = null;
        // Null entries are skipped. Because the comparison is strict, the earliest entry wins a
        // tie; addtimes 5, 9, 9 return the first 9. A list of only nulls returns null.
        for (MsgEntity kugouRDMsgEntity : msgEntityList) {
            if (kugouRDMsgEntity == null) continue;
            if (newestMsg == null || newestMsg.addtime < kugouRDMsgEntity.addtime) {
                newestMsg = kugouRDMsgEntity;
            }
        }
        return newestMsg;
    }

    /**
     * 获取商业化文案
     */
    public static String getBusinessTitle(MsgExtInfo extInfo) {
        if (extInfo != null && extInfo.businessExtension != null) {
            return extInfo.businessExtension.title;
        }
        return null;
    }

    /**
     * 获取图片列表
     */
    public static List<String> getMsgUrls(MsgExtInfo extInfo) {
        // The result is always a new list, and it is empty when the ext info, msgData or urls is
        // null. Changing it does not change the ext info.
        List<String> list = new ArrayList<>(0);
        if (extInfo != null && extInfo.msgData != null && extInfo.msgData.urls != null) {
            list.addAll(extInfo.msgData.urls);
        }
        return list;
    }

    /**
     * 获取获取指令参数
     */
    public static String getRedirectCmdParam(MsgExtInfo extInfo) {
        if (extInfo != null && extInfo.businessExtension != null && extInfo.businessExtension.redirectPageExtension != null) {
            return extInfo.businessExtension.redirectPageExtension.cmdParam;
        }
        return null;
    }

    public static void dispatchPushMsgs(String tag, List<MsgEntity> list, long loopSeq) {
        if (!TextUtils.isEmpty(tag) && list != null && !list.isEmpty()) {
            MsgEntity newestMsg = getNewestMsg(list);
            // Duplicates are detected only through the newest message. If its id is already stored
            // for this tag and loopSeq, the whole batch is dropped.
            boolean hasReceived = MsgStore.getInstance(AppActivities.getContext()).exists(tag, loopSeq, newestMsg.msgid);
            if (hasReceived) return;

            // Only the newest message is stored, but every message in the list is dispatched
            // below.
            MsgManager.getInstance().storeMessage(newestMsg, loopSeq);

            MsgEntity[] array = new MsgEntity[list.size()];
            list.toArray(array);
            MsgManager.getInstance().dispatchMessagesReceived("TAG_ALL_FXCHAT", array, 2);
        }
    }

    public static MsgEntity getOldestMsg(List<MsgEntity> msgEntityList) {
        if (msgEntityList == null || msgEntityList.isEmpty()) {
            return null;
        }
        MsgEntity oldestEntity = null;
        // Null entries are skipped and the earliest entry wins a tie on addtime.
        for (MsgEntity kugouRDMsgEntity : msgEntityList) {
            if (kugouRDMsgEntity == null) continue;
            if (oldestEntity == null || oldestEntity.addtime > kugouRDMsgEntity.addtime) {
                oldestEntity = kugouRDMsgEntity;
            }
        }
        return oldestEntity;
    }

    public static boolean containsMsg(List<MsgEntity> msgEntityList, MsgEntity additEntity) {
        // Returns false for a null or empty list and for a null message.
        if (msgEntityList == null || msgEntityList.isEmpty() || additEntity == null) return false;
        for (MsgEntity msgEntity : msgEntityList) {
            if (msgEntity == null) continue;
            // A match needs only an equal msgid; other fields are not compared.
            if (msgEntity.msgid == additEntity.msgid) {
                return true;
            }
        }
        return false;
    }
}
