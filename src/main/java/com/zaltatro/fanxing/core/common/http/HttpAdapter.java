package com.zaltatro.fanxing.core.common.http;

/**
 * The app's HTTP adapter under the name that the SDK providers hand to their net agents.
 */
public class HttpAdapter extends HttpNetworkAdapter {
}
