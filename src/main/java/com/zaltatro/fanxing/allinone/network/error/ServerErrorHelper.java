package com.zaltatro.fanxing.allinone.network.error;

/**
 * Tells when a failed request gets the app's own "server busy" message instead of the server's:
 * when the server itself failed (HTTP 5xx) or gave no error code.
 */
public final class ServerErrorHelper {

    private ServerErrorHelper() {
    }

    public static boolean isShowServerErrorMessage(int errorCode) {
        return errorCode <= 0 || (errorCode >= 500 && errorCode < 600);
    }
}
