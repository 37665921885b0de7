package com.zaltatro.fanxing.allinone.browser.h5;

/**
 * A handler of page commands that a browser bridge runs for the command numbers it is given.
 */
public class BrowserCommand extends H5CommandHandler {
}
