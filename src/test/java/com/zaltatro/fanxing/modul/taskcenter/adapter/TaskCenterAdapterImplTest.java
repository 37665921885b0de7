package com.zaltatro.fanxing.modul.taskcenter.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The task center drops private-chat tasks (jump type 10) while private chat is off in the online
 * config, and keeps the other tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskCenterAdapterImplTest {

    @Test
    public void filterTasksDropsPrivateChatTasksWhilePrivateChatIsOff() {
        ConfigProvider.clear();
        TaskCenterGroupEntity group = new Gson().fromJson(
                "{\"taskList\":[{\"taskId\":1,\"jumpType\":10},{\"taskId\":2,\"jumpType\":5}]}",
                TaskCenterGroupEntity.class);

        new TaskCenterAdapterImpl().filterTasks(group, 0);

        assertEquals(1, group.getTaskList().size());
        assertEquals(2, group.getTaskList().get(0).getTaskId());
    }
}
