/*
 * Decides from DoubleStreamHelper's face-module state whether this device may go on opening a
 * live. If the module is supported with status 1, the chain is passed on. If it is not supported,
 * a retry dialog is shown. If it is supported with any other status, a notice is shown and a
 * blacklist event is reported. Retry runs DoubleStreamHelper.detect and, on success or failure
 * alike, checks again, so the retry dialog can return until the state changes or the user cancels.
 * None of these branches calls intercept.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.callback.DetectCallback;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;
import com.zaltatro.fanxing.modul.report.event.ReportHelper;

public class BlackListProcessor extends OpenLiveProcessor {

    BlackListProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(Object o) {
        super.process(o);
        checkDeviceSupport();
    }

    private void checkDeviceSupport() {
        // For example, a supported module with status 0 falls through to the last branch.
        if (DoubleStreamHelper.isFaceModuleSupported() && DoubleStreamHelper.getFaceModuleStatus() == 1) {
            passToNext(null);
        } else if (!DoubleStreamHelper.isFaceModuleSupported()) {
            showNetworkRetryDialog();
        } else {
            DialogUtil.showDialog((Context) activity, (CharSequence) null,
                    "此设备无法正常支持人脸识别组件，这将会导致直播无法正常进行，请你换一台设备重试", "我知道了", true, true, (DialogCallbacks.DialogClickListener) null);
            ReportHelper.getInstance().report("blacklist", "iphone_type_black_check", 0);
        }
    }

    private void showNetworkRetryDialog() {
        DialogUtil.showDialog(activity, null,
                "因网络请求失败，无法确定这台设备是否能正常支持直播，你可以更换网络，或者点击重试",
                "重试", "取消", new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // Clicks that arrive after the activity is finishing are ignored, and the
                        // dialog is left as it is.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                        retryDetect();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dialog.dismiss();
                    }
                });
    }

    private void retryDetect() {
        final Dialog dialog = new DialogBuilder(activity, 0)
                .setCancelable(true).create();

        // Both callbacks close the dialog and rerun the whole check with whatever state detect
        // left behind.
        DoubleStreamHelper.detect(new DetectCallback() {
            @Override
            public void onSuccess() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                checkDeviceSupport();
            }

            @Override
            public void onFailure(String msg) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                checkDeviceSupport();
            }
        });
    }

    @Override
    protected String getTag() {
        return "BlackListProcessor";
    }
}
