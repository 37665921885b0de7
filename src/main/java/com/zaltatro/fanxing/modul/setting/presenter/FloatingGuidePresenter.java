/*
 * Drives two hints on a settings screen about the floating live window, and both are gated by
 * AppConfig2.isFloatingGuideEnabled. maybeShowFloatingGuide shows a full-window mask guide at most
 * once per stored flag, and only while floating is enabled. It marks the guide as shown, then
 * posts the display 500 ms later on the shared handler. showGiftTips builds a popup under an
 * anchor view once and then toggles it on each call. onDestroy drops any pending post and closes
 * an open popup.
 */
package com.zaltatro.fanxing.modul.setting.presenter;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.storage.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.view.MaskGuideView;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;

/**
 * 悬浮窗开关提示交互Presenter
 */
public class FloatingGuidePresenter extends BaseActivityPresenter {

    /**
     * Built on the first showGiftTips call and reused afterwards.
     */
    private FxPopupWindow guidePopup;
    private MaskGuideView guideView;
    /**
     * Created with no looper argument, so it runs on the thread that built the presenter; it holds
     * only the delayed guide post.
     */
    private final Handler handler = new Handler();

    public FloatingGuidePresenter(Activity hostActivity) {
        super(hostActivity);

    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes all pending callbacks, so a guide posted within 500 ms of destroy
        // never runs.
        handler.removeCallbacksAndMessages(null);
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    public void maybeShowFloatingGuide(){
        if(!AppConfig2.isFloatingGuideEnabled()) {
            return;
        }
        // The flag is written before the delayed show, so the guide counts as shown even if the
        // later call returns early because the host is invalid or the config is off.
        boolean hasShown = SpHelper.getBoolean("SP_KEY_SETTING_FLOATING_GUIDE", false);
        if(!hasShown && FloatingLiveManager.getInstance().isFloatingEnabled()){
            SpHelper.putBoolean("SP_KEY_SETTING_FLOATING_GUIDE", true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFloatingGuide();
                }
            }, 500);
        }
    }

    /**
     * 显示悬浮窗开关交互提示
     */
    private void showFloatingGuide(){
        // Checked again when the delayed call runs, not only when it was scheduled.
        if(!AppConfig2.isFloatingGuideEnabled()) {
            return;
        }
        if(isHostInvalid()){
            return;
        }
        final ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
        // Not cancelable, with a 4dp corner radius and 10dp padding around the highlight. On
        // dismiss the guide releases itself and removes itself from the decor view it was added
        // to.
        guideView = new MaskGuideView.Builder(getContext())
                .setCancelable(false)
                .setShape(0)
                .setCornerRadius((float) DisplayUtils.dp2px(getContext(), 4.0f))
                .setHighlightPadding(DisplayUtils.dp2px(getContext(), 10.0f))
                .setOnDismissListener(new MaskGuideView.OnDismissListener() {
                    @Override
                    public void onDismiss(boolean isFinish) {
                        guideView.release();
                        decorView.removeView(guideView);
                    }
                })
                .build();
        // Added to the window's decor view at full size, so the mask covers the whole window and
        // not only rootView.
        decorView.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The highlighted target is looked up under rootView, so it has to contain the floating
        // container by the time the delayed call runs.
        guideView.setHighlightView(rootView.findViewById(R.id.fx_settings_floating_container));
        View guideTipView = LayoutInflater.from(getContext()).inflate(R.layout.fx_setting_floating_live_guide, null);
        guideView.addGuideView(guideTipView, 0);
    }

    /**
     * The first call builds the popup, and later calls toggle it: a call while it is showing
     * dismisses it, and any other call shows it at the anchor.
     */
    public void showGiftTips(View anchor) {
        if(!AppConfig2.isFloatingGuideEnabled()) {
            return;
        }
        if (guidePopup == null) {
            final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fa_liveroom_gift_tips, null);
            TextView textTips = ((TextView) contentView.findViewById(R.id.fa_dialog_text));
            int padding = DisplayUtils.dp2px(getContext(), 10.0f);
            textTips.setPadding(padding, padding, padding, padding);
            textTips.setText("关闭后，不再小窗播放直播间内容");
            View arrorImage = contentView.findViewById(R.id.fa_image_arror);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrorImage.getLayoutParams();
            params.gravity = Gravity.LEFT;
            // Uses the anchor's left edge within its parent. This is read only when the popup is
            // first built, so later calls with another anchor keep the first offset.
            params.leftMargin = anchor.getLeft();
            guidePopup = FxPopupWindow.builder()
                    .setContentView(contentView)
                    .setOutsideTouchable(true)
                    .build();

        }
        if (guidePopup.isShowing()) {
            guidePopup.dismiss();
        } else {
            // The last argument is 13dp converted to pixels.
            guidePopup.show(anchor,
                    1,
                    0, 0,
                    DisplayUtils.dp2px(getContext(), 13.0f));
        }
    }
}
