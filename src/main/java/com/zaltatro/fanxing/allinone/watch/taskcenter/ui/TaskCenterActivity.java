package com.zaltatro.fanxing.allinone.watch.taskcenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsTracker;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.FontHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.CustomTypefaceSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.taskcenter.adapter.HourlyBoxDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.adapter.SignTaskDelegate;
import com.zaltatro.fanxing.allinone.watch.taskcenter.adapter.TaskGroupRow;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.NoticeDialogs;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.RoomJumpChecker;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterDialogUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.presenter.TaskCenterContract;
import com.zaltatro.fanxing.allinone.watch.taskcenter.presenter.TaskCenterPresenterImpl;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxOpenEntity;

import java.lang.ref.WeakReference;
import com.zaltatro.fanxing.modul.taskcenter.ui.TaskCenterPage;

import java.util.ArrayList;
import java.util.List;

@PageInfoAnnotation(id = 974662745)
public class TaskCenterActivity extends BaseUIActivity implements TaskCenterContract.TaskCenterContractView,
        TaskCenterView, TaskCenterPage {
    /**
     * Created on the first non-null showGroup call and then reused for later bindings.
     */
    private SignTaskDelegate groupView;
    /**
     * Created by showHourlyBox; onHourlyBoxOpened depends on that having already run.
     */
    private HourlyBoxDelegate hourlyBoxView;
    private TaskCenterContract.TaskCenterPresenter presenter;
    /**
     * Holds the dialog of the most recent reward or hourly box request, so the result and error
     * callbacks can dismiss it.
     */
    private Dialog loadingDialog;
    private View loadingView;
    private TaskCenterAdapter adapter = AdapterProvider.getInstance().getTaskCenterAdapter();
    /**
     * Row delegates for the current group list; they are released and cleared before each rebuild
     * and on destroy.
     */
    private List<TaskGroupRow> groupRows = new ArrayList<TaskGroupRow>();
    /**
     * Number font used for the balance and the today-earned figure; it may be null, in which case
     * plain text is used.
     */
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.task_center_activity);
        FrameLayout.LayoutParams vp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay is added on top of the main layout at full size, so both layouts are in the
        // hierarchy that findViewById searches.
        addContentView(LayoutInflater.from(this)
                .inflate(ResIds.LayoutRes.task_center_overlay, null), vp);
        setTitleBarEnabled(true);
        setTitle(ResIds.StringRes.task_center_title);

        TaskCenterDialogUtils.setupTitleBar(this, getTitleBar());
        initViews();
        addRulesButton();
        // The presenter must exist before the loads below, because reloadAll and refreshByMask
        // call it directly.
        presenter = new TaskCenterPresenterImpl(this);
        this.reloadAll();
        presenter.loadNotice();
        // Only the hourly box flag is passed here, since gold, groups and the notice were already
        // requested just above.
        refreshByMask(16);
        //添加上报
        Intent intent = getIntent();
        if(intent!=null){
            // The defaults 1 and 2 are reported when the launching intent does not carry these
            // extras.
            int fx_taskcenter_tasklist_pg_show = intent.getIntExtra("KEY_ENTER_TASK_CENTER_SOURCE", 1);
            int fx2_taskbox_pop_hint_enable = intent.getIntExtra("KEY_TASK_CENTER_HINT_ENABLE", 2);
            StatisticsTracker.onEvent(this,"fx_taskcenter_tasklist_pg_show",
                    String.valueOf(fx_taskcenter_tasklist_pg_show),"",String.valueOf(fx2_taskbox_pop_hint_enable));
        }
        if (adapter!=null){
            adapter.onTaskCenterCreate();
        }
    }

    /**
     * 添加活动规则按钮,跳转至活动规则页
     */
    private void addRulesButton() {
        // No button is added when no rule URL is configured; the click handler reads the URL again
        // so that it opens whatever value is current at click time.
        if (TextUtils.isEmpty(AppConfig2.getTaskCenterRuleUrl()))
            return;
        //活动规则按钮
        TextView textView = new TextView(this);
        textView.setText("活动规则");
        textView.setTextColor(ContextCompat.getColor(this, ResIds.ColorIds.task_center_rules_text));
        // dp2px returns pixels, so the size is set with COMPLEX_UNIT_PX to stop the value being
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.dp2px(this,14f));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtils.dp2px(this, 14f);
        params.gravity = Gravity.CENTER;
        addTitleBarRightView(textView, params);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLogin()) {
                    return;
                }
                String avActivityRule = AppConfig2.getTaskCenterRuleUrl();
                if (!TextUtils.isEmpty(avActivityRule)) {
                    AppActivities.openWebPage(TaskCenterActivity.this, avActivityRule);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair refreshes gold and groups; any other result
        // is ignored.
        if (requestCode == 100 && resultCode == 10) {
            this.reloadAll();
        }
    }

    @Override
    public void setPresenter(TaskCenterContract.TaskCenterPresenter presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        // The typeface is read before updateGoldView(null) at the end of this method, so the
        // header is styled from its first render.
        typeface = FontHelper.getInstance(AppActivities.getContext()).getNumberTypeface();
        Drawable bgDrawable = SkinManager.getInstance(this).getDrawable("fa_task_center_gold_bg3");
        ImageView bgView = (ImageView) findViewById(ResIds.IdRes.task_center_gold_bg);
        if (bgDrawable != null) {
            bgView.setImageDrawable(bgDrawable);
        }
        View helpView = findViewById(ResIds.IdRes.task_center_help);
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.showHelp(getActivity());
                }
            }
        });
        findViewById(ResIds.IdRes.task_center_gold_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TaskCenterActivity.this, TaskGoldRecordActivity.class));
            }
        });

        TextView mBalanceView = (TextView) findViewById(ResIds.IdRes.task_center_balance);
        if (typeface != null) {
            mBalanceView.setTypeface(typeface);
        }
        //load
        loadingView = findViewById(ResIds.IdRes.task_center_loading);
        // Shows "-" placeholders until the presenter delivers gold data.
        updateGoldView(null);
    }

    /**
     * A null entity shows "-" in both fields. Otherwise the balance comes from the presenter's
     * cached gold entity through getGoldBalance, and the argument supplies only today's earnings.
     */
    private void updateGoldView(TaskGoldNumEntity entity) {
        TextView mBalanceView = (TextView) findViewById(ResIds.IdRes.task_center_balance);
        TextView mTodayEarnView = (TextView) findViewById(ResIds.IdRes.task_center_today_earn);
        if (entity == null) {
            mBalanceView.setText("-");
        } else {
            mBalanceView.setText(String.valueOf(getGoldBalance()));
        }
        if (entity == null) {
            mTodayEarnView.setText(getString(ResIds.StringRes.task_center_today_earn, "-"));
        } else {
            String str="今日已获得 " + entity.getTodayEarn() + " 金币";
            if (typeface != null) {
                Spannable numberSpan = new SpannableString(str);
                // The prefix "今日已获得 " is 6 characters, so the number starts at index 6. For
                // example, a todayEarn of 120 gives a span from 6 to 9, which covers just "120".
                int end=String.valueOf(entity.getTodayEarn()).length()+6;
                numberSpan.setSpan(new CustomTypefaceSpan(null, typeface), 6, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTodayEarnView.setText(numberSpan);
            }else{
                mTodayEarnView.setText(str);
            }
        }

    }

    /**
     * Returns 0 when the presenter has no gold entity yet.
     */
    public long getGoldBalance() {
        TaskGoldNumEntity goldNum = presenter.getGoldNum();
        return goldNum != null ? goldNum.getBalance() : 0;
    }

    @Override
    public void performTask(TaskCenterTaskEntity task, boolean isSign) {
        // The dialog is built before the request so that onRewardResult or showRewardError can
        // dismiss it.
        loadingDialog = new LoadingDialogBuilder(this, 974662745)
                .setCancelable(true).setCanceledOnTouchOutside(false).build();
        presenter.requestReward(task, isSign);
    }

    @Override
    public void jumpToTask(TaskCenterTaskEntity task) {
        if (task == null) return;
        // A positive room id is taken to mean the screen was opened from a live room.
        if (LiveRoomConfig.getRoomId() > 0) {
            int roomJumpType = task.getRoomJumpType();
            // When the room can handle this jump type, the type is returned to the caller as a
            // RESULT_OK result and the screen closes. Otherwise the adapter jumps using the room
            // jump type.
            if (RoomJumpChecker.canJumpInRoom(roomJumpType)) {
                Intent intent = new Intent();
                intent.putExtra("roomJumpType", task.getRoomJumpType());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                if (adapter != null) {
                    adapter.jumpToTask(this,task, roomJumpType);
                }
            }
        } else {
            if (adapter != null) {
                // Outside a room the task's general jump type is used instead of its room jump
                // type.
                adapter.jumpToTask(this,task,task.getJumpType());
            }
        }
    }

    @Override
    public void refreshTaskList() {
        presenter.loadGroups();
    }

    @Override
    public void refreshHeader() {
        presenter.loadGoldNum();
    }

    @Override
    public void reloadAll() {
        presenter.loadGoldNum();
        presenter.loadGroups();
    }

    @Override
    public void refreshByMask(int mask) {
        // 6 is the combination of 2 (gold) and 4 (groups). After reloadAll handles both, those
        // bits are cleared so that the checks for 2 and 4 below do not request the same data
        // again.
        if (TaskCenterDialogUtils.hasFlag(mask, 6)) {
            reloadAll();
            mask = mask & (~6);
        }
        if (TaskCenterDialogUtils.hasFlag(mask, 2)) {
            presenter.loadGoldNum();
            mask = mask & (~2);
        }
        if (TaskCenterDialogUtils.hasFlag(mask, 4)) {
            presenter.loadGroups();
            mask = mask & (~4);
        }
        if (TaskCenterDialogUtils.hasFlag(mask, 8)) {
            presenter.loadNotice();
            mask = mask & (~8);
        }
        // 16 requests the hourly box; it is the last check, so its bit is left set.
        if (TaskCenterDialogUtils.hasFlag(mask, 16)) {
            presenter.loadHourlyBox();
        }
    }

    @Override
    public void showNotice(TaskCenterNoticeEntity notice) {
        // A notice that arrives after the activity starts finishing is dropped rather than shown
        // on a closing window.
        if (isFinishing()) return;

        if (notice != null) {
            Dialog noticeDialog = NoticeDialogs.createNoticeDialog(this, notice);
            if (noticeDialog != null) {
                noticeDialog.show();
            }
        }
    }

    @Override
    public void showGoldNum(TaskGoldNumEntity goldNum) {
        updateGoldView(goldNum);
    }

    @Override
    public void showGroup(TaskCenterGroupEntity group) {
        // A null group leaves the current sign-in section unchanged.
        if (group == null) return;
        if (groupView == null) {
            groupView = new SignTaskDelegate(this, this);
            groupView.attachView(findViewById(ResIds.IdRes.task_center_sign_group));
        }
        groupView.bindSignGroup(group);
    }

    @Override
    public void showGroups(List<TaskCenterGroupEntity> groups) {
        LinearLayout rootView = (LinearLayout) findViewById(ResIds.IdRes.task_center_group_container);
        // The container is rebuilt from scratch, and the old row delegates are released first so
        // they do not outlive their views. An empty list leaves the container blank with the empty
        // view hidden.
        rootView.removeAllViews();
        setEmptyVisible(false);
        clearGroupRows();
        for (TaskCenterGroupEntity group : groups) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                    .inflate(ResIds.LayoutRes.task_center_group_item, rootView, false);
            rootView.addView(view);
            TaskGroupRow row = new TaskGroupRow(this, this);
            groupRows.add(row);
            row.attachView(view);
            row.bind(group);
        }
        hideLoading();
    }

    @Override
    public void showEmpty() {
        setEmptyVisible(true);
        hideLoading();
    }

    @Override
    public void onRewardResult(TaskGetRewardResultEntity result) {
        TaskCenterDialogUtils.dismissDialog(loadingDialog);
        TaskCenterTaskEntity task = result.getTask();
        TaskCenterGetRewardBO rewardBo = result.getTaskGetRewardBo();
        // The adapter shows the reward and everything is reloaded only when the result carries
        // both the task and the reward data; the dialog is dismissed in every case.
        if (task != null && rewardBo != null) {
            if (adapter != null) {
                adapter.showRewardResult(this, result, rewardBo.isSign());
            }
            reloadAll();
        }
    }

    @Override
    public void showRewardError(Integer errorCode, String msg) {
        TaskCenterDialogUtils.dismissDialog(loadingDialog);
        if (!TextUtils.isEmpty(msg)) {
            FxToast.showText(getActivity(), msg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void showLoadError() {
        TaskCenterDialogUtils.dismissDialog(loadingDialog);
        FxToast.showTextRes(getActivity(), ResIds.StringRes.load_error, Toast.LENGTH_LONG);
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHourlyBox(TaskCenterHourlyBoxEntity hourlyBox, boolean fromManualOperation) {
        if (hourlyBoxView == null) {
            hourlyBoxView = new HourlyBoxDelegate(this, this);
            hourlyBoxView.attachView(findViewById(ResIds.IdRes.task_center_hourly_box));
        }
        // The delegate is updated on every call. The fromManualOperation flag is not used here.
        hourlyBoxView.updateHourlyBoxUI2(hourlyBox);
    }

    @Override
    public void requestHourlyBox(TaskCenterHourlyBoxEntity box) {
        loadingDialog = new LoadingDialogBuilder(this, 974662745)
                .setCancelable(true).setCanceledOnTouchOutside(false).build();
        presenter.openHourlyBox(box);
    }

    @Override
    public void onHourlyBoxOpened(TaskCenterHourlyBoxOpenEntity hourlyBoxOpen) {
        TaskCenterDialogUtils.dismissDialog(loadingDialog);
        // Uses hourlyBoxView without a null check, so showHourlyBox must have run before this
        // callback.
        hourlyBoxView.afterHourlyBoxOpen2(adapter, hourlyBoxOpen);
    }

    private void setEmptyVisible(boolean isEmpty) {
        TextView emptyView = (TextView) findViewById(ResIds.IdRes.task_center_empty);
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void clearGroupRows() {
        // Skips the work when there are no rows. Each row is released before the list is emptied.
        if (!ListUtils.isEmpty(groupRows)) {
            for (TaskGroupRow row : groupRows) {
                row.release();
            }
            groupRows.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Delegates and rows are released before the presenter and before super.onDestroy, while
        // their views still exist.
        if (groupView != null) {
            groupView.release();
            groupView = null;
        }
        if (hourlyBoxView != null) {
            hourlyBoxView.release();
            hourlyBoxView = null;
        }
        clearGroupRows();
        if (presenter != null) {
            presenter.release();
        }
        if (adapter != null) {
            adapter.onTaskCenterDestroy();
        }
        super.onDestroy();
    }

    /**
     * Walks the app's activity stack of weak references and finishes every live TaskCenterActivity
     * in it. Cleared references and null entries are skipped.
     */
    public static void finishAllTaskCenters() {
        List<WeakReference<Activity>> activityList = AppActivities.getActivityStack();
        if (activityList == null || activityList.isEmpty()) return;

        for (WeakReference<Activity> weakRef : activityList) {
            if (weakRef == null) continue;
            Activity activity = weakRef.get();
            if (activity != null && activity instanceof TaskCenterActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public TaskCenterAdapter getAdapter() {
        return adapter;
    }
}
