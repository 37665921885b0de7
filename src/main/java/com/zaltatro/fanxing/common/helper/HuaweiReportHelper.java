/*
 * Reports the app-market install channel once per install, and only on devices whose brand
 * contains HUAWEI or HONOR. startReport checks the config switch, the device brand and a saved
 * preference flag, then runs an Rx chain. In that chain, fetchOaid emits one OAID string,
 * fetchChannelExtra reads the market's content provider and encrypts the OAID, and
 * parseChannelJson may replace the channel from the track JSON. onChannelLoaded then hands a
 * non-empty channel to scheduleRetry on the main thread. scheduleRetry and doReport alternate
 * through the single RetryReportTask until a report succeeds or the attempt count passes 10, and
 * cancelReport ends the run.
 */
package com.zaltatro.fanxing.common.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceStore;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.common.oaid.OaidHelper;
import com.zaltatro.fanxing.common.oaid.OaidStrategy;
import com.zaltatro.fanxing.core.common.http.handler.ParamsEncryptUtil;
import com.zaltatro.fanxing.core.protocol.report.ReportProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 华为上报helper
 */
public class HuaweiReportHelper {

    /**
     * reporting blocks a second startReport while a run is in flight. It is cleared by
     * cancelReport, when no channel is found, or when the chain fails.
     */
    private volatile boolean reporting = false;
    //广告是否成功上报一次，之后不再上报
    private volatile boolean hasReported = false;
    /**
     * Held so cancelReport can unsubscribe a chain that is still loading the OAID or the channel.
     */
    private Subscription subscription;
    /**
     * One reusable task; scheduleRetry removes it before posting it again, so at most one attempt
     * is queued at a time.
     */
    private RetryReportTask retryTask;
    /**
     * Created on the first doReport call and reused for every later attempt.
     */
    private ReportProtocol reporter;

    public static HuaweiReportHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static HuaweiReportHelper INSTANCE = new HuaweiReportHelper();
    }

    /**
     * Payload passed to ReportProtocol.report; every field starts as an empty string, so a
     * provider failure still yields a non-null object with empty values.
     */
    public static class HwChannelExtra implements BaseResponse {

        public String hwChannel = "";
        public String hwChannelJson = "";
        public String oaid_md5 = "";
        public String oaid = "";
    }

    /**
     * Carries the arguments for the next doReport call; scheduleRetry overwrites its fields just
     * before each post.
     */
    class RetryReportTask implements Runnable {

        int retryCount;
        HwChannelExtra channelExtra;

        @Override
        public void run() {
            doReport(channelExtra, retryCount);
        }
    }

    /**
     * 读取渠道号
     */
    private HwChannelExtra readChannelFromProvider() {
        // Returned as it is on any failure, with hwChannel empty, which onChannelLoaded treats as
        // nothing to report.
        HwChannelExtra extra = new HwChannelExtra();
        // 查询地址
        Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
        // The app's own package name is the selection argument, so the provider answers for this
        // app.
        String[] selectionArgs = new String[]{FanxingAppFacade.getApplication().getPackageName()};
        ContentResolver resolver = FanxingAppFacade.getApplication().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The column count picks the layout: more than 4 columns gives the referrer in
                // column 0 and the track JSON in column 4; 3 or 4 columns give only the referrer;
                // fewer leaves both fields empty.
                if (cursor.getColumnCount() > 4) {
                    Logger.info("HuaweiReport", "referrer=" + cursor.getString(0));
                    Logger.info("HuaweiReport", "enter appgallery time=" + cursor.getString(1));
                    Logger.info("HuaweiReport", "donwload time=" + cursor.getString(2));
                    Logger.info("HuaweiReport", "track id=" + cursor.getString(4));
                    extra.hwChannel = cursor.getString(0);
                    extra.hwChannelJson = cursor.getString(4);
                } else if (cursor.getColumnCount() > 2) {
                    Logger.info("HuaweiReport", "referrer=" + cursor.getString(0));
                    Logger.info("HuaweiReport", "enter appgallery time=" + cursor.getString(1));
                    Logger.info("HuaweiReport", "donwload time=" + cursor.getString(2));
                    extra.hwChannel = cursor.getString(0);
                } else {
                    Logger.error("HuaweiReport", "appgallery not support");
                }
            }
        } catch (Exception e) {
            // Any query or read failure is only logged, and the finally block still closes the
            // cursor.
            Logger.debug("HuaweiReport", String.valueOf(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return extra;
    }

    /** The main frame's name for startReport. */
    public void report() {
        startReport();
    }

    public void startReport() {
        if (!shouldReport()) {
            return;
        }
        if (reporting) {
            return;
        }
        reporting = true;
        // fetchOaid always emits exactly one value, so map and doOnNext run once per start; only
        // the error path resets reporting here, while success leaves that to onChannelLoaded or
        // cancelReport.
        subscription = fetchOaid()
                .map(it -> fetchChannelExtra(it))
                .doOnNext(extra -> {
                    // Runs before onChannelLoaded, so a channel found only in the JSON still
                    // counts as non-empty there.
                    parseChannelJson(extra);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(extra -> {
                    onChannelLoaded(extra);
                }, throwable -> {
                    reporting = false;
                    logError(throwable);
                });
    }

    private HwChannelExtra fetchChannelExtra(String oaid) {
        HwChannelExtra extra = readChannelFromProvider();
        if (!TextUtils.isEmpty(oaid)) {
            // An empty OAID leaves the field as the empty string instead of being encrypted.
            extra.oaid = ParamsEncryptUtil.getInstance().encrypt(oaid);
        }
        return extra;
    }

    private void onChannelLoaded(HwChannelExtra extra) {
        // Ending here clears reporting, so a later startReport may try again.
        if(extra == null || TextUtils.isEmpty(extra.hwChannel)) {
            reporting = false;
            Logger.debug("HuaweiReport", GsonUtil.toJson(extra));
            return;
        }
        // Count 0 posts the first attempt with no delay.
        scheduleRetry(extra, 0);
    }

    private static void logError(Throwable e) {
        if(e != null) {
            e.printStackTrace();
        }
    }

    private Observable<String> fetchOaid() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // OaidReporter.init runs on every subscription, before the isAndroidQ check.
                OaidReporter.init();
                if (OaidReporter.isAndroidQ()) {
                    OaidHelper.getInstance().requestOaid(new OaidStrategy.Callback() {
                        @Override
                        public void onSuccess(String oaid) {
                            // The marker value becomes an empty string, so it is not encrypted and
                            // sent as an OAID.
                            if (TextUtils.equals(oaid, "MSA_OAID_CRASH")) {
                                oaid = "";
                            }
                            subscriber.onNext(oaid);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(String oaid, int errorCode) {
                            // Failure still emits an empty value instead of an error, so the
                            // channel is read and reported without an OAID.
                            subscriber.onNext("");
                            subscriber.onCompleted();
                        }
                    });
                } else {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            }
        });
    }

    private void parseChannelJson(HwChannelExtra extra) {
        if(extra == null || TextUtils.isEmpty(extra.hwChannelJson)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(extra.hwChannelJson);
            String channel = jsonObj.optString("channel");
            // Example: a referrer of "abc" with JSON {"channel":"xyz"} becomes "xyz"; an absent or
            // empty "channel" keeps "abc".
            if(!TextUtils.isEmpty(channel) && !extra.hwChannel.equals(channel)) {
                extra.hwChannel = channel;
            }
            Logger.info("HuaweiReport", "json channel id=" + channel);
            Logger.info("HuaweiReport", "json callback=" + jsonObj.optString("callback"));
            Logger.info("HuaweiReport", "json taskid=" + jsonObj.optString("taskid"));
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the referrer channel from the provider is kept.
            e.printStackTrace();
        }
    }


    private void scheduleRetry(HwChannelExtra channelExtra, int retryCount) {
        // After a success, doReport's callback comes back here with hasReported set, which stops
        // the loop.
        if(this.hasReported) {
            cancelReport();
            return;
        }
        // Counts 0 through 10 run, so at most 11 attempts are made; count 11 ends the run.
        if (retryCount > 10) { // 上报结束
            cancelReport();
            return;
        }

        if (retryTask == null) {
            retryTask = new RetryReportTask();
        }
        Logger.debug("HuaweiReport", "doRetryReportAction: retryCount = " + retryCount);
        ThreadHelper.removeCallbacks(retryTask);
        retryTask.channelExtra = channelExtra;
        retryTask.retryCount = retryCount;
        // The delay grows by 5 s per attempt: count 0 runs at once, count 1 after 5000 ms, and
        // count 10 after 50000 ms.
        ThreadHelper.postDelayed(retryTask, retryCount * 5000);
    }

    private void doReport(HwChannelExtra channelExtra, int retryCount) {
        if (reporter == null) {
            reporter = new ReportProtocol();
        }
        reporter.report("fx_advertise_hwchannel_info", channelExtra, new ReportProtocol.Callback() {
            @Override
            public void onSuccess() {
                // 本次上报结束后，不再重复上报
                PreferenceStore.putBoolean("key_huawei_channel_report", true);
                // hasReported stops further attempts in this process, and the preference flag
                // makes shouldReport false on later launches.
                hasReported = true;
                // Called even on success, so scheduleRetry sees hasReported and cancels, which
                // also clears reporting.
                scheduleRetry(channelExtra, retryCount + 1);
            }

            @Override
            public void onFail() {
                scheduleRetry(channelExtra, retryCount + 1);
            }
        });
    }

    /**
     * 取消上报
     */
    public void cancelReport() {
        // Clearing reporting allows a new startReport; after a success, shouldReport still blocks
        // it through the saved flag.
        reporting = false;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if(retryTask != null) {
            ThreadHelper.removeCallbacks(retryTask);
        }
    }

    private boolean shouldReport() {
        // Written by doReport on success; once it is true, no report starts again.
        final boolean hasReportCache = PreferenceStore.getBoolean("key_huawei_channel_report", false);
        return FxConfig.isHwChannelReportEnabled() && isHuaweiDevice()
               && !hasReportCache;
    }

    private boolean isHuaweiDevice() {
        String brand = Build.BRAND;
        // Case is ignored by upper-casing, so a brand of "Honor" matches; a null brand returns
        // false.
        return brand == null ? false : (brand.toUpperCase().contains("HUAWEI") || brand.toUpperCase().contains("HONOR"));
    }
}
