/*
 * Sends a GET request for the star rank list. The parameters are the app's channel id and the two
 * string arguments, with the selected time sent as rankType. The page class is attached to the
 * request, and the delegate receives the response.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

/**
 * des: 星级排行榜单接口
 */

public class StarRankListProtocol {
    public void loadStarRankList(String gaodeCode, String selectedTime, Class<? extends Activity> cls, NetworkCallbacks.RequestCallback2 delegate) {
        HttpClientFactory.getInstance().setUrl("http://show.example/mfanxing-home/cdn/rank/star/list").setConfigId(ApiPaths.STAR_RANK_LIST).addParam("channel", Integer.valueOf(FanxingAppFacade.getChannelId())).addParam("gaodeCode", gaodeCode).addParam("rankType", selectedTime).setMethod("GET").setPageClass(cls)
                .request(delegate);
    }
}
