/*
 * Builds its whole layout in code: a task line, a progress bar, and a row of own, added and
 * opponent scores. ownScore and opponentScore are the state that every path writes before
 * showScores redraws the numbers and the bar's ratio. initTaskInfo fixes the viewer's side, which
 * then decides how red and blue values map to own and opponent. showAddScore raises one side and
 * forwards the total to the TaskPkCallback; reset clears the scores and, when full, the side.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget.NewArtPKBloodProgressView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkDetailVo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.callback.TaskPkCallback;

/**
 * 任务PK的血条：当前任务的题目，本方（左）与对方（右）的分数和比例，以及每次加分。
 */
public class TaskPKBloodBarLayout extends LinearLayout {

    private final TextView taskView;
    private final NewArtPKBloodProgressView progressView;
    private final TextView ownScoreView;
    private final TextView addScoreView;
    private final TextView opponentScoreView;
    private TaskPkCallback callback;
    private long ownScore;
    private long opponentScore;
    /**
     * Defaults to red, so before initTaskInfo red values count as own; reset(true) restores this.
     */
    private boolean isRedSide = true;

    public TaskPKBloodBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        taskView = text(Color.WHITE, Gravity.CENTER);
        addView(taskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressView = new NewArtPKBloodProgressView(context);
        progressView.setPkMode(true);
        // The bar's height is a fixed 16dp converted to pixels.
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 16)));
        LinearLayout scores = new LinearLayout(context);
        ownScoreView = text(0xFFFF5A7A, Gravity.START);
        addScoreView = text(0xFFFFD34D, Gravity.CENTER);
        opponentScoreView = text(0xFF5AB4FF, Gravity.END);
        // Each score cell gets zero width and weight 1, so the row splits into three equal columns
        // whatever the text lengths.
        scores.addView(ownScoreView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        scores.addView(addScoreView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        scores.addView(opponentScoreView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(scores, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView text(int color, int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        view.setTextSize(12);
        view.setGravity(gravity);
        return view;
    }

    /** A task PK starts (or is joined): the viewer's side and the current task's scores. */
    public void initTaskInfo(TaskPkInfo info, boolean isMainAnchor, boolean isRedSide) {
        this.isRedSide = isRedSide;
        // The bar is mirrored for a blue-side viewer, matching the swap of red and blue scores
        // below.
        progressView.setMirrored(!isRedSide);
        TaskPkDetailVo task = info != null ? info.currentTask : null;
        if (task != null) {
            // Red viewer: own is redScore and opponent blueScore; a blue viewer gets them swapped.
            // Passing true also clears the last added-score text.
            updateScores(isRedSide ? task.redScore : task.blueScore, isRedSide ? task.blueScore : task.redScore, true);
        }
        updateTaskInfo(info);
    }

    public void updateScores(long ownScore, long opponentScore, boolean isNewTask) {
        this.ownScore = ownScore;
        this.opponentScore = opponentScore;
        // Only a new task clears the last added-score text; status updates keep it on screen.
        if (isNewTask) {
            addScoreView.setText("");
        }
        showScores();
    }

    public void updateTaskInfo(TaskPkInfo info) {
        TaskPkDetailVo task = info != null ? info.currentTask : null;
        if (task != null) {
            taskView.setText(task.taskTheme);
        }
    }

    public void setCallback(TaskPkCallback callback) {
        this.callback = callback;
    }

    /** The bar's state as its event tells it: the two sides' votes (red, blue) and the line under them. */
    public void updateTaskStatus(boolean isActive, int redVote, String subDes, int blueVote) {
        setVisibility(isActive ? VISIBLE : GONE);
        // The int votes widen to long; e.g. red 30 and blue 10 for a blue viewer give own 10 and
        // opponent 30, a ratio of 0.25.
        updateScores(isRedSide ? redVote : blueVote, isRedSide ? blueVote : redVote, false);
        if (!TextUtils.isEmpty(subDes)) {
            taskView.setText(subDes);
        }
    }

    /** A score added to one side (a big one in larger type), with the side's new total. */
    public void showAddScore(long addScore, long totalScore, boolean isSelf, boolean isBig, String extraTips) {
        if (isSelf) {
            // Math.max never lowers a score here: own 120 with a total of 100 stays 120, while a
            // total of 150 makes it 150.
            ownScore = Math.max(ownScore, totalScore);
        } else {
            opponentScore = Math.max(opponentScore, totalScore);
        }
        addScoreView.setTextSize(isBig ? 16 : 12);
        // Own additions read +5 and the other side's 对方 +5; the text stays until a new task or a
        // reset.
        addScoreView.setText((isSelf ? "+" : "对方 +") + addScore);
        if (!TextUtils.isEmpty(extraTips)) {
            taskView.setText(extraTips);
        }
        showScores();
        if (callback != null) {
            // The callback gets totalScore as passed, even when Math.max kept an earlier, higher
            // score.
            callback.notifyCallback(totalScore);
        }
    }

    private void showScores() {
        ownScoreView.setText(String.valueOf(ownScore));
        opponentScoreView.setText(String.valueOf(opponentScore));
        // With no points yet (total 0) the ratio is 0.5 and no division happens; e.g. own 30 and
        // opponent 10 give 0.75.
        long total = ownScore + opponentScore;
        progressView.updateRatio(total > 0 ? (float) ownScore / total : 0.5f);
    }

    /** The scores go back to none; a full reset also forgets the task and the viewer's side. */
    public void reset(boolean full) {
        ownScore = 0;
        opponentScore = 0;
        addScoreView.setText("");
        // The bar is reset before showScores sets its ratio back to 0.5.
        progressView.reset();
        showScores();
        if (full) {
            taskView.setText("");
            isRedSide = true;
            progressView.setMirrored(false);
        }
    }
}
