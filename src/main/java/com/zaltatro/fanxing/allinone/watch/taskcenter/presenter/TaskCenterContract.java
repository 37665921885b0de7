package com.zaltatro.fanxing.allinone.watch.taskcenter.presenter;

import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxOpenEntity;

import java.util.List;

/**
 * The task center screen and its presenter: the presenter loads the gold balance, the task groups
 * (the sign-in group apart), the notice and the hourly box, takes rewards and opens the box, and
 * hands each answer to the view.
 */
public interface TaskCenterContract {

    interface TaskCenterPresenter {
        void loadGoldNum();

        void loadGroups();

        void loadNotice();

        void loadHourlyBox();

        void requestReward(TaskCenterTaskEntity task, boolean isSign);

        void openHourlyBox(TaskCenterHourlyBoxEntity box);

        /** The last gold entity loaded; null before the first answer. */
        TaskGoldNumEntity getGoldNum();

        void release();
    }

    interface TaskCenterContractView {
        void setPresenter(TaskCenterPresenter presenter);

        void showNotice(TaskCenterNoticeEntity notice);

        void showGoldNum(TaskGoldNumEntity goldNum);

        void showGroup(TaskCenterGroupEntity group);

        void showGroups(List<TaskCenterGroupEntity> groups);

        void showEmpty();

        void onRewardResult(TaskGetRewardResultEntity result);

        void showRewardError(Integer errorCode, String msg);

        void showLoadError();

        void showLoading();

        void hideLoading();

        void showHourlyBox(TaskCenterHourlyBoxEntity hourlyBox, boolean fromManualOperation);

        void onHourlyBoxOpened(TaskCenterHourlyBoxOpenEntity hourlyBoxOpen);
    }
}
