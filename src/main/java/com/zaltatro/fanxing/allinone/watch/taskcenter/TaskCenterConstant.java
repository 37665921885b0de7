/*
 * Groups the task center's integer codes into nested annotation types, each a namespace of
 * constants for one concept: list entrance, jump target, stage and task status, sign-in state,
 * entry source, gold change, notice behavior, query flags and hourly box state. Constants declared
 * inside an annotation are implicitly public static final, so they are read as plain ints such as
 * TaskCenterConstant.HourlyBoxStatus.WAITING. Only the QueryType values are single bits that
 * combine with |; the others are exclusive codes.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 任务中心常量
 */
public class TaskCenterConstant {

    /**
     * 任务列表唤起入口
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskListEntranceType {
        /**
         * TASK_CENTER and SIDEBAR are 0 and 1 here, while EnterTaskCenterSource uses 2 for its own
         * SIDEBAR, so the two sets are not interchangeable.
         */
        int TASK_CENTER = 0; //任务中心
        int SIDEBAR = 1; //侧边栏
    }

    /**
     * 任务详情唤起跳转页面
     */
    public @interface TaskJumpType {
        int JUMP_RECOMMEND_TAB = 1; //推荐列表tab
        int JUMP_FOLLOW_TAB = 2; //关注列表tab
        int JUMP_REWARD_VIDEO = 3; //激励视频
        int JUMP_H5 = 4; //H5页面
        int JUMP_DIALOG = 5; //弹框
        int JUMP_BACK = 6; //返回
        int JUMP_SHARE = 7; //分享
        int JUMP_GIFT = 8; //礼物
        int JUMP_CID = 9; //跳转cid
    }

    /**
     * 任务完成情况
     */
    public @interface TaskStageStatus {
        int TO_RECEIVE = 0; //待领取
        int RECEIVED = 1; //已领取
        int UNABLE = 2; //不能领取
    }

    /**
     * 任务进度
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskStatus {
        int TO_BE_COMPLETED = 0; //未完成
        int PROGRESS = 1; //进度中
        int FINISH = 2; //已完成
        int RECEIVE_GIFT = 3;
    }

    /**
     * 签到状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignStatus {
        int TO_BE_SIGNED = 0; //待签到
        int SIGNED = 1; //已签到
        int NOT_START = 2; //签到未开启
    }

    /**
     * 进入任务中心的来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnterTaskCenterSource {
        int ME_TAB = 1; //我的tab
        int SIDEBAR = 2; //侧边栏
        int H5 = 3; //H5页面
        int DEEPLINK = 4; //deep link
    }

    /**
     * 金币变化处理类型：1-增加，2-减少
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GoldRecordConductType {
        int ADD = 1;
        int SUBTRACT = 2;
    }

    /**
     * 公告图的跳转类型：0：关闭弹框，1:返回前一页；100:呼叫客服；101:返回前一页可取消;102:广告页
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeJumpType {
        int CLOSE_DIALOG = 0;
        int BACK_PAGE = 1;
        int CALL_SERVICE = 100;
        int BACK_PAGE_CANCELABLE = 101;
        int AD = 102;
    }

    /**
     * 公告图弹出类型
     * 0:只显示一次:1:每次打开都显示
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticePopupType {
        int ONCE = 0;
        int EVERY = 1;
    }

    /**
     * 查询类型
     */
    public @interface QueryType {
        /**
         * Each value sets one bit, so several queries combine with | and are removed with & ~, and
         * bit 0 is never used. For example, TYPE_QUERY_DEFAULT is 2 | 4 = 6, which means gold
         * count plus task list.
         */
        int TYPE_QUERY_GOLD_NUM = 1 << 1; //0010 查询金币数
        int TYPE_QUERY_TASK_LIST = 1 << 2; //0100 查询任务列表
        int TYPE_QUERY_NOTICE = 1 << 3; //1000 查询公告
        int TYPE_QUERY_HOURLY_BOX = 1 << 4; //10000 查询整点宝箱
        int TYPE_QUERY_DEFAULT = 1 << 1 | 1 << 2; //查询金币数与任务列表
    }

    /**
     * 整点宝箱状态
     */
    public @interface HourlyBoxStatus {
        int WAITING = 0;
        int AVAILABLE = 1;
    }
}
