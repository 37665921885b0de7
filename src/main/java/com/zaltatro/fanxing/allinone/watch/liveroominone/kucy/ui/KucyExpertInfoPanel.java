/*
 * Shows a centred dialog panel with an optional tip from the info entity and two buttons. Close
 * dismisses the panel. The other button fetches the qualification question list through StudioApi
 * and, on success, closes the panel and dispatches the result to the room as a message. The view
 * and dialog are built once, on the first showInfo, and reused after that.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyExpertQuestionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;

/**
 * 还不是专家的用户的资格面板：专家资格查询的提示，“参加测评”取题后交给直播间（400007，答题弹窗）。
 */
public class KucyExpertInfoPanel extends LiveRoomBasePanel implements View.OnClickListener {

    /**
     * Inflated lazily in showInfo, so getPanelView returns null before the first call.
     */
    private View rootView;
    private TextView tipsText;

    public KucyExpertInfoPanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    @Override
    protected View getPanelView() {
        return rootView;
    }

    /**
     * info must not be null; a null or empty tip hides the text view, but setText still runs with
     * that value.
     */
    public void showInfo(KucyExpertInfoEntity info) {
        if (dialog == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fx_kucy_expert_info, null);
            tipsText = (TextView) rootView.findViewById(R.id.fx_kucy_expert_info_tips);
            rootView.findViewById(R.id.fx_kucy_expert_info_start).setOnClickListener(this);
            rootView.findViewById(R.id.fx_kucy_expert_info_close).setOnClickListener(this);
            // The width is 275dp converted to pixels, and the height wraps the content.
            dialog = createDialog(DisplayUtils.dip2px(getContext(), 275.0F), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
        }
        tipsText.setVisibility(TextUtils.isEmpty(info.getFreezeTips()) ? View.GONE : View.VISIBLE);
        tipsText.setText(info.getFreezeTips());
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Any click other than close is handled as the start button, since only those two views
        // get this listener.
        if (v.getId() == R.id.fx_kucy_expert_info_close) {
            dismissPanel();
            return;
        }
        StudioApi.getQualificationQuestionList(new ResponseCallback<KucyExpertQuestionListEntity>() {
            @Override
            public void onSuccess(BaseEntity result) {
                // The panel may be destroyed while the request runs; returning here avoids
                // dismissing and dispatching from a panel that is gone.
                if (isDestroyed()) {
                    return;
                }
                dismissPanel();
                dispatchEvent(BaseActivityPresenter.obtainMessage(400007, result));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // On failure the panel stays open and the server's message shows as a short toast.
                if (!isDestroyed()) {
                    FxToast.show(getContext(), errorMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
