/*
 * Lets an expert pick stars on a RatingBar in a centred dialog and submit the whole-star score
 * through StudioApi. On success the panel closes; on failure a toast shows and the panel stays
 * open. The view and dialog are built on the first show and reused, and the rating is reset to
 * zero each time the panel opens.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;

/**
 * 专家的评分面板：专家给本房间的主播打分（星数），提交后收起。
 */
public class KucyExpertPanel extends LiveRoomBasePanel implements View.OnClickListener {

    private View rootView;
    private RatingBar ratingBar;

    public KucyExpertPanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    protected View getPanelView() {
        return rootView;
    }

    /** The controller's flag (false): nothing in the tree tells what it changes, so the panel opens the same either way. */
    public void show(boolean flag) {
        if (dialog == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_expert_panel, null);
            ratingBar = (RatingBar) rootView.findViewById(R.id.fx_kucy_expert_score_bar);
            rootView.findViewById(R.id.fx_kucy_expert_score_submit).setOnClickListener(this);
            rootView.findViewById(R.id.fx_kucy_expert_score_close).setOnClickListener(this);
            dialog = createDialog(DisplayUtils.dip2px(getContext(), 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        }
        // Reset on each opening, so a score from an earlier opening is not submitted again.
        ratingBar.setRating(0);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_kucy_expert_score_close) {
            dismissPanel();
            return;
        }
        // A rating below one star counts as no choice, so the click is ignored and no request is
        // sent.
        if (ratingBar.getRating() < 1) {
            return;
        }
        // The rating is cut to an int before it is sent as a string, e.g. 3.5 becomes "3"; the
        // first argument is passed as null.
        StudioApi.submitExpertScore(null, String.valueOf((int) ratingBar.getRating()), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Skipped if the panel was destroyed while the request was running.
                if (!isDestroyed()) {
                    dismissPanel();
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!isDestroyed()) {
                    FxToast.show(getContext(), errorMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
