package com.zaltatro.fanxing.virtualavatar.api;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mobilelive.protocol.OptionalTagProtocol;
import com.zaltatro.fanxing.virtualavatar.entity.VACoverResultEntity;
import com.zaltatro.fanxing.virtualavatar.entity.VAHandResultEntity;

/**
 * The requests of the star's virtual avatars (deleting a saved one, going live with one) and of
 * the live cover made from them: the cover made for the star, saving the chosen cover and saving
 * the star's optional tag. Each returns the handle that cancels it.
 */
public class VirtualAvatarApi {

    private VirtualAvatarApi() {
    }

    /** The cover made for the star; the callback gets it as a {@link VACoverResultEntity}. */
    @SuppressWarnings("unchecked")
    public static NetRequestHandle getStarCover(String userId, final NetworkCallbacks.NetworkCallback callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/virtualAvatar/starCover/get")
                .configKey(new FxConfigKey("api.fx.virtual_avatar_star_cover_get"))
                .get()
                .param("userId", userId)
                .execute(new RequestCallback<VACoverResultEntity>() {
                    @Override
                    public void onSuccess(VACoverResultEntity data) {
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

    /** Saves the uploaded image as the star's cover, with the tag it goes live under. */
    public static NetRequestHandle saveStarCover(String imgPath, int tagId, RequestCallback2 callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/virtualAvatar/starCover/save")
                .configKey(new FxConfigKey("api.fx.virtual_avatar_star_cover_save"))
                .post()
                .param("imgPath", imgPath)
                .param("tagId", tagId)
                .execute(callback);
    }

    /** Saves the star's optional tag; an empty tagId clears it. */
    public static NetRequestHandle saveStarOptionalTag(String tagId, final OptionalTagProtocol.OptionalTagCallback callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/mobileLive/optionalTag/save")
                .configKey(new FxConfigKey("api.fx.star_optional_tag_save"))
                .post()
                .param("tagId", tagId)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFail(null);
                    }
                });
    }

    /** Deletes the saved avatar of the rule id. */
    public static NetRequestHandle deleteAvatar(String ruleId, RequestCallback<VAHandResultEntity> callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/virtualAvatar/decorate/delete")
                .configKey(new FxConfigKey("api.fx.virtual_avatar_decorate_delete"))
                .post()
                .param("ruleId", ruleId)
                .execute(callback);
    }

    /** Goes live with the saved avatar useRuleId ("0" for none); ruleId "1" goes live without one. */
    public static NetRequestHandle applyAvatar(String useRuleId, String ruleId, RequestCallback2 callback) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/mps/virtualAvatar/decorate/use")
                .configKey(new FxConfigKey("api.fx.virtual_avatar_decorate_use"))
                .post()
                .param("useRuleId", useRuleId)
                .param("ruleId", ruleId)
                .execute(callback);
    }
}
