/*
 * Shows a task list, loads it through KucyApi into a RecyclerView adapter, and runs an
 * hour/minute/second countdown driven by one task's remaining time. onCreate reads whether the
 * page was opened from a room, then calls initViews before setupPager, because initViews creates
 * the pager and finds the root layout that setupPager attaches it to. The inner pager's
 * requestData refills the shared tasks list, hands it to the adapter and may start the countdown
 * timer. Adapter clicks close the page and post events through EventDispatcher, and isFromRoom
 * decides which events are posted. The login reward click calls KucyApi instead and shows a dialog
 * that onDestroy later releases.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.adapter.TaskListAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyRewardEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.event.KucyTaskRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.KucyApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyTaskLoginOnCallEntity;

import java.util.ArrayList;

@PageInfoAnnotation(id = 724069156)
public class KucyTaskListActivity extends BaseUIActivity {

    /**
     * Intent extra key read in onCreate; when the extra is absent, isFromRoom stays false.
     */
    public static String EXTRA_IS_FROM_ROOM = "KEY_IS_FROM_ROOM";

    /**
     * Shared by the pager callbacks and the adapter; it is cleared and refilled only on a
     * successful load, so a failed load shows the last successful list again.
     */
    private ArrayList<KucyTaskEntity> tasks = new ArrayList<>();
    private TaskListPager pager;
    private RecyclerView taskList;
    private TaskListAdapter taskAdapter;
    /**
     * At most one timer is held: startCountDown cancels the previous one before it creates a new
     * one, and cancelCountDown sets the field back to null.
     */
    private CountDownTimer countDownTimer;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private ImageView closeImage;
    private RoundRelativeLayout roundLayout;

    /**
     * Set once in onCreate and read by the click handlers at click time to choose which events to
     * post.
     */
    private boolean isFromRoom = false;
    /**
     * Kept after a successful login reward so that onDestroy can release the dialog.
     */
    private RichRewardDialog rewardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.fa_component_task_list);
        setTitleBarVisible(true);
        setTitle("");
        isFromRoom = getIntent().getBooleanExtra(EXTRA_IS_FROM_ROOM, false);
        // Order matters: initViews creates pager and finds roundLayout, and setupPager uses both.
        initViews();
        setupPager();
    }

    public void initViews() {
        roundLayout = (RoundRelativeLayout) findView(ResourceIds.id.fa_task_list_root_ll);
        roundLayout.setRadius(0);
        pager = new TaskListPager(getActivity());
        hourText = (TextView)findViewById(ResourceIds.id.fa_task_list_hour);
        minuteText = (TextView)findViewById(ResourceIds.id.fa_task_list_minute);
        secondText = (TextView)findViewById(ResourceIds.id.fa_task_list_second);
        taskList = (RecyclerView)findViewById(ResourceIds.id.fa_task_list_pager);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        taskList.setLayoutManager(layoutManager);
        taskAdapter = new TaskListAdapter(getActivity());
        // Each navigation handler calls finish() before posting, so listeners receive the events
        // while this page is already closing.
        taskAdapter.setListener(new TaskListAdapter.TaskAdapterListener() {
            @Override
            public void onTaskClick(KucyTaskEntity task) {

            }

            @Override
            public void onLoginRewardClick() {
                loadLoginReward();
            }

            // From a room, KucyTaskFinishEvent is posted; otherwise KucyTaskClickEvent carries the
            // clicked position. The chat, gift and follow handlers below follow the same pattern.
            @Override
            public void onGoRoomClick(int pos) {
                finish();
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                } else {
                    EventDispatcher.getInstance().post(new KucyTaskClickEvent(pos));
                }
            }

            // Reward handlers post KucyTaskFinishEvent, add KucyTaskRefreshEvent when opened from
            // a room, and then post KucyRewardEvent with code 2 here and code 0 in the basic
            // reward handler.
            @Override
            public void onAdvancedRewardClick() {
                finish();
                EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskRefreshEvent());
                }
                EventDispatcher.getInstance().post(new KucyRewardEvent(2));
            }

            @Override
            public void onGoChatClick(int pos) {
                finish();
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                } else {
                    EventDispatcher.getInstance().post(new KucyTaskClickEvent(pos));
                }
            }

            @Override
            public void onBasicRewardClick() {
                finish();
                EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskRefreshEvent());
                }
                EventDispatcher.getInstance().post(new KucyRewardEvent(0));
            }

            @Override
            public void onGoGiftClick(int pos) {
                finish();
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                } else {
                    EventDispatcher.getInstance().post(new KucyTaskClickEvent(pos));
                }
            }

            @Override
            public void onCloseClick() {
                finish();
            }

            @Override
            public void onGoFollowClick(int pos) {
                finish();
                if (isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                } else {
                    EventDispatcher.getInstance().post(new KucyTaskClickEvent(pos));
                }
            }

            // Unlike the other reward handlers, this one posts no refresh event, and it posts
            // KucyRewardEvent (code 1) only when the page was not opened from a room.
            @Override
            public void onOutsideRewardClick() {
                finish();
                EventDispatcher.getInstance().post(new KucyTaskFinishEvent());
                if (!isFromRoom) {
                    EventDispatcher.getInstance().post(new KucyRewardEvent(1));
                }
            }
        });
        taskList.setAdapter(taskAdapter);

        closeImage = (ImageView)findViewById(ResourceIds.id.fa_task_list_close);
        // The close image is hidden, so the adapter's onCloseClick is the close path shown here.
        closeImage.setVisibility(View.GONE);

        // Resets the time display before any task data arrives.
        setTimeText(0, 0, 0);
    }

    /**
     * 设置下拉刷新控件
     */
    private void setupPager() {
        pager.setRefreshEnabled(true);
        pager.setLoadMoreEnabled(true);
        // Empty and error states share the same layout.
        pager.setEmptyViewId(ResourceIds.id.common_empty_layout);
        pager.setErrorViewId(ResourceIds.id.common_empty_layout);
        pager.init(roundLayout);
        pager.getLoadingHelper().setEnabled(false);
        // Starts the first load through TaskListPager.requestData.
        pager.requestData(true);
    }

    /**
     * 开始展示剩余时间
     */
    private void startCountDown(long remainTime) {
        // remainTime is in seconds. A zero or negative value returns before cancelCountDown, so a
        // timer that is already running keeps going.
        if (remainTime <= 0) {
            return;
        }
        cancelCountDown();
        // Ticks every second. For example, a remainTime of 90 gives a 90000 ms timer.
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {

            @Override
            public void onTick(long leftTime) {
                updateCountDown(leftTime);
            }

            @Override
            public void onFinish() {
                // When the timer ends, the display is reset to zeros and the finished timer is
                // dropped.
                setTimeText(0,0,0);
                cancelCountDown();
            }
        };
        countDownTimer.start();
    }
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 把剩余毫秒数换算为时分秒
     */
    private void updateCountDown(long leftTime) {
        // Integer division on the milliseconds: for 3725000 ms, 3725 s gives hour 1, 3725 % 3600 =
        // 125 gives minute 2, and 125 % 60 gives second 5.
        long hour = leftTime / 1000 / 3600;
        long minute = leftTime / 1000 % 3600 / 60;
        long second = leftTime / 1000 % 3600 % 60;
        setTimeText((int)Math.floor(hour), (int)(Math.floor(minute)), (int)second);
    }


    /**
     * 填入时间
     */
    private void setTimeText(int hour, int minute, int second) {
        if (hourText != null) {
            hourText.setText(hour > 0 ? String.format("", hour) : "00");
        }
        if (minuteText != null) {
            minuteText.setText(hour > 0 ? String.format("", minute) : "00");
        }
        if (secondText != null) {
            secondText.setText(hour > 0 ? String.format("", second) : "");
        }
    }

    /**
     * 获取登录奖励
     */
    public void loadLoginReward() {
        // The result arrives in the callback, and only onSuccess acts on it.
        KucyApi.requestLoginOnCall(new ApiCallback<KucyTaskLoginOnCallEntity>() {
            @Override
            public void onSuccess(KucyTaskLoginOnCallEntity response) {
                handleLoginReward(response);
            }

            public void handleLoginReward(KucyTaskLoginOnCallEntity response) {
                // Drops the result if the page is already closing, because the dialog is built on
                // getActivity().
                if (isFinishingOrDestroyed()) {
                    return;
                }

                // Only isSuccess == 1 shows the dialog; a null response or any other value leaves
                // the page open.
                if (response != null && response.isSuccess == 1) {
                    rewardDialog = new RichRewardDialog(getActivity(), null);
                    rewardDialog.showReward(response.addRichValue, response.richLevelUrl);
                    // The page finishes right after the dialog is shown, and rewardDialog stays
                    // referenced so onDestroy can release it.
                    finish();
                }
            }

            @Override
            public void onFail(Integer errorCode, String msg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog only if a login reward was shown, then sets the field to null so a
        // repeated call does nothing.
        if (rewardDialog != null) {
            rewardDialog.release();
            rewardDialog = null;
        }
    }

    /**
     * Loading page bound to this activity. Its callbacks read and write the outer tasks,
     * taskAdapter and countdown timer.
     */
    private class TaskListPager extends CommonLoadingPage {

        public TaskListPager(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected void onStartRefresh() {
            super.onStartRefresh();
        }

        @Override
        protected void onFinishRefresh() {
            super.onFinishRefresh();
        }

        @Override
        protected boolean isDataEmpty() {
            // Whether the page is empty is decided by the adapter's contents, not by the tasks
            // list.
            return taskAdapter.isEmpty();
        }

        @Override
        protected void requestData(boolean hasNextPage) {
            KucyApi.requestTaskList(new ApiCallback<ArrayList <KucyTaskEntity>>() {

                @Override
                public void onSuccess(ArrayList<KucyTaskEntity> response) {
                    handleTasks(response);
                }

                public void handleTasks(ArrayList<KucyTaskEntity> response) {
                    // Stops before touching tasks or views if the host is already gone.
                    if (isHostDestroyed()) {
                        return;
                    }
                    // Clearing first means a successful response that is null or empty also
                    // empties the list and the adapter.
                    tasks.clear();

                    if (response != null && response.size() > 0) {
                        tasks.addAll(response);
                        // The first task with taskId 7 starts the countdown from its remainTime,
                        // and break skips any later match. If no task matches, a timer from an
                        // earlier load keeps running.
                        for (KucyTaskEntity task : tasks) {
                            if (task.taskId == 7) {
                                startCountDown(task.remainTime);
                                break;
                            }
                        }
                    }

                    taskAdapter.setData(tasks);
                    onLoadSuccess(false, DensityUtils.getTimestamp());
                }

                @Override
                public void onFail(Integer code, String msg) {
                    if (isHostDestroyed()) {
                        return;
                    }
                    // On failure tasks was not cleared, so the adapter gets the list from the last
                    // successful load, which is empty before any success.
                    taskAdapter.setData(tasks);
                    onLoadFail(isFromCache(), code, msg);
                }

                @Override
                public void onNetworkError() {
                    if (isHostDestroyed()) {
                        return;
                    }
                    // The same unchanged list is applied again before the network error view is
                    // shown.
                    taskAdapter.setData(tasks);
                    showNetworkError();
                }
            });
        }
    }
}
