/*
 * Three static requests about a star's dynamics, each built with HttpClientFactory and each
 * carrying the current user's id from UserSession. inviteUpdate posts the poke with the user's
 * token and hands the raw answer to a StringCallback. fetchPokeStatus and fetchAuditResult are GET
 * requests whose answers go through an anonymous Typed subclass, which names the entity to parse
 * into and forwards every outcome to the caller's raw RequestCallback. Typed is package-private,
 * so DynamicProtocol uses it too.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicAuditResultEntity;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicPokeStatusEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * The viewer's requests about a star's dynamics: ask the star to post (poke), whether that may be
 * asked now, and the audit result of a held-back dynamic.
 */
public class DynamicStarProtocol {

    /**
     * The class is never instantiated; callers use only its static methods.
     */
    private DynamicStarProtocol() {
    }

    /**
     * Of the three requests, only this one sends the user's token. The answer is left unparsed for
     * the callback.
     */
    public static void inviteUpdate(long starKugouId, StringCallback callback) {
        HttpClientFactory.newRequest().post()
                .url("https://platform-api.example/platform_business_service/star_dynamic/poke")
                .configKey(ApiPaths.DYNAMIC_INVITE_UPDATE)
                .param("starKugouId", starKugouId)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getToken())
                .execute(callback);
    }

    public static void fetchPokeStatus(long starKugouId, RequestCallback callback) {
        // The answer arrives as a DynamicPokeStatusEntity; its isPokeEnable tells whether a poke
        // may be sent now.
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/pokeStatus")
                .configKey(ApiPaths.DYNAMIC_POKE_STATUS)
                .param("starKugouId", starKugouId)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(new Typed<DynamicPokeStatusEntity>(callback) {
                });
    }

    /**
     * The answer arrives as a DynamicAuditResultEntity; its isOk is true only for status 1.
     */
    public static void fetchAuditResult(String dynamicId, RequestCallback callback) {
        HttpClientFactory.newRequest()
                .url("https://platform-api.example/platform_business_service/star_dynamic/auditResult")
                .configKey(ApiPaths.DYNAMIC_AUDIT_RESULT)
                .param("dynamicId", dynamicId)
                .param("kugouId", UserSession.getKugouId())
                .get()
                .execute(new Typed<DynamicAuditResultEntity>(callback) {
                });
    }

    /**
     * The callers' callbacks are raw: a subclass of this one names the entity the answer is parsed
     * into, and the answer is handed on.
     */
    abstract static class Typed<T> extends NetworkCallbacks.RequestCallback<T> {
        /**
         * The caller's raw callback, which receives success, failure and network errors unchanged.
         */
        private final RequestCallback callback;

        /**
         * Instances are created as `new Typed<Entity>(callback) {}`. The empty braces make an
         * anonymous subclass whose class records the entity type as its type argument.
         */
        Typed(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(T data) {
            // The raw callback gets the parsed entity as an untyped object, so the caller must
            // cast it to the type named at the call.
            callback.onSuccess(data);
        }

        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            // Server failures pass through with their code and message as received.
            callback.onFail(errorCode, errorMessage);
        }

        @Override
        public void onNetworkError() {
            // Connection failures pass through without data.
            callback.onNetworkError();
        }
    }
}
