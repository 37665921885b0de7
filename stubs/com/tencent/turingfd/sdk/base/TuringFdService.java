// Stand-in for the Tencent Turing device-id SDK (com.tencent.turingfd, not served by any registry):
// it has no id service, so every request answers an error and no id.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

public class TuringFdService {

    /** The error of a request made before init. */
    public static final int ERROR_NOT_INIT = -1;
    /** The error of a request the stand-in cannot serve: it has no id service. */
    public static final int ERROR_NO_SERVICE = -2;

    private static volatile TuringFdConfig sConfig;

    public interface ITuringDID {
        int getErrorCode();

        String getAIDCode();

        long getExpiredTimestamp();
    }

    public static void init(TuringFdConfig config) {
        if (config == null || config.context == null) {
            throw new IllegalArgumentException("config or its context is null");
        }
        sConfig = config;
    }

    public static ITuringDID getTuringDID(Context context) {
        final int code = sConfig == null ? ERROR_NOT_INIT : ERROR_NO_SERVICE;
        return new ITuringDID() {
            @Override
            public int getErrorCode() {
                return code;
            }

            @Override
            public String getAIDCode() {
                return "";
            }

            @Override
            public long getExpiredTimestamp() {
                return 0L;
            }
        };
    }
}
