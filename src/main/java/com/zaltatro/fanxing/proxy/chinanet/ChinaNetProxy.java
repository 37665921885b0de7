/*
 * Implements ProxyStrategy for a carrier data-privilege proxy. observeAvailable waits until
 * KingCardManager is ready, then queryStatusAsync resolves the IMSI, queries the subscription
 * status on the io scheduler and stores the result in statusEntity and isChinaNet. isUsable and
 * needsReconnect only read statetag from the last completed query. Request code then calls
 * getParam, getHeaders or appendHeaders, which build proxy parameters and per-request signed
 * headers from the IMSI, the phone number in statusEntity and the current second. HTTPS gets one
 * Proxy-Authorization header and port 9443, while plain HTTP gets seven headers and port 80.
 * Several methods fill the shared imsi field lazily.
 */
package com.zaltatro.fanxing.proxy.chinanet;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.event.ProxyStateEvent;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlSafeBase64Utils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.proxy.KingCardManager;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.proxy.ProxyStrategy;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChinaNetProxy implements ProxyStrategy {


    /**
     * Preference key for the last IMSI confirmed as subscribed. queryStatusAsync writes it on a
     * "0" state and removes it only when the stored value equals the current IMSI.
     */
    public static String IMSI_SP_KEY = "sp_china_net_package_imsi";
    private String[] proxyHosts = {"",""};
    /**
     * Index into proxyHosts read by getHost2. Nothing in this class changes it, and getHost2
     * returns an empty host when it is out of range.
     */
    private int proxyIndex = 0;
    /**
     * Written only by queryStatusAsync on the io thread and read by isUsable from callers'
     * threads, hence volatile.
     */
    private volatile boolean isChinaNet;
    private volatile boolean checked;
    private String imsi;

    /**
     * Result of the last ChinaNetStatusQuery call, or null before the first query. Each query
     * replaces it, so isUsable, needsReconnect and header building see whichever result arrived
     * last.
     */
    private ChinaNetStatusEntity statusEntity;
    private volatile AtomicBoolean refreshFlag = new AtomicBoolean(true);

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isUsable() {
        // Requires a subscribed flag plus a statetag of exactly "0". A result with statetag "-2"
        // makes this false but makes needsReconnect true.
        return (isChinaNet||checked) && statusEntity != null && "0".equals(statusEntity.statetag);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public Observable<Boolean> observeAvailable() {
        Logger.d("ChinaNetProxy","refresh");

        // If KingCardManager is already ready, the status query runs at once. Otherwise init is
        // triggered and the query is chained after the listener reports.
        if (KingCardManager.getInstance().isReady()) {
            return queryStatusAsync();
        }
        else{
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(final Subscriber<? super Boolean> subscriber) {

                    if (KingCardManager.getInstance().isReady()) {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    // flatMap below ignores the isSucceed value passed here, so the status query
                    // runs whether or not the adapter was fetched.
                    KingCardManager.getInstance().addListener(new KingCardManager.InitListener() {
                        @Override
                        public void onAdapterFetched(boolean isSucceed) {
                            subscriber.onNext(isSucceed);
                            subscriber.onCompleted();
                        }
                    });

                    // The listener is registered before init is called, so it is already in place
                    // when init reports.
                    KingCardManager.getInstance().init();
                }
            }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Boolean isSucceed) {
                    return queryStatusAsync();
                }
            });
        }

    }

    private Observable<Boolean> queryStatusAsync(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The IMSI comes from KingCardManager first, with DeviceUtils as fallback. An
                // invalid IMSI ends the stream with false and makes no network call.
                imsi = KingCardManager.getInstance().getImsi();
                if(TextUtils.isEmpty(imsi)){
                    imsi = DeviceUtils.getImsi();
                }
                if (!DeviceUtils.isValidImsi(imsi)) {
                    isChinaNet = false;
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }


                try {
                    // The returned entity replaces statusEntity even when it does not indicate a
                    // subscription. This keeps needsReconnect and the phone number in headers in
                    // step with the latest reply.
                    ChinaNetStatusQuery query = new ChinaNetStatusQuery(LoginNavigator.getContext());
                    statusEntity = query.queryStatus(imsi, "");

                    if(statusEntity != null)
                        Logger.d("ChinaNetProxy","query entity :"+ statusEntity.toString());
                    else
                        Logger.d("ChinaNetProxy","query entity is null");

                    //更新特权状态
                    if (statusEntity != null && statusEntity.isSuccessed && statusEntity.statetag.equals("0")) {
                        // Success requires both isSuccessed and statetag "0". Only then is the
                        // IMSI remembered under IMSI_SP_KEY.
                        isChinaNet = true;
                        if (!TextUtils.isEmpty(imsi)) {
                            SpUtils.putValue(LoginNavigator.getContext(), IMSI_SP_KEY, imsi);
                        }
                        Logger.d("ChinaNetProxy","is  ChineNetPackage");
                    } else {
                        Logger.d("ChinaNetProxy","is not ChineNetPackage");
                        isChinaNet = false;
                        // On any other result, the stored IMSI is dropped only if it matches this
                        // card's. A stored value from another IMSI is kept.
                        String prevImsi = SpUtils.getValue(LoginNavigator.getContext(), IMSI_SP_KEY, "");
                        if (!TextUtils.isEmpty(imsi) && imsi.equals(prevImsi)) {
                            SpUtils.remove(LoginNavigator.getContext(), IMSI_SP_KEY);
                        }

                    }
                    // Emission is skipped once the subscriber has unsubscribed, for example after
                    // a caller times out.
                    if(!subscriber.isUnsubscribed()) {
                        subscriber.onNext(isChinaNet);
                        subscriber.onCompleted();
                    }

                } catch (Exception e) {
                    // An exception still completes the stream and emits whatever isChinaNet held
                    // before, so subscribers get no onError from this observable.
                    subscriber.onNext(isChinaNet);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isProxyHost(String message) {
        return true;
    }

    @Override
    public int getPort(String url) {
        // HTTPS uses 9443 and every other scheme uses 80. getParam copies this value into
        // proxyPort.
        if(DisplayUtils.isHttps(url)){
            return 9443;
        }
        return 80;
    }

    @Override
    public String getHost2(String url) {
        // HTTPS gets an empty host here. getParam returns null for HTTPS before it reaches this
        // call.
        if(DisplayUtils.isHttps(url)){
            return "";
        }
        if (proxyIndex < proxyHosts.length)
            return proxyHosts[proxyIndex];
        else return "";
    }

    @Override
    public Header[] getHeaders(String requestUrl) {
        // spid and spKey stay empty for the signature. The HTTP branch still sends a fixed spid
        // header.
        String spid = "";
        String spKey = "";
        // Built the same way in appendHeaders and getParam. It is sent as User-Agent over HTTP and
        // folded into the auth sign over HTTPS.
        String sysCode= String.valueOf("fx-android/" + AppContext.getVersionName() + "sysVersion/" + Build.VERSION.SDK_INT);
        // Same IMSI order as queryStatusAsync: KingCardManager first, then DeviceUtils. The result
        // is cached in the shared field.
        if(TextUtils.isEmpty(imsi)){
            imsi = KingCardManager.getInstance().getImsi();
            if(TextUtils.isEmpty(imsi)){
                imsi = DeviceUtils.getImsi();
            }
        }

        String url = "";
        try {
            // Only the host is signed. On a malformed URL, url stays empty and the sign covers an
            // empty host.
            url = new URI(requestUrl).getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Whole seconds, for example 12345678 ms becomes "12345". This is the same unit
        // appendHeaders uses when it refreshes.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String phoneNub = statusEntity != null ? statusEntity.callNumber : "";
        // MD5 over spid, key, host, timestamp and phone concatenated with no separators.
        String token = buildSign(spid, spKey, url, timeStamp, phoneNub);
        boolean isHttps = DisplayUtils.isHttps(requestUrl);
        // Two slots for HTTPS and seven for HTTP. Each branch fills every slot of its own size.
        Header[] headers = new Header[isHttps ? 2 : 7];
        if (isHttps) {
            // Over HTTPS, all signing inputs travel inside the single Proxy-Authorization value.
            String authSign = buildAuthSign(spid, url, timeStamp, token, imsi, sysCode, phoneNub);
            headers[0] = new BasicHeader("Proxy-Authorization", authSign);
            headers[1] = new BasicHeader("sim-type", "telecom-kan");
        } else {
            headers[0] = new BasicHeader("spid", "5987");
            headers[1] = new BasicHeader("x-up-calling-line-id", phoneNub);
            headers[2] = new BasicHeader("User-Agent", sysCode);
            headers[3] = new BasicHeader("ctcctimestamp", timeStamp);
            headers[4] = new BasicHeader("ctcctoken", token);
            headers[5] = new BasicHeader("imsi", imsi);
            headers[6] = new BasicHeader("sim-type", "telecom-kan");
        }


        return headers;

    }

    /**
     * 刷新已有请求头中的时间戳和签名，没有请求头时重新生成
     */
    @Override
    public Header[] appendHeaders(Header[] headers, String requestUrl) {
        // Null or empty input falls through to getHeaders, so the caller always gets a full set.
        if (headers == null || headers.length == 0) {
            return getHeaders(requestUrl);
        }
        // Unlike getHeaders, the fallback here is DeviceUtils only, not KingCardManager.
        if(TextUtils.isEmpty(imsi)){
            imsi = DeviceUtils.getImsi();
        }
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String phoneNub = statusEntity != null ? statusEntity.callNumber : "";
        String url = "";
        try {
            url = new URI(requestUrl).getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        String sysCode = String.valueOf("fx-android/" + AppContext.getVersionName() + "sysVersion/" + Build.VERSION.SDK_INT);
        // Same token recipe as getHeaders, with empty spid and key, over a fresh timestamp.
        String token = buildSign("", "", url, timeStamp, phoneNub);
        if (DisplayUtils.isHttps(requestUrl)) {
            // The passed array is modified in place and returned. For HTTPS only
            // Proxy-Authorization is rebuilt. For HTTP only ctcctimestamp and ctcctoken change,
            // while phone number and imsi keep their earlier values.
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getName().equals("Proxy-Authorization")) {
                    headers[i] = new BasicHeader("Proxy-Authorization", buildAuthSign("", url, timeStamp, token, imsi, sysCode, phoneNub));
                }
            }
        } else {
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].getName().equals("ctcctimestamp")) {
                    headers[i] = new BasicHeader("ctcctimestamp", timeStamp);
                } else if (headers[i].getName().equals("ctcctoken")) {
                    headers[i] = new BasicHeader("ctcctoken", token);
                }
            }
        }
        return headers;
    }

    @Override
    public void setHost(String proxyIp) {
        //通知代理状态变化并刷新可用性
        EventBus2.getInstance().post(new ProxyStateEvent(1,0));
        ProxyManager.getInstance().refreshAvailability();
    }

    private String buildAuthSign(String spid, String url, String time, String token, String imsi, String ua, String phone) {
        // Fields are joined as key=value pairs. IMSI and ua are concatenated with no separator
        // between them, and the whole string is passed to UrlSafeBase64Utils.hash.
        String build = "SPID=" + spid + "&URL=" + url + "&TIMESTAMP=" + time
                + "&TOKEN=" + token + "&IMSI=" + imsi + "" + ua
                + "&UID=" + phone;
        return UrlSafeBase64Utils.hash(build);
    }

    private String buildSign(String spid, String key, String url, String time, String phone) {
        return FileHashUtils.md5(spid + key + url + time + phone);
    }

    /**
     * 查询代理配置
     */
    @Override
    public HttpProxyParam getParam(String requestUrl) {
        // Null means HTTPS, which has no HTTP-proxy parameters. Callers must handle it.
        if (DisplayUtils.isHttps(requestUrl)) {
            return null;
        }
        HttpProxyParam httpProxyParam = new HttpProxyParam();
        httpProxyParam.proxyType = 1;
        httpProxyParam.spid = "5987";
        httpProxyParam.spkey = "";
        String host = "";
        try {
            host = new URI(requestUrl).getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        httpProxyParam.host = host;
        // Without a queried status, phoneNub keeps the default of HttpProxyParam.
        if (statusEntity != null) {
            httpProxyParam.phoneNub = statusEntity.callNumber;
        }
        httpProxyParam.userAgent = String.valueOf("fx-android/" + AppContext.getVersionName() + "sysVersion/" + Build.VERSION.SDK_INT);
        if(TextUtils.isEmpty(imsi)){
            imsi = DeviceUtils.getImsi();
        }
        httpProxyParam.imsi = imsi;
        // Host and port come from getHost2 and getPort for the same URL, so this stays consistent
        // with the header path.
        httpProxyParam.proxyIP = getHost2(requestUrl);
        httpProxyParam.proxyPort = getPort(requestUrl);
        return httpProxyParam;
    }

    @Override
    public boolean needsReconnect() {
        // Only statetag "-2" asks for a reconnect. A null entity or any other state returns false.
        return statusEntity != null && "-2".equals(statusEntity.statetag);
    }

    @Override
    public boolean isTelecom() {
        return true;
    }
}
