/*
 * Shows the whole task PK's outcome for this side in a centred 18sp label added to the attached
 * panel view. As with the progress label, nothing appears unless attachView received a ViewGroup.
 * showTotalResult sets text and colour from the win flag and reveals the label; clear, onHidden
 * and onDestroyed only hide it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * 任务PK的总结果：本方胜或负，放在面板里。
 */
public class ResultDelegate extends LiveRoomMediaBase {

    private TextView resultView;

    public ResultDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view instanceof ViewGroup) {
            resultView = new TextView(view.getContext());
            resultView.setGravity(Gravity.CENTER);
            resultView.setTextSize(18);
            resultView.setVisibility(View.GONE);
            ((ViewGroup) view).addView(resultView);
        }
    }

    public void showTotalResult(boolean isWin) {
        if (resultView != null) {
            resultView.setText(isWin ? "任务PK胜利" : "任务PK失败");
            // Text and colour are both set on every call, so a later result fully replaces an
            // earlier one's look.
            resultView.setTextColor(isWin ? 0xFFFFD34D : 0xFFBBBBBB);
            resultView.setVisibility(View.VISIBLE);
        }
    }

    public void clear() {
        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHidden() {
        clear();
    }

    @Override
    public void onDestroyed() {
        clear();
        super.onDestroyed();
    }
}
