/*
 * Queries one page of violation penalties for a user. fetchViolationPenalty builds a JSON body and
 * hands it to the inherited BaseHttpProtocol.request. The address is the configured one, or a
 * fixed one when the config gives null or empty.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys;
import com.zaltatro.fanxing.allinone.common.user.GlobalUser;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.protocol.ProtocolConfigManager;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationPenaltyProtocol extends BaseHttpProtocol {

    public ViolationPenaltyProtocol(Context context) {
        super(context);
    }

    public void fetchViolationPenalty(long kugouId, int pageNum, BaseHttpProtocol.ResponseCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            // The page number argument is sent under the key pageNo.
            params.put("pageNo", pageNum);
            // The token comes from GlobalUser rather than UserSession, which the assistant
            // requests use. The version comes from the live delegate; getDelegate() is called
            // directly, so this relies on it returning a delegate.
            params.put("token", GlobalUser.getToken());
            params.put("appId", CommonConstants.clientVersion);
            params.put("version", LiveDelegateHolder.getDelegate().getVersionCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ProtocolConfigManager.getInstance().getUrl(FxConfigKeys.VIOLATION_PENALTY);
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/queryViolationPenalty" : url;
        super.request(url, params, listener);
    }

}
