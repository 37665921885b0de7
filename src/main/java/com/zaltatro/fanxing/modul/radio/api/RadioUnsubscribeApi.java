package com.zaltatro.fanxing.modul.radio.api;

/**
 * Ends the user's subscription to radios; on success they are no longer kept as subscribed.
 */
public class RadioUnsubscribeApi extends RadioSubscribeApi {

    private static final String URL = "https://api.service.example/mfx/radio/unsubscribe";

    @Override
    protected String url() {
        return URL;
    }

    @Override
    protected boolean subscribes() {
        return false;
    }
}
