package com.zaltatro.fanxing.common.rcv.event;

/**
 * Posted by the browser when a risk-control page finishes. It is the browser result that RcvHelper
 * takes: the event bus hands it to BrowserResultEvent handlers.
 */
public class RiskControlEvent extends BrowserResultEvent {

    public RiskControlEvent(boolean success, String result, String from) {
        super(success, result, from);
    }
}
