/*
 * Wraps the user-portrait label and nickname endpoints as static calls. Each call builds one POST
 * through HttpClientFactory: it sets the address, a config key where there is one, and any
 * parameters, then binds the calling Activity class and executes with the caller's callback. The
 * label calls use newRequest with fixed addresses, while the user and device nickname calls use
 * newUserRequest and pick their host by AppEnv.isJuxing(). The random-nickname and guest-submit
 * calls set no config key. No state is kept between calls, and only showSimpleLabels returns the
 * request handle.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class PortraitLabelApi {

    /**
     * labelIds is sent as one string parameter, so joining the ids is up to the caller.
     */
    public static void saveLabels(Class<? extends Activity> activityClass, String labelIds, com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> listener) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/save_labels")
                .configKey(ApiPaths.SAVE_LABELS)
                .post()
                .param("labelIds", labelIds)
                .bindActivity(activityClass)
                .execute(listener);
    }

    public static void showOtherLabels(Class<? extends Activity> activityClass, long otherKugouId, com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> listener) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_other_labels")
                .configKey(ApiPaths.SHOW_OTHER_LABELS)
                .post()
                .param("otherKugouId", Long.valueOf(otherKugouId))
                .bindActivity(activityClass)
                .execute(listener);
    }

    /**
     * Takes no parameters of its own. requestLabels sends the identical address and config key
     * with a typed callback.
     */
    public static void showLabels(Class<? extends Activity> activityClass, com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> listener) {
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_labels")
                .configKey(ApiPaths.SHOW_LABELS)
                .post()
                .bindActivity(activityClass)
                .execute(listener);
    }

    /** The same request as showLabels, with the answer parsed into the user's labels. */
    public static void requestLabels(Class<? extends Activity> activityClass,
                                     com.zaltatro.fanxing.allinone.network.callback.RequestCallback<java.util.List<com.zaltatro.fanxing.modul.information.entity.LabelEntity>> callback) {
        // The callback's type parameter asks for a list of LabelEntity. No parsing happens here;
        // the callback is passed straight to execute.
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_labels")
                .configKey(ApiPaths.SHOW_LABELS)
                .post()
                .bindActivity(activityClass)
                .execute(callback);
    }

    /**
     * Returns the handle from execute, so the caller can keep the in-flight request, unlike the
     * other calls here.
     */
    public static NetRequestHandle showSimpleLabels(Class<? extends Activity> activityClass, com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> listener) {
        return HttpClientFactory.newRequest()
                .url("https://service1.example/flow/user/portrait/show_simple_labels")
                .configKey(ApiPaths.SHOW_SIMPLE_LABELS)
                .post()
                .bindActivity(activityClass)
                .execute(listener);
    }

    public static void getNickname(Class<? extends Activity> activityClass, ApiCallback listener) {
        // Both branches assign, so the null start never survives, and the only choice is between
        // the two hosts.
        String url = null;
        if (AppEnv.isJuxing()) {
            url = "https://mobile.example/flow/user/portrait/get_nickname";
        } else {
            url = "https://service1.example/flow/user/portrait/get_nickname";
        }
        // Uses newUserRequest rather than newRequest, as the two device-nickname calls also do.
        HttpClientFactory.newUserRequest().url(url)
                .configKey(ApiPaths.GET_NICKNAME)
                .post()
                .bindActivity(activityClass)
                .execute(listener);
    }

    public static void getDeviceNickname(Class<? extends Activity> activityClass, ApiCallback listener) {
        String url = null;
        if (AppEnv.isJuxing()) {
            url = "https://mobile.example/mfx-user/user/device/getNickname";
        } else {
            url = "https://show.example/mfx-user/user/device/getNickname";
        }
        HttpClientFactory.newUserRequest().url(url)
                .configKey(ApiPaths.GET_DEVICE_NICKNAME)
                .post()
                .bindActivity(activityClass)
                .execute(listener);
    }

    public static void setDeviceNickname(Class<? extends Activity> activityClass, String nickname, ApiCallback listener) {
        String url = null;
        if (AppEnv.isJuxing()) {
            url = "https://mobile.example/mfx-user/user/device/setNickname";
        } else {
            url = "https://show.example/mfx-user/user/device/setNickname";
        }
        // The nickname parameter is set before the address, unlike the other calls here, and is
        // passed as given.
        HttpClientFactory.newUserRequest().param("nickname", nickname).url(url)
                .configKey(ApiPaths.SET_DEVICE_NICKNAME)
                .post()
                .bindActivity(activityClass)
                .execute(listener);
    }

    /** Random nicknames offered to the user (RandomNicknameEntity), as the room's nickname dialog asks for them. */
    public static void requestRandomNicknames(Class<? extends Activity> activityClass,
                                              final com.zaltatro.fanxing.allinone.network.callback.NetworkCallback callback) {
        // Wraps the caller's raw NetworkCallback in one typed to RandomNicknameEntity. Success,
        // failure, network error and finish are each forwarded without change. No config key is
        // set.
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/nickname/random_list")
                .post()
                .bindActivity(activityClass)
                .execute(new com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<com.zaltatro.fanxing.allinone.watch.liveroom.entity.RandomNicknameEntity>() {
                    @Override
                    public void onSuccess(com.zaltatro.fanxing.allinone.common.base.BaseResponse response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail(errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }

    /** A guest's chosen nickname. */
    public static void submitGuestNickname(Class<? extends Activity> activityClass, String nickName,
                                           com.zaltatro.fanxing.allinone.network.callback.RequestCallback<?> listener) {
        // The name goes out under nickName, with a capital N, unlike setDeviceNickname's nickname.
        HttpClientFactory.newRequest().url("https://service1.example/flow/user/nickname/guest_submit")
                .post()
                .param("nickName", nickName)
                .bindActivity(activityClass)
                .execute(listener);
    }
}
