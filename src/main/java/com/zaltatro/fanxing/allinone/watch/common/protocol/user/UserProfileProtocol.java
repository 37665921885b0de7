package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the logged-in user's profile fields. Only the fields given (not null) are sent, so a call
 * can change one of them alone.
 */
public class UserProfileProtocol extends CoreProtocol {
    private static final String PATH_PROFILE = "/fxuser/profile/update";
    private static final String PATH_SIGNATURE = "/fxuser/profile/signature";

    public UserProfileProtocol(Context context) {
        super(context, false, true);
    }

    /**
     * @param captchaToken the token of the captcha that an avatar upload asked for
     * @param height       in centimetres; 0 or less is not sent
     */
    public void updateProfile(String nickName, String captchaToken, Integer sex, String location, int height,
                              RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            if (nickName != null) {
                params.put("nickName", nickName);
            }
            if (captchaToken != null) {
                params.put("token", captchaToken);
            }
            if (sex != null) {
                params.put("sex", sex.intValue());
            }
            if (location != null) {
                params.put("location", location);
            }
            if (height > 0) {
                params.put("height", height);
            }
        } catch (JSONException e) {
            // the keys are fixed
        }
        post(PATH_PROFILE, params, callback);
    }

    /** Saves the profile with the avatar's address; null fields are not sent. */
    public void updateUserInfo(String nickName, String userLogo, Integer sex, String location, Integer age,
                               RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            if (nickName != null) {
                params.put("nickName", nickName);
            }
            if (userLogo != null) {
                params.put("userLogo", userLogo);
            }
            if (sex != null) {
                params.put("sex", sex.intValue());
            }
            if (location != null) {
                params.put("location", location);
            }
            if (age != null) {
                params.put("age", age.intValue());
            }
        } catch (JSONException e) {
            // the keys are fixed
        }
        post(PATH_PROFILE, params, callback);
    }

    public void updateSignature(String signature, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("signature", signature);
        } catch (JSONException e) {
            // the key is fixed
        }
        post(PATH_SIGNATURE, params, callback);
    }
}
