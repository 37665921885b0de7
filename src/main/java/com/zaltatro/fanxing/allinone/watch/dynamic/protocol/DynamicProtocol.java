package com.zaltatro.fanxing.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPokeListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The star's requests about the own dynamics: the users who poked the star to post.
 */
public class DynamicProtocol {

    private DynamicProtocol() {
    }

    /** The users who poked the star (userId) to post, parsed into a DynamicPokeListEntity. */
    public static void getPokeList(long userId, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/pokeList")
                .configKey(ApiPaths.DYNAMIC_POKE_LIST)
                .param("kugouId", userId)
                .param("token", UserSession.getToken())
                .get()
                .execute(new DynamicStarProtocol.Typed<DynamicPokeListEntity>(callback) {
                });
    }
}
