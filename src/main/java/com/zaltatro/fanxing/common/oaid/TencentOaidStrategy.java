/*
 * Gets a device id through the Tencent Turing SDK as an IOaidStrategy. init configures the SDK
 * with the app context, channel ids and version code, and getOaid then queries it. getOaid returns
 * an empty string at once. The SDK query runs on an RxJava io thread, and its outcome reaches the
 * callback on the Android main thread. Non-empty ids are cached under OaidHelper.FX_OAID_KEY.
 */
package com.zaltatro.fanxing.common.oaid;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppContextProvider;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.AppInfo;
import com.zaltatro.fanxing.allinone.common.channel.ChannelHelper;
import com.zaltatro.fanxing.allinone.common.utils.SharedPrefUtils;
import com.tencent.turingfd.sdk.base.TuringFdConfig;
import com.tencent.turingfd.sdk.base.TuringFdService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 腾讯oaid获取策略
 */
public class TencentOaidStrategy extends IOaidStrategy {

    private static final String TAG = "TencentOaidStrategy";

    @Override
    public boolean init() {
        try {
            // Any exception from configuration is only logged, so init reports true whether or not
            // the SDK started.
            TuringFdService.init(TuringFdConfig.newBuilder(AppInfo.getContext(), "")
                    .clientChannel("" + AppInfo.getChannelId())
                    .channel(ChannelHelper.getChannel())
                    .clientVersion("" + AppInfo.getVersionCode())
                    .build());
        } catch (Exception e) {
            Logger.d(TAG, "Error = " + (e != null ? e.getMessage() : "oaid初始化异常"));
        }
        return true;
    }

    @Override
    public String getOaid(final ResultCallback resultCallback) {
        // Wrapping the blocking getTuringDID call lets subscribeOn move it to an io thread; an
        // exception it throws reaches onError rather than the caller.
        Observable.create(new Observable.OnSubscribe<TuringFdService.ITuringDID>() {
            @Override
            public void call(Subscriber<? super TuringFdService.ITuringDID> subscriber) {
                final TuringFdService.ITuringDID itd = TuringFdService.getTuringDID(AppInfo.getContext());
                subscriber.onNext(itd);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TuringFdService.ITuringDID>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (null != resultCallback) {
                    // Error code 2 is used for every failure here: a thrown query, a non-zero SDK
                    // error code, an empty id, or an exception while reading the result.
                    resultCallback.error("获取失败", 2);
                }
            }

            @Override
            public void onNext(TuringFdService.ITuringDID itd) {
                try {
                    Logger.d(TAG, "ErrorCode = " + itd.getErrorCode());
                    Logger.d(TAG, "aidCode : " + itd.getAIDCode());
                    Logger.d(TAG, "expiredTimestamp : " + itd.getExpiredTimestamp());
                    String strOaid = "";
                    // An id is taken only when the SDK error code is 0; for example an error code
                    // of -1 leaves strOaid empty, and it is reported as a failure below.
                    if (itd.getErrorCode() == 0) {
                        strOaid = itd.getAIDCode();
                    }

                    if (TextUtils.isEmpty(strOaid)) {
                        if (null != resultCallback) {
                            resultCallback.error("获取失败", 2);
                        }
                    } else {
                        // Unlike OaidSDKModel, this caches under FX_OAID_KEY, and only non-empty
                        // ids are stored.
                        SharedPrefUtils.put(AppContextProvider.getContext(), OaidHelper.FX_OAID_KEY, strOaid);
                        if (null != resultCallback) {
                            resultCallback.success(strOaid);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(TAG, "Error = " + (e != null ? e.getMessage() : "获取oaid异常"));
                    if (null != resultCallback) {
                        resultCallback.error("获取失败", 2);
                    }
                }
            }
        });
        // The return value never carries the id. Callers must read the result from resultCallback;
        // with a null callback the id is only cached.
        return "";
    }
}
