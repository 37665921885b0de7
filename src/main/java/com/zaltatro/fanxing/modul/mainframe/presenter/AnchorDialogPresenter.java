/*
 * Sends two anchor requests, one fetching notification info and one submitting a code, and reports
 * each outcome to its view as a numeric result code. The Context and view are held only through
 * SoftReferences. A request is not sent once the context has been cleared, and a callback drops
 * its result once the view has been cleared. The constructor hands itself to the view through
 * setPresenter, so the view passed in must be non-null.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.AnchorCodeProtocol;
import com.zaltatro.fanxing.modul.mainframe.protocol.AnchorNotificationProtocol;

import java.lang.ref.SoftReference;

// 回调给界面的结果码：1 成功，0 失败，2 网络错误
public class AnchorDialogPresenter implements AnchorDialogPresenterContract.Presenter {

    private SoftReference<Context> contextRef;
    private SoftReference<AnchorDialogPresenterContract.View> viewRef;

    public AnchorDialogPresenter(Context context, AnchorDialogPresenterContract.View view) {
        contextRef = new SoftReference<>(context);
        view.setPresenter(this);
        viewRef = new SoftReference<>(view);
    }

    @Override
    public void loadNotification() {
        if (contextRef.get() == null) {
            return;
        }
        AnchorNotificationProtocol anchorNotificationProtocol = new AnchorNotificationProtocol(contextRef.get());
        anchorNotificationProtocol.request(new EntityCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Casts the base response, so the protocol must deliver an
                // AnchorNotificationInfoEntity; any other subtype throws ClassCastException here.
                handleSuccess((AnchorNotificationInfoEntity) response);
            }

            // A plain helper on the anonymous callback, not an override; only onSuccess calls it.
            public void handleSuccess(AnchorNotificationInfoEntity anchorNotificationInfoEntity) {
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onNotificationResult(1, anchorNotificationInfoEntity);
            }

            @Override
            public void onFail(Integer errorCode, String s) {
                // The error code and message are dropped; the view only learns that the request
                // failed.
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onNotificationResult(0, null);
            }

            @Override
            public void onNetworkError() {
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onNotificationResult(2, null);
            }
        });
    }

    @Override
    public void submitCode(String code) {
        if (contextRef.get() == null) {
            return;
        }
        AnchorCodeProtocol anchorCodeProtocol = new AnchorCodeProtocol(contextRef.get());
        anchorCodeProtocol.request(code, new StringCallback(){
            @Override
            public void onSuccess(String data) {
                // The response body is ignored; only success is reported.
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onCodeResult(1);
            }

            // This parameter shadows the submitted code of the enclosing method.
            @Override
            public void onFail(Integer code, String message) {
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onCodeResult(0);
            }

            @Override
            public void onNetworkError() {
                if (viewRef.get() == null) {
                    return;
                }
                viewRef.get().onCodeResult(2);
            }
        });
    }
}
