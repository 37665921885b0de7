/*
 * Hands out the start-live helpers, some bound to an Activity; getOpenLiveHandler also takes a
 * StartLiveType.
 */
package com.zaltatro.fanxing.liveapi.livestart;

import android.app.Activity;

public interface LiveStartApi {

    /**
     * 双流
     */
    LiveStartController getDoubleStreamHelper();

    LiveLinkHelper getLiveLinkHelper(Activity activity);

    OpenLiveHandler getOpenLiveHandler(Activity activity, StartLiveType type);

    SalesAuthHelper getSalesAuthHelper();

    StarLiveReport getStarLiveReport();
}
