package com.zaltatro.fanxing.allinone.base.famp.sdk.api;

/**
 * A host API that the mini-program SDK calls for the running game (ready status, barrage, popup
 * layout, subscriptions).
 */
public abstract class BaseSdkApi extends BaseApi {
}
