/*
 * Lets the user pick an auto-exit delay from a list and shows a live countdown while the timer
 * runs. A selection queues a message that TimerExitHandler handles 500 ms later by starting
 * TimerExitHelper. The helper's tick and finish runnables post TimerTickEvent and TimerFinishEvent
 * over EventBus, and the activity's handlers update the countdown and reset the list. The selected
 * index and selection time are static, so they outlast the activity within the process.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.TimerFinishEvent;
import com.zaltatro.fanxing.modul.setting.adapter.TimerExitAdapter;
import com.zaltatro.fanxing.modul.setting.event.TimerTickEvent;
import com.zaltatro.fanxing.modul.setting.helper.TimerExitHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@PageInfoAnnotation(id = 124244639)
public class SettingTimerExitActivity extends BaseUIActivity implements AdapterView.OnItemClickListener {
    /**
     * Minutes for each list row, matched by index to timerLabels. The last entry, 0, is the off
     * option and the default selection.
     */
    public static final int[] TIMER_OPTIONS_MINUTES = {10, 20, 30, 40, 50, 60, 0};
    private TimerExitAdapter adapter;
    private Handler handler;
    private LinearLayout timerLayout;
    private static int selectedIndex = TIMER_OPTIONS_MINUTES.length - 1;
    private static long lastSelectTime = 0L;
    private TextView minuteText;
    private TextView secondText;
    private final String[] timerLabels = {"10分钟", "20分钟", "30分钟", "40分钟", "50分钟", "60分钟", "不开启定时关闭"};

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlidingEnabled(true);
        setContentView(R.layout.fx_setting_timer_exit);
        handler = new TimerExitHandler();
        adapter = new TimerExitAdapter(this);
        List<String> timerLabelList = new ArrayList<>();
        timerLabelList.addAll(Arrays.asList(timerLabels));
        adapter.setData(timerLabelList);
        int originalSelectedIndex = selectedIndex;
        int minutes = TIMER_OPTIONS_MINUTES[originalSelectedIndex];
        // Drops a remembered selection whose duration has passed. For example, choosing 10 minutes
        // at time t and reopening after t plus 600,000 ms resets to the off row. Time counts from
        // the tap, not from the timer start.
        if (minutes != 0) {
            long currentTime = System.currentTimeMillis();
            if (lastSelectTime + minutes * 60 * 1000 < currentTime) {
                this.lastSelectTime = 0L;
                this.selectedIndex = (TIMER_OPTIONS_MINUTES.length - 1);
            }
        }
        adapter.setSelectedPosition(selectedIndex);
        ListView listView = (ListView) findView(R.id.fx_id_timer_exit_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        timerLayout = ((LinearLayout) findViewById(R.id.fx_ll_timer));
        this.minuteText = ((TextView) findViewById(R.id.fx_tv_count_down_minute));
        this.secondText = ((TextView) findViewById(R.id.fx_tv_count_down_second));
        // With at least a second left, the countdown is shown at once. For example, 125,000 ms
        // gives 2 minutes and (125,000 − 120,000) / 1000 = 5 seconds.
        if (TimerExitHelper.getInstance().getRemainingTime() >= 1000L) {
            long temp = TimerExitHelper.getInstance().getRemainingTime();
            long min = temp / 60000L;
            long second = (temp - 60L * min * 1000L) / 1000L;
            onEventMainThread(new TimerTickEvent(min, second));
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        int minutes = TIMER_OPTIONS_MINUTES[position];
        adapter.setSelectedPosition(position);
        long currentTime = System.currentTimeMillis();
        // Queued start messages are removed when more than 500 ms have passed since the
        // previous selection, or when the off option is chosen.
        if (currentTime - lastSelectTime > 500L || minutes == 0) {
            handler.removeMessages(1);
        }
        lastSelectTime = currentTime;
        // Minutes travel in arg1. For the off row the message carries 0, which handleMessage
        // ignores, while cancelTimer below stops the timer at once.
        Message localMessage = Message.obtain();
        localMessage.what = 1;
        localMessage.arg1 = minutes;
        handler.sendMessageDelayed(localMessage, 500L);
        if (minutes == 0) {
            FxToast.show(this, "已关闭定时退出功能", 0);
            cancelTimer();
        } else {
            FxToast.show(this, minutes + "分钟后退出直播间", 0);
        }
        // The last row is the off option, so it reports the off event and every other row reports
        // the on event.
        if (position == TIMER_OPTIONS_MINUTES.length - 1) {
            StatisticsReporter.onEvent(this, StatisticsReporter.EVENT_TIMER_EXIT_OFF);
        } else {
            StatisticsReporter.onEvent(this, StatisticsReporter.EVENT_TIMER_EXIT_ON);
        }
    }

    /**
     * On finish, the list returns to the off row with no remembered time and the countdown is
     * hidden.
     */
    public void onEventMainThread(TimerFinishEvent event) {
        if (this.isFinishing()) {
            return;
        }
        selectedIndex = TIMER_OPTIONS_MINUTES.length - 1;
        lastSelectTime = 0L;
        if (adapter != null) {
            adapter.setSelectedPosition(selectedIndex);
        }
        FxToast.show(this, "定时时间到了", 0);
        if (timerLayout != null) {
            timerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Minute and second are written as plain numbers, so five seconds shows as 5.
     */
    public void onEventMainThread(TimerTickEvent event) {
        if (this.isFinishing()) {
            return;
        }
        if (timerLayout != null) {
            timerLayout.setVisibility(View.VISIBLE);
        }
        if (this.minuteText != null) {
            this.minuteText.setText(String.valueOf(event.minute));
        }
        if (this.secondText != null) {
            this.secondText.setText(String.valueOf(event.second));
        }
    }

    /**
     * Static, so it holds no activity reference. Built without a looper argument, it runs on the
     * thread that creates it, the main thread in onCreate.
     */
    private static class TimerExitHandler extends Handler {
        private Runnable finishRunnable = new Runnable() {
            public void run() {
                TimerExitHelper.getInstance().cancel();
                EventBus.getDefault().post(new TimerFinishEvent());
            }
        };
        private Runnable tickRunnable = new Runnable() {
            public void run() {
                long temp = TimerExitHelper.getInstance().getRemainingTime();
                long min = temp / 60000L;
                long second = (temp - 60L * min * 1000L) / 1000L;
                EventBus.getDefault().post(new TimerTickEvent(min, second));
            }
        };

        public TimerExitHandler() {
        }


        /**
         * Converts minutes to milliseconds, so 30 becomes 1,800,000, and passes both runnables and
         * 1000L to the helper.
         */
        public void handleMessage(Message message) {
            int minutes = message.arg1;
            if (minutes != 0) {
                TimerExitHelper.getInstance().start(minutes * 60 * 1000, this.finishRunnable, this.tickRunnable, 1000L);
            }
        }
    }

    /**
     * Hides the countdown and cancels the helper; used when the off row is chosen.
     */
    private void cancelTimer() {
        timerLayout.setVisibility(View.GONE);
        TimerExitHelper.getInstance().cancel();
    }
}
