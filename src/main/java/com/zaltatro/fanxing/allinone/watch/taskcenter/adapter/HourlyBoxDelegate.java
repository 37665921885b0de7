/*
 * Drives the hourly treasure box widget: it shows either a countdown or an open prompt, and ticks
 * the remaining times once per second on the main thread. It asks TaskCenterView to reload box
 * data when both times run out or when a SongEvent reports that playback stopped. Data enters
 * through updateHourlyBoxUI2, which validates it, stores it as the shared hourlyBoxEntity and
 * schedules tickRunnable. Each tick changes that entity in place and feeds it back into
 * updateHourlyBoxUI2. A click on a box that is not waiting goes to listener.requestHourlyBox, and
 * afterHourlyBoxOpen2 then shows the result dialog, an optional reward video and a refresh on
 * dismiss.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.event.song.SongEvent;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.IRewardVideoDelegate;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.TaskCenterConstant;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxOpenEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.HourlyBoxOpenDialog;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterView;

/**
 * @Description 任务中心整点宝箱代理类
 */
public class HourlyBoxDelegate extends BaseActivityPresenter {

    private TaskCenterView listener;
    /**
     * Uses the main looper so that ticks run on the UI thread and can touch views; the same
     * instance is used to cancel pending ticks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once per posting rather than repeating by itself; updateHourlyBoxUI2 reposts it after
     * each render.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick still pending after the entity was cleared does nothing.
            if (hourlyBoxEntity == null)
                return;

            // Both times are decremented into locals first, so the end check sees the values after
            // this second even though only one of them is written back.
            long waitingTime = hourlyBoxEntity.getWaitingTime() - 1;
            long availableTime = hourlyBoxEntity.getAvailableTime() - 1;
            // When both would reach zero, the box cycle is over, so it requests fresh box data and
            // does not repost; ticking stops until data arrives through updateHourlyBoxUI2 again.
            if (waitingTime <= 0 && availableTime <= 0) {
                listener.refreshByMask(TaskCenterConstant.QueryType.TYPE_QUERY_HOURLY_BOX);
            } else {
                // 扣减当前状态的时间
                int status = hourlyBoxEntity.getStatus();
                // Only the current phase's clock runs down; a status other than AVAILABLE or
                // WAITING changes neither time.
                if (status == TaskCenterConstant.HourlyBoxStatus.AVAILABLE) {
                    hourlyBoxEntity.setAvailableTime(availableTime);
                } else if (status == TaskCenterConstant.HourlyBoxStatus.WAITING) {
                    hourlyBoxEntity.setWaitingTime(waitingTime);
                }
                // 更新等待状态
                if (hourlyBoxEntity.getAvailableTime() > 0 && hourlyBoxEntity.getWaitingTime() <= 0) {
                    // Waiting has ended while open time remains. For example, WAITING with waiting
                    // 2 and available 600 becomes waiting 1; on the next tick waiting is 0, so
                    // status flips to AVAILABLE and the label turns into the open prompt.
                    hourlyBoxEntity.setStatus(TaskCenterConstant.HourlyBoxStatus.AVAILABLE);
                } else if (hourlyBoxEntity.getAvailableTime() <= 0 && hourlyBoxEntity.getWaitingTime() > 0) {
                    hourlyBoxEntity.setStatus(TaskCenterConstant.HourlyBoxStatus.WAITING);
                }
                // Re-rendering reposts this runnable one second later, which is how the countdown
                // keeps going.
                updateHourlyBoxUI2(hourlyBoxEntity);
            }
        }
    };

    private ImageView boxImageView;
    private TextView countdownView;
    /**
     * Shared by the tick, the click handler and updates; null means no box is shown.
     */
    private TaskCenterHourlyBoxEntity hourlyBoxEntity;

    public HourlyBoxDelegate(Activity activity, TaskCenterView listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        boxImageView = (ImageView) view.findViewById(R.id.fx_task_hourly_box_iv);
        countdownView = (TextView) view.findViewById(R.id.fx_task_hourly_box_countdown);
        // Login is checked first. A waiting box only shows a tip, and any other status passes the
        // current entity to the listener to request opening.
        boxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }

                if (hourlyBoxEntity == null)
                    return;

                if (hourlyBoxEntity.getStatus() == TaskCenterConstant.HourlyBoxStatus.WAITING) {
                    TaskCenterDialogUtils.showTip(getActivity(), "只有整点时才可以打开宝箱");
                } else {
                    listener.requestHourlyBox(hourlyBoxEntity);
                }
            }
        });
    }

    /**
     * Reloads the hourly box data when a song event reports that playback stopped and a listener
     * exists.
     */
    public void onEventMainThread(SongEvent event) {
        if (event != null && event.playing == false && listener != null) {
            listener.refreshByMask(TaskCenterConstant.QueryType.TYPE_QUERY_HOURLY_BOX);
        }
    }

    /**
     * Entry point for both new and ticked data. A null or invalid entity, or a null rootView,
     * clears the stored entity and hides the box. Valid data whose times are both 0 keeps the
     * entity but hides the box. Otherwise WAITING shows the minutes-and-seconds countdown, any
     * other status shows the open label, and the view becomes visible.
     */
    public void updateHourlyBoxUI2(TaskCenterHourlyBoxEntity entity) {
        if (entity != null && rootView != null && !isInvalidEntity(entity)) {
            // 显示
            hourlyBoxEntity = entity;

            if (entity.getWaitingTime() <= 0 && entity.getAvailableTime() <= 0) {
                hideHourlyBox();
            } else {
                if (entity.getStatus() == TaskCenterConstant.HourlyBoxStatus.WAITING) {
                    countdownView.setText(formatCountdown(entity.getWaitingTime()));
                } else {
                    countdownView.setText("开箱得金币");
                }
                rootView.setVisibility(View.VISIBLE);
                // Removing before posting keeps exactly one pending tick, even when both the tick
                // and a server refresh call this within the same second.
                handler.removeCallbacks(tickRunnable);
                handler.postDelayed(tickRunnable, 1000);

                Logger.debug("TaskCenterHourlyBoxDG", "updateHourlyBoxUI() called with: entity = [" + entity + "]");
            }
        } else {
            // 隐藏
            hourlyBoxEntity = null;
            hideHourlyBox();
        }
    }

    /**
     * Also cancels the pending tick so that a hidden box stops counting down; it works before
     * attachView because rootView is null-checked.
     */
    private void hideHourlyBox() {
        if (rootView != null)
            rootView.setVisibility(View.GONE);
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * 倒计时文案，格式为 mm分ss秒
     */
    private String formatCountdown(long seconds) {
        // Minutes come from the seconds within the current hour, so whole hours are dropped, and
        // each field is split into tens and ones digits to get zero padding. For example, 125
        // gives minutes 2 and seconds 5, rendered as 02分05秒; inputs that pass validation stay
        // below 3600.
        long minutesTen = (seconds % 3600 / 60) / 10;
        long minutesOne = (seconds % 3600 / 60) % 10;

        long secondsTen = seconds % 60 / 10;
        long secondsOne = seconds % 60 % 10;

        StringBuilder countdown = new StringBuilder();
        countdown.append(minutesTen).append(minutesOne).append("分")
                .append(secondsTen).append(secondsOne).append("秒");

        return countdown.toString();
    }

    /**
     * 判断服务器任务实体是否合法
     *
     * @param entity 任务实体
     * @return true - 不合法
     */
    boolean isInvalidEntity(TaskCenterHourlyBoxEntity entity) {
        // Returns false (valid) only when the status is AVAILABLE or WAITING and both times lie
        // between 0 and 3599 seconds. An unknown status, a negative time or a time of an hour or
        // more counts as invalid, and the loop simply tries each allowed status.
        int[] status = {TaskCenterConstant.HourlyBoxStatus.AVAILABLE,
                TaskCenterConstant.HourlyBoxStatus.WAITING};

        // Available and Waiting time should be less than 1 hour.
        for (int i = 0; i < status.length; i++) {
            if (entity.getStatus() == status[i] && entity.getWaitingTime() >= 0 &&
                    entity.getWaitingTime() < 3600 && entity.getAvailableTime() >= 0 &&
                    entity.getAvailableTime() < 3600) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the open result, hides the box and shows the result dialog; on confirm it plays a
     * reward video when the result carries a positive ad task id. The one-element arrays let the
     * anonymous listeners share and change the video delegate and the refresh mask. Every
     * dismissal refreshes by the final mask and clears the video callback.
     */
    public void afterHourlyBoxOpen2(final TaskCenterAdapter taskCenterProvider, final TaskCenterHourlyBoxOpenEntity openEntity) {
        if (openEntity == null)
            return;

        Logger.debug("TaskCenterHourlyBoxDG", "afterHourlyBoxOpen() called with: taskCenterProvider = [" + taskCenterProvider + "], entity = [" + openEntity + "]");
        // Hiding first stops the countdown; the refresh on dismiss includes the hourly box bit,
        // which brings fresh box data back.
        hideHourlyBox();
        final IRewardVideoDelegate[] rewardVideo = {null};
        // Starts as gold count, task list and hourly box: 2 | 4 | 16 = 22.
        final int[] refreshMask = {TaskCenterConstant.QueryType.TYPE_QUERY_DEFAULT |
                TaskCenterConstant.QueryType.TYPE_QUERY_HOURLY_BOX}; //关闭窗口刷新掩码

        HourlyBoxOpenDialog.show(getActivity(), openEntity, new HourlyBoxOpenDialog.OpenDialogListener() {

            @Override
            public void onConfirm(final DialogInterface di) {
                // Creates the reward video delegate at most once per dialog, so repeated confirm
                // taps reuse the same delegate.
                if (openEntity.getAdTaskId() > 0 && rewardVideo[0] == null) {
                    TaskCenterGetRewardBO rewardBo = new TaskCenterGetRewardBO()
                            .setEntranceType(0)
                            .setTaskId(openEntity.getAdTaskId());
                    rewardVideo[0] = taskCenterProvider.getRewardVideoDelegate(getActivity(), rewardBo, 3);
                }

                if (rewardVideo[0] != null) {
                    // 播放激励视频
                    rewardVideo[0].setRewardVideoCallback(new IRewardVideoDelegate.RewardVideoCallback() {
                        @Override
                        public void onRewarded(TaskCenterGetRewardBO taskBo) {
                            // After a reward, the gold and task list bits are dropped: 22 & ~6 =
                            // 16, so dismissal then refreshes only the hourly box.
                            refreshMask[0] &= ~(TaskCenterConstant.QueryType.TYPE_QUERY_GOLD_NUM |
                                    TaskCenterConstant.QueryType.TYPE_QUERY_TASK_LIST); //不刷新金币数与任务列表
                            di.dismiss();
                        }
                    });
                    rewardVideo[0].show();
                } else {
                    // Without an ad task, confirm only closes the dialog, and dismissal refreshes
                    // with the full mask of 22.
                    di.dismiss();
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs however the dialog closes, including through the reward path, and then
                // clears the reward callback that was set on confirm.
                if (listener != null)
                    listener.refreshByMask(refreshMask[0]);
                if (rewardVideo[0] != null) {
                    rewardVideo[0].setRewardVideoCallback(null);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideHourlyBox();
    }
}
