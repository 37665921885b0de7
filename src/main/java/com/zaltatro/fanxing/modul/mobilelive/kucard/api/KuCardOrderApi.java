/*
 * Static wrappers over HttpClientFactory for the star's KuCard feature: the switch, the config,
 * placing an order and two order lists. Each method builds a GET with its ApiPaths config key and
 * binds it to the calling activity class. The request methods take a raw ApiCallback. The other
 * methods take a NetworkCallback and wrap it in a callback typed by the expected entity, passing
 * onSuccess, onFail and onNetworkError straight through. Each typed method hits the same endpoint,
 * with the same parameters, as its raw twin.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.api;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarConfigEntity;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderEntity;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarOrderHistoryTotal;
import com.zaltatro.fanxing.modul.mobilelive.kucard.entity.KuCardStarSwitch;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class KuCardOrderApi {

    /**
     * Asks whether the feature is on for roomId. The raw callback gets whatever the client
     * delivers; enableStarCard sends the identical request with a typed result.
     */
    public static void requestStarEnable(Class<? extends Activity> activityClass, long roomId, ApiCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/function/star/enable/v2").param("roomId", Long.valueOf(roomId)).configKey(ApiPaths.KU_CARD_STAR_ENABLE).get().bindActivity(activityClass).request(callback);
    }

    /** The star's card switch (as requestStarEnable), parsed and handed to callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void enableStarCard(Class<? extends Activity> activityClass, long roomId, final NetworkCallbacks.NetworkCallback callback) {
        // onFail passes on the server's error code and message as they came, with no retry and no
        // remapping.
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/function/star/enable/v2").param("roomId", Long.valueOf(roomId)).configKey(ApiPaths.KU_CARD_STAR_ENABLE).get().bindActivity(activityClass).request(new RequestCallback<KuCardStarSwitch>() {
            @Override
            public void onSuccess(KuCardStarSwitch data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    /**
     * Takes no query parameters, so the bound activity class is the only input the caller
     * supplies.
     */
    public static void requestStarConfig(Class<? extends Activity> activityClass, ApiCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/function/star/config/v2").configKey(ApiPaths.KU_CARD_STAR_CONFIG).get().bindActivity(activityClass).request(callback);
    }

    /**
     * cardType, idempotentId and roomId go out as query parameters of a GET. No idempotentId is
     * generated here, so the caller must supply it.
     */
    public static void createStarOrder(Class<? extends Activity> activityClass, int cardType, String idempotentId, long roomId, ApiCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/order/v2").param("cardType", Integer.valueOf(cardType)).param("idempotentId", idempotentId).param("roomId", Long.valueOf(roomId)).configKey(ApiPaths.KU_CARD_STAR_ORDER).get().bindActivity(activityClass).request(callback);
    }

    /**
     * lastOrderId, sent as given, is the only parameter; fetchOrders is the typed twin.
     */
    public static void requestStarOrders(Class<? extends Activity> activityClass, String lastOrderId, ApiCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/orders/v2").param("lastOrderId", lastOrderId).configKey(ApiPaths.KU_CARD_STAR_ORDERS).get().bindActivity(activityClass).request(callback);
    }

    /**
     * Same shape as requestStarOrders, but with the guess-orders endpoint and config key;
     * fetchGuessOrders is the typed twin.
     */
    public static void requestStarGuessOrders(Class<? extends Activity> activityClass, String lastOrderId, ApiCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/guess/orders/v2").param("lastOrderId", lastOrderId).configKey(ApiPaths.KU_CARD_STAR_GUESS_ORDERS).get().bindActivity(activityClass).request(callback);
    }
    /** The star's own card orders after lastOrderId (as requestStarOrders), parsed and handed to callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void fetchOrders(Class<? extends Activity> activityClass, String lastOrderId, final NetworkCallback callback) {
        // Both order lists are typed as KuCardStarOrderHistoryTotal, so they share the callback
        // built by handOn.
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/orders/v2").param("lastOrderId", lastOrderId).configKey(ApiPaths.KU_CARD_STAR_ORDERS).get().bindActivity(activityClass).request(handOn(callback));
    }

    /** The cards that viewers gave the star (as requestStarGuessOrders), parsed and handed to callback. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void fetchGuessOrders(Class<? extends Activity> activityClass, String lastOrderId, final NetworkCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/guess/orders/v2").param("lastOrderId", lastOrderId).configKey(ApiPaths.KU_CARD_STAR_GUESS_ORDERS).get().bindActivity(activityClass).request(handOn(callback));
    }

    /** The star's card offer (as requestStarConfig), parsed and handed to callback. */
    public static void fetchConfig(Class<? extends Activity> activityClass, final NetworkCallback callback) {
        // The empty body makes an anonymous subclass of ForwardCallback. Its class signature keeps
        // KuCardStarConfigEntity as the type argument, where reflection can read it.
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/function/star/config/v2").configKey(ApiPaths.KU_CARD_STAR_CONFIG).get().bindActivity(activityClass).request(new ForwardCallback<KuCardStarConfigEntity>(callback) {
        });
    }

    /** Orders a card of cardType for the star's room (as createStarOrder), the answer parsed and handed to callback. */
    public static void placeOrder(Class<? extends Activity> activityClass, int cardType, String idempotentId, long roomId, final NetworkCallback callback) {
        HttpClientFactory.create().url("https://api.service.example/flow/promotion/star/order/v2").param("cardType", Integer.valueOf(cardType)).param("idempotentId", idempotentId).param("roomId", Long.valueOf(roomId)).configKey(ApiPaths.KU_CARD_STAR_ORDER).get().bindActivity(activityClass).request(new ForwardCallback<KuCardStarOrderEntity>(callback) {
        });
    }

    /**
     * Makes a new forwarding callback on each call; it holds nothing but callback, and each
     * outcome reaches callback unchanged.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RequestCallback<KuCardStarOrderHistoryTotal> handOn(final NetworkCallback callback) {
        return new RequestCallback<KuCardStarOrderHistoryTotal>() {
            @Override
            public void onSuccess(KuCardStarOrderHistoryTotal data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }
}
