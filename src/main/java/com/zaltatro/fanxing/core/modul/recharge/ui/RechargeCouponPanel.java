/*
 * Drives the voucher part of a recharge page: an entrance text, a bottom dialog listing vouchers,
 * and the payable amount shown after the chosen voucher is taken off. Typed amounts go through
 * onAmountInput, which reclassifies each voucher as usable or not, re-sorts the list and
 * auto-selects the best usable one, then updates the entrance and amount texts. The inner
 * CouponListPanel fetches the list, and its success handler rebuilds couponList with the same
 * classify, sort and select steps. A countdown behind a blocking loading dialog can delay a
 * reload, then opens the dialog or reloads the list.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.famultitask.timer.MultiTaskCountDownTimer;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringResponseCallback;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.ui.BasePageDelegate;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.format.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.widget.SpaceItemDecoration;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.event.KeyboardChangeEvent;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.core.modul.recharge.adapter.CouponListAdapter;
import com.zaltatro.fanxing.core.modul.recharge.entity.CouponEntity;
import com.zaltatro.fanxing.core.modul.recharge.helper.RechargeStatisticsHelper;
import com.zaltatro.fanxing.core.modul.recharge.request.CouponListRequest;
import com.zaltatro.fanxing.resource.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeCouponPanel extends MessageFactory implements View.OnClickListener {
    private Dialog couponDialog;
    private TextView couponText;
    private TextView amountText;
    private TextView confirmText;
    private View entranceRootView;
    private View popupView;
    private View rootView;
    private CouponListPanel couponListPanel;

    private View refreshView;
    private View modeView;

    /**
     * Starts from the DisplayUtils value and is replaced on each keyboard change event.
     */
    private int keyboardHeight = DisplayUtils.getKeyboardHeight(getContext());

    private CouponSelectListener selectListener;

    /**
     * Read in initViews, so setLiveMode must be called before attachView to affect the entrance
     * visibility; it also drives the statistics source parameter and whether a successful load
     * reveals the entrance.
     */
    private boolean liveMode;
    private MultiTaskCountDownTimer countDownTimer;
    private Dialog loadingDialog;

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public interface CouponSelectListener {
        void onCouponSelected(CouponEntity couponEntity);
    }

    /**
     * Keeps requestData from starting overlapping fetches; every request callback clears it,
     * whether the load succeeded, failed or hit a network error.
     */
    private boolean isLoadingCoupons = false;
    private CouponListAdapter couponAdapter;
    /**
     * Shared list: a fetch rebuilds it, refreshCouponStatus rewrites each status in place, and
     * sortCoupons reorders it and hands it to the adapter. Status 1 means usable for the current
     * amount, 2 means below its lower limit, and 3 means kept in the list but left out of the
     * counts.
     */
    private List<CouponEntity> couponList = new ArrayList<>();
    /**
     * Counts coupons not in status 3, while usableCouponCount counts those whose lowerLimit the
     * amount reaches. Example: amount 50 with lower limits 30 and 100 gives 2 available and 1
     * usable.
     */
    private int availableCouponCount;
    private int usableCouponCount;
    private CouponEntity selectedCoupon;
    private double rechargeAmount = 0;
    private int hintColor;
    private int selectedColor;
    /**
     * Holds the amount left to pay, set by updateConfirmText: the recharge amount minus the
     * selected coupon's value, floored at 0, or the full amount when nothing is selected.
     */
    private double discountAmount = 0;

    /**
     * Chooses which view shows the amount (confirmText or amountText), whether the mode text is
     * hidden when coupons are off, and whether statistics and the lower-limit dialog are used.
     */
    private boolean isRechargeMode = false;

    public RechargeCouponPanel(Activity activity, boolean isRechargeMode) {
        super(activity);
        this.isRechargeMode = isRechargeMode;
        hintColor = getResources().getColor(ResourceIds.ColorRes.fa_coupon_hint_color);
        selectedColor = getResources().getColor(ResourceIds.ColorRes.fa_coupon_selected_color);
    }

    public void setSelectListener(CouponSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * Views must be bound before the dialog is built; with the coupon feature off no dialog is
     * made here and showCouponDialog builds it later on demand.
     */
    @Override
    public void attachView(View bodyView) {
        super.attachView(bodyView);
        initViews(bodyView);
        if (FxConfig.isRechargeCouponEnabled()) {
            createCouponDialog();
        }
    }

    private void initViews(View bodyView) {
        this.rootView = bodyView;
        entranceRootView = bodyView.findViewById(ResourceIds.IdRes.fa_coupon_entrance_layout);
        if (!FxConfig.isRechargeCouponEnabled()) { //未启用优惠券隐藏入口，根据不同模式隐藏对应的模式文字
            if (isRechargeMode) {
                modeView = bodyView.findViewById(ResourceIds.IdRes.fa_recharge_mode_text);
                modeView.setVisibility(View.GONE);
            }
            entranceRootView.setVisibility(View.GONE);
        } else if (liveMode) { //启用优惠券时在直播模式下隐藏入口和模式文字
            modeView = bodyView.findViewById(ResourceIds.IdRes.fa_recharge_mode_text);
            modeView.setVisibility(View.GONE);
            entranceRootView.setVisibility(View.GONE);
        }
        bodyView.findViewById(ResourceIds.IdRes.fa_coupon_intro_icon).setOnClickListener(this);
        couponText = (TextView) bodyView.findViewById(ResourceIds.IdRes.fa_coupon_entrance_text);
        couponText.setOnClickListener(this);
        // Only one of confirmText and amountText is looked up, matching isRechargeMode;
        // updateConfirmText checks the same flag and null-checks the view it writes.
        if (isRechargeMode) {
            confirmText = (TextView) bodyView.findViewById(ResourceIds.IdRes.fa_recharge_confirm_text);
        } else {
            amountText = (TextView) bodyView.findViewById(ResourceIds.IdRes.fa_recharge_amount_text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.fa_coupon_intro_icon) {
            showCouponIntro();
        } else if (id == ResourceIds.IdRes.fa_coupon_entrance_text) {
            showCouponDialog();
        } else if (id == ResourceIds.IdRes.fa_coupon_refresh) {
            startCountdown(true);
        }

    }

    /**
     * Chooses the entrance label in priority order: the selected coupon's value, then the usable
     * count, then the count of coupons below their limit, then the none message. Example: no
     * selection, usable 0 and available 2 gives the "you have 2 vouchers" text in the hint color.
     */
    private void updateCouponText() {
        if (couponText != null) {
            if (selectedCoupon == null) { // 没有选中优惠券，则根据拉取到的优惠券数量做显示
                String text;
                if (usableCouponCount > 0) {// 有可用优惠券
                    text = String.format("%d张代金券可用", usableCouponCount);
                } else if (availableCouponCount > 0) {
                    text = String.format("您有%d张代金券", availableCouponCount);
                } else {
                    text = "暂无代金券可用";
                }
                couponText.setText(text);
                couponText.setTextColor(hintColor);
            } else {
                couponText.setText(String.format("优惠%s元", NumberFormatUtils.formatAmount(selectedCoupon.value)));
                couponText.setTextColor(selectedColor);
            }
        }
    }

    private void applyCoupon(CouponEntity coupon) {
        setSelectedCoupon(coupon, true);
    }

    /**
     * Clears the flag on the previously selected coupon before setting it on the new one, and null
     * simply deselects. The payable amount is recomputed on every call, but the entrance text only
     * when asked.
     */
    private void setSelectedCoupon(CouponEntity coupon, boolean updateCouponText) {
        if (selectedCoupon != null) {
            selectedCoupon.isSelected = false;
        }
        if (coupon != null) {
            coupon.isSelected = true;
        }
        selectedCoupon = coupon;
        updateConfirmText();
        if (updateCouponText)
            updateCouponText();
    }

    public CouponEntity getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * Order matters: statuses and counts are recomputed from the raw string first, then
     * rechargeAmount is parsed, then sortCoupons re-picks the selection, which recomputes the
     * payable amount with the new rechargeAmount. Only plain digit strings parse, so "12.5" or an
     * empty string counts as 0. The sort replaces any coupon picked by hand with the top usable
     * one.
     */
    public void onAmountInput(String amount) {
        refreshCouponStatus(amount);
        if (!TextUtils.isEmpty(amount) && TextUtils.isDigitsOnly(amount)) {
            try {
                this.rechargeAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.rechargeAmount = 0;
            }
        } else {
            this.rechargeAmount = 0;
        }
        sortCoupons(true);
    }

    private void updateConfirmText() {
        if (isRechargeMode) {
            if (confirmText != null) {
                String text;
                // Example: recharging 100 with a coupon worth 30 leaves 70 to pay, while
                // recharging 20 with that coupon leaves 0 because the coupon covers all of it.
                if (selectedCoupon != null) {
                    if (rechargeAmount <= selectedCoupon.value) {
                        discountAmount = 0;
                        text = "确认充值（0元）";
                    } else {
                        discountAmount = rechargeAmount - selectedCoupon.value;
                        text = String.format("确认充值（%s元）", NumberFormatUtils.formatAmount(rechargeAmount - selectedCoupon.value));
                    }
                } else {
                    discountAmount = rechargeAmount;
                    text = String.format("确认充值（%s元）", NumberFormatUtils.formatAmount(rechargeAmount));
                }
                confirmText.setText(text);
            }
        } else {
            // Works out the same amounts as the recharge-mode branch above, but shows them as a
            // bare yen figure in amountText.
            if (amountText != null) {
                String text;
                if (selectedCoupon != null) {
                    if (rechargeAmount <= selectedCoupon.value) {
                        discountAmount = 0;
                        text = "¥0";
                    } else {
                        discountAmount = rechargeAmount - selectedCoupon.value;
                        text = String.format("¥%s", NumberFormatUtils.formatAmount(rechargeAmount - selectedCoupon.value));
                    }
                } else {
                    discountAmount = rechargeAmount;
                    text = String.format("¥%s", NumberFormatUtils.formatAmount(rechargeAmount));
                }
                amountText.setText(text);
            }

        }
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Each time the dialog opens it is shown first and the list then reloaded, so statuses are
     * fresh. Nothing is shown once the host page is invalid.
     */
    public void showCouponDialog() {
        if (isRechargeMode) {
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx_recharge_coupon_click.getKey(), RechargeStatisticsHelper.getSourceParam(!liveMode));
        }
        if (couponDialog == null) {
            createCouponDialog();
        }
        if (couponDialog != null && !isHostInvalid()) {
            couponDialog.show();
            refreshCouponPanel();
        }
    }


    /**
     * Built once and cached in couponDialog; popupView is inflated once and its list set up at
     * that moment.
     */
    private Dialog createCouponDialog() {
        if (couponDialog != null) {
            return couponDialog;
        }
        if (popupView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            popupView = inflater.inflate(ResourceIds.LayoutIds.fx_recharge_coupon_popup_window, null, false);
            initCouponList(popupView);
        } else {
            // A view can have only one parent, so a reused popupView is detached before it is set
            // as content again.
            ViewGroup parent = (ViewGroup) popupView.getParent();
            if (parent != null) {
                parent.removeView(popupView);
            }
        }
        couponDialog = new Dialog(getContext(), ResourceIds.StyleRes.fx_coupon_popup_window);
        couponDialog.setContentView(popupView);
        couponDialog.setCancelable(true);
        couponDialog.setCanceledOnTouchOutside(true);
        Window window = couponDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(ResourceIds.StyleRes.fx_coupon_popup_window_anim);
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = DisplayUtils.dip2px(LiveDelegateHolder.getDelegate().getApplication(), 327f);
        }

        return couponDialog;
    }

    /**
     * Sets up the list panel with pull refresh and paging off and a custom empty text, then the
     * RecyclerView with a vertical layout and 10dp item spacing, wires the click rules, and
     * finally asks the panel to refresh.
     */
    private void initCouponList(View bodyView) {
        refreshView = bodyView.findViewById(ResourceIds.IdRes.fa_coupon_refresh);
        refreshView.setOnClickListener(this);
        couponListPanel = new CouponListPanel(getActivity());
        couponListPanel.setRecyclerViewId(ResourceIds.IdRes.fa_coupon_list);
        couponListPanel.setRefreshEnabled(false);
        couponListPanel.getEmptyViewHelper().setEmptyText("暂无可以使用的代金券");
        couponListPanel.getEmptyViewHelper().setEmptyImageResource(0);
        couponListPanel.initView(bodyView);
        couponListPanel.setLoadMoreEnabled(false);
        RecyclerView couponListView = (RecyclerView) bodyView.findViewById(ResourceIds.IdRes.fa_coupon_list);
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setDebugName("RechargeCoupon");
        couponListView.setLayoutManager(layoutManager);
        couponListView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10f), 0, true));
        couponAdapter = new CouponListAdapter();
        couponListView.setAdapter(couponAdapter);
        couponAdapter.setOnCouponClickListener(new CouponListAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(View view, int couponType, CouponEntity coupon) {
                if (isHostInvalid()) {//页面已失效时不做处理
                    return;
                }
                if (coupon != null && coupon.couponStatus == 2) {//不满足使用条件的代金券需要做点击提示
                    // Recharge mode offers to raise the amount to the coupon's limit, and the
                    // other mode only shows a toast; either way the selection is left as it was.
                    if (isRechargeMode) {
                        StatisticsReporter.onEvent(hostActivity, "fx_recharge_vouchers_choose_click", coupon.couponDoc);
                        showLowerLimitTip(coupon);
                    } else {
                        FxToast.show(hostActivity, String.format("充值满%d元以上才可使用", coupon.lowerLimit), 1);
                    }
                    return;
                }

                if (selectedCoupon != null && coupon != null && selectedCoupon.couponId.equals(coupon.couponId)) {//用户点击了已选中的，相当于取消选中
                    applyCoupon(null);
                    // The dialog stays open after deselecting, so the list is redrawn to clear the
                    // mark.
                    if (couponAdapter != null) {
                        couponAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Picking a different coupon selects it and closes the dialog; selectListener
                    // is not notified on this path.
                    StatisticsReporter.onEvent(hostActivity, "fx_recharge_vouchers_choose_click", coupon.couponDoc);
                    applyCoupon(coupon);
                    if (couponDialog != null) {
                        couponDialog.dismiss();
                    }
                }
            }
        });
        couponListPanel.refresh(true);
    }

    /**
     * Asks whether to recharge the coupon's lowerLimit. Confirming goes through onCouponChosen,
     * and the click statistic sends "2" only when the limit is 5000 or more, while cancelling
     * always sends "1".
     */
    private void showLowerLimitTip(final CouponEntity coupon) {
        if (coupon == null) {
            return;
        }
        StatisticsReporter.onEvent(hostActivity, "fx_recharge_vouchers_popup_show");
        DialogUtil.showConfirmDialog(hostActivity,
                null,
                String.format("此代金券需充值%1$d元及以上使用，是否按照最低金额要求（%2$d元）进行充值？", coupon.lowerLimit, coupon.lowerLimit),
                "确认充值", "取消",
                true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        onCouponChosen(coupon);
                        dialogInterface.dismiss();
                        if (coupon != null && coupon.lowerLimit >= 5000)
                            StatisticsReporter.onEvent(hostActivity, "fx_recharge_vouchers_popup_click", "2");
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        StatisticsReporter.onEvent(hostActivity, "fx_recharge_vouchers_popup_click", "1");
                    }
                }
        );
    }

    /**
     * The listener is notified before the coupon is applied here, then the list is redrawn and the
     * dialog closed. This is the only place selectListener is called.
     */
    private void onCouponChosen(CouponEntity coupon) {
        if (selectListener != null) {
            selectListener.onCouponSelected(coupon);
        }
        applyCoupon(coupon);
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
    }

    /**
     * Drops the selection without touching the texts or the entities' flags; the reload that
     * follows resets selectedCoupon and rebuilds couponList when it succeeds. With the feature off
     * or the list not yet built, only the field is cleared.
     */
    public void resetCoupon() {
        selectedCoupon = null;
        if (FxConfig.isRechargeCouponEnabled() && couponListPanel != null) {
            couponListPanel.refresh(true);
        }
    }


    /**
     * Reclassifies each coupon against the given amount, leaving status 3 untouched and out of
     * both counts. Returns true when any status changed; onAmountInput ignores the result.
     * Example: with amount 50, a coupon with lowerLimit 30 becomes 1 and counts as usable, and one
     * with lowerLimit 100 becomes 2.
     */
    private boolean refreshCouponStatus(String amountStr) {
        double amount = 0;
        if (!TextUtils.isEmpty(amountStr) && TextUtils.isDigitsOnly(amountStr)) {
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                amount = 0;
            }
        }
        if (amount < 0) return false;

        boolean needUpdate = false;
        if (couponList != null) {
            availableCouponCount = 0;
            usableCouponCount = 0;
            for (CouponEntity coupon : couponList) {
                if (coupon.couponStatus == 3) {
                    continue;
                }
                if (amount >= coupon.lowerLimit) { //充值金额达到代金券使用最低金额，表示可用
                    if (coupon.couponStatus != 1)
                        needUpdate = true;
                    coupon.couponStatus = 1;
                    usableCouponCount++;
                } else {
                    if (coupon.couponStatus != 2)
                        needUpdate = true;
                    coupon.couponStatus = 2;
                }
                availableCouponCount++;
            }
        }
        return needUpdate;
    }


    /**
     * After sorting, the first status-1 coupon becomes the selection. Example: usable coupons
     * worth 10 and 30 plus an unusable one worth 50 sort as 30, 10, 50, so 30 is selected. With no
     * status-1 coupon the selection is cleared, and the adapter gets the list even when it is
     * empty.
     */
    private void sortCoupons(boolean updateCouponText) {
        if (!couponList.isEmpty()) {
            //排序：可用的在最前面，按面值金额从大到小，两者都一样时比较过期时间
            Collections.sort(couponList, new Comparator<CouponEntity>() {
                @Override
                public int compare(CouponEntity lhs, CouponEntity rhs) {
                    // After loading, statuses are only 1, 2 or 3, so their difference orders them
                    // directly.
                    int result = lhs.couponStatus - rhs.couponStatus;
                    if (result == 0) {
                        if (lhs.value < rhs.value) {
                            result = 1;
                        } else if (lhs.value > rhs.value) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                        if (result == 0) {
                            return lhs.expireTime < rhs.expireTime ? -1 : (lhs.expireTime > rhs.expireTime ? 1 : 0);
                        }
                    }
                    return result;
                }
            });
        }

        // This local shadows the field; the field itself is only assigned through
        // setSelectedCoupon.
        CouponEntity selectedCoupon = null;
        for (CouponEntity coupon : couponList) {
            if (coupon.couponStatus == 1) {
                selectedCoupon = coupon;
                break;
            }
        }
        setSelectedCoupon(selectedCoupon, updateCouponText);
        if (couponAdapter != null) {
            couponAdapter.setData(couponList);
        }

    }


    /**
     * The click is reported only in recharge mode, and the intro dialog closes on either button.
     */
    private void showCouponIntro() {
        if (isRechargeMode) {
            StatisticsReporter.onEvent(hostActivity, FAStatisticsKey.fx_recharge_coupon_introduction_click.getKey(), RechargeStatisticsHelper.getSourceParam(!liveMode));
        }
        DialogUtil.showLayoutDialog(hostActivity, ResourceIds.LayoutIds.fx_coupon_introduction,
                ResourceIds.IdRes.fx_dialog_titles, ResourceIds.IdRes.fx_dialog_button_ok,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Keyboard height is the hidden part of the screen, clamped at 0. Example: totalHeight 1920
     * and visibleHeight 1200 give 720, and a visible height above the total gives 0. Events are
     * ignored once the host is invalid.
     */
    public void onEventMainThread(KeyboardChangeEvent keyboardChangeEvent) {
        if (!isHostInvalid() && keyboardChangeEvent != null) {
            int keyboardHeight = keyboardChangeEvent.totalHeight - keyboardChangeEvent.visibleHeight;
            this.keyboardHeight = keyboardHeight > 0 ? keyboardHeight : 0;

        }
    }


    /**
     * Closes both dialogs and stops the timer, so its onFinish cannot reopen the coupon dialog
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (couponDialog != null) {
            couponDialog.dismiss();
        }
        cancelCountdown();

        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    /**
     * Adapts the coupon fetch to BasePageDelegate: emptiness comes from the adapter, and each
     * request loads the whole list at once without using the paging request passed in.
     */
    public class CouponListPanel extends BasePageDelegate {

        public CouponListPanel(Activity activity) {
            super(activity, 20);
        }

        @Override
        protected boolean isDataEmpty() {
            if (couponAdapter != null) {
                return couponAdapter.isEmpty();
            } else {
                return true;
            }
        }

        @Override
        protected void requestData(final ListRequest request) {
            // Skips the request while another is in flight; each callback below clears the flag
            // first.
            if (isLoadingCoupons) {
                return;
            }
            isLoadingCoupons = true;
            CouponListRequest couponListRequest = new CouponListRequest(RechargeCouponPanel.this.getContext());
            couponListRequest.requestCouponList(new StringResponseCallback() {
                @Override
                public void onSuccess(String s) {
                    // Every success rebuilds state from scratch, resetting the selection and
                    // counts and clearing the list.
                    isLoadingCoupons = false;
                    selectedCoupon = null;
                    availableCouponCount = 0;
                    usableCouponCount = 0;
                    couponList.clear();
                    try {
                        JSONArray couponArray = new JSONArray(s);
                        if (couponArray.length() > 0) {
                            int length = couponArray.length();
                            JSONObject jsonObject;
                            CouponEntity coupon;
                            int status;
                            for (int i = 0; i < length; i++) {
                                jsonObject = couponArray.getJSONObject(i);
                                coupon = new CouponEntity();
                                coupon.couponId = jsonObject.optString("couponId", "");
                                coupon.couponName = jsonObject.optString("couponName", "");
                                // Server status 2 is stored as 3, and any coupon ending at 3 stays
                                // in the list but out of the counts. Every other status is
                                // replaced by 1 or 2 below by comparing rechargeAmount with
                                // lowerLimit.
                                status = jsonObject.optInt("couponStatus");
                                if (status == 2)
                                    status = 3;
                                coupon.couponStatus = status;
                                coupon.couponImg = jsonObject.optString("couponImg", "");
                                coupon.couponColor = jsonObject.optString("couponColor", "");
                                coupon.value = jsonObject.optDouble("value");
                                coupon.couponDoc = jsonObject.optString("couponDoc", "");
                                coupon.expireDate = jsonObject.optString("expireDate", "");
                                coupon.expireTime = jsonObject.optLong("expireTime");
                                coupon.categoryId = jsonObject.optString("categoryId", "");
                                coupon.upperLimit = jsonObject.optInt("upperLimit");
                                coupon.lowerLimit = jsonObject.optInt("lowerLimit");

                                if (coupon.couponStatus != 3) {
                                    // Example: with rechargeAmount still 0 before any input, only
                                    // coupons whose lowerLimit is 0 or less become usable.
                                    if (rechargeAmount >= coupon.lowerLimit) { //充值金额达到代金券使用最低金额，表示可用
                                        coupon.couponStatus = 1;
                                    } else {
                                        coupon.couponStatus = 2;
                                    }
                                    availableCouponCount++;
                                }
                                couponList.add(coupon);
                            }
                        }
                        // Sorts and auto-picks; an empty array clears the shown list and the
                        // payable amount.
                        sortCoupons(true);
                        if (FxConfig.isRechargeCouponEnabled() && liveMode && availableCouponCount > 0) { //启用优惠券功能并且有可用优惠券才显示入口
                            // modeView is looked up only in initViews, so it is null-checked here.
                            if (modeView != null) {
                                modeView.setVisibility(View.VISIBLE);
                            }
                            entranceRootView.setVisibility(View.VISIBLE);
                        }
                        CouponListPanel.this.onLoadSuccess(0, false, System.currentTimeMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CouponListPanel.this.onLoadFail(false, 0, null);
                    }
                    updateCouponText();
                }

                // Failures keep the previous list and selection, and only the entrance text is
                // refreshed.
                @Override
                public void onFail(int i, String s) {
                    isLoadingCoupons = false;
                    updateCouponText();
                    CouponListPanel.this.onLoadFail(false, i, s);
                }

                @Override
                public void onNetworkError() {
                    isLoadingCoupons = false;
                    updateCouponText();
                    CouponListPanel.this.showNetworkError();
                    CouponListPanel.this.hideLoading();
                }

            });
        }
    }

    /**
     * Reloads only once the dialog's list panel has been built; before that this does nothing.
     */
    public void refreshCouponPanel() {
        if (couponListPanel != null) {
            couponListPanel.refresh(true);
        }
    }

    /**
     * Shows the refresh control and starts the long ten-second countdown.
     */
    public void showRefreshing() {
        if (refreshView != null) {
            refreshView.setVisibility(View.VISIBLE);
        }
        startCountdown(false);
    }

    /**
     * Any running timer is cancelled first, so only one countdown runs. It ticks every second and
     * shows the blocking loading dialog with the full-time text; on finish, if that dialog is
     * still up it is hidden and the coupon dialog opened, which also reloads the list, and
     * otherwise the list is just reloaded.
     */
    private void startCountdown(final boolean first) {
        cancelCountdown();
        long time;
        if (first) {
            time = 3000;
        } else {
            time = 10000;
        }
        countDownTimer = new MultiTaskCountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = buildCountdownText(first, millisUntilFinished);
                updateLoadingText(text);
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    toggleLoadingDialog(false, "");
                    showCouponDialog();
                } else {
                    refreshCouponPanel();
                }
            }
        };
        countDownTimer.start();
        toggleLoadingDialog(true, buildCountdownText(first, time));
    }

    /**
     * The long countdown shows whole seconds left, truncated: 10000 ms gives 10 and 9400 ms gives
     * 9. The short one shows a fixed message.
     */
    private String buildCountdownText(boolean first, long time) {
        String text;
        if (!first) {
            text = String.format("代金券发放中%ss", time / 1000);
        } else {
            text = "正在更新代金券";
        }
        return text;
    }

    /**
     * Text can only be changed on a RedLoadingDialog; other dialog types keep the text they were
     * created with.
     */
    private void updateLoadingText(String text) {
        if (loadingDialog != null && loadingDialog instanceof RedLoadingDialog) {
            ((RedLoadingDialog) loadingDialog).getLoadingView().setText(text);
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The loading dialog is built once without being cancelable and is then reused, so later shows
     * only update its text. Hiding dismisses it but keeps it for reuse.
     */
    private void toggleLoadingDialog(boolean show, String text) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new DialogBuilder(getActivity(), 923340312).setCancelable(false).setText(text).create();
            }
            if (loadingDialog instanceof RedLoadingDialog) {
                ((RedLoadingDialog) loadingDialog).getLoadingView().setText(text);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }
}
