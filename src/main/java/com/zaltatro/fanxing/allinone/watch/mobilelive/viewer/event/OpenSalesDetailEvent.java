package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * Asks the room to open the sales detail page.
 */
public class OpenSalesDetailEvent {
}
