/*
 * Implements the proxy strategy for king card SIMs. It decides which requests go through the
 * relay, where the relay is, and which headers mark proxied requests, while tracking whether the
 * card is active. `observeKingCard` initialises the SDK, registers this object for order changes
 * and replays the current result, so `kingCardActive` follows the SDK's kingcard flag.
 * `activateProxy` can also set the flag on a background thread when the SDK's phone number is
 * empty or matches the given string. The registered `ProxyCallback` is notified on each state
 * update, and registering with `EventBus2` lets blacklist refresh events reach
 * `KingCardBlacklist`.
 */
package com.zaltatro.fanxing.proxy.kingcard;

import android.app.Application;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.BlacklistRefreshEvent;
import com.zaltatro.fanxing.allinone.common.event.KingCardActiveEvent;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkStateUtils;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.proxy.ProxyStrategy;
import com.zaltatro.fanxing.proxy.KingCardSdkManager;

import dualsim.common.IKingCardInterface;
import dualsim.common.OrderCheckResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;
import rx.Subscriber;

import tmsdk.common.KcSdkManager;

public class KingCardProxy implements ProxyStrategy, IKingCardInterface.OnChangeListener
{
    /**
     * Preference key under which `activateProxy` saves the IMSI after a successful activation.
     */
    public static String imsiKey;
    private static String noImsiValue;
    private static String phoneNumKey;
    private static String freeStateKey;
    /**
     * Set through `setCallback` and notified from `onChanged` and `activateProxy`; it may be null.
     */
    private ProxyStrategy.ProxyCallback callback;
    private OrderCheckResult lastResult;
    private volatile AtomicBoolean pending;
    /**
     * Written from the SDK change callback and from the background executor, and read by
     * `isKingCardActive`.
     */
    private volatile boolean kingCardActive;
    
    /**
     * Each new instance registers itself with `EventBus2`, which is how `onEventMainThread`
     * receives `BlacklistRefreshEvent`.
     */
    public KingCardProxy() {
        this.pending = new AtomicBoolean(true);
        this.kingCardActive = false;
        EventBus2.getDefault().register(this);
    }
    
    @Override
    public Observable<Boolean> observeKingCard() {
        // The work runs when the observable is subscribed, on the subscriber's thread, and may
        // block inside SDK init. It emits the init result once, then completes. On false, no
        // listener is registered.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final boolean initSuccess = KingCardSdkManager.getInstance().init();
                if (initSuccess) {
                    // The listener is registered before the current result is read, and that
                    // result is then fed through `onChanged`, so the state is set without waiting
                    // for the SDK to report a change.
                    KingCardSdkManager.getInstance().registerKingCardListener(KingCardProxy.this);
                    final IKingCardInterface kingcardMgr = KcSdkManager.getInstance().getKingCardManager(LiveDelegateHolder.getDelegate().getApplication());
                    final OrderCheckResult result = kingcardMgr.getResult();
                    if (result != null) {
                        KingCardProxy.this.onChanged(result);
                    }
                }
                subscriber.onNext(initSuccess);
                subscriber.onCompleted();
            }
        });
    }
    
    @Override
    public Observable<Boolean> observeNetworkState() {
        // Returns null rather than an observable, so callers must not subscribe to it.
        return null;
    }
    
    /**
     * Returns whatever `KingCardSdkManager` reports, which is "" before SDK init has succeeded.
     */
    private String queryImsi() {
        final String imsi = KingCardSdkManager.getInstance().getImsi();
        Logger.debug("KingCardProxy", "query imsi from sdk :" + imsi);
        if (TextUtils.isEmpty(imsi)) {
            Logger.debug("KingCardProxy", "query imsi from native :" + imsi);
        }
        return imsi;
    }
    
    @Override
    public synchronized boolean isKingCardActive() {
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        if (!NetworkStateUtils.isWifi(app) && NetworkStateUtils.isNetworkAvailable(app)) {
            return this.kingCardActive;
        }
        return false;
    }
    
    @Override
    public int getProxyPort(final String host) {
        // For example, a host that `DisplayUtils.isHttps` accepts goes to port 8443; any other
        // host goes to 8080.
        return DisplayUtils.isHttps(host) ? 8443 : 8080;
    }
    
    @Override
    public String getProxyHost(final String host) {
        // Uses the configured relay host, or "relay.example" when the config is empty, and returns
        // `HostResolver`'s IP for it. If resolution yields nothing, the fallback name is returned
        // even when a different host was configured.
        String proxyHost = FxConfigManager.getInstance().getConfig(HttpConfigKeys.KING_CARD_PROXY_HOST);
        if (TextUtils.isEmpty(proxyHost)) {
            proxyHost = "relay.example";
        }
        final String ip = HostResolver.getInstance().resolve(proxyHost);
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        return "relay.example";
    }
    
    @Override
    public boolean shouldUseProxy() {
        return true;
    }
    
    @Override
    public Header[] buildHeaders(String host) {
        final BasicHeader header = new BasicHeader("sim-type", "union-king");
        try {
            final URL url = new URL(host);
            host = url.getHost();
            return new Header[] { header, new BasicHeader("X-Host", host), new BasicHeader("X-Real-Host", host) };
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
            // An unparsable URL still gets the sim-type header, but no host headers.
            return new Header[] { header };
        }
    }
    
    @Override
    public Header[] modifyHeaders(Header[] headers, final String url) {
        return headers;
    }
    
    @Override
    public HttpProxyParam getProxyParam(final String url) {
        return null;
    }
    
    @Override
    public boolean shouldProxy(final String url) {
        return !KingCardBlacklist.getInstance().isBlocked(url) && !url.contains("kcard_proxy/health_check");
    }
    
    @Override
    public void onProxyFailed(final String host, final int httpCode) {
        // Reports the failed host to `HostResolver`; the HTTP code is not used.
        HostResolver.getInstance().markFailed(host);
    }
    
    @Override
    public void activateProxy(final String host) {
        Logger.debug("KingCardProxy", "activeProxy " + host);
        final Application app = LiveDelegateHolder.getDelegate().getApplication();
        if (!NetworkStateUtils.isNetworkAvailable(app)) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String phoneNum = KingCardSdkManager.getInstance().getPhoneNum();
                // An empty SDK phone number also counts as success, and that empty value is then
                // saved under `phoneNumKey`.
                if (TextUtils.isEmpty(phoneNum) || KingCardProxy.this.matchImsi(host, phoneNum)) {
                    Logger.debug("KingCardProxy", "active Proxy success");
                    KingCardProxy.this.kingCardActive = true;
                    SpHelper.putString(LiveDelegateHolder.getDelegate().getApplication(), KingCardProxy.phoneNumKey, phoneNum);
                    final String imsi = KingCardProxy.this.queryImsi();
                    // The IMSI is saved only when the SDK returns one, so an earlier stored IMSI
                    // survives an empty query.
                    if (!TextUtils.isEmpty(imsi)) {
                        SpHelper.putString(LiveDelegateHolder.getDelegate().getApplication(), KingCardProxy.imsiKey, imsi);
                    }
                    if (KingCardProxy.this.callback != null) {
                        KingCardProxy.this.callback.onStateChanged();
                    }
                }
                // The event is posted on every run, successful or not, and carries the active
                // state and its complement: (1, 0) when active, (0, 1) when not.
                final int activeState = KingCardProxy.this.kingCardActive ? 1 : 0;
                final boolean inactive = !KingCardProxy.this.kingCardActive;
                EventBus2.getDefault().post(new KingCardActiveEvent(activeState, inactive ? 1 : 0));
            }
        });
    }
    
    // Values of equal length also match when the differing characters are masked with '*' in the second value.
    private boolean matchImsi(final String param, final String imsi) {
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(imsi)) {
            return false;
        }
        if (param.equals(imsi)) {
            return true;
        }
        // For example, "13812345678" against "138****5678" matches, because each differing
        // position holds '*' in the second value. "13812345678" against "1381234567" fails on
        // length alone.
        if (param.length() == imsi.length()) {
            for (int i = 0; i < param.length(); ++i) {
                final boolean isEqual = param.charAt(i) == imsi.charAt(i);
                final boolean left = imsi.charAt(i) == '*';
                if (!isEqual && !left) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void onNetworkChanged(OrderCheckResult result) {
    }
    
    @Override
    public boolean isCacheEnabled() {
        return false;
    }
    
    @Override
    public boolean isRetryEnabled() {
        return false;
    }
    
    @Override
    public boolean isTunnelEnabled() {
        return true;
    }
    
    @Override
    public boolean isKingCardEnabled() {
        return this.isKingCard();
    }
    
    /**
     * Runs when `EventBus2` delivers a `BlacklistRefreshEvent`; `refresh` applies its own guards.
     */
    public void onEventMainThread(final BlacklistRefreshEvent event) {
        KingCardBlacklist.getInstance().refresh();
    }
    
    @Override
    public void onChanged(final OrderCheckResult result) {
        this.lastResult = result;
        this.kingCardActive = (result.kingcard == 1);
        // Copying the field into a local keeps a concurrent `setCallback(null)` from landing
        // between the null check and the call.
        final ProxyStrategy.ProxyCallback callback = this.callback;
        if (callback != null) {
            callback.onStateChanged();
        }
    }
    
    private boolean isKingCard() {
        return this.kingCardActive;
    }
    
    @Override
    public void setCallback(final ProxyStrategy.ProxyCallback callback) {
        this.callback = callback;
    }
    
    static {
        // Preference keys and marker values shared through the static fields.
        KingCardProxy.imsiKey = "sp_king_card_imsi";
        KingCardProxy.noImsiValue = "imsi_no";
        KingCardProxy.phoneNumKey = "sp_king_card_phone_num";
        KingCardProxy.freeStateKey = "sp_king_card_free_state";
    }
}
