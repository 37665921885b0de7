/*
 * Posts a claim for the user's birthday gift pack to the platform service. The body carries the
 * same session token, app id and clientId 2 as the birthday-mode update. The text answer reaches a
 * RequestCallbacks.StringCallback through BirthdayModelUpdateProtocol.wrap, which turns a null
 * failure code into 0.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Claims the star diamond member's birthday gift pack for the user; the gifts reach the account
 * within a day.
 */
public class GiftSendProtocol extends BaseHttpProtocol {

    public GiftSendProtocol(Context context) {
        super(context);
    }

    public void request(long kugouId, RequestCallbacks.StringCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kugouId", kugouId);
            jsonObject.put("token", UserSession.getToken());
            jsonObject.put("appId", FanxingAppFacade.getAppId());
            jsonObject.put("clientId", 2);
        } catch (JSONException e) {
            // A failure while filling the body is only printed, and the request is still sent.
            e.printStackTrace();
        }
        super.request("https://service.example/platform/user/starDiamond/sendBirthdayGift", jsonObject, BirthdayModelUpdateProtocol.wrap(callback));
    }
}
