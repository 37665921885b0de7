/*
 * Shows a full-screen dimmed dialog with two guide steps for the withdrawal rules, at most once
 * per page instance and never again once a preference flag is saved. showIfNeeded checks and sets
 * that flag, and showRuleGuide builds the dialog the first time and then places the two rule texts
 * through updateMargins. onClick moves from step one to step two, opens the rule page or closes
 * the dialog. onDestroy closes the dialog if it is still showing.
 */
package com.zaltatro.fanxing.modul.mystarbeans.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.pcmobileunification.helper.UnificationRuleHelper;
import com.zaltatro.fanxing.modul.mystarbeans.base.BaseStarBeanPage;

/**
 * 首次提现入口，弹出提现规则引导窗
 */
public class WithdrawRuleGuide extends BaseStarBeanPage implements View.OnClickListener {
    private View guideLayout1;
    private View guideLayout2;
    private Dialog ruleGuideDialog;
    private View rule1View;
    private View rule2View;
    /**
     * Cleared on the first showIfNeeded call whatever the outcome, so each instance tries to show
     * the guide only once.
     */
    private boolean canShow = true;

    public WithdrawRuleGuide(Activity context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so that it does not stay up after the page is
        // destroyed.
        dismissRuleGuide();
    }

    /**
     * 收起引导
     */
    private void dismissRuleGuide() {
        if (ruleGuideDialog != null && ruleGuideDialog.isShowing()) {
            ruleGuideDialog.dismiss();
        }
    }

    /**
     * 如果有必要，显示规则引导窗
     */
    public boolean showIfNeeded(int tip1Y, int tip2Y) {
        if (!canShow)
            return false;

        // Cleared before the preference check, so a second call returns false without reading
        // preferences again.
        canShow = false;
        if (((boolean) SpUtils.get(getContext(), "fx_withdraw_rule_guide_show", false))) {
            return false;
        }

        showRuleGuide(tip1Y, tip2Y);
        // The flag is written as soon as the dialog shows, so closing it early still counts as
        // seen.
        SpUtils.put(getContext(), "fx_withdraw_rule_guide_show", true);
        return true;
    }

    /**
     * 显示规则引导窗
     *
     * @param tip2Y 引导文案2的位置Y轴
     */
    private void showRuleGuide(int tip1Y, int tip2Y) {
        // Built once and then reused; later calls only move the texts and show it again.
        if (ruleGuideDialog == null) {
            ruleGuideDialog = new Dialog(getContext(), R.style.Fanxing_Custom_Dialog);

            View view = LayoutInflater.from(getContext()).inflate(R.layout.fx_pc_anchor_rule_guide_layout, null);
            bindViews(view);
            ruleGuideDialog.setContentView(view);
            ruleGuideDialog.setCanceledOnTouchOutside(false);
            Window window = ruleGuideDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(getContext());
            // The window is sized to the whole screen with a transparent background and 0.8 dim,
            // so top margins act as screen positions.
            lp.height = DisplayUtils.getScreenHeight(getContext());
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        updateMargins(tip1Y, tip2Y);
        ruleGuideDialog.show();
    }

    /**
     * 更新两个引导文案到对应位置
     *
     * @param rule2Y 引导文案2的位置Y轴
     */
    private void updateMargins(int rule1Y, int rule2Y) {
        // A Y of zero or less leaves that text where the layout puts it.
        if (rule1View != null && rule1Y > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rule1View.getLayoutParams();
            // Places rule one 45dp below its anchor, minus the status bar. Example: Y 500, 45dp =
            // 90px at density 2, status bar 50, so the margin is 540.
            params.topMargin = rule1Y + DisplayUtils.dip2px(getContext(), 45f) - DisplayUtils.getStatusBarHeight(getActivity());
        }

        if (rule2View != null && rule2Y > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rule2View.getLayoutParams();
            // Places rule two 10dp above its anchor. Example: Y 800, 10dp = 20px, status bar 50,
            // so the margin is 730.
            params.topMargin = rule2Y - DisplayUtils.dip2px(getContext(), 10f) - DisplayUtils.getStatusBarHeight(getActivity());
        }
    }

    /**
     * 绑定引导窗里的控件并设置点击监听
     */
    private void bindViews(View view) {
        // With a null view every field stays null, which the null checks in updateMargins and
        // showNextGuide allow for.
        if (view == null) return;
        guideLayout1 = view.findViewById(R.id.fx_withdraw_guide_layout1);
        guideLayout2 = view.findViewById(R.id.fx_withdraw_guide_layout2);
        // No branch in onClick matches these ids, so taps on the backdrop layouts do nothing.
        guideLayout1.setOnClickListener(this);
        guideLayout2.setOnClickListener(this);
        rule1View = view.findViewById(R.id.fx_withdraw_guide_layout1_rule);
        rule1View.setOnClickListener(this);
        rule2View = view.findViewById(R.id.fx_withdraw_guide_layout2_rule);
        rule2View.setOnClickListener(this);
        view.findViewById(R.id.fx_withdraw_guide_layout1_next).setOnClickListener(this);
        view.findViewById(R.id.fx_withdraw_guide_layout2_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while LoginHelper.canProceed() returns false.
        if (!LoginHelper.canProceed()) {
            return;
        }

        if (v.getId() == R.id.fx_withdraw_guide_layout1_rule) {
            UnificationRuleHelper.openRulePage(getActivity());
        }
        if (v.getId() == R.id.fx_withdraw_guide_layout1_next) {
            showNextGuide();
        }
        if (v.getId() == R.id.fx_withdraw_guide_layout2_rule) {
            dismissRuleGuide();
            // Closes the dialog first, then passes a message with what 1004 to the base page's
            // handleMessage.
            handleMessage(obtainMessage(1004));
        }
        if (v.getId() == R.id.fx_withdraw_guide_layout2_next) {
            dismissRuleGuide();
        }
    }

    /**
     * 第一个引导文案点击下一步按钮后，显示第二个引导文案
     */
    private void showNextGuide() {
        // Step one is hidden and step two is shown inside the same dialog.
        if (guideLayout1 != null && guideLayout2 != null) {
            guideLayout1.setVisibility(View.GONE);
            guideLayout2.setVisibility(View.VISIBLE);
        }
    }
}
