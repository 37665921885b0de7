/*
 * Asks StarArliveApi whether the user may open an AbsStar live before the chain continues. A
 * response whose body has ret 0 stores its config in AbsStarDataManager, and the chain continues
 * only when virtualStar is set; otherwise the chain is intercepted and a dialog offers the tip
 * page. Any other outcome intercepts the chain, tells the user by dialog or toast and reports
 * abs_star_check_failed with a reason. Such outcomes are a server message, an empty response or a
 * request failure. Callbacks that arrive after the activity is finishing or the processor was
 * canceled do nothing, not even intercept.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.adapter.network.exception.FxNetErrorException;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.absstar.arlive.StarArliveApi;
import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.report.event.ReportHelper;

public class AbsStarWhiteListProcessor extends OpenLiveProcessor {

    public AbsStarWhiteListProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(Object o) {
        super.process(o);
        StarArliveApi.getStarIdentity(new ApiCallback<PhpRetEntity<AbsStarConfigEntity>>() {
            @Override
            public void onSuccess(final FxNetResponse<PhpRetEntity<AbsStarConfigEntity>> response) {
                if (isActivityFinishing() || isCanceled()) {
                    return;
                }
                // A body with ret 0 is the only success case.
                if (response != null && response.body != null && response.body.ret == 0) {
                    AbsStarDataManager.setConfig(response.body.data);
                    // Only a true virtualStar flag moves the chain on, with null as the next
                    // processor's input.
                    if (response.body.data.virtualStar) {
                        passToNext(null);
                    } else {
                        // intercept runs before the dialog, so the wait dialog is already closed
                        // while the user decides.
                        intercept();
                        DialogUtil.showDialog(activity, "", "请先申请移动端虚拟主播使用权限，申请通过后再进行开播（7个工作日内完成审批）",
                                "申请&查询结果", "取消", new DialogCallbacks.DialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        // The tip comes from the same response and is opened after
                                        // the dialog is dismissed; onCancelClick does nothing.
                                        AccountJumpHelper.openTipPage(activity, response.body.data.tip);
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {

                                    }
                                });
                    }
                } else if (response != null && response.body != null && !TextUtils.isEmpty(response.body.msg)) {
                    // A non-zero ret with a message shows the server's message as is, and the
                    // report carries an empty reason.
                    DialogUtil.showDialog(activity, "", response.body.msg, "确定", null);
                    intercept();
                    ReportHelper.getInstance().report("", "abs_star_check_failed", 0);
                } else {
                    // With no usable body and no message, a generic no-service toast is shown and
                    // the reason is "service_error".
                    FxToast.show(AccountJumpHelper.getContext(), R.string.fa_common_loading_no_service);
                    intercept();
                    ReportHelper.getInstance().report("service_error", "abs_star_check_failed", 0);
                }
            }

            @Override
            public void onFailure(FxNetResponse<PhpRetEntity<AbsStarConfigEntity>> response) {
                if (isActivityFinishing() || isCanceled()) {
                    return;
                }
                // FxNetErrorException gets the no-network toast. Any other failure, including a
                // null response, counts as a service failure.
                if (response != null && response.exception instanceof FxNetErrorException) {
                    FxToast.show(AccountJumpHelper.getContext(), R.string.fa_no_network_tip_toast);
                    ReportHelper.getInstance().report("net_error", "abs_star_check_failed", 0);
                } else {
                    FxToast.show(AccountJumpHelper.getContext(), R.string.fa_common_loading_no_service);
                    ReportHelper.getInstance().report("service_error_failed", "abs_star_check_failed", 0);
                }
                // Every failure path intercepts once, after its toast and report.
                intercept();
            }
        });
    }

    @Override
    protected String getTag() {
        return "AbsStarWhiteListProcessor";
    }

}
