/*
 * Chooses which free-data proxy strategy, if any, network requests go through, and answers host,
 * port, header and state questions for a URL from that choice. init creates the mobile and telecom
 * strategies once, asks both for availability, registers for connectivity and SIM broadcasts and
 * computes a first state. refreshProxyState prefers the mobile strategy over the telecom one, and
 * only when the device is on mobile data with Wi-Fi off or ignored. It posts an event when
 * availability flips. Before init no strategy exists, so every getter returns its no-proxy
 * default, and the nested HttpProxy applies the choice to Apache clients and download proxies.
 */
package com.zaltatro.fanxing.proxy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.entity.CustomProxy;
import com.zaltatro.fanxing.allinone.common.bus.EventBus2;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.event.ProxyConnectedEvent;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkStateUtils;
import com.zaltatro.fanxing.allinone.watch.common.proxy.ProxySwitch;
import com.zaltatro.fanxing.allinone.common.event.ProxyStateEvent;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.proxy.chinanet.ChinaNetProxy;
import com.zaltatro.fanxing.proxy.entity.ProxyEntity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class ProxyManager {
    private static volatile ProxyManager instance;
    /**
     * Flips to false on the first init and is never reset, so the body of init runs at most once.
     */
    private AtomicBoolean notStarted = new AtomicBoolean(true);
    /**
     * Read from any thread. Each reader copies it to a local before the null check, so one value
     * is used throughout the call.
     */
    private ProxyStrategy currentProxy;
    private ProxyStrategy mobileProxy;
    private ProxyStrategy telecomProxy;
    /**
     * Written only in refreshProxyState. It is true exactly when that method last selected a
     * strategy.
     */
    private volatile boolean proxyAvailable;
    private static String noImsiMarker = "imsi_no";
    /**
     * When true, a connected Wi-Fi no longer blocks proxy selection in refreshProxyState.
     */
    private volatile boolean manualDisabled = false;

    private ProxyManager() {
    }

    public static ProxyManager getInstance() {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (!notStarted.compareAndSet(true, false)) {
            return;
        }
        mobileProxy = new KingCardProxy();
        telecomProxy = new ChinaNetProxy();
        if (!NetworkUtils.isNetworkConnected() && !manualDisabled) {
            NetworkStateUtils.isWifiConnected(LoginNavigator.getApplication());
        } else {
            // Availability is queried only when the network is connected or manualDisabled is set,
            // and the answer arrives asynchronously.
            refreshAvailability();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.SIM_STATE_CHANGED");
        // The receiver skips the sticky broadcast that registration delivers, so only later
        // changes trigger a refresh.
        LoginNavigator.getApplication().registerReceiver(this.networkReceiver, filter);
        // Computes the state at once from what the strategies report now. refreshAvailability
        // refreshes it again when their answers arrive.
        refreshProxyState();
    }

    /**
     * Both the app-wide switch and the current selection must allow the proxy.
     */
    public boolean isProxyEnabled() {
        return AppConfig.isEnabled() && proxyAvailable;
    }

    /**
     * An empty or null URL is never proxied, and the check stops there before any strategy is
     * asked.
     */
    public boolean shouldUseProxy(String url) {
        return !TextUtils.isEmpty(url) && isProxyEnabled() && isProxyRequired(url);
    }

    public String getProxyHost(String url) {
        ProxyStrategy proxy = currentProxy;
        return proxy != null
                ? proxy.getHost2(url)
                : "";
    }

    public int getProxyPort(String url) {
        ProxyStrategy proxy = currentProxy;
        return proxy != null
                ? proxy.getPort(url)
                : 8000;
    }

    /**
     * Caller headers come first and the proxy's headers follow. Example: two request headers and
     * one proxy header give a new array of three, with the proxy header at index 2. When either
     * side is null or empty, the other array is returned as is, and a URL that is not proxied
     * keeps its headers unchanged.
     */
    public Header[] appendHeaders(Header[] headers, String url) {
        if (getInstance().shouldUseProxy(url)) {
            ProxyStrategy proxy = currentProxy;
            if (proxy != null) {
                Header[] appendHeaders = proxy.getHeaders(url);
                if (headers == null || headers.length == 0) {
                    return appendHeaders;
                }
                if (appendHeaders == null || appendHeaders.length == 0) {
                    return headers;
                }
                Header[] row = new Header[headers.length + appendHeaders.length];
                System.arraycopy(headers, 0, row, 0, headers.length);
                System.arraycopy(appendHeaders, 0, row, headers.length, appendHeaders.length);
                return row;
            }
        }
        return headers;
    }

    public Header[] processHeaders(Header[] headers, String url) {
        if (getInstance().shouldUseProxy(url)) {
            ProxyStrategy proxy = currentProxy;
            if (proxy != null) {
                if (headers == null) {
                    // With no caller headers, this path yields only the strategy's own headers.
                    return appendHeaders((Header[]) null, url);
                }
                // Otherwise the strategy decides how its headers are combined with the caller's.
                headers = proxy.appendHeaders(headers, url);
            }
        }
        return headers;
    }


    /**
     * Synchronized so the broadcast receiver and the availability callback cannot interleave the
     * before-and-after comparison. Example: Wi-Fi off, mobile connected, mobile strategy not
     * usable and telecom usable select the telecom strategy and set proxyAvailable to true. An
     * event is posted only if it was false before.
     */
    public synchronized void refreshProxyState() {
        Application application = LoginNavigator.getApplication();

        boolean prev = proxyAvailable;
        // A connected Wi-Fi rules out any proxy unless manualDisabled is set, and without a mobile
        // connection there is never a proxy.
        if ((!NetworkStateUtils.isWifiConnected(application) || manualDisabled)
                && NetworkStateUtils.isMobileConnected(application)) {
            if (mobileProxy != null && mobileProxy.isUsable()) {
                currentProxy = mobileProxy;
                proxyAvailable = true;
            } else if (telecomProxy != null && telecomProxy.isUsable()) {
                currentProxy = telecomProxy;
                proxyAvailable = true;
            } else {
                currentProxy = null;
                proxyAvailable = false;
            }
        } else {
            currentProxy = null;
            proxyAvailable = false;
        }

        // 根据判断修改连接状态,方便上层观察
        if (prev != proxyAvailable)
            EventBus2.getInstance().post(new ProxyStateEvent());
    }

    public void refreshAvailability() {
        // Returns early before init, while the strategies do not exist yet.
        ProxyStrategy mobile = mobileProxy;
        if (mobile == null || telecomProxy == null) {
            return;
        }
        // zip waits for a value from each strategy and pairs them in order, so nothing is emitted
        // until both have answered.
        rx.Observable
                .zip(mobile.observeAvailable(), telecomProxy.observeAvailable(), new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean, Boolean aBoolean2) {
                        return aBoolean && aBoolean2;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Runs on the main thread because of observeOn. The combined value is not
                        // consulted, because refreshProxyState asks each strategy again.
                        handleResult(aBoolean);
                    }

                    public void handleResult(Boolean result) {
                        // Once onCompleted or onError has unsubscribed, late values cause no
                        // refresh and no event.
                        if (!isUnsubscribed()) {
                            refreshProxyState();
                            // Posted after every refresh from here, whether or not availability
                            // changed, unlike the state event.
                            EventBus2.getInstance().post(new ProxyConnectedEvent());
                        }
                    }
                });
    }

    public boolean isProxyRequired(String url) {
        // The selected strategy decides per URL, and with none selected no URL needs the proxy.
        ProxyStrategy proxy = currentProxy;
        return proxy != null
                && proxy.isProxyHost(url);
    }

    public void applyHostSetting(String newHost, String isp) {
        // Only the isp value telecomDataPlan reaches the telecom strategy, and any other value,
        // null included, updates the mobile one. Before init both strategies are null and the call
        // does nothing.
        if ("telecomDataPlan".equals(isp)) {
            ProxyStrategy telecom = telecomProxy;
            if (telecom != null)
                telecom.setHost(newHost);
        } else {
            ProxyStrategy mobile = mobileProxy;
            if (mobile != null)
                mobile.setHost(newHost);
        }
    }

    /**
     * Asks ProxyProvider through ContentResolver.call with the method "query" and the IMSI as
     * argument. Missing keys fall back to Bundle defaults: false, null and 0.
     */
    public static ProxyEntity queryProxyEntity(String simImsi) {
        try {
            ContentResolver resolver = LoginNavigator.getApplication().getContentResolver();
            Bundle bundle = resolver.call(ProxyProvider.CONTENT_URI, "query", simImsi, null);
            if (bundle != null) {
                ProxyEntity entity = new ProxyEntity();
                entity.canUseProxy = bundle.getBoolean("canUseProxy");
                entity.host = bundle.getString("host");
                entity.port = bundle.getInt("port");
                Bundle extra = bundle.getBundle("headers");
                if (extra != null) {
                    int i = 0;
                    // Each key of the nested bundle becomes one header with its string value. The
                    // index check keeps writes inside the array sized from the bundle.
                    Header[] headers = new Header[extra.size()];
                    for (String key : extra.keySet()) {
                        if (i < extra.size()) {
                            headers[i] = new BasicHeader(key, extra.getString(key));
                            ++i;
                        }
                    }
                    entity.headers = headers;
                }
                return entity;
            }
        } catch (Exception ignored) {
        }
        // A null bundle or any exception while querying gives null.
        return null;
    }

    /** Whether the SIM in use is an active king card (free mobile data). */
    public boolean isKingCard() {
        // False before init and whenever the mobile strategy is not a KingCardProxy. It reads
        // mobileProxy rather than the selected strategy, so it can be true while the telecom proxy
        // is in use.
        ProxyStrategy proxy = mobileProxy;
        return proxy instanceof KingCardProxy && ((KingCardProxy) proxy).isKingCard();
    }

    // 0: no proxy, 1: king card proxy, 2: telecom proxy
    public int getProxyType() {
        // A selected strategy of any other type also maps to 0.
        ProxyStrategy proxy = currentProxy;
        if (proxy == null) {
            return 0;
        }
        if (proxy instanceof KingCardProxy) {
            return 1;
        }
        if (proxy instanceof ChinaNetProxy) {
            return 2;
        }
        return 0;
    }

    public boolean isProxyActive() {
        // Needs both the availability flag and the strategy's own enabled state.
        if (proxyAvailable) {
            ProxyStrategy proxy = currentProxy;
            return proxy != null && proxy.isEnabled();
        }
        return false;
    }

    /**
     * Routes the app's own Apache HTTP requests through the current proxy.
     */
    public HttpProxy getHttpProxy() {
        // Returns the one HttpProxy held by this manager. It has no fields and reads the singleton
        // on every call.
        return httpProxy;
    }

    /**
     * Sets the proxy host and port on the client and adds the proxy's headers to the request,
     * when the url goes through the proxy.
     */
    public static class HttpProxy {
        public void apply(org.apache.http.client.HttpClient client, org.apache.http.client.methods.HttpRequestBase request, String url) {
            ProxyManager manager = getInstance();
            if (!manager.shouldUseProxy(url)) {
                return;
            }
            // The route parameter is set on the client's params, so it also applies to later
            // requests sent with that client.
            client.getParams().setParameter("http.route.default-proxy",
                    new org.apache.http.HttpHost(manager.getProxyHost(url), manager.getProxyPort(url)));
            Header[] headers = manager.appendHeaders(request.getAllHeaders(), url);
            // The merge can return null when the request has no headers and the strategy supplies
            // none, so setHeaders is skipped in that case.
            if (headers != null) {
                request.setHeaders(headers);
            }
        }

        /**
         * Points the download engine's custom proxy for uri at the current proxy.
         */
        public void setCustomProxy(String uri, CustomProxy customProxy) {
            ProxyManager manager = getInstance();
            // A null customProxy or a URL that is not proxied leaves the download proxy unchanged.
            if (customProxy != null && manager.shouldUseProxy(uri)) {
                customProxy.setProxy(manager.getProxyHost(uri), manager.getProxyPort(uri));
            }
        }
    }

    private final HttpProxy httpProxy = new HttpProxy();

    public HttpProxyParam getHttpProxyParam(String originUrl) {
        ProxyStrategy proxy = currentProxy;
        return proxy != null
                ? proxy.getParam(originUrl)
                : null;
    }

    public boolean isProxyConnected() {
        ProxyStrategy proxy = currentProxy;
        return proxy != null
                && proxy.needsReconnect();
    }

    public boolean isPhoneDataEnabled() {
        // The selected strategy answers when one exists. Otherwise the telecom strategy is asked,
        // and before init the answer is false.
        ProxyStrategy proxy = currentProxy;
        if (proxy != null)
            return proxy.isTelecom();
        ProxyStrategy telecom = telecomProxy;
        return telecom != null
                && telecom.isTelecom();
    }

    /**
     * Peer traffic doesn't go through the free-flow proxy, so P2P stays off while one is active.
     */
    public boolean isP2PEnabled() {
        // Follows isProxyActive, so P2P comes back as soon as a state refresh clears the
        // selection.
        return !isProxyActive();
    }

    public boolean isProxyAllowed() {
        ProxyStrategy proxy = currentProxy;
        return proxy != null && proxy.isActive();
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                // 过滤掉初始化之后第一次收到的广播
                return;
            }
            String action = intent.getAction();
            // The state is recomputed first. When the device is now on mobile data without Wi-Fi,
            // the proxy switch is turned off and availability is queried again, which refreshes
            // the state once more when the strategies answer.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                refreshProxyState();
                if (!NetworkStateUtils.isWifiConnected(context) && NetworkStateUtils.isMobileConnected(context)) {
                    ProxySwitch.setEnabled(false);
                    refreshAvailability();
                }
            } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {

            }
        }
    };
}
