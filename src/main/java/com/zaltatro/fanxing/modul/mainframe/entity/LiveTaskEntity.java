package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

import java.util.List;

/**
 * The star's live (day) tasks: the star's own progress per task kind, and the tasks with their
 * thresholds.
 */
public class LiveTaskEntity implements BaseResponse {
    public List<MyselfBean> myselfList;
    public List<TaskListBean> taskList;

    /** The star's progress in one kind of task, e.g. live time in seconds. */
    public static class MyselfBean implements BaseEntity {
        public int typeCode;
        public long value;
        public String name;
    }

    /** One task; status 0 is open, 3 is done with its reward not yet taken. */
    public static class TaskListBean implements BaseEntity {
        public int taskStatus;
        public List<DetailListBean> detailList;
    }

    /** One threshold of a task; status 0 is not yet reached. */
    public static class DetailListBean implements BaseEntity {
        public int detailStatus;
        public int typeCode;
        public long value;
    }
}
