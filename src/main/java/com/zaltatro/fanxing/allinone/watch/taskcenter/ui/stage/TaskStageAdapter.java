/*
 * Draws the stages of one task as a timeline: each row shows the stage text, a coin amount, a
 * status mark, and lines above and below. Status 1 means finished and status 0 means in progress;
 * any other status is shown as not yet reached. The enlarged flag is fixed at construction and
 * switches every row to larger text, larger sizes and a background color. The stage list passed in
 * is kept as the same object, not copied.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.ui.stage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.helper.TaskCenterTaskUtils;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskStageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TaskCenterTaskStageEntity> stages = new ArrayList<>();
    private boolean enlarged;

    public TaskStageAdapter(Context context, List<TaskCenterTaskStageEntity> stages, boolean enlarged) {
        this.context = context;
        this.stages = stages;

        // 阶段View是否放大
        this.enlarged = enlarged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResIds.LayoutRes.taskStageItem, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null stage entry leaves the row as it was inflated or recycled.
        TaskCenterTaskStageEntity stage = stages.get(position);
        if (stage == null) {
            return;
        }

        // 当前阶段的状态
        boolean isFinished = stage.getStatus() == 1;
        boolean isPerformed = stage.getStatus() == 0;

        // COMPLEX_UNIT_PX is paired with dpToPx so that the text size is given as 9dp converted to
        // pixels.
        if (enlarged) {
            // 如果阶段View是放大状态, 则需要将文字进行放大操作
            ((TextView) holder.itemView.findViewById(ResIds.IdRes.taskStageText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 9));
        }

        ((TextView) holder.itemView.findViewById(ResIds.IdRes.taskStageText)).setText(stage.getText());
        TextView coinText = (TextView) holder.itemView.findViewById(ResIds.IdRes.taskStageCoinText);
        ImageView coinImg = (ImageView) holder.itemView.findViewById(ResIds.IdRes.taskStageCoinIcon);
        if (isFinished) {
            // 已完成状态, 显示获得的金币数
            coinText.setText("+" + stage.getCoinNum());
            coinText.setTextColor(ContextCompat.getColor(context, ResIds.ColorIds.highlight));
        } else {
            // Unfinished stages show "最高" plus the amount when it is positive (50 gives "最高50"),
            // and "+?" when it is 0 or negative.
            if (stage.getCoinNum() > 0) {
                // 未完成和进行中状态, 需要显示"最高xxx"
                coinText.setText("最高" + stage.getCoinNum());
            } else {
                coinText.setText("+?");
            }
            coinText.setTextColor(ContextCompat.getColor(context, ResIds.ColorIds.taskStageCoinPending));
        }

        ViewGroup contentView = (ViewGroup) holder.itemView.findViewById(ResIds.IdRes.taskStageContent);
        // Only finished stages are fully opaque; all others are dimmed to 70%.
        contentView.setAlpha(isFinished ? 1f : 0.7f);
        View dotView = holder.itemView.findViewById(ResIds.IdRes.taskStageDot);
        View finishImg = holder.itemView.findViewById(ResIds.IdRes.taskStageFinishedMark);
        TextView performedText = (TextView) holder.itemView.findViewById(ResIds.IdRes.taskStagePerformingLabel);
        // In-progress rows turn on the label and finished rows turn on the mark; neither branch
        // hides the other view.
        if (isPerformed) {
            // 进行中状态, 显示进行中的标签
            performedText.setVisibility(View.VISIBLE);
        } else if (isFinished) {
            // 已完成状态, 显示完成标记
            finishImg.setVisibility(View.VISIBLE);
        }

        View topLine = holder.itemView.findViewById(ResIds.IdRes.taskStageTopLine);
        View bottomLine = holder.itemView.findViewById(ResIds.IdRes.taskStageBottomLine);
        if (position == 0) {
            // 第一个阶段View, 不显示上面的线
            topLine.setVisibility(View.INVISIBLE);
        }
        if (position == getItemCount() -1) {
            // 最后一个阶段View, 不显示下面的线
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // Finished or in-progress stages draw the top line in the highlight color, and the bottom
        // line too, but only when hasNextStage reports another stage after this position.
        if (isFinished || isPerformed) {
            setLineBackground(topLine);
            if (TaskCenterTaskUtils.hasNextStage(stages, position)) {
                // 如果存在下一个阶段, 则需要将下面的线设为亮色
                setLineBackground(bottomLine);
            }
        }

        if (enlarged) {
            // 调整放大状态下各View的尺寸
            coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 9));
            int contentPadding = DisplayUtils.dpToPx(context, 2);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            marginLayoutParams.setMargins(contentPadding, 0, contentPadding, 0);
            marginLayoutParams.height = DisplayUtils.dpToPx(context, 40);
            contentView.setBackgroundColor(ContextCompat.getColor(context, ResIds.ColorIds.taskStageEnlargedBackground));

            int coinSize = DisplayUtils.dpToPx(context, 14);
            coinImg.getLayoutParams().height = coinSize;
            coinImg.getLayoutParams().width = coinSize;

            int dotSize = DisplayUtils.dpToPx(context, 6);
            dotView.getLayoutParams().height = dotSize;
            dotView.getLayoutParams().width = dotSize;
            // markSize also sets the in-progress label's height below, so the label and the
            // finished mark share the same 11dp height.
            int markSize = DisplayUtils.dpToPx(context, 11);
            finishImg.getLayoutParams().height = markSize;
            finishImg.getLayoutParams().width = markSize;

            performedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 8));
            performedText.getLayoutParams().height = markSize;
            performedText.getLayoutParams().width = DisplayUtils.dpToPx(context, 25);

            // A fractional dp value, so the float form of dpToPx is used here.
            int lineHeight = DisplayUtils.dpToPx(context, 2.7f);
            topLine.getLayoutParams().height = lineHeight;
            bottomLine.getLayoutParams().height = lineHeight;

            holder.itemView.findViewById(ResIds.IdRes.taskStageIndicator).getLayoutParams().height = DisplayUtils.dpToPx(context, 18);
        }
    }

    /**
     * Uses the same highlight color as the coin amount of a finished stage.
     */
    private void setLineBackground(View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, ResIds.ColorIds.highlight));
    }

    @Override
    public int getItemCount() {
        return stages.size();
    }
}
