/*
 * Manages a "sell goods" checkbox whose visibility and allowed state follow a status read from
 * SalesAuthHelper. If the box is checked while the status is 1 or 2, that status is passed to
 * SalesOptionController and the box is unchecked; canStartLive and canProceedWithoutSales apply
 * the same gate before going live. When the controller reports an auth request, a flag makes the
 * next onShow fetch the status over HTTP. The result is stored in the helper, visibility is
 * recomputed, and the box is checked only if the status is now 0. A LiveOptionsRefreshEvent also
 * recomputes visibility, and the rule link opens a one-button dialog with the helper's rule text.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveOptionsRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewDelegate;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.SalesAuthEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.SalesAuthHelper;

import org.apache.http.message.BasicHeader;

/**
 * 卖货选项面板
 */
public class SalesOptionPanel extends BaseViewDelegate implements View.OnClickListener {

    /**
     * One controller handles every permission prompt this panel raises.
     */
    private SalesOptionController controller = new SalesOptionController();
    /**
     * Set by the controller's onAuthRequested and used once by refreshSalesStatus, which clears it
     * before sending. A failed fetch is not retried until another auth request sets it again.
     */
    private boolean authRefreshNeeded;
    private View optionsLayout;
    private CheckBox optionCheckBox;
    private View ruleView;
    private Dialog ruleDialog;

    public SalesOptionPanel(Activity activity, ViewerDialogParams viewerDialogParams) {
        super(activity, viewerDialogParams);
    }

    @Override
    public void bindViews(View parent) {
        super.bindViews(parent);
        optionsLayout = parent.findViewById(R.id.fx_sale_options_layout);
        optionCheckBox = (CheckBox) parent.findViewById(R.id.fx_sale_options_cb);
        ruleView = parent.findViewById(R.id.fx_sale_options_rule);
        ruleView.setOnClickListener(this);

        // This listener also fires on programmatic setChecked, so the row tap, syncCheckedState
        // and the refresh all pass through the same gate. The setChecked(false) inside it fires
        // again with false, which falls through.
        optionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 卖货开关 "选中" 事件
                if (isChecked) {
                    // Example: with status 1, checking the box calls handleSalesStatus(1) and the
                    // box immediately reverts to unchecked. With status 0 the check stays.
                    if (SalesAuthHelper.getInstance().getSalesStatus() == 1) {
                        handleSalesStatus(1);
                        optionCheckBox.setChecked(false);
                    } else if (SalesAuthHelper.getInstance().getSalesStatus() == 2) {
                        handleSalesStatus(2);
                        optionCheckBox.setChecked(false);
                    }
                }
            }
        });
        // The whole row toggles the box, and the toggle goes through the listener above.
        parent.findViewById(R.id.fx_sale_options_warp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = optionCheckBox.isChecked();
                optionCheckBox.setChecked(!isChecked);
            }
        });
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fx_sale_options_rule) {
            showRuleDialog();
        }
    }

    /**
     * Also called directly after a successful status fetch. It returns early if the host is
     * invalid or bindViews has not run yet.
     */
    public void onEventMainThread(LiveOptionsRefreshEvent event) {
        if (isHostInvalid()) {
            return;
        }

        if (optionsLayout == null) {
            return;
        }
        updateVisibility();
    }

    // 更新可见性
    private void updateVisibility() {
        // The disabled flag wins over every other condition.
        if (MobileLiveStaticCache.isSalesOptionDisabled()) {
            optionsLayout.setVisibility(View.GONE);
            return;
        }
        // && binds tighter than ||, so the always-allowed flag alone is enough. Otherwise the user
        // must be outside an interaction and not on a restricted account.
        if (!MobileLiveStaticCache.isInInteraction() && !UserSession.isRestrictedAccount()
                || AppConstants.isSalesOptionAlwaysAllowed()) {
            int status = SalesAuthHelper.getInstance().getSalesStatus();
            // Live shopping must be enabled and the status must be 0, 1 or 2. Any other status
            // value hides the row.
            if (AppConstants.isLiveShoppingEnabled() &&
                    (status == 0 ||
                            status == 2 ||
                            status == 1))
                optionsLayout.setVisibility(View.VISIBLE);
            else
                optionsLayout.setVisibility(View.GONE);
            return;
        }
        optionsLayout.setVisibility(View.GONE);
    }

    /**
     * Only ever checks the box, never unchecks it. Any status other than 0 leaves the current
     * state.
     */
    public void syncCheckedState() {
        if (SalesAuthHelper.getInstance().getSalesStatus() == 0) {
            optionCheckBox.setChecked(true);
        }
    }

    /**
     * Example: status 2 with the box checked prompts through handleSalesStatus(2) and returns
     * false. An unchecked box returns true whatever the status.
     */
    public boolean canStartLive() {
        boolean isChecked = optionCheckBox.isChecked();
        if (SalesAuthHelper.getInstance().getSalesStatus() == 1 &&
                isChecked) {
            handleSalesStatus(1);
            return false;
        } else if (SalesAuthHelper.getInstance().getSalesStatus() == 2 &&
                isChecked) {
            handleSalesStatus(2);
            return false;
        }
        return true;
    }

    // 不选中继续处理
    public boolean canProceedWithoutSales() {
        if (SalesAuthHelper.getInstance().getSalesStatus() == 1) {
            handleSalesStatus(1);
            return false;
        }
        else if (SalesAuthHelper.getInstance().getSalesStatus() == 2) {
            handleSalesStatus(2);
            return false;
        }
        return true;
    }

    /**
     * True only when the status is 0 and the box is checked, so a stale check under another status
     * does not count.
     */
    public boolean isSalesOptionChecked() {
        return SalesAuthHelper.getInstance().getSalesStatus() == 0 &&
                optionCheckBox.isChecked();
    }

    private void handleSalesStatus(int permissionStatus) {
        controller.handlePermission(activity, permissionStatus, new SalesOptionController.SalesOptionCallback() {
            @Override
            public void onAuthRequested() {
                authRefreshNeeded = true;
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        refreshSalesStatus();
    }

    private void refreshSalesStatus() {
        // Cleared before the request so repeated shows do not send duplicate fetches.
        if (authRefreshNeeded) {
            authRefreshNeeded = false;
            EntityCallback networkCallback = new EntityCallback() {

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSalesAuth((SalesAuthEntity) response);
                }

                public void handleSalesAuth(SalesAuthEntity response) {
                    // A late reply after the host is gone is ignored, and the stored status stays
                    // as it was.
                    if (isHostInvalid()) return;
                    if (response != null) {
                        SalesAuthHelper.getInstance().setSalesAuth(response);
                        onEventMainThread(new LiveOptionsRefreshEvent());
                        // Runs after the helper is updated, so the checked state follows the new
                        // status. This passes through the checkbox listener as well.
                        optionCheckBox.setChecked(SalesAuthHelper.getInstance().getSalesStatus() == 0);
                    }
                }

                @Override
                public void onNetworkError() {
                    // Network errors end in the empty onFail, so failures are silent and the flag
                    // has already been cleared.
                    onFail(null, "网络未连接，请联网后再试");
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {

                }
            };
            // Sends the session's user id, the app id and the session token as headers, and
            // delivers the reply to networkCallback.
            HttpClientFactory.getInstance().newRequest()
                    .setConfigKey(ApiPaths.LIVE_SHOPPING_STATUS)
                    .setUrl("https://live.service.example/platform_live_shopping/shopping/entry/live_shopping_status/get")
                    .addHeader(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                    .addHeader(new BasicHeader("appId", String.valueOf(CommonConstants.appId)))
                    .addHeader(new BasicHeader("token", UserSession.getToken()))
                    .execute(networkCallback);
        }
    }

    private void showRuleDialog() {
        ruleDialog = DialogUtils.createSingleButtonDialog(activity, "直播带货", SalesAuthHelper.getInstance().getRuleText(),
                "知道了", new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {

                    }
                });
        // The dialog util result is null-checked before show.
        if (ruleDialog != null) {
            ruleDialog.show();
        }
    }
}
