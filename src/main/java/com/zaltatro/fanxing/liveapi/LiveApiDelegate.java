package com.zaltatro.fanxing.liveapi;

import com.zaltatro.fanxing.liveapi.livestart.LiveStartApi;

/**
 * The module APIs under the names the "mine" page uses; each is the one LiveApiLocator hands out.
 */
public class LiveApiDelegate {

    public static LiveStartApi getLiveStartApi() {
        return LiveApiLocator.getStartApi();
    }
}
