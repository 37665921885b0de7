/*
 * Binds the sign-in card from a group whose first task carries the sign state. It fills the title
 * with the displayed day count, wires the button to perform that task through TaskCenterView, sets
 * the button text and passes day index, clickability and reward points to the SignView calendar.
 * SignTaskUtils supplies every derived value, so this code only maps those values onto views found
 * under rootView.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.sign.SignInfo;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.TaskCenterView;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.widget.SignView;

/**
 * @Description 任务中心签到任务代理类
 */
public class SignTaskDelegate extends BaseActivityPresenter {

    private TaskCenterView listener;

    public SignTaskDelegate(Activity activity, TaskCenterView listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    public void bindSignGroup(TaskCenterGroupEntity groupEntity) {
        // Binds only groups flagged with signIn 1 that hold at least one task; any other group
        // leaves the card untouched rather than hiding it.
        if (groupEntity == null || groupEntity.getSignIn() != 1 || ListUtils.isEmpty(groupEntity.getTaskList()))
            return;

        // The first task is treated as the sign-in task, and any later tasks in the group are
        // ignored.
        final TaskCenterTaskEntity entity = groupEntity.getTaskList().get(0);
        if (entity == null)
            return;

        int signCount = SignTaskUtils.getSignCount(entity);
        // One flag drives the title count, the button text and the calendar's clickability, which
        // keeps the three consistent.
        boolean taskStatus = SignTaskUtils.canSign(entity); //获取任务状态，该任务包含签到状态
        rootView.setVisibility(View.VISIBLE);

        //设置标题文案
        TextView tvTitle = (TextView) rootView.findViewById(R.id.fx_task_sign_title);
        tvTitle.setText(Html.fromHtml(getContext().getString(R.string.fx_task_sign_num,
                SignTaskUtils.getDisplaySignCount(signCount, taskStatus))));

        //签到按钮文案
        final TextView tvSign = (TextView) rootView.findViewById(R.id.fx_task_sign_btn);
        // A tap requires login, with a prompt, and then performs the task captured in this bind;
        // each bind replaces the previous listener.
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.checkLoginWithPrompt())
                    return;

                //点击签到
                if (listener != null)
                    listener.performTask(entity, true);
            }
        });
        SignTaskUtils.setSignButtonText(tvSign, taskStatus); //设置签到文案

        //签到
        SignInfo richText = new SignInfo();
        richText.currentIndex = signCount;
        richText.clickable = taskStatus;
        richText.points = SignTaskUtils.getSignSpans(entity);
        // 13dp end margin converted to pixels; the sidebar row uses 9dp start and 10dp end
        // instead.
        richText.endMargin = DisplayUtils.dip2px(getContext(), 13);
        SignView signCalendar = (SignView) rootView.findViewById(R.id.fx_task_sign_view);
        signCalendar.bindInfo(richText);
    }
}
