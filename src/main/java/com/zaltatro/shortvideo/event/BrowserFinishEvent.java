package com.zaltatro.shortvideo.event;

/**
 * Asks the open browser pages to close.
 */
public class BrowserFinishEvent {
}
