/*
 * Checks whether an account's nickname is valid with a POST through the inherited CoreProtocol,
 * and reduces every outcome to the two-method Callback. The raw text is parsed here: status 1
 * gives onSuccess with the data field. Any other status, text that cannot be parsed, a failed
 * request or a network error gives onFail. The protocol is built on the application context, so
 * callers pass no Context.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.nickname;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NicknameValidEntity;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the account's nickname is valid. The answer is {"status":1,"data":0 or 1}; the
 * callback gets the status and the answer, or a refusal's "errorcode" (-1 when none) and "msg".
 */
public class NicknameValidProtocol extends CoreProtocol {

    public NicknameValidProtocol() {
        super(FanxingAppFacade.getApplication(), false, true);
    }

    public void request(long accountId, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/user/nickname/valid", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = new JSONObject(text);
                } catch (JSONException | NullPointerException e) {
                    callback.onFail(-1, "");
                    return;
                }
                int status = answer.optInt("status");
                if (status != 1) {
                    // A refusal without errorcode reports -1; for example,
                    // {"status":0,"msg":"taken"} gives onFail(-1, "taken"). A missing msg arrives
                    // as an empty string.
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                NicknameValidEntity entity = new NicknameValidEntity();
                entity.data = answer.optInt("data");
                callback.onSuccess(status, entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A null code becomes -1 so that it fits the Callback's int parameter.
                callback.onFail(errorCode != null ? errorCode : -1, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onFail(-1, "");
            }
        });
    }

    public interface Callback {
        void onSuccess(int code, NicknameValidEntity entity);

        void onFail(int code, String message);
    }
}
