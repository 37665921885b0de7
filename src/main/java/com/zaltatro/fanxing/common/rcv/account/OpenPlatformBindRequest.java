/*
 * Binds an open-platform account to the current user. bind checks the token and openId.
 * buildBindParams collects the user id, the access token, a nickname and picture from saved
 * preferences with session values as defaults, and the encrypted fields. send from SignedRequest
 * builds the keyed body through KeyedRequest and posts it to the fixed bind URL.
 */
package com.zaltatro.fanxing.common.rcv.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.SecureParamHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class OpenPlatformBindRequest extends KeyedRequest {
    /**
     * Kept for the SpHelper reads in buildBindParams.
     */
    private Context context;

    public OpenPlatformBindRequest(Context context) {
        super(context, null);
        this.context = context;
        setNeedBaseUrl(false);
    }

    public void bind(String token, String openId, ResponseListener listener) {
        // A null or empty token or openId fails at once through the listener on the calling
        // thread, and nothing is sent.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
            if (listener != null) listener.onFailure(10000, "数据异常", null);
            return;
        }
        send(buildBindParams(token, openId), listener);
    }

    private Map<String, Object> buildBindParams(String token, String openId) {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("userid", UserSession.getKugouId());
        bindParams.put("access_token", token);

        // The session remark and user logo are passed as defaults to SpHelper.get; String.valueOf
        // turns a null result into the text "null".
        Object nickname = SpHelper.get(context, "KEY_WEIXIN_NICKNAME", UserSession.getRemark());
        Object userLogo = SpHelper.get(context, "KEY_WEIXIN_HEAD_IMG_URL", UserSession.getUser().getUserLogo());
        bindParams.put("nickname", String.valueOf(nickname));
        bindParams.put("pic", String.valueOf(userLogo));
        try {
            String t1Value = SecureParamHelper.getT1(null);
            String t2Value = SecureParamHelper.getT2(null);

            // The openid is sent only encrypted inside p_openid, along with its own clienttime_ms,
            // the user id and a fixed partnerid of 36.
            Map<String, Object> pValueParams = new HashMap<>();
            pValueParams.put("clienttime_ms", SecureParamHelper.getClientTimeMs(null));
            pValueParams.put("userid", UserSession.getKugouId());
            pValueParams.put("partnerid", 36);
            pValueParams.put("openid", openId);
            String p_openid = SecureParamHelper.encryptParams(pValueParams);
            bindParams.put("p_openid", p_openid);

            Map<String, Object> p3Params = new HashMap<>();
            p3Params.put("clienttime_ms", SecureParamHelper.getClientTimeMs(null));
            p3Params.put("token", UserSession.getKugouToken());
            String p3 = SecureParamHelper.encryptTokenParams(p3Params);
            bindParams.put("p3", p3);

            bindParams.put("t1", t1Value == null ? "" : t1Value);
            bindParams.put("t2", t2Value == null ? "" : t2Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bindParams;
    }

    @Override
    public String getConfigUrl(FxConfigKey configKey) {
        return "https://update.user.example/v2/bind_openplatid";
    }
}
