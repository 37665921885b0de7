/*
 * Looks up whether the current user's room is listed under program_room_1080p_list and stores the
 * answer through PlayerSettings.setHighFpsEnabled. The room id is sent as configKey. A value of
 * "1" enables the setting, and a failure or network error disables it. passToNext is called from
 * onFinish, not from the result callbacks, so the lookup's outcome does not decide whether the
 * chain goes on. Only a finishing activity or a canceled processor stops it.
 */
package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.text.TextUtils;

import org.json.JSONObject;

import com.zaltatro.common.player.PlayerSettings;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

public class CheckHighFpsProcessor extends OpenLiveProcessor {

    CheckHighFpsProcessor(OpenLiveController host) {
        super(host);
    }

    @Override
    public void process(final Object o) {
        super.process(o);
        HttpClientFactory.newBuilder().url("https://api.service.example/general/config/setting")
                .path(ApiPaths.GENERAL_CONFIG_SETTING).param("functionKey", "program_room_1080p_list")
                .param("configKey", UserSession.getUser().getRoomId()).method("GET")
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // A null JSON leaves the previous setting unchanged. A missing "value"
                        // field gives optString's empty default, so the setting becomes false.
                        if (json == null) return;
                        PlayerSettings.setHighFpsEnabled(TextUtils.equals(json.optString("value"), "1"));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        PlayerSettings.setHighFpsEnabled(false);
                    }

                    @Override
                    public void onNetworkError() {
                        PlayerSettings.setHighFpsEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isActivityFinishing() || isCanceled()) {
                            return;
                        }
                        passToNext(o);
                    }
                });
    }

    @Override
    protected String getTag() {
        return "CheckHighFpsProcessor";
    }

}
