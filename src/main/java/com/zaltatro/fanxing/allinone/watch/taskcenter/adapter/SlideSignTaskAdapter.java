/*
 * Binds the sign-in row in the sidebar list, the sidebar counterpart of the full sign card. The
 * background follows night mode, and the row hides when the item has no task. Otherwise the title,
 * button text and SignView calendar are filled from SignTaskUtils. Unlike the full card, no click
 * listener is set on the button here, and the view id this delegate reports is that button's id.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.recycler.BaseViewHolder;
import com.zaltatro.fanxing.allinone.common.widget.recycler.ItemViewDelegate;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.sign.SignInfo;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.vo.TaskCenterSlideSignTaskVO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.SignTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.widget.SignView;

/**
 * @Description 侧边栏签到任务适配器
 */
public class SlideSignTaskAdapter extends ItemViewDelegate<TaskCenterSlideSignTaskVO> {

    private Activity activity;

    public SlideSignTaskAdapter(Context context) {
        // The context is cast to Activity, so any other context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, TaskCenterSlideSignTaskVO itemData, int position) {
        LinearLayout llSign = (LinearLayout) viewHolder.itemView.findViewById(R.id.fx_task_sign_layout);
        // Set on every bind and before the null check, so the background tracks the current night
        // mode even for rows that end up hidden.
        llSign.setBackgroundResource(AppConfig2.isNightMode() ? R.color.fx_task_center_slide_bg_night : R.color.fx_task_center_slide_bg);

        TaskCenterTaskEntity entity = itemData.getTask();
        if (entity == null) {
            // The row is hidden rather than removed, and the next bind with a task makes it
            // visible again.
            llSign.setVisibility(View.GONE);
            return;
        }
        llSign.setVisibility(View.VISIBLE);

        int signCount = SignTaskUtils.getSignCount(entity); //已经签到的天数
        boolean taskStatus = SignTaskUtils.canSign(entity); //获取任务状态，该任务包含签到状态
        //设置标题文案
        TextView tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.fx_task_sign_title);
        tvTitle.setText(Html.fromHtml(activity.getString(R.string.fx_task_sign_num,
                SignTaskUtils.getDisplaySignCount(signCount, taskStatus))));

        TextView tvSign = (TextView) viewHolder.itemView.findViewById(R.id.fx_task_sign_btn);
        SignTaskUtils.setSignButtonText(tvSign, taskStatus); //设置签到文案

        //签到
        SignInfo richText = new SignInfo();
        // Clickability and the current index come from the same sign state as the title and the
        // button text.
        richText.clickable = taskStatus;
        richText.currentIndex = signCount;
        richText.points = SignTaskUtils.getSignSpans(entity);
        richText.endMargin = DisplayUtils.dip2px(activity, 10);
        // Sidebar margins are 9dp start and 10dp end, where the full card sets only a 13dp end
        // margin.
        richText.startMargin = DisplayUtils.dip2px(activity, 9);
        SignView signCalendar = (SignView) viewHolder.itemView.findViewById(R.id.fx_task_slide_sign_view);
        signCalendar.bindInfo(richText);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fx_task_center_slide_sign_item;
    }

    @Override
    public int getViewId() {
        return R.id.fx_task_sign_btn;
    }
}
