/*
 * Decides whether the SIM counts as a king card and, through ProxyStrategy, supplies the proxy
 * host, port and headers that callers use. observeAvailable waits for KingCardManager to be ready.
 * refreshKingCard then runs on the io scheduler and checks, in turn, a cached IMSI, DeviceUtils'
 * IMSI test, a cached phone number, and finally a server query through KingCardQueryProtocol. The
 * volatile kingCard flag, written by those checks and by setHost, is what isUsable, needsReconnect
 * and isKingCard report. A successful setHost posts KingCardActivatedEvent, which this same
 * registered object handles by refreshing KingCardBlacklist, the list isProxyHost consults.
 */
package com.zaltatro.fanxing.proxy;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.common.utils.DeviceUtils;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.KingCardActivatedEvent;
import com.zaltatro.fanxing.allinone.common.event.ProxyStateEvent;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.player.HttpProxyParam;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;
import com.zaltatro.fanxing.core.common.app.LoginNavigator;
import com.zaltatro.fanxing.core.protocol.ConfigManager;
import com.zaltatro.fanxing.core.protocol.kingcard.KingCardQueryProtocol;
import com.zaltatro.fanxing.proxy.kingcard.HostResolver;
import com.zaltatro.fanxing.proxy.entity.KCardEntity;

import dualsim.common.PhoneGetResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KingCardProxy implements ProxyStrategy {

    /**
     * Shared-preference keys for the values cached after a positive check; freeStateKey holds the
     * server's statetag.
     */
    public static String imsiKey = "sp_king_card_imsi";
    private static String imsiNoKey = "imsi_no";
    private static String phoneNumKey = "sp_king_card_phone_num";
    private static String freeStateKey = "sp_king_card_free_state";
    /**
     * Written from the io thread in refreshKingCard and from the background runner in setHost, and
     * read on callers' threads, hence volatile; false until some check succeeds.
     */
    private volatile boolean kingCard;
    private volatile AtomicBoolean refreshEnabled = new AtomicBoolean(true);

    /**
     * Registering lets EventBus2 deliver KingCardActivatedEvent to onEventMainThread; every
     * instance created registers itself.
     */
    public KingCardProxy() {
        EventBus2.getInstance().register(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Boolean> observeAvailable() {
        // When the manager is already ready, the refresh is returned directly and no init is
        // started.
        if (KingCardManager.getInstance().isReady()) {
            return refreshKingCard();
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Checked again at subscribe time because the manager may have become ready after
                // observeAvailable was called; in that case no listener is added and init is not
                // called.
                if (KingCardManager.getInstance().isReady()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                KingCardManager.getInstance().addListener(new KingCardManager.InitListener() {
                    @Override
                    public void onAdapterFetched(boolean supported) {
                        subscriber.onNext(supported);
                        subscriber.onCompleted();
                    }
                });
                KingCardManager.getInstance().init();
            }
        }).flatMap(new Func1<Boolean, rx.Observable<? extends Boolean>>() {
            @Override
            public rx.Observable<? extends Boolean> call(Boolean supported) {
                return refreshKingCard();
            }
        });

    }

    /**
     * Nothing is queried until subscription; the work then runs on Schedulers.io, while the first
     * log line runs on the calling thread. Each subscriber receives exactly one Boolean and then
     * completion.
     */
    public Observable<Boolean> refreshKingCard() {
        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","refreshCard "+ Thread.currentThread().getName());
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","start refresh king card "+Thread.currentThread().getName());
                Application application = LoginNavigator.getApplication();
                String cacheImsi = SpUtils.get(application, imsiKey, "");
                String currentImsi = queryImsi();
                com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","cache imsi :" + cacheImsi + ",current imsi " + currentImsi);

                // An empty cache never matches, so the first run on a device falls through; a
                // matching IMSI reuses the earlier positive result with no network call.
                if (!TextUtils.isEmpty(cacheImsi) && cacheImsi.equals(currentImsi)) {
                    kingCard = true;
                    Logger.debug("KingCardProxy", "is king card");
                    subscriber.onNext(kingCard);
                    subscriber.onCompleted();
                    return;
                }

                // An empty IMSI is not a rejection and falls through to the phone-number checks; a
                // non-empty IMSI that fails DeviceUtils.isKingCardImsi ends as false with no
                // server query.
                if (!TextUtils.isEmpty(currentImsi) && !DeviceUtils.isKingCardImsi(currentImsi)) {
                    com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","not king card");
                    kingCard = false;
                    subscriber.onNext(kingCard);
                    subscriber.onCompleted();
                    return;
                }

                String currentPhoneNum = queryPhoneNum();

                if (!TextUtils.isEmpty(currentPhoneNum)) {
                    String cachePhoneNum = SpUtils.get(application, phoneNumKey, "");
                    // A phone number equal to the cached one counts as a king card; the put writes
                    // back the same value.
                    if (currentPhoneNum.equals(cachePhoneNum)) {
                        kingCard = true;
                        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","shot cache phont num");
                        SpUtils.put(application, phoneNumKey, currentPhoneNum);
                        subscriber.onNext(kingCard);
                        subscriber.onCompleted();
                        return;
                    }
                }
                // Neither cache matched, so the server decides; queryKingCard returns false at
                // once when both identifiers are empty.
                subscriber.onNext(queryKingCard(currentImsi, currentPhoneNum));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Tries the SDK value first and falls back to DeviceUtils; the result can still be empty or
     * null, which callers test with TextUtils.isEmpty.
     */
    private String queryImsi() {
        String imsi = KingCardManager.getInstance().getImsi();

        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query imsi from sdk :" + imsi);

        if (TextUtils.isEmpty(imsi)) {
            imsi = DeviceUtils.getImsi();
            com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query imsi from native :" + imsi);

        }
        return imsi;
    }

    /**
     * Returns the SDK number, or "" when the SDK returns nothing or an empty number; in the empty
     * case the error fields are only logged.
     */
    private String queryPhoneNum() {
        PhoneGetResult phoneGetResult = KingCardManager.getInstance().fetchPhoneNumber();
        if (phoneGetResult != null && !TextUtils.isEmpty(phoneGetResult.getPhoneNumber())) {
            com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query phoneNum from sdk :" + phoneGetResult.getPhoneNumber());
            return phoneGetResult.getPhoneNumber();
        } else if (phoneGetResult != null) {
            com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query phoneNum from sdk : num = " + phoneGetResult.getPhoneNumber() + ";error name=" + phoneGetResult.getErrorCodeName() + ";error code=" + phoneGetResult.getErrorCodeName() + ";sunErrorcode =" + phoneGetResult.getSubErrCode() + ";netwotk code=" + phoneGetResult.getNetworkCode() + ":source =" + phoneGetResult.getSource());
        }
        return "";
    }


    /**
     * 判断是否为王卡
     */
    private boolean queryKingCard(String imsi, String phoneNum) {
        // Asks the server whether this IMSI or phone number belongs to a king card and stores the
        // answer in kingCard; the protocol returns its entity directly, so the request runs on the
        // current thread.
        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query king ，imis:" +imsi + ":phone num:"+phoneNum);
        // With neither identifier, or on the main thread, false is returned and kingCard keeps its
        // previous value.
        if (TextUtils.isEmpty(imsi) && TextUtils.isEmpty(phoneNum)) {
            return false;
        }

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return false;
        }

        KCardEntity kCardEntity = new KingCardQueryProtocol().query(imsi, phoneNum);
        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","query king result :" + (kCardEntity==null?"null ":kCardEntity.toString()));
        // A positive answer caches both identifiers and the statetag so the next refresh can stop
        // at the IMSI or phone-number check; a null entity or an unsuccessful answer clears
        // kingCard.
        if (kCardEntity != null && kCardEntity.isSuccessed) {
            com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","is king card ");
            Application application = LoginNavigator.getApplication();
            kingCard = true;
            SpUtils.put(application, phoneNumKey, phoneNum);
            SpUtils.put(application, imsiKey, imsi);
            SpUtils.put(application, freeStateKey, kCardEntity.statetag);
        } else {
            com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","is not  king card ");
            kingCard = false;
        }
        return kingCard;
    }


    /** Whether the last query found the SIM to be a king card. */
    public boolean isKingCard() {
        return kingCard;
    }

    /**
     * Never usable on Wi-Fi or with no network; otherwise usable only when the remote config value
     * KING_CARD_PROXY_ENABLED is exactly "1" and kingCard is set.
     */
    @Override
    public synchronized boolean isUsable() {
        Application application = LoginNavigator.getApplication();
        if (NetworkUtils.isWifi(application) || !NetworkUtils.isNetworkAvailable(application)) {
            return false;
        }
        if (ConfigManager.getInstance().getValue(HttpParams2.KING_CARD_PROXY_ENABLED).equals("1")) {
            return kingCard;
        }
        return false;
    }

    @Override
    public int getPort(String hostOrUrl) {
        // Returns 443 when DisplayUtils.isHttps says the argument is HTTPS, and 8000 for
        // everything else.
        return DisplayUtils.isHttps(hostOrUrl)?443:8000;
    }

    @Override
    public String getHost2(String hostOrUrl) {
        // The domain comes from remote config, else the built-in default, and HostResolver turns
        // it into an address; when resolution gives nothing, the default name is returned even if
        // a different domain was configured.
        String kcardnetDomain = ConfigManager.getInstance().getValue(HttpParams2.KING_CARD_PROXY_DOMAIN);
        String kcardDomain = TextUtils.isEmpty(kcardnetDomain)?"proxy-gateway.example":kcardnetDomain;
        String ip = HostResolver.getInstance().resolve(kcardDomain);
        return !TextUtils.isEmpty(ip) ? ip:"proxy-gateway.example";
    }

    @Override
    public Header[] getHeaders(String hostOrUrl) {
        // The same single header is returned whatever the argument.
        return new Header[]{new BasicHeader("sim-type","union-king")};
    }

    @Override
    public Header[] appendHeaders(Header[] src, String referer) {
        // Returns the caller's array unchanged, including null; referer is not used.
        return src;
    }

    /**
     * The argument is compared with the SIM's phone number, not used as a host name. With no
     * network or an empty argument nothing runs and no event is posted.
     */
    @Override
    public void setHost(String host) {
        com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","activeProxy " + host);
        if (!NetworkUtils.isNetworkAvailable(LoginNavigator.getApplication())) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }
        BackgroundTaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = queryPhoneNum();
                // An empty number from the SDK counts as a match, so activation succeeds when the
                // number cannot be read, and "" is then cached as the phone number.
                if (TextUtils.isEmpty(result) || result.equals(host)) {
                    com.zaltatro.fanxing.allinone.common.base.Logger.debug("KingCardProxy","active Proxy success"); 
                    kingCard = true;
                    SpUtils.put(LoginNavigator.getApplication(), phoneNumKey, result);
                    String imsi = queryImsi();
                    if (!TextUtils.isEmpty(imsi)) {
                        SpUtils.put(LoginNavigator.getApplication(), imsiKey, imsi);
                    }
                    // ProxyManager is refreshed before KingCardActivatedEvent is posted; that
                    // event's handler calls refreshBlacklist, which checks
                    // ProxyManager.isProxyEnabled.
                    ProxyManager.getInstance().refreshProxyState();
                    EventBus2.getInstance().post(new KingCardActivatedEvent());
                }
                // Posted on every run, matched or not, with (1, 0) when kingCard is true and (0,
                // 1) otherwise; a mismatch leaves kingCard as it was.
                EventBus2.getInstance().post(new ProxyStateEvent(kingCard?1:0, kingCard?0:1));
            }
        });
    }

    @Override
    public boolean isProxyHost(String host) {
        // The argument goes through hostWithPort, so it needs a scheme to produce a host that can
        // match a blacklist entry; anything not matched counts as a proxy host.
        return !KingCardBlacklist.getInstance().isBlacklisted(host);
    }

    @Override
    public boolean needsReconnect() {
        // Returns true exactly when the last check or activation set kingCard.
        return kingCard;
    }

    @Override
    public boolean isTelecom() {
        return false;
    }

    @Override
    public HttpProxyParam getParam(String url) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }


    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * Handles the event posted by setHost; refreshBlacklist ignores the call once a blacklist
     * request has succeeded.
     */
    public void onEventMainThread(KingCardActivatedEvent event) {
        KingCardBlacklist.getInstance().refreshBlacklist();
    }
}
