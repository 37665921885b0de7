/*
 * Wraps one GET that asks, by room id, which interactions the room's concert closes, and forwards
 * the parsed ConcertCloseInteractEntity to the caller's callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mobilelive.entity.ConcertCloseInteractEntity;

/**
 * The musician concert's requests of the star's room.
 */
public class ConcertProtocol {

    /** The interactions that the room's concert closes (ConcertCloseInteractEntity). */
    @SuppressWarnings("rawtypes")
    public static void fetchCloseInteract(int roomId, RequestCallback callback) {
        // The empty braces make an anonymous subclass of ForwardCallback. It keeps
        // ConcertCloseInteractEntity in its generic superclass, where it can be read at runtime; a
        // plain instance would lose it to erasure.
        HttpClientFactory.create().url("https://api.service.example/fx/concert/closeInteract")
                .configKey(new FxConfigKey("api.fx.concert.close_interact"))
                .param("roomId", Integer.valueOf(roomId))
                .get()
                .request(new ForwardCallback<ConcertCloseInteractEntity>(callback) {
                });
    }
}
