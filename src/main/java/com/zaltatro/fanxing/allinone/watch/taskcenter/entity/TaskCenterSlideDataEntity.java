/*
 * Wraps one sign-in task and a list of daily tasks, both fixed in the constructor, and turns them
 * into view objects on demand. Each call to getSignTaskVO or getDayTaskVOList builds fresh view
 * objects that hold the same task references. In the day-task list, each view object also records
 * its task's position in the list.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideDayTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideSignTaskVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 任务-滑动任务（签到任务与每日任务）数据对象,持有签到任务与每日任务对象
 */
public class TaskCenterSlideDataEntity implements BaseEntity {

    // 签到任务对象
    private TaskCenterTaskEntity signTask = null;

    // 日常任务对象列表
    private List<TaskCenterTaskEntity> dayTasks = new ArrayList<TaskCenterTaskEntity>();

    /**
     * dayTasks must not be null, since isDayTaskListEmpty, getDayTasksSize and getDayTaskVOList
     * all call methods on it; signTask is stored as given, null included.
     */
    public TaskCenterSlideDataEntity(TaskCenterTaskEntity signTask, List<TaskCenterTaskEntity> dayTasks) {
        this.signTask = signTask;
        this.dayTasks = dayTasks;
    }

    /**
     * Description 日常任务列表是否为空
     *
     * @return true:为空  false：不为空
     */
    public boolean isDayTaskListEmpty() {
        return dayTasks.isEmpty();
    }

    /**
     * Description 获取签到任务VO对象
     *
     * @return 签到任务VO对象
     */
    public TaskCenterSlideSignTaskVO getSignTaskVO() {
        return new TaskCenterSlideSignTaskVO(signTask);
    }

    /**
     * Description 获取日常任务VO列表
     *
     * @return 日常任务VO列表
     */
    public List<TaskCenterSlideDayTaskVO> getDayTaskVOList() {
        List<TaskCenterSlideDayTaskVO> list = new ArrayList<TaskCenterSlideDayTaskVO>();
        // The loop index goes into each view object, so with three daily tasks the view objects
        // carry indexes 0, 1 and 2 in list order, and an empty list yields an empty result.
        for (int i = 0; i < dayTasks.size(); i++) {
            TaskCenterTaskEntity dayTask = dayTasks.get(i);
            list.add(new TaskCenterSlideDayTaskVO(dayTask, i));
        }
        return list;
    }

    /**
     * Description 获取日常任务列表大小
     *
     * @return 日常任务列表大小
     */
    public int getDayTasksSize() {
        return dayTasks.size();
    }
}
