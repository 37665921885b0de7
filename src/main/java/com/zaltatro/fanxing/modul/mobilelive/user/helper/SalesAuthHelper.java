/*
 * Keeps the live-shopping status in one shared instance: checkAuth requests it with the user's id,
 * the app id and the token as headers, stores a non-null reply and posts a refresh event. The
 * getters read whatever reply is stored and fall back to -1 or empty text while none is stored.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveOptionsRefreshEvent;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.SalesAuthEntity;

import org.apache.http.message.BasicHeader;

/**
 * Keeps the star's live-shopping status (0 allowed, 1 and 2 need the auth flow, -1 not known yet)
 * and its rule text; checkAuth fetches them before a live starts.
 */
public class SalesAuthHelper implements com.zaltatro.fanxing.liveapi.livestart.SalesAuthHelper {

    private static final SalesAuthHelper INSTANCE = new SalesAuthHelper();

    /**
     * Written from the request callback and read by the getters, which may run on other threads;
     * volatile makes a new reply visible to them.
     */
    private volatile SalesAuthEntity salesAuth;

    public static SalesAuthHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkAuth() {
        HttpClientFactory.getInstance().newRequest()
                .setConfigKey(ApiPaths.LIVE_SHOPPING_STATUS)
                .setUrl("https://live.service.example/platform_live_shopping/shopping/entry/live_shopping_status/get")
                .addHeader(new BasicHeader("kgid", String.valueOf(UserSession.getKugouId())))
                .addHeader(new BasicHeader("appId", String.valueOf(CommonConstants.appId)))
                .addHeader(new BasicHeader("token", UserSession.getToken()))
                .execute(new RequestCallback<SalesAuthEntity>() {
                    @Override
                    public void onSuccess(SalesAuthEntity data) {
                        // A null reply keeps the earlier status and posts no refresh.
                        if (data != null) {
                            setSalesAuth(data);
                            // The prepare page's sale option shows by the new status.
                            EventBus2.getDefault().post(new LiveOptionsRefreshEvent());
                        }
                    }
                });
    }

    public void setSalesAuth(SalesAuthEntity salesAuth) {
        this.salesAuth = salesAuth;
    }

    public int getSalesStatus() {
        // Reading the field once into a local keeps the null check and the read on the same reply
        // even if a new one is stored in between.
        SalesAuthEntity auth = salesAuth;
        return auth != null ? auth.liveShoppingStatus : -1;
    }

    public String getRuleText() {
        SalesAuthEntity auth = salesAuth;
        // Returns empty text when no reply or no tips are stored.
        return auth != null && auth.tipsResult != null ? auth.tipsResult.liveShoppingIntroduction : "";
    }

    /** What the star is told to do for the given status: 1 put goods on sale, 2 open a store. */
    public String getGuidance(int status) {
        SalesAuthEntity auth = salesAuth;
        if (auth == null || auth.tipsResult == null) {
            return "";
        }
        // Status 1 picks the goods guidance, 2 the store guidance, any other status null, and a
        // null text becomes empty text, e.g. status 0 gives empty text.
        String text = status == 1 ? auth.tipsResult.addGoodsOnSaleGuidance
                : status == 2 ? auth.tipsResult.createStoreGuidance : null;
        return text != null ? text : "";
    }
}
