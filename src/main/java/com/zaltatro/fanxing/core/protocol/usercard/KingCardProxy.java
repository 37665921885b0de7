/*
 * Looks up card information for a SIM number, a mobile number or both. queryKingCard builds a JSON
 * of whichever values are non-empty and signs it with RequestSigner against the URL configured
 * under KING_CARD_INFO. It appends the signature to that URL's query string and issues a GET. The
 * response callback writes isFreeFlow, product, statetime, statetag and isSuccessed into the same
 * KCardEntity instance the method returns, and only for a status-1 reply that carries an info
 * object.
 */
package com.zaltatro.fanxing.core.protocol.usercard;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.ConfigManager;
import com.zaltatro.fanxing.core.protocol.RequestSigner;
import com.zaltatro.fanxing.proxy.entity.KCardEntity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class KingCardProxy {

    public KCardEntity queryKingCard(String simno, String mobile){
        String request = ConfigManager.getInstance().getConfig(HttpParams2.KING_CARD_INFO);
        final KCardEntity kCardEntity = new KCardEntity();
        JSONObject json = new JSONObject();
        try{
            // With both values empty, no request is made and a default entity is returned.
            if(TextUtils.isEmpty(simno) && TextUtils.isEmpty(mobile)){
                return kCardEntity;
            }
            if(!TextUtils.isEmpty(simno)) {
                json.put("simno", simno);
            }

            if(!TextUtils.isEmpty(mobile)) {
                json.put("mobile", mobile);
            }
        }
        catch (JSONException e){
        }
        String sign = RequestSigner.sign(request,json);
        // An empty configured URL also returns the default entity without a request.
        if(TextUtils.isEmpty(request)){
            return kCardEntity;
        }
        // Traced join: "a/b" becomes "a/b?" plus the signature, "a/b?x=1" becomes "a/b?x=1&" plus
        // the signature, and "a/b?x=1&" just gets the signature appended, so exactly one separator
        // comes before it.
        if(request.contains("?")){
            if(request.endsWith("&")){
                request += sign;
            }
            else{
                request += "&";
                request += sign;
            }
        }
        else{
            request += "?";
            request += sign;
        }

        HttpRequest.get(request, new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseText, Throwable error) {
                // Failures are only logged; the entity keeps its default fields.
                Logger.log("KingCardProxy", "failed " + statusCode + ":msg =" + responseText);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseText) {
                Logger.log("KingCardProxy", "success " + statusCode + ":msg =" + responseText);
                // An HTTP 204 reply leaves the entity untouched.
                if (statusCode == 204) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    int status = jsonObject.optInt("status");

                    // Only status 1 with an info object fills the fields and sets isSuccessed to
                    // true. Any other status, a missing info object or a parse error leaves the
                    // entity unchanged.
                    if (status == 1) {
                        JSONObject info = jsonObject.optJSONObject("info");
                        if(info != null){
                            kCardEntity.isFreeFlow = info.optBoolean("isFreeFlow");
                            kCardEntity.product = info.optString("product");
                            kCardEntity.statetime = info.optString("statetime");
                            kCardEntity.statetag = info.optString("statetag");
                            kCardEntity.isSuccessed = true;
                        }
                    }
                    else{
                        return;
                    }

                } catch (Exception e) {
                    return;
                }
            }
        });
        return kCardEntity;
    }
}
