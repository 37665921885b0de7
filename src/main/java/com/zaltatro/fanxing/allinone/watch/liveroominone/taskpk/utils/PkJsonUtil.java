/*
 * Static helpers for task PK messages and sides. fromJson pulls the content object out of a whole
 * socket message and hands its text to GsonUtil. getConfig returns one shared timing object, and
 * the two isRedSide overloads compare the PK's red side with a user id or with this star's room
 * id.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.utils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.json.JSONObject;

/**
 * 解析 PK 的 socket 消息：消息正文的 content 对象转成实体。
 */
public class PkJsonUtil {

    /** body 是整条 socket 消息；解析失败时返回 null */
    public static <T> T fromJson(String body, Class<T> cls) {
        try {
            // optJSONObject gives null when content is missing or not an object, so such a message
            // returns null instead of throwing.
            JSONObject content = new JSONObject(body).optJSONObject("content");
            return content != null ? GsonUtil.fromJson(content.toString(), cls) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 任务PK的时间设置：任务列表弹窗显示的秒数（taskDelay），任务分出胜负后等待的秒数（taskWinDelay） */
    public static class TaskPkConfig {
        public int taskDelay = 5;
        public int taskWinDelay;
    }

    /**
     * One static instance shared by every caller, so a change made through getConfig's result is
     * seen everywhere.
     */
    private static TaskPkConfig config = new TaskPkConfig();

    /** 任务PK的时间设置；没有另给时为默认值 */
    public static TaskPkConfig getConfig() {
        return config;
    }

    /** 用户 userId 是任务PK的红方主播 */
    public static boolean isRedSide(long userId, TaskPkInfo info) {
        return info != null && info.taskPkMainVO != null && info.taskPkMainVO.redUid == userId;
    }

    /** 主播自己的房间是任务PK的红方 */
    public static boolean isRedSide(TaskPkInfo info) {
        // A null info or a missing taskPkMainVO counts as not red, as in the overload above.
        return info != null && info.taskPkMainVO != null
                && info.taskPkMainVO.redRid == MobileLiveStaticCache.getRoomId();
    }
}
